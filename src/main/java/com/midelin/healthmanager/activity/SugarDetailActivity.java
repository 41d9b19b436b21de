/*
 * Shows one user's profile header, a month calendar with per-day marks, and a five-page pager of
 * DoctorSeeSugarFragment instances that steps the selected day one at a time. initView reads the
 * userId, data and isNative extras, loads the profile and the month marks over HTTP, and sets up
 * the calendar before the pager. From then on the calendar callbacks drive the title text, month
 * reloads and the day request sent to the fragment on screen. Swiping the pager moves the calendar
 * selection back or forward by one day, and the allowed swipe direction is narrowed when TimeUtil
 * date checks hit today or 2000-01-01. Leaving through iv_back or the back key posts the selected
 * day as yyyy-MM-dd on EventBus and, unless isNative is set, to Flutter as well.
 */
package com.midelin.healthmanager.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.activity.calendar.FragmentAdapter;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.event.DoctorSugarDateEvent;
import com.midelin.healthmanager.fragment.DoctorSeeSugarFragment;
import com.midelin.healthmanager.model.PersonalInfoModel;
import com.midelin.healthmanager.model.SeeForYourseToDoctorDayModel;
import com.midelin.healthmanager.model.SugarMonthModel;
import com.midelin.healthmanager.utils.DateUtils;
import com.midelin.healthmanager.utils.StringUtils;
import com.midelin.healthmanager.utils.TimeUtil;
import com.midelin.healthmanager.view.MediumBoldTextView;
import com.midelin.healthmanager.view.NoScrollViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own listener for calendar intercept, select, year, month and view changes
 * (registered in initViewCalendar) and for clicks on the month arrows.
 */
