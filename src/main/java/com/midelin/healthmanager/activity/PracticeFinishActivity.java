/*
 * Shows a summary screen after a practice session, filling the bound views once in initView. The
 * titles, the duration text and a whole-number duration come from the launching Intent, and the
 * avatar URL and user name come from SharedPreferencesUtils. It also stamps the current time and
 * estimates calories from the numeric duration. The back area and the finish button both only
 * close the screen.
 */
package com.midelin.healthmanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.StatusBarUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PracticeFinishActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.video_title)
    TextView videoTitle;
    @BindView(R.id.video_title2)
    TextView videoTitle2;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.finish_time)
    TextView finishTime;
    @BindView(R.id.num_qianka)
    TextView numQianka;
    @BindView(R.id.num_time)
    TextView numTime;
    @BindView(R.id.finish_btn)
    Button finishBtn;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    /**
     * These six values are copied from the Intent extras or preferences in initView and are read
     * only there.
     */
    private String bigTitle;
    private String smallTitle;
    private String realityTime;
    private int IntTime;
    private String head_url;
    private String user_name;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_practice_finish;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void initView() {
        StatusBarUtil.setWindowStatusBarColor(this,R.color.green2);
        Intent intent = getIntent();
        bigTitle = intent.getStringExtra("bigTitle");
        smallTitle = intent.getStringExtra("smallTitle");
        realityTime = intent.getStringExtra("time");
        // Defaults to 0 when the "IntTime" extra is absent, which makes the calorie figure 0 as
        // well.
        IntTime = intent.getIntExtra("IntTime", 0);
        videoTitle.setText(bigTitle);
        videoTitle2.setText(smallTitle);
        numTime.setText(realityTime);
        llBack.setOnClickListener(this);
        finishBtn.setOnClickListener(this);
        head_url =  SharedPreferencesUtils.getInstance().getString("head_url");
        user_name = SharedPreferencesUtils.getInstance().getString("user_name");
        // The same default head image is shown while loading, when the load fails, and as the
        // fallback when head_url is null. The result is always cropped to a circle.
        Glide.with(this)
                .load(head_url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .error(R.mipmap.head_defult) //请求失败展示的图片
                        .placeholder(R.mipmap.head_defult)//占位图（图片获取之前展示的图片）
                        .fallback(R.mipmap.head_defult))
                .into(imgHead);
        userName.setText(user_name);
        // The pattern puts two spaces between date and time, and formatting uses the device's
        // default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd  HH:mm");
        Date time = new Date(System.currentTimeMillis());
        String format = sdf.format(time);
        finishTime.setText(format + "");
        // Treats IntTime as seconds, so seconds / 3600 gives hours and × 8 × 60 gives 8 per
        // minute, which is seconds × 8 / 60. For example, 600 gives 0.1667 × 480 = 80. The cast
        // truncates toward zero, so 5 seconds gives 0.
        int qian_ka = (int) ((IntTime / 60f / 60f) * 8 * 60);//按每分钟8千卡估算
        numQianka.setText(qian_ka + "");
    }




    @Override
    public void onClick(View v) {
        // Both handled ids close the screen the same way; clicks from any other view fall through
        // and do nothing.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.finish_btn:
                finish();
                break;
        }

    }


}
