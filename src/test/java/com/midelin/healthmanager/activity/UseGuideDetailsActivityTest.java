/*
 * Tests the use-guide article screen started by an IM card intent that carries the guide's id,
 * title and an empty share image. It waits for the title and checks that the WebView received the
 * guide's HTML body from the backend through loadDataWithBaseURL. It then checks that the share
 * icon shows and opens a ShareDialog. A second instance built from an intent without isShowShare
 * hides the icon.
 */
package com.midelin.healthmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import backend.TestBackend;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.view.dialog.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UseGuideDetailsActivityTest {

    /** The intent of an IM use-guide card (type 16, ctype 2), as MessageCustomHolder builds it. */
    private static Intent card(boolean isShowShare) {
        Intent intent = new Intent();
        intent.setClassName("com.midelin.healthmanager", "com.midelin.healthmanager.activity.UseGuideDetailsActivity");
        intent.putExtra("title", "如何记录血糖");
        intent.putExtra("shareImg", "");
        intent.putExtra("id", "201");
        // When sharing is off the extra is left out rather than set to false, so the hidden icon
        // comes from the activity's default for a missing extra.
        if (isShowShare) {
            intent.putExtra("isShowShare", true);
        }
        return intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void guideFromAnImCardShowsTitleBodyAndShares() throws Exception {
        TestLogin.as("13900002201");
        UseGuideDetailsActivity activity = Robolectric.buildActivity(UseGuideDetailsActivity.class, card(true)).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        TestBackend.await(() -> title.getText().toString().equals("如何记录血糖"));
        WebView body = activity.findViewById(R.id.webview);
        // Only the data argument of the last loadDataWithBaseURL call is compared, not the base
        // URL or MIME type.
        assertEquals("<p>首页点击“记录血糖”，选择时段后输入数值。</p>", shadowOf(body).getLastLoadDataWithBaseURL().data);
        View share = activity.findViewById(R.id.iv_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);

        UseGuideDetailsActivity plain = Robolectric.buildActivity(UseGuideDetailsActivity.class, card(false)).setup().get();
        // Checked with no wait, so the icon's visibility is settled during setup from the intent
        // alone.
        assertEquals(View.GONE, plain.findViewById(R.id.iv_share).getVisibility());
    }
}
