/*
 * Shows the instruction screen for wearing a blood glucose meter: a title, a picture held at a
 * fixed scale, a help dialog and a button that moves on to ConnectionStatusActivity. getLayoutId
 * and initView override hooks of BaseNoStatusBarActivity, and initView downloads the picture with
 * Glide before showing it. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy; either close event finishes it.
 */
package com.midelin.healthmanager.activity;

import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseNoStatusBarActivity;
import com.midelin.healthmanager.event.CloseActEvent;
import com.midelin.healthmanager.event.CloseWearBloodGlucoseEvent;
import com.midelin.healthmanager.view.dialog.AlignIntroDialog;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 佩戴血糖仪
 */
public class WearBloodGlucoseActivity extends BaseNoStatusBarActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.imageview)
    SubsamplingScaleImageView imageview;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;

    /**
     * Created in initView and shown by answer, so answer expects initView to have run.
     */
    private AlignIntroDialog alignIntroDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connection_description;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("佩戴血糖仪");
        btnNext.setText("我已佩戴");
        tvAnswer.setVisibility(View.VISIBLE);
        alignIntroDialog = new AlignIntroDialog(this, R.style.MyDialog, 2);
        // 设置最大缩放比
        imageview.setMaxScale(0.8f);
        // With minimum and maximum both 0.8, the picture cannot be zoomed away from that scale.
        imageview.setMinScale(0.8f);
        // 设置最小缩放类型
        imageview.setMinimumScaleType(2);
        // downloadOnly saves the image to a local file first, because SubsamplingScaleImageView
        // loads its source from a URI; the ImageViewState opens it at scale 0.8, centred on point
        // (0, 0), with orientation 0.
        Glide.with(this)
                .load("https://cdn.healthapp.example/assets/ui/monitor_manual_2.png")
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        imageview.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(0.8f, new PointF(0, 0), 0));
                    }
                });
    }

    /**
     * ThreadMode.MAIN runs finish on the UI thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CloseThis(CloseActEvent info) {
        this.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Close(CloseWearBloodGlucoseEvent info) {
        this.finish();
    }

    @OnClick(R.id.ll_back)
    public void finishThis() {
        this.finish();
    }

    @OnClick(R.id.tv_answer)
    public void answer() {
        alignIntroDialog.show();
    }

    @OnClick(R.id.btn_next)
    public void next() {
        // Both Bluetooth extras are passed through unchanged, as null if they were not supplied;
        // this activity stays open underneath.
        Intent intent = new Intent(this, ConnectionStatusActivity.class);
        intent.putExtra("blueToothDevices", getIntent().getStringExtra("blueToothDevices"));
        intent.putExtra("blueToothName", getIntent().getStringExtra("blueToothName"));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (alignIntroDialog!=null){
            alignIntroDialog=null;
        }
        // immersionBar belongs to the base class.
        immersionBar.destroy();
    }
}
