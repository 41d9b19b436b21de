/*
 * Shows a questionnaire web page inside a WebView and lets that page call back into the app
 * through an object exposed to scripts as appNative. The launching intent's flag extra picks the
 * page: 1 loads the welcome questionnaire and hides the back icon, and any other value loads the
 * personal one with the back icon visible. initView sets up the WebView, registers the bridge and
 * loads the chosen URL. That URL is kept in url so later bridge calls can check which site is
 * showing. The bridge methods do their work on the UI thread, either closing the screen (going to
 * MainActivity first in the welcome flow) or pushing the stored token into the page.
 */
package com.midelin.healthmanager.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.MainActivity;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionnaireActivity extends BaseActivity {
    /**
     * Target page URL, empty until initView picks it. isOwnPage compares against it, so while it
     * is empty every check fails because its host is null.
     */
    private String url = "";

    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.img_back)
    ImageView imgBack;

    @Override
    protected void initView() {
        if ((getIntent().getIntExtra("flag", 0) == 1)) {
            imgBack.setVisibility(View.GONE);
            //WelcomePage
            url = Constant.QUESTIONNAIRE_WELCOME;
        } else {
            //PersonalProfile
            url = Constant.QUESTIONNAIRE_PERSONAL;
            imgBack.setVisibility(View.VISIBLE);
        }
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuestionnaireActivity.this.finish();
            }
        });

        WebSettings webSetting = webview.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setDefaultTextEncodingName("utf-8");
        // 若访问的页面中有Javascript 则webview必须设置支持Javascript
        webview.getSettings().setJavaScriptEnabled(true);

        //开启DomStorage缓存
        webview.getSettings().setDomStorageEnabled(true);
        //设置自己的WebViewClient
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        WebChromeClient webChromeClient = new WebChromeClient() {

            // Replaces the page's alert() with a native dialog. The dialog cannot be cancelled, so
            // the only way out is OK, which calls result.confirm(); that call releases the script
            // waiting on the alert. Returning true tells the WebView the alert has been handled,
            // so it shows no dialog of its own.
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                AlertDialog.Builder builder = new AlertDialog.Builder(QuestionnaireActivity.this);
                builder.setTitle("Alert");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                builder.setCancelable(false);
                builder.create().show();

                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        };

        //给WebView 设置CromeClient
        webview.setWebChromeClient(webChromeClient);

        //设置WebSetting属性
        WebSettings settings = webview.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        //禁用地理定位
        settings.setGeolocationEnabled(false);
        //不显示内置缩放控件
        settings.setBuiltInZoomControls(false);
        //允许访问文件
        settings.setAllowFileAccess(true);

        //提高渲染优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //设置是否支持保存数据
        settings.setSaveFormData(true);

        //设置是否支持缩放功能
        settings.setSupportZoom(false);

        //设置是否启动图片资源在文本框加载完毕后自动加载(设置是否加载图片资源)
        settings.setLoadsImagesAutomatically(true);
        //设置webview是否支持多窗口（设置WebView是否支持多窗口）
        settings.setSupportMultipleWindows(false);
        //不阻塞网络图片加载
        settings.setBlockNetworkImage(false);
        //禁止访问文件
        settings.setAllowFileAccess(false);
        /*设置字符编码*/
        settings.setDefaultTextEncodingName("UTF-8");

        // Exposes the bridge to page scripts as window.appNative. It is added before loadUrl so
        // that the first page load already sees it.
        webview.addJavascriptInterface(new JavaScriptInterface(), "appNative");

        webview.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the cache, including disk files (true), and then destroys the WebView; webview
        // must not be used after this.
        webview.clearCache(true);
        webview.destroy();
    }

    /**
     * Returns true only when pageUrl has the same scheme, host and port as url. Uri.getPort gives
     * -1 when no port is written, so a page with an explicit :443 does not match an https url that
     * omits the port (443 vs -1). A null pageUrl, or a url without a host or scheme, gives false.
     */
    private boolean isOwnPage(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        Uri own = Uri.parse(url);
        Uri page = Uri.parse(pageUrl);
        return own.getHost() != null && own.getHost().equals(page.getHost())
                && own.getScheme() != null && own.getScheme().equals(page.getScheme())
                && own.getPort() == page.getPort();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_questionnaire;
    }

    class JavaScriptInterface {
        @JavascriptInterface
        public void jumpToMain() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // In the welcome flow (flag 1), finishing the page leads on to MainActivity;
                    // otherwise the screen just closes and returns to whoever opened it.
                    if ((getIntent().getIntExtra("flag", 0) == 1)) {
                        Intent intent = new Intent(QuestionnaireActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }
                }
            });
        }

        @JavascriptInterface
        public void getToken() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reads the page currently shown on the UI thread before handing out the
                    // token, so a page from any other origin gets nothing.
                    if (!isOwnPage(webview.getUrl())) {
                        return;
                    }
                    try {
                        // Answers by calling the page's own global getToken with an object such as
                        // {"token":"..."}. org.json drops a key whose value is null, so with no
                        // stored token the page receives {}.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("token", BizSharedPreferencesUtils.getToken());
                        webview.loadUrl("javascript:getToken(" + jsonObject.toString() + ")");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Swallows the system back press, so this screen closes only through the back icon or the
     * page's jumpToMain call.
     */
    @Override
    public void onBackPressed() {

    }
}
