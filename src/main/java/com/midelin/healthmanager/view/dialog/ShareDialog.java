/*
 * Shows a bottom sheet offering three ways to share content: to a chat, to the timeline, or to a
 * group inside the app. The flag string picks the content kind. Flags 5 to 7 hide both WeChat
 * entries. For group sharing, the flag is mapped to a type and extras on an Intent for
 * ShareContentToGroupActivity. WeChat sharing runs on a worker thread. There it downloads a
 * thumbnail with returnBitMap, shrinks it with bitmapBytes to at most 32 KB where possible, and
 * sends a webpage message through the SDK client. Each of the two constructors fills a different
 * subset of the fields.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.activity.ShareContentToGroupActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/*
 * 微信分享弹窗
 *
 * */
public class ShareDialog extends Dialog {

    LinearLayout llWeixin;
    LinearLayout llPyq;
    RelativeLayout rlCancel;
    LinearLayout llGroup;
    /**
     * The client used to send share requests. It is created with signature checking enabled.
     */
    private IWXAPI api;
    private Context context;
    private String imgUrl;
    private String weburl;
    private String title;
    private String desc;
    private String flag;
    /**
     * A second client, created without signature checking and used only to test whether WeChat is
     * installed.
     */
    private IWXAPI iwxapi;
    private String id;
    private boolean isUseGuideMain;
    private String videoTimeDuration ;
    private String authNickName;
    private String authAvatar ;
    private String nickName;
    private String imageUrl ;
    private String videoId;
    private String videoImageWidth;
    private String videoImageHeight;

    /**
     * Video-share constructor. It leaves imgUrl, weburl, desc and id null and isUseGuideMain
     * false, so the group path falls back to a default cover and sends a null id.
     */
    public ShareDialog(Context context, String videoTimeDuration, String authNickName, String authAvatar,
                       String videoName, String nickName, String imageUrl, String flag, String videoImageWidth, String videoImageHeight,
                       String videoId, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.videoTimeDuration = videoTimeDuration;
        this.authNickName = authNickName;
        this.authAvatar = authAvatar;
        this.title = videoName;
        this.nickName = nickName;
        this.flag = flag;
        this.imageUrl = imageUrl;
        this.videoImageWidth = videoImageWidth;
        this.videoImageHeight = videoImageHeight;
        this.videoId = videoId;
    }


    /**
     * @param theme   使用自定义Style,指定Dialog的style
     */