public class SugarDetailActivity extends BaseActivity implements
        CalendarView.OnCalendarInterceptListener, CalendarView.OnCalendarSelectListener,
        CalendarView.OnMonthChangeListener,
        CalendarView.OnYearChangeListener,
        CalendarView.OnWeekChangeListener,
        CalendarView.OnViewChangeListener,
        View.OnClickListener {

    @BindView(R.id.tv_name)
    TextView userName;
    @BindView(R.id.tv_info)
    TextView userInfoTv;
    @BindView(R.id.icon_head)
    ImageView userIcon;

    @BindView(R.id.day_titleText)
    MediumBoldTextView dayTitleText;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @BindView(R.id.last_month)
    ImageView lastMonth;
    @BindView(R.id.next_month)
    ImageView nextMonth;
    @BindView(R.id.top_month_layout)
    RelativeLayout topMonthLayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;
    /**
     * Five pages, of which 0 and 4 serve only as wrap targets: settling on 4 jumps to 1, and
     * settling on 0 jumps to 3.
     */
    private List<Fragment> fragmentList = null;
    /**
     * Set on every page selection and cleared when the pager goes idle, where it triggers the
     * silent jump back into pages 1 to 3.
     */
    private boolean mIsChanged = false;
    /**
     * Page the pager should rest on, always 1, 2 or 3. onPageSelected compares the new position
     * with it to find the swipe direction before updating it.
     */
    private int mCurrentPagePosition = 1;
    private String userId;
    /**
     * Today's date, captured once in initViewCalendar; onCalendarIntercept and the fallback month
     * string in initView read these.
     */
    private int now_year;
    private int now_month;
    private int now_day;
    /**
     * Month as yyyy-MM used by the arrow buttons; it starts at today's month and only onClick
     * moves it.
     */
    private String timeContainer;
    private static final int FIRST_ITEM_INDEX = 1;
    /**
     * Calendar marks keyed by Calendar.toString(). Marks from every loaded month pile up here,
     * because nothing removes entries.
     */
    private Map<String, Calendar> select_map = new HashMap<>();
    /**
     * Date extra in yyyy-MM-dd form; when it is empty or missing, today is used.
     */
    private String data;
    /**
     * Direction of the last pager swipe, read by onCalendarSelect to pick the fragment that will
     * be on screen after a wrap jump.
     */
    private boolean isRight;
    // 分割点
    private static final int POINT_LENGTH = 3;
    /**
     * When true, the next onPageSelected shows the current fragment and hides the other four; it
     * is set again each time the pager settles after a selection.
     */
    private boolean isFirst = true;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    /**
     * Defaults to false when the extra is absent, so by default sendEventBusDay also notifies
     * Flutter.
     */
    private boolean isNative = false;

    /**
     * Order matters: initViewCalendar fills now_year and now_month, which the empty-data branch
     * below needs to build its month string.
     */
    @Override
    protected void initView() {
        userId = getIntent().getStringExtra("userId");
        data = getIntent().getStringExtra("data");
        isNative = getIntent().getBooleanExtra("isNative", false);
        requestPersonalInfo();
        fragmentList = new ArrayList<>();
        // All five pages get the same date, user and activity, so any page can show any day.
        fragmentList.add(DoctorSeeSugarFragment.newInstance(data, userId, this));
        fragmentList.add(DoctorSeeSugarFragment.newInstance(data, userId, this));
        fragmentList.add(DoctorSeeSugarFragment.newInstance(data, userId, this));
        fragmentList.add(DoctorSeeSugarFragment.newInstance(data, userId, this));
        fragmentList.add(DoctorSeeSugarFragment.newInstance(data, userId, this));
        FragmentAdapter smartAdapter = new FragmentAdapter(getSupportFragmentManager());
        smartAdapter.reset(fragmentList);
        // With a limit of 3 and the pager resting on 1, 2 or 3, every index from 0 to 4 stays
        // attached, so hideView and showView always reach a created fragment.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(smartAdapter);
        // Starting on page 1 leaves a page on each side for the first swipe.
        viewPager.setCurrentItem(FIRST_ITEM_INDEX);
        initViewCalendar();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is the idle state. The jump is made without animation, so settling on
                // page 4 snaps to 1 and settling on 0 snaps to 3; for pages 1 to 3 the target is
                // the page already shown.
                if (state == 0 && mIsChanged) {
                    mIsChanged = false;
                    viewPager.setCurrentItem(mCurrentPagePosition, false);
                    isFirst = true;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (isFirst) {
                    for (int i = 0; i < fragmentList.size(); i++) {
                        DoctorSeeSugarFragment meFragment = (DoctorSeeSugarFragment) fragmentList.get(i);
                        if (i != viewPager.getCurrentItem()) {
                            meFragment.hideView();
                        } else {
                            meFragment.showView();
                        }
                    }
                    isFirst = false;
                }
                Log.e(TAG, "position: " + position);
                // Direction comes from the resting page before it is updated. For example, resting
                // on 2 and landing on 3 is a right swipe, which moves the calendar one day
                // forward.
                if (position < mCurrentPagePosition) {
                    isRight = false;
                    setScrollEnable(-1);
                } else if (position > mCurrentPagePosition) {
                    isRight = true;
                    setScrollEnable(1);
                }

                mIsChanged = true;

                // Maps the edge pages to the page the idle handler will jump to: 4 becomes 1, 0
                // becomes 3, and any other page is kept.
                if (position > FIRST_ITEM_INDEX + 2) {
                    mCurrentPagePosition = FIRST_ITEM_INDEX;
                } else if (position < FIRST_ITEM_INDEX) {
                    mCurrentPagePosition = FIRST_ITEM_INDEX + 2;
                } else {
                    mCurrentPagePosition = position;
                }
            }
        });
        // The local shadows the field; the field keeps the raw extra.
        String data = "";
        // 如果当前时间和请求的日期相同则阻止用户继续往后滑动
        if (!TextUtils.isEmpty(this.data)) {
            data = this.data;
            Date date = new Date();
            String currentData = new SimpleDateFormat("yyyy-MM-dd").format(date);
            // The whole extra is compared with today's yyyy-MM-dd, so only an exact match
            // restricts swiping.
            if (TextUtils.equals(data, currentData)) {
                viewPager.setAllowedSwipeDirection(NoScrollViewPager.SwipeDirection.LEFT);
            } else {
                viewPager.setAllowedSwipeDirection(NoScrollViewPager.SwipeDirection.ALL);
            }
        } else {
            if (now_month > 9) {
                data = now_year + "-" + now_month;
            } else {
                data = now_year + "-0" + now_month;
            }
        }
        // requestMonthData reads only the first seven characters for year and month, so either a
        // full date or a yyyy-MM string works here.
        requestMonthData(data);
    }

    /**
     * @others 请求个人信息
     */
    private void requestPersonalInfo() {
        // The index name is fixed, and the first index value returned is shown with a 斤 suffix.
        HashMap<String, Object> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("user_id", userId);
        stringStringHashMap.put("index_name", "index_weight");
        HttpImpl.get().url(Constant.PERSONAL_INFO).
                request(new OkHttpBaseRequest(stringStringHashMap))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<PersonalInfoModel>() {
                    @Override
                    public void onResponse(PersonalInfoModel response) {
                        // 请求个人信息
                        if (response.error_code == 0) {
                            // Any other error code, or a null data object, leaves the header as
                            // laid out.
                            if (response.data != null) {
                                // 设置头像
                                Glide.with(SugarDetailActivity.this)
                                        .load(response.data.avatar)
                                        .apply(RequestOptions
                                                .bitmapTransform(new CircleCrop())
                                                .error(R.mipmap.head_defult)
                                                .placeholder(R.mipmap.head_defult)
                                                .fallback(R.mipmap.head_defult))
                                        .into(userIcon);
                                // 名字
                                String realName = !TextUtils.isEmpty(response.data.real_name) ? response.data.real_name : response.data.nick_name;

                                String age = "";
                                // For example, age "30" gives "30岁".
                                if (!StringUtils.isEmpty(response.data.age)) {
                                    age = response.data.age + "岁";
                                }
                                String sex = "";
                                // A gender value containing "1" maps to 男 and one containing "2"
                                // maps to 女; anything else becomes 保密, which the summary leaves
                                // out.
                                if (response.data.gender.contains("1")) {
                                    sex = "男";
                                } else if (response.data.gender.contains("2")) {
                                    sex = "女";
                                } else {
                                    sex = "保密";
                                }
                                String height = "";
                                if (response.data.addition_info.height != null && !"".equals(response.data.addition_info.height)) {
                                    height = response.data.addition_info.height + "cm";
                                }

                                String shouldBestWeight = "";
                                if (response.data.user_index_list != null && response.data.user_index_list.size() > 0) {
                                    shouldBestWeight = response.data.user_index_list.get(0).index_value + "斤";
                                }

                                // Example: gender "1", age "30", height "170" and index value
                                // "120" give "男 30岁 170cm 120斤".
                                String userInfoStr = (sex.equals("保密") ? "" : sex + " ")
                                        + (StringUtils.isEmpty(age) ? "" : age + " ")
                                        + height
                                        + " " + shouldBestWeight;
                                userName.setText(realName);
                                // When sex is 保密 and every other part is empty, the string is a
                                // single space, which trims to empty, so the view is hidden.
                                if (TextUtils.equals("", userInfoStr.trim())) {
                                    userInfoTv.setVisibility(View.GONE);
                                } else {
                                    userInfoTv.setVisibility(View.VISIBLE);
                                    userInfoTv.setText(userInfoStr);
                                }

                            }
                        }

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    /**
     * Called from onPageSelected with -1 for a left swipe or 1 for a right swipe. It either blocks
     * one swipe direction at a boundary or steps the calendar one day through getNextorLastDay.
     */
    private void setScrollEnable(int flag) {
        Calendar calendar = calendarView.getSelectedCalendar();
        // Month and day are not zero-padded here, e.g. 2024, 3, 5 gives "2024-3-5".
        String date = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        // The offset is POINT_LENGTH, not the one-day step. The result is compared with today's
        // yyyy-MM-dd and with "2000-01-01" to decide the boundaries.
        String specifiedDayAfter = TimeUtil.getSpecifiedDayAfter(date, POINT_LENGTH);
        Date date1 = new Date();
        String currentData = new SimpleDateFormat("yyyy-MM-dd").format(date1);
        Log.e("currentDate", "currentDate : " + currentData + " , specifiedDayAfter:" + specifiedDayAfter + " , flag : " + flag);
        if (-1 == flag) {
            // 往左移动的代码
            if (TextUtils.equals("2000-01-01", specifiedDayAfter)) {
                viewPager.setAllowedSwipeDirection(NoScrollViewPager.SwipeDirection.RIGHT);
            } else {
                viewPager.setAllowedSwipeDirection(NoScrollViewPager.SwipeDirection.ALL);
                getNextorLastDay(flag, currentData);
            }
        } else {
            // 往右移动的代码 - 判断是否移动到今天，移动到限制禁用,否则，启用左右拖动
            if (TextUtils.equals(specifiedDayAfter, currentData)) {
                viewPager.setAllowedSwipeDirection(NoScrollViewPager.SwipeDirection.LEFT);
            } else {
                viewPager.setAllowedSwipeDirection(NoScrollViewPager.SwipeDirection.ALL);
                // The one-day step runs only when no boundary was hit.
                getNextorLastDay(flag, currentData);
            }
        }
    }

    /**
     * Must run before anything reads now_year, now_month, now_day or timeContainer.
     */
    private void initViewCalendar() {
        Log.e(TAG, "initViewCalendar: 初始化日历");
        now_year = TimeUtil.getYear();
        now_month = TimeUtil.getMonth();
        now_day = TimeUtil.getDay();
        if (now_month > 9) {
            // Pads the month to two digits, e.g. 2024 and 3 give "2024-03".
            timeContainer = now_year + "-" + now_month;
        } else {
            timeContainer = now_year + "-0" + now_month;
        }
        // The week-change listener is implemented but not registered here.
        calendarView.setOnCalendarInterceptListener(this);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnViewChangeListener(this);

        lastMonth.setOnClickListener(this);
        nextMonth.setOnClickListener(this);
        calendarLayout.expand(10);
        // data must be yyyy-MM-dd style. Year is at 0 to 4, month at 5 to 7, and the day is
        // everything from 8 on.
        // An empty or missing date falls back to today.
        int year = now_year;
        // The three values start as today and are replaced only when a date extra is present.
        int month = now_month;
        int dayStr = now_day;
        if (!TextUtils.isEmpty(data)) {
            // For example, "2024-03-15" gives 2024, 3 and 15.
            year = Integer.valueOf(data.substring(0, 4));
            month = Integer.valueOf(data.substring(5, 7));
            dayStr = Integer.valueOf(data.substring(8, data.length()));
        }
        calendarView.scrollToCalendar(year, month, dayStr, true);
        // The title uses unpadded numbers, e.g. "2024年3月"; setNextMonthBtn compares against this
        // text.
        dayTitleText.setText(year + "年" + month + "月");
        setNextMonthBtn();
    }

    /**
     * Hides the next-month arrow when the title equals the converted string built from
     * DateUtils.getDataYearAndMonth(), so that month is treated as the newest one.
     */
    private void setNextMonthBtn() {
        String time = DateUtils.getDataYearAndMonth();
        String time1 = time.replace("-", "年") + "月";
        if (dayTitleText.getText().equals(time1)) {
            nextMonth.setVisibility(View.GONE);
        } else {
            nextMonth.setVisibility(View.VISIBLE);
        }
        Log.e(TAG, "sjl：" + dayTitleText.getText() + "======" + time1);
    }

    // 请求月视图数据
    private void requestMonthData(String data) {
        // Sends the whole string as month_date, but parses the year and month for the marks from
        // fixed positions, so it must start with yyyy-MM.
        HashMap<String, Object> dayInfo = new HashMap<>();
        dayInfo.put("month_date", data);
        // userId must be numeric; Integer.valueOf throws otherwise.
        dayInfo.put("user_id", Integer.valueOf(userId));
        int year = Integer.valueOf(data.substring(0, 4));
        int month = Integer.valueOf(data.substring(5, 7));
        Log.e("requestMonthData", "year : " + year + " ,month: " + month);
        HttpImpl.get().url(Constant.GET_USER_SUGAR_MONTH)
                .request(new OkHttpBaseRequest(dayInfo))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<SugarMonthModel>() {
                    @Override
                    public void onResponse(SugarMonthModel response) {
                        if (response.getError_code() == 0 && response.getData() != null) {
                            // Re-checks the next-month arrow, since the title may have changed
                            // since the request was sent.
                            setNextMonthBtn();
                            // 更新数据
                            String date = response.getData().getDate();
                            Log.e(TAG, "initView:长度 " + date.length());
                            // Character i-1 of the date string codes day i of the month. For
                            // example, "0120" marks day 2 with 正 in the login-button colour, marks
                            // day 3 in red with no text, and leaves days 1 and 4 unmarked.
                            for (int i = 1; i <= date.length(); i++) {
                                String substring = date.substring(i - 1, i);
                                if (substring.equals("1")) {
                                    select_map.put(getSchemeCalendar(year, month, i, getResources().getColor(R.color.colorLoginBtn), "正").toString(),
                                            getSchemeCalendar(year, month, i, getResources().getColor(R.color.colorLoginBtn), "正"));
                                } else if (substring.equals("2")) {
                                    select_map.put(getSchemeCalendar(year, month, i, getResources().getColor(R.color.color_red_50), "").toString(),
                                            getSchemeCalendar(year, month, i, getResources().getColor(R.color.color_red_50), ""));
                                }
                            }
                            // Passes the whole accumulated map, so marks from earlier months stay
                            // visible.
                            calendarView.setSchemeDate(select_map);
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sugar_detail;
    }

    /**
     * Builds a bare date with a mark colour and text; setSchemeDate in requestMonthData consumes
     * it.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * @param flag        1表示下一天，-1表示上一天
     * @param currentDate 当前的日期
     * @others 获取下一天或是上一天的数据
     */
    public void getNextorLastDay(int flag, String currentDate) {
        // The date is built unpadded, as in setScrollEnable, and shifted by flag days.
        Calendar calendar = calendarView.getSelectedCalendar();
        String date = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        String specifiedDayAfter = TimeUtil.getSpecifiedDayAfter(date, flag);
        Log.e("getNextorLastDay", "getNextorLastDay : " + specifiedDayAfter);
        // 判断：如果检测到当前日期和currentDate相同，则在当前位置设置左右不能滑动
        if (TextUtils.equals(specifiedDayAfter, currentDate)) { // 设置日历为不能往右滑动，只能往左滑动
            viewPager.setAllowedSwipeDirection(NoScrollViewPager.SwipeDirection.LEFT);
        }
        // Parses fixed positions, so TimeUtil must return yyyy-MM-dd here.
        String year = specifiedDayAfter.substring(0, 4);
        String month = specifiedDayAfter.substring(5, 7);
        String day = specifiedDayAfter.substring(8);
        // Only moves the calendar selection; the day data is requested in onCalendarSelect.
        calendarView.scrollToCalendar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), true);
    }

    /**
     * Compares year, then month, then day against the date captured in initViewCalendar. With
     * today as 2024-05-10, 2024-05-11 is intercepted and 2024-04-30 is not. An activity left open
     * past midnight keeps the earlier date.
     */
    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        int year = calendar.getYear();
        int month = calendar.getMonth();
        int day = calendar.getDay();
        // 晚于今天的日期被拦截，不可选
        if (year > now_year) {
            return true;
        } else if (year == now_year) {
            if (month > now_month) {
                return true;
            } else if (month == now_month) {
                if (day > now_day) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * Runs on each new selection, whether it comes from a tap, an arrow, or a pager step through
     * scrollToCalendar. It posts the date, loads the day into the fragment that will be on screen,
     * and resets the allowed swipe direction.
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        boolean expand = calendarLayout.isExpand();
        Log.e(TAG, "onCalendarSelect: " + expand);
        if (expand) {
            calendarLayout.shrink();
        }
        dayTitleText.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
        // Every selection is broadcast before the fragment request below.
        EventBus.getDefault().post(new DoctorSugarDateEvent(TimeUtil.getDate(calendar)));
        int currentItem = viewPager.getCurrentItem();
        Log.e(TAG, "currentItem: " + currentItem);
        DoctorSeeSugarFragment fragment = (DoctorSeeSugarFragment) fragmentList.get(currentItem);
        // On edge page 4 after a right swipe, or on page 0 after a left swipe, the edge fragment
        // is hidden. The request goes to page 1 or 3, the page the idle handler will jump to.
        if (currentItem == 4 && isRight) {
            fragment.hideView();
            currentItem = 1;
        } else if (currentItem == 0 && !isRight) {
            fragment.hideView();
            currentItem = 3;
        } else {
            fragment.showView();
        }
        String date = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        // Uses the same offset of 3 as POINT_LENGTH in setScrollEnable.
        String specifiedDayAfter = TimeUtil.getSpecifiedDayAfter(date, 3);
        DoctorSeeSugarFragment meFragment = (DoctorSeeSugarFragment) fragmentList.get(currentItem);
        meFragment.requestDayData(1, 50, TimeUtil.getDate(calendar));
        Date date1 = new Date();
        String currentData = new SimpleDateFormat("yyyy-MM-dd").format(date1);
        if (TextUtils.equals(specifiedDayAfter, currentData)) {
            viewPager.setAllowedSwipeDirection(NoScrollViewPager.SwipeDirection.LEFT);
        } else if (calendar.getYear() == 2000 && calendar.getMonth() == 1 && calendar.getDay() == 1) {
            viewPager.setAllowedSwipeDirection(NoScrollViewPager.SwipeDirection.RIGHT);
        } else {
            viewPager.setAllowedSwipeDirection(NoScrollViewPager.SwipeDirection.ALL);
        }
        Log.e(TAG, "onCalendarSelect: " + calendar.getMonth() + "月" + calendar.getDay() + "日");
    }

    @Override
    public void onWeekChange(List<Calendar> weekCalendars) {

    }

    /**
     * Keeps the title and the month marks in step with the calendar's own month paging.
     * timeContainer is not updated here.
     */
    @Override
    public void onMonthChange(int year, int month) {
        Log.e("onMonthChange", "  -- " + year + "  --  " + month);
        calendarView.getSelectedCalendar();
        dayTitleText.setText(year + "年" + month + "月");
        String data = "";
        // For example, 2024 and 3 give "2024-03", the form requestMonthData parses.
        if (month > 9) {
            data = year + "-" + month;
        } else {
            data = year + "-0" + month;
        }
        requestMonthData(data);
    }

    @Override
    public void onViewChange(boolean isMonthView) {
        // The month arrows and title row appear only in month view.
        if (isMonthView) {
            topMonthLayout.setVisibility(View.VISIBLE);
        } else {
            topMonthLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onYearChange(int year) {
        Log.e("onYearChange", " 年份变化 " + year);
    }

    @Override
    public void onClick(View view) {
        // The arrows move the calendar one month without animation and step timeContainer by one
        // month before reloading its marks.
        switch (view.getId()) {
            case R.id.last_month:
                Calendar calendar = calendarView.getSelectedCalendar();
                int year = calendar.getYear();
                int month = calendar.getMonth();
                int day = calendar.getDay();
                calendarView.scrollToPre(false);
                int i = -1;
                // timeContainer is stepped by -1 month from its own value, not from the selected
                // date.
                timeContainer = TimeUtil.subMonth(timeContainer, i);
                Log.e("timeContainer", "111 timeContainer : " + timeContainer);
                requestMonthData(timeContainer);
                break;
            case R.id.next_month:
                calendarView.scrollToNext(false);
                timeContainer = TimeUtil.subMonth(timeContainer, 1);
                Log.e("timeContainer", "222 timeContainer : " + timeContainer);
                requestMonthData(timeContainer);
                break;
            // Finishes without posting the selected date, unlike iv_back and the back key.
            case R.id.ll_back:
                finish();
                break;
        }
    }

    // 返回按钮的点击事件
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The date is posted before finish, while the calendar still holds the selection.
        sendEventBusDay();
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the key-up of the back key is consumed; any other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            sendEventBusDay();
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Reads the calendar selection, so the calendar view must still exist when this is called.
     */
    public void sendEventBusDay() {
        Calendar calendar = calendarView.getSelectedCalendar();
        String month = calendar.getMonth() + "";
        String day = calendar.getDay() + "";
        // Zero-pads month and day, e.g. 2024, 3, 5 gives "2024-03-05".
        if (Integer.parseInt(month) < 10) {
            month = "0" + month;
        }
        if (Integer.parseInt(day) < 10) {
            day = "0" + day;
        }
        String selectedDate = calendar.getYear() + "-" + month + "-" + day;
        EventBus.getDefault().post(new SeeForYourseToDoctorDayModel(selectedDate));
        // The Flutter event is skipped only when the isNative extra was true.
        if (!isNative) {
            HashMap<String, String> map = new HashMap<>();
            map.put("patient_selected_date", selectedDate);
            FlutterBoostPlugin.singleton().sendEvent("flutter_sendSelectedDate", map);
        }
    }
}
