package com.midelin.healthmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import backend.TestBackend;

import com.midelin.healthmanager.MainActivity;
import com.midelin.healthmanager.MainActivityTest;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalDocumentActivityTest {

    private Map<String, Object> user;
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        user = TestLogin.as("13900000021");
    }

    /** The screen as the Mine tab opens it, once the region list has come in. */
    private PersonalDocumentActivity open() throws Exception {
        main = MainActivityTest.openOnMine();
        TextView mineName = main.findViewById(R.id.tv_name);
        TestBackend.await(() -> mineName.getText().length() > 0);
        main.findViewById(R.id.rl_personaldocument).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        PersonalDocumentActivity activity = Robolectric.buildActivity(PersonalDocumentActivity.class, intent).setup().get();
        TestBackend.await(() -> !SharedPreferencesUtils.getInstance().getString("cityList").isEmpty());
        return activity;
    }

    @Test
    public void nameAndCityEditsAreSavedAndShownAgain() throws Exception {
        PersonalDocumentActivity activity = open();
        TextView tvName = activity.findViewById(R.id.tv_name);
        TextView tvCity = activity.findViewById(R.id.tv_city);
        assertEquals("未选择", tvCity.getText().toString());

        activity.findViewById(R.id.rl_name).performClick();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.et_content)).setText("小明");
        nameDialog.findViewById(R.id.tv_ok).performClick();
        TestBackend.await(() -> tvName.getText().toString().equals("小明"));
        assertEquals("小明", user.get("nick_name"));

        activity.findViewById(R.id.rl_city).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment cityDialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        ViewPager pager = cityDialog.getDialog().findViewById(R.id.viewpager);
        pick(cityDialog, 0, 2);  // 浙江省
        pick(cityDialog, 1, 0);  // 杭州市
        pick(cityDialog, 2, 1);  // 西湖区
        assertEquals(2, pager.getCurrentItem());
        // Back to the cities, another city: the district of the first pass is not sent with it.
        cityDialog.getDialog().findViewById(R.id.tv_cancel).performClick();
        pick(cityDialog, 1, 1);  // 宁波市
        assertEquals(2, pager.getCurrentItem());
        cityDialog.getDialog().findViewById(R.id.tv_ok).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        assertEquals("", user.get("district"));
        pick(cityDialog, 2, 1);  // 鄞州区
        cityDialog.getDialog().findViewById(R.id.tv_ok).performClick();
        TestBackend.await(() -> tvCity.getText().toString().equals("浙江省宁波市鄞州区"));

        assertEquals("330200", user.get("city"));
        assertEquals("330212", user.get("district"));
        assertEquals("鄞州区", user.get("district_name"));
        assertEquals("330000", SharedPreferencesUtils.getInstance().getString("provinceCode"));
        assertEquals("小明", tvName.getText().toString());

        activity.findViewById(R.id.ll_back).performClick();
        TextView mineAddress = main.findViewById(R.id.tv_address);
        TestBackend.await(() -> mineAddress.getText().length() > 0);
        assertEquals("浙江省 宁波市", mineAddress.getText().toString());
    }

    /** Taps row of the list on page of the district dialog. */
    private static void pick(DialogFragment dialog, int page, int row) {
        List<Fragment> pages = dialog.getChildFragmentManager().getFragments();
        ListView list = (ListView) pages.get(page).getView();
        shadowOf(list).performItemClick(row);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewAvatarIsUploadedAndShown() throws Exception {
        PersonalDocumentActivity document = open();
        document.findViewById(R.id.rl_head).performClick();
        Intent headIntent = shadowOf(document).getNextStartedActivity();
        HeadImageActivity activity = Robolectric.buildActivity(HeadImageActivity.class, headIntent).setup().get();

        activity.findViewById(R.id.ll_changehead).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ImageView head = activity.findViewById(R.id.img_head);
        TestBackend.await(() -> !"".equals(user.get("avatar")) && user.get("avatar").equals(glideModel(head)));

        String avatar = (String) user.get("avatar");
        try (InputStream in = new URL(avatar).openStream()) {
            assertEquals(30, android.graphics.BitmapFactory.decodeStream(in).getWidth());
        }
        assertEquals(avatar, glideModel(head));
        document.findViewById(R.id.rl_head).performClick();
        assertEquals(avatar, shadowOf(document).getNextStartedActivity().getStringExtra("avatar"));
    }

    /** What Glide was last asked to show in view, or null. */
    private static Object glideModel(ImageView view) {
        Object request = view.getTag(R.id.glide_custom_view_target_tag);
        if (request == null) {
            return null;
        }
        try {
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return model.get(request);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