    public ShareDialog(Context context, int theme,
                       String imgUrl, String title, String desc, String weburl, String flag, String id, boolean isUseGuideMain) {
        // General constructor for web, article and similar shares. The flag must be non-null
        // because onCreate calls flag.equals on it.
        super(context, theme);
        this.context = context;
        this.imgUrl = imgUrl;
        this.title = title;
        this.desc = desc;
        this.weburl = weburl;
        this.flag = flag;
        this.id = id;
        this.isUseGuideMain = isUseGuideMain;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        api = WXAPIFactory.createWXAPI(context,
                "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        llWeixin = (LinearLayout) findViewById(R.id.ll_weixin);
        llPyq = (LinearLayout) findViewById(R.id.ll_pyq);
        rlCancel = (RelativeLayout) findViewById(R.id.rl_cancel);
        llGroup = (LinearLayout) findViewById(R.id.ll_group);

        iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");

        // Flags 5, 6 and 7 share only to a group, so both WeChat entries are hidden.
        if (flag.equals("5") || flag.equals("6") || flag.equals("7")) {
            llPyq.setVisibility(View.GONE);
            llWeixin.setVisibility(View.GONE);
        }
        llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The install check uses the second client. When WeChat is missing, a toast
                // replaces the share.
                if (!iwxapi.isWXAppInstalled()) {
                    Toast.makeText(context, "未安装微信，请先安装", Toast.LENGTH_SHORT).show();

                } else {
                    share(1);
                }
            }
        });

        llPyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!iwxapi.isWXAppInstalled()) {
                    Toast.makeText(context, "未安装微信，请先安装", Toast.LENGTH_SHORT).show();

                } else {
                    share(2);
                }
            }
        });

        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        llGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flag mapping: 1 gives type 6, 2 gives type 7 plus the video fields, 3 gives type
                // 8, 4 gives type 9 plus web_url, and 5, 6, 7 give type 16 with ctype 3, 2, 1. Any
                // other flag adds no type.
                Intent intent = new Intent(context, ShareContentToGroupActivity.class);
                intent.putExtra("isUseGuideMain", isUseGuideMain);
                if ("1".equals(flag)) {
                    intent.putExtra("type", "6");
                } else if ("2".equals(flag)) {
                    intent.putExtra("type", "7");
                    intent.putExtra("videoTimeDuration",videoTimeDuration);
                    intent.putExtra("authNickName",authNickName);
                    intent.putExtra("authAvatar",authAvatar);
                    intent.putExtra("nickName",nickName);
                    intent.putExtra("imageUrl",imageUrl);

                    intent.putExtra("videoImageWidth",videoImageWidth);
                    intent.putExtra("videoImageHeight",videoImageHeight);
                    intent.putExtra("videoId",videoId);
                } else if ("3".equals(flag)) {
                    intent.putExtra("type", "8");
                } else if ("4".equals(flag)) {
                    intent.putExtra("type", "9");
                    intent.putExtra("web_url", weburl);
                } else if (flag.equals("5") || flag.equals("6") || flag.equals("7")) {
                    intent.putExtra("type", "16");
                    if (flag.equals("5")) {
                        intent.putExtra("ctype", "3");
                    } else if (flag.equals("6")) {
                        intent.putExtra("ctype", "2");
                    } else if (flag.equals("7")) {
                        intent.putExtra("ctype", "1");
                    }
                }
                intent.putExtra("id", id);
                intent.putExtra("title", title);
                // When no image is set, a default cover is chosen by flag. The choice is stored
                // back into imgUrl, so later shares reuse it.
                if (imgUrl == null || TextUtils.isEmpty(imgUrl)) {
                    if (!flag.equals("5") && !flag.equals("6") && !flag.equals("7"))
                        imgUrl = "https://static.example/images/default/wx-share.png";
                    else
                        imgUrl = "https://cdn.example/assets/ui/help_share_cover.png";
                }
                intent.putExtra("img_url", imgUrl);
                context.startActivity(intent);
                dismiss();
            }
        });
    }

    /**
     * Runs on a new thread because returnBitMap does blocking network I/O, which Android does not
     * allow on the main thread. The parameter shadows the field: 1 means chat and 2 means
     * timeline.
     */
    private void share(final int flag) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = weburl;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = title;
                    // Cuts the description to its first 30 characters and writes that back into
                    // the field. For example, a 45-character text becomes 30 characters for this
                    // share and every later one.
                    if (desc != null && desc.length() > 30) {
                        desc = desc.substring(0, 30);
                        msg.description = desc;
                    } else {
                        msg.description = desc;
                    }
                    if (imgUrl == null) {
                        imgUrl = "https://static.example/images/default/wx-share.png";
                    } else if (imgUrl.contains("")) {
                        imgUrl = "https://static.example/images/default/wx-share.png";
                    }
                    // A thumbnail budget of 32 KB is passed to bitmapBytes.
                    Bitmap thumb = returnBitMap(imgUrl);
                    // If the download or decode fails, the message is sent without a thumbnail.
                    if (thumb != null) {
                        msg.thumbData = bitmapBytes(thumb, 32 * 1024);
                    }

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time in milliseconds gives each request its own transaction
                    // string.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    // Scene 0 is the SDK's chat session and scene 1 is its timeline.
                    if (flag == 1) {
                        req.scene = 0;
                    } else if (flag == 2) {
                        req.scene = 1;
                    }
                    api.sendReq(req);
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    public void show() {
        super.show();
        // Set after super.show because the window's attributes are applied once it is showing.
        // Clearing the decor padding lets the sheet reach both screen edges.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.gravity = Gravity.BOTTOM;
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attrs);
    }

    /**
     * First tries lossless PNG. While the result exceeds needSize, it re-encodes as JPEG at
     * quality 100, 90, and so on down to 20. The loop stops once options reaches 10, so the result
     * can still exceed the budget. For example, with 32768 bytes, a 50 KB PNG goes to JPEG 100,
     * then 90, until the size fits.
     */
    public static byte[] bitmapBytes(Bitmap bitmap, int needSize) {
        int options = 100;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, options, output);
        while (output.toByteArray().length > needSize && options != 10) {
            output.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, output);
            options -= 10;
        }
        return output.toByteArray();
    }

    /**
     * Reads the whole response into memory in 1 KB chunks, then decodes it. It returns null if an
     * IOException occurs or the bytes are not a decodable image. The stream and the connection are
     * released in finally on both paths.
     */
    public Bitmap returnBitMap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();

            // 获取网络输入流
            is = conn.getInputStream();

            ByteArrayOutputStream outStr = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                outStr.write(buffer, 0, len);
            }
            outStr.close();
            byte[] datas = outStr.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(datas, 0, datas.length);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return bitmap;
    }


    /**
     * Crops the top-left square whose side is the shorter dimension (for example, 400×300 becomes
     * 300×300). It draws that square into an RGB_565 bitmap and returns it as quality-100 JPEG
     * bytes. The source is recycled when needRecycle is true, and the cropped bitmap is always
     * recycled.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        int i = 0, j = 0;
        if (bmp.getHeight() > bmp.getWidth()) {
            i = bmp.getWidth();
            j = bmp.getWidth();
        } else {
            i = bmp.getHeight();
            j = bmp.getHeight();
        }

        Bitmap ben = Bitmap.createBitmap(i, j, Bitmap.Config.RGB_565);
        Canvas localCanvas = new Canvas(ben);

        while (true) {
            localCanvas.drawBitmap(bmp, new Rect(0, 0, i, j), new Rect(0, 0, i, j), null);

            if (needRecycle)
                bmp.recycle();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            ben.compress(Bitmap.CompressFormat.JPEG, 100, output);
            ben.recycle();
            byte[] result = output.toByteArray();
            try {
                output.close();
                return result;
            } catch (Exception e) {
                i = bmp.getHeight();
                j = bmp.getHeight();
            }
        }
    }
}
