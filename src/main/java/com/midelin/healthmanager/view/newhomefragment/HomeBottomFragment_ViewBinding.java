/*
 * Binds the views of the fragment's layout to its fields, and routes clicks on twelve of those
 * views to its handler methods. The constructor looks up each view by id in the inflated source
 * view, checks its type, stores it on the target fragment, and for clickable views keeps the view
 * in its own field and attaches a listener that calls the matching fragment method. unbind undoes
 * all of this: it nulls every bound fragment field, detaches each stored listener and drops the
 * target. The constructor must run before unbind, and unbind may run only once per instance.
 */
package com.midelin.healthmanager.view.newhomefragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.view.StepView;
import com.midelin.healthmanager.view.homechartline.ILineChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.utils.MyFrontTextView;

/**
 * Created with a fragment and its inflated root view; after construction every field listed here
 * on the target holds a live view until unbind is called.
 */
public class HomeBottomFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind uses the null value to detect a
     * second call and reject it.
     */
    private HomeBottomFragment target;

    /**
     * Each of the twelve fields from here down keeps a view that received a click listener, so
     * unbind can detach the listener later. They are separate from the target's fields because
     * unbind nulls those first and then still needs these views.
     */
    private View statisticsClick;
    private View recodingClick;
    private View allClick;
    private View healthTeamClick;
    private View connectionClick;
    private View timeOverRecodingClick;
    private View pdjlClick;
    private View connectionStatusClick;
    private View clickViewClick;
    private View alignClick;
    private View passTimeClick;
    private View imgAllClick;

    /**
     * The source view must contain every id referenced below. One missing id or one view of an
     * unexpected class makes the constructor throw, and fields assigned before that point stay set
     * on the target.
     */
    public HomeBottomFragment_ViewBinding(final HomeBottomFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the view by id and casts it in one step. The quoted text
        // only labels the field in the exception message when the id is absent or the view has
        // another type.
        target.rvTimes = Utils.findRequiredViewAsType(source, R.id.rv_times, "field 'rvTimes'", RecyclerView.class);
        // Reused holder for views that need both a field assignment and a click listener; it is
        // reassigned before each such pair.
        View view;
        // The lookup and the cast are split here because the same view also gets a listener. The
        // label names both the field and the handler method, so a missing view is reported against
        // both.
        view = Utils.findRequiredView(source, R.id.img_statistics, "field 'imgStatistics' and method 'bloodSugerData'");
        // castView checks the found view against ImageView and throws if it is a different class;
        // the result is what the fragment sees in imgStatistics.
        target.imgStatistics = Utils.castView(view, R.id.img_statistics, "field 'imgStatistics'", ImageView.class);
        // Stored before the listener is set so unbind can reach this exact view even after
        // target.imgStatistics has been cleared.
        statisticsClick = view;
        // The anonymous listener captures the final target parameter, so the view keeps a
        // reference to the fragment until unbind replaces the listener with null. The debouncing
        // base class drops a second click that arrives before it re-enables clicks, so
        // bloodSugerData runs once per accepted tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Called with no arguments; the clicked view passed to doClick is ignored.
                target.bloodSugerData();
            }
        });
        // Plain fields with no listener only need the combined find-and-cast call; nothing is kept
        // on this binding for them.
        target.imgRecoding = Utils.findRequiredViewAsType(source, R.id.img_recoding, "field 'imgRecoding'", ImageView.class);
        // Bound as MyFrontTextView, so the layout must declare that class (or a subclass) for this
        // id, not a plain TextView.
        target.tvBlood = Utils.findRequiredViewAsType(source, R.id.tv_blood, "field 'tvBlood'", MyFrontTextView.class);
        // Same find, cast, store and listen pattern as img_statistics, this time for a
        // RelativeLayout whose taps open showRecodingDialog.
        view = Utils.findRequiredView(source, R.id.rl_recoding, "field 'rl_recoding' and method 'showRecodingDialog'");
        target.rl_recoding = Utils.castView(view, R.id.rl_recoding, "field 'rl_recoding'", RelativeLayout.class);
        recodingClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showRecodingDialog();
            }
        });
        target.tvUnread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tvUnread'", TextView.class);
        target.imghead = Utils.findRequiredViewAsType(source, R.id.imghead, "field 'imghead'", ImageView.class);
        target.imgSrys = Utils.findRequiredViewAsType(source, R.id.img_srys, "field 'imgSrys'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
        target.rvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rvMember'", RecyclerView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
        target.imgFood = Utils.findRequiredViewAsType(source, R.id.img_food, "field 'imgFood'", ImageView.class);
        target.tvFoodnum = Utils.findRequiredViewAsType(source, R.id.tv_foodnum, "field 'tvFoodnum'", TextView.class);
        target.stepview = Utils.findRequiredViewAsType(source, R.id.stepview, "field 'stepview'", StepView.class);
        target.tvTargetStep = Utils.findRequiredViewAsType(source, R.id.tv_target_step, "field 'tvTargetStep'", TextView.class);
        target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.rlData = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'rlData'", RelativeLayout.class);
        target.llHealthTeam = Utils.findRequiredViewAsType(source, R.id.ll_health_team, "field 'llHealthTeam'", LinearLayout.class);
        // The tv_all text view both fills tvAll and, when tapped, calls toContentFragment.
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'toContentFragment'");
        target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
        allClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toContentFragment();
            }
        });
        target.llTodayStep = Utils.findRequiredViewAsType(source, R.id.ll_today_step, "field 'llTodayStep'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
        target.healthJy = Utils.findRequiredViewAsType(source, R.id.health_jy, "field 'healthJy'", ImageView.class);
        target.supportJy = Utils.findRequiredViewAsType(source, R.id.support_jy, "field 'supportJy'", ImageView.class);
        target.unreadRed1 = Utils.findRequiredViewAsType(source, R.id.unread_red1, "field 'unreadRed1'", TextView.class);
        target.unreadRed2 = Utils.findRequiredViewAsType(source, R.id.unread_red2, "field 'unreadRed2'", TextView.class);
        target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TextView.class);
        // The health-team row is bound as a RelativeLayout and tapping it calls toChat; the nearby
        // llHealthTeam and rlSupportTeam fields are separate ids with no listener.
        view = Utils.findRequiredView(source, R.id.rl_health_team, "field 'rlHealthTeam' and method 'toChat'");
        target.rlHealthTeam = Utils.castView(view, R.id.rl_health_team, "field 'rlHealthTeam'", RelativeLayout.class);
        healthTeamClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toChat();
            }
        });
        target.rlSupportTeam = Utils.findRequiredViewAsType(source, R.id.rl_support_team, "field 'rlSupportTeam'", RelativeLayout.class);
        target.tvKcal = Utils.findRequiredViewAsType(source, R.id.tv_kcal, "field 'tvKcal'", MyFrontTextView.class);
        target.rlNoimg = Utils.findRequiredViewAsType(source, R.id.rl_noimg, "field 'rlNoimg'", RelativeLayout.class);
        target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
        target.textXh = Utils.findRequiredViewAsType(source, R.id.text_xh, "field 'textXh'", TextView.class);
        target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
        target.tvLingqu = Utils.findRequiredViewAsType(source, R.id.tv_lingqu, "field 'tvLingqu'", TextView.class);
        target.rlJiangli = Utils.findRequiredViewAsType(source, R.id.rl_jiangli, "field 'rlJiangli'", LinearLayout.class);
        target.layoutRecoding = Utils.findRequiredViewAsType(source, R.id.layout_recoding, "field 'layoutRecoding'", RelativeLayout.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.llJiangli = Utils.findRequiredViewAsType(source, R.id.ll_jiangli, "field 'llJiangli'", LinearLayout.class);
        target.imgJl = Utils.findRequiredViewAsType(source, R.id.img_jl, "field 'imgJl'", ImageView.class);
        target.layoutText1 = Utils.findRequiredViewAsType(source, R.id.layout_text1, "field 'layoutText1'", LinearLayout.class);
        target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
        // The refresh container comes from the SmartRefreshLayout library; the layout must use
        // that class for refreshLayout or the cast fails.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", MyFrontTextView.class);
        target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", MyFrontTextView.class);
        target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
        // The connection image both fills imgConnection and forwards taps to connection().
        view = Utils.findRequiredView(source, R.id.img_connection, "field 'imgConnection' and method 'connection'");
        target.imgConnection = Utils.castView(view, R.id.img_connection, "field 'imgConnection'", ImageView.class);
        connectionClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.connection();
            }
        });
        target.rlDefult = Utils.findRequiredViewAsType(source, R.id.rl_defult, "field 'rlDefult'", RelativeLayout.class);
        // Taps on the rl_time_over_recoding container call addDIffNum; only this container gets a
        // listener, while rlTimeOver and llTime below are plain fields.
        view = Utils.findRequiredView(source, R.id.rl_time_over_recoding, "field 'rlTimeOverRecoding' and method 'addDIffNum'");
        target.rlTimeOverRecoding = Utils.castView(view, R.id.rl_time_over_recoding, "field 'rlTimeOverRecoding'", RelativeLayout.class);
        timeOverRecodingClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addDIffNum();
            }
        });
        target.rlTimeOver = Utils.findRequiredViewAsType(source, R.id.rl_time_over, "field 'rlTimeOver'", RelativeLayout.class);
        target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        // The tv_pdjl text view is bound to tvPdjl and forwards taps to wearRecode.
        view = Utils.findRequiredView(source, R.id.tv_pdjl, "field 'tvPdjl' and method 'wearRecode'");
        target.tvPdjl = Utils.castView(view, R.id.tv_pdjl, "field 'tvPdjl'", TextView.class);
        pdjlClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wearRecode();
            }
        });
        target.tvNewBloodsuger = Utils.findRequiredViewAsType(source, R.id.tv_new_bloodsuger, "field 'tvNewBloodsuger'", MyFrontTextView.class);
        target.imgHeart = Utils.findRequiredViewAsType(source, R.id.img_heart, "field 'imgHeart'", ImageView.class);
        target.tvBloodsugerStatus = Utils.findRequiredViewAsType(source, R.id.tv_bloodsuger_status, "field 'tvBloodsugerStatus'", TextView.class);
        // The connection-status image is separate from img_connection above, with its own field,
        // stored view and handler, toConnectionStatus.
        view = Utils.findRequiredView(source, R.id.img_connection_status, "field 'imgConnectionStatus' and method 'toConnectionStatus'");
        target.imgConnectionStatus = Utils.castView(view, R.id.img_connection_status, "field 'imgConnectionStatus'", ImageView.class);
        connectionStatusClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toConnectionStatus();
            }
        });
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.tvNewTime = Utils.findRequiredViewAsType(source, R.id.tv_new_time, "field 'tvNewTime'", TextView.class);
        target.rlHaveData = Utils.findRequiredViewAsType(source, R.id.rl_have_data, "field 'rlHaveData'", RelativeLayout.class);
        target.llTimeOverTitle = Utils.findRequiredViewAsType(source, R.id.ll_time_over_title, "field 'llTimeOverTitle'", LinearLayout.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
        // click_view is stored as a plain View with no castView step, so any view class at this id
        // is accepted.
        view = Utils.findRequiredView(source, R.id.click_view, "field 'click_view' and method 'toDynamic'");
        target.click_view = view;
        clickViewClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toDynamic();
            }
        });
        target.tvnum1 = Utils.findRequiredViewAsType(source, R.id.tvnum1, "field 'tvnum1'", MyFrontTextView.class);
        // The img_align image forwards taps to toDynamicBloodGlucoseMeter, which is a different
        // handler from the toDynamic of click_view.
        view = Utils.findRequiredView(source, R.id.img_align, "field 'imgAlign' and method 'toDynamicBloodGlucoseMeter'");
        target.imgAlign = Utils.castView(view, R.id.img_align, "field 'imgAlign'", ImageView.class);
        alignClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toDynamicBloodGlucoseMeter();
            }
        });
        target.tv_passtime = Utils.findRequiredViewAsType(source, R.id.tv_passtime, "field 'tv_passtime'", TextView.class);
        // The ll_pass_time LinearLayout is clickable and calls showRecodingIntro, while the
        // tv_passtime text inside the same area was bound above without a listener.
        view = Utils.findRequiredView(source, R.id.ll_pass_time, "field 'llPassTime' and method 'showRecodingIntro'");
        target.llPassTime = Utils.castView(view, R.id.ll_pass_time, "field 'llPassTime'", LinearLayout.class);
        passTimeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showRecodingIntro();
            }
        });
        // The chart is cast to ILineChart, so the view at R.id.linechart must be an instance of
        // that type.
        target.linechart = Utils.findRequiredViewAsType(source, R.id.linechart, "field 'linechart'", ILineChart.class);
        target.rvSupportTeam = Utils.findRequiredViewAsType(source, R.id.rv_support_team, "field 'rvSupportTeam'", RecyclerView.class);
        target.imgAsk = Utils.findRequiredViewAsType(source, R.id.img_ask, "field 'imgAsk'", ImageView.class);
        target.tvUnread2 = Utils.findRequiredViewAsType(source, R.id.tv_unread2, "field 'tvUnread2'", TextView.class);
        target.practiceRecycle = Utils.findRequiredViewAsType(source, R.id.practice_recycle, "field 'practiceRecycle'", RecyclerView.class);
        // This field is filled from R.id.practice_with, not from an id matching its name; renaming
        // either the id or the field means editing this line and the matching line in unbind.
        target.rl_practice_with = Utils.findRequiredViewAsType(source, R.id.practice_with, "field 'rl_practice_with'", RelativeLayout.class);
        // The last of the twelve clickable views; taps on img_all call toDynamic2, which is
        // separate from the toDynamic handler of click_view.
        view = Utils.findRequiredView(source, R.id.img_all, "field 'imgAll' and method 'toDynamic2'");
        target.imgAll = Utils.castView(view, R.id.img_all, "field 'imgAll'", ImageView.class);
        imgAllClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toDynamic2();
            }
        });
    }

    /**
     * Clears the target fragment's view fields, then removes the click listeners so the views no
     * longer hold the fragment through the captured target.
     */
    @Override
    public void unbind() {
        // A local copy is needed because the field is nulled next, and every later assignment goes
        // through this local.
        HomeBottomFragment target = this.target;
        // A second call finds the field already null and throws here before touching any view, so
        // the listener views, which are already null by then, are never dereferenced.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so if a later step throws, the binding already
        // counts as unbound.
        this.target = null;

        // Every field the constructor assigned is set back to null here, in the same order,
        // including click_view and rl_practice_with.
        target.rvTimes = null;
        target.imgStatistics = null;
        target.imgRecoding = null;
        target.tvBlood = null;
        target.rl_recoding = null;
        target.tvUnread = null;
        target.imghead = null;
        target.imgSrys = null;
        target.tvName = null;
        target.tvIntro = null;
        target.rvMember = null;
        target.text = null;
        target.text1 = null;
        target.imgFood = null;
        target.tvFoodnum = null;
        target.stepview = null;
        target.tvTargetStep = null;
        target.text3 = null;
        target.rvContent = null;
        target.rlData = null;
        target.llHealthTeam = null;
        target.tvAll = null;
        target.llTodayStep = null;
        target.scrollView = null;
        target.rlTitlebar = null;
        target.healthJy = null;
        target.supportJy = null;
        target.unreadRed1 = null;
        target.unreadRed2 = null;
        target.text4 = null;
        target.rlHealthTeam = null;
        target.rlSupportTeam = null;
        target.tvKcal = null;
        target.rlNoimg = null;
        target.llOne = null;
        target.textXh = null;
        target.imgTitle = null;
        target.tvLingqu = null;
        target.rlJiangli = null;
        target.layoutRecoding = null;
        target.layout = null;
        target.llJiangli = null;
        target.imgJl = null;
        target.layoutText1 = null;
        target.layoutText = null;
        target.refreshLayout = null;
        target.tvMinute = null;
        target.tvSecond = null;
        target.rlTime = null;
        target.imgConnection = null;
        target.rlDefult = null;
        target.rlTimeOverRecoding = null;
        target.rlTimeOver = null;
        target.llTime = null;
        target.rlTop = null;
        target.tvPdjl = null;
        target.tvNewBloodsuger = null;
        target.imgHeart = null;
        target.tvBloodsugerStatus = null;
        target.imgConnectionStatus = null;
        target.llTop = null;
        target.tvNewTime = null;
        target.rlHaveData = null;
        target.llTimeOverTitle = null;
        target.llTitle = null;
        target.llStatus = null;
        target.click_view = null;
        target.tvnum1 = null;
        target.imgAlign = null;
        target.tv_passtime = null;
        target.llPassTime = null;
        target.linechart = null;
        target.rvSupportTeam = null;
        target.imgAsk = null;
        target.tvUnread2 = null;
        target.practiceRecycle = null;
        target.rl_practice_with = null;
        target.imgAll = null;

        // Each stored view gets a null listener before its reference is dropped. The listener is
        // an anonymous class that captures the target, so leaving it in place would keep the
        // fragment reachable from the view.
        statisticsClick.setOnClickListener(null);
        statisticsClick = null;
        recodingClick.setOnClickListener(null);
        recodingClick = null;
        allClick.setOnClickListener(null);
        allClick = null;
        healthTeamClick.setOnClickListener(null);
        healthTeamClick = null;
        connectionClick.setOnClickListener(null);
        connectionClick = null;
        timeOverRecodingClick.setOnClickListener(null);
        timeOverRecodingClick = null;
        pdjlClick.setOnClickListener(null);
        pdjlClick = null;
        connectionStatusClick.setOnClickListener(null);
        connectionStatusClick = null;
        clickViewClick.setOnClickListener(null);
        clickViewClick = null;
        alignClick.setOnClickListener(null);
        alignClick = null;
        passTimeClick.setOnClickListener(null);
        passTimeClick = null;
        // After this, every field of this binding is null, and the instance cannot be reused: a
        // new binding has to be constructed for a new source view.
        imgAllClick.setOnClickListener(null);
        imgAllClick = null;
    }
}
