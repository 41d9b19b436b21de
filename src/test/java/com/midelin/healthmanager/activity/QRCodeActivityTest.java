/*
 * Checks a group's QR page end to end. The code image is generated, shared into a group as a
 * type-8 card, decoded again by the scanner activity from a saved PNG, and the decoded group id is
 * posted to the scan endpoint. TestGroups logs in and creates the group on the backend. ImServer
 * dissolves it between scans, so the same id first names the group and then gets error 7001.
 */
package com.midelin.healthmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import backend.GroupApi;
import backend.ImServer;
import backend.TestBackend;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.model.ScanQrCodeModel;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {

    /** The group's QR code, shared as a group card; scanned back it names the group, dissolved 7001, unknown 6001. */
    @Test
    public void qrCodeShowsSharesAndScansBack() throws Exception {
        String me = TestGroups.login("13900001101");
        String group = TestGroups.group(me, "扫码小组", 2);
        // The extras the page reads; lat and lng are left empty.
        Intent intent = new Intent().putExtra("groupName", "扫码小组").putExtra("groupId", group)
                .putExtra("group_id_en", GroupApi.encode(group)).putExtra("lat", "").putExtra("lng", "");
        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();
        ImageView qr = activity.findViewById(R.id.img_qrcode);
        // The QR bitmap is set asynchronously, so the test waits until the image view holds a
        // drawable.
        TestBackend.await(() -> qr.getDrawable() != null);
        activity.findViewById(R.id.ll_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_group).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("8", share.getStringExtra("type"));
        assertEquals(GroupApi.encode(group), share.getStringExtra("id"));

        // The QR bitmap is written as a lossless PNG into the cache dir so the scanner can decode
        // it from a file URI.
        File picture = new File(activity.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            ((BitmapDrawable) qr.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<CaptureActivity> scan = Robolectric.buildActivity(CaptureActivity.class).setup();
        // On setup the scanner asks for a picture to scan, and the test answers that request in
        // place of a camera.
        Intent pick = shadowOf(scan.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(scan.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        String content = shadowOf(scan.get()).getResultIntent().getStringExtra("codedContent");
        // The group id is whatever follows the last '='. For text ending in "gid=abc", that is
        // "abc".
        String gid = content.substring(content.lastIndexOf("=") + 1);

        assertEquals("扫码小组", scan(gid).data.name);
        ImServer.get().dismiss(me, group);
        assertEquals(7001, scan(gid).error_code);
        // An id that no created group has gets the scan's not-found code.
        assertEquals(6001, scan("bm9ub25l").error_code);
    }

    /**
     * Posts the given content as group_id to the scan endpoint and blocks until the callback has
     * stored the parsed model.
     */
    private static ScanQrCodeModel scan(String content) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("group_id", content);
        // A one-element array lets the anonymous callback hand its result out, since captured
        // locals must be effectively final.
        ScanQrCodeModel[] answer = new ScanQrCodeModel[1];
        HttpImpl.get().url(Constant.SCAN_QRCODE).request(new OkHttpBaseRequest(params)).load(null).build()
                .enqueue(new OkRequestCallback<ScanQrCodeModel>() {
                    @Override
                    public void onResponse(ScanQrCodeModel model) {
                        answer[0] = model;
                    }

                    // Errors are ignored, so a failed request leaves answer[0] null and the wait
                    // below never sees its condition hold.
                    @Override
                    public void onError(Exception e) {
                    }
                });
        TestBackend.await(() -> answer[0] != null);
        return answer[0];
    }
}
