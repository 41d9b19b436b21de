/*
 * Full-screen image pager. It takes the image messages from a static list in MessageImageHolder
 * and the start index from the intent, and hands both to an IMPhotoPageViewAdapter on the
 * ViewPager. It closes itself when the adapter reports a finish click.
 */
package com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.ui;

import android.app.Activity;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.message.holder.MessageImageHolder;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DowmLoadFileFinishDialog;
import com.tencent.qcloud.tim.uikit.utils.StatusBarUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片展示
 */

public class IMPhotoPageViewActivity extends Activity {

    private static final String TAG = IMPhotoPageViewActivity.class.getSimpleName();
    private DowmLoadFileFinishDialog dowmLoadFileFinishDialog;
    private static final int DEFAULT_RADIUS = 5;
    private PhotoView mPhotoView;
    private ImageView downLoad;
    private TextView mViewOriginalBtn;
    public V2TIMImageElem.V2TIMImage mCurrentOriginalImage;
    private File fileDownlod;
    private String stringExtra;
    private Uri uri;
    private CountDownTimer timer;
    private File filePath;
    private File mtNewfile;
    private ArrayList<MessageInfo> imageHolderList;
    private IMPhotoPageViewAdapter myAdapter;
    ViewPager viewPager;
    private List<View> viewList = new ArrayList<>();
    private int show_position = 0;
    private Matrix mCurrentDisplayMatrix = null; // current output action;
    private boolean isMyself = false;

    private boolean isMyself_isDownlod = false;
    private final int TYPE_FILE_IMAGE = 1;
    private final int TYPE_FILE_VEDIO = 2;

    private boolean isSaveImage = false;
    private boolean isSaveSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_m_photo_page_view);
        // Makes the status bar translucent so the images can reach the top edge.
        StatusBarUtils.setStatusBarTranslucent(this, true);
        viewPager = findViewById(R.id.photo_view_pager);
        // The images come from a static field, not the intent, so that list must already hold them
        // when this activity starts.
        imageHolderList = MessageImageHolder.imageHolderList;
        // Index of the image shown first; 0 when the extra is absent.
        show_position = getIntent().getIntExtra("show_position", 0);
        initPerson(imageHolderList, show_position);
    }

    /**
     * The parameter viewList hides the field of the same name; each image URL is logged before the
     * adapter is built.
     */
    public void initPerson(ArrayList<MessageInfo> viewList, int show_position) {
        for (int i = 0; i < viewList.size(); i++) {
            Log.e(TAG, "imageHolderList:" + viewList.get(i).getImgUrl());
        }
        myAdapter = new IMPhotoPageViewAdapter(this, viewList, viewPager);
        viewPager.setAdapter(myAdapter);
        // Passing false jumps straight to the chosen image without a scroll animation.
        viewPager.setCurrentItem(show_position, false);
        // The adapter, not this activity, detects the finish click and reports it here to close
        // the screen.
        myAdapter.setOnFinishClickLitener(new IMPhotoPageViewAdapter.OnFinishClickLitener() {
            @Override
            public void onFinishClick() {
                finish();
            }
        });
    }
}
