/*
 * A bottom-anchored dialog records one blood-sugar reading. The value comes from a horizontal
 * scale, the time slot from a horizontal list loaded from the server, and the clock time from a
 * time picker. onCreate wires the views and then calls initData, which fills the slot list
 * asynchronously. initData preselects the slot whose start–end range contains the current time,
 * unless a caller-supplied newtype overrides it. Saving posts the scale value, the slot type and
 * today's date with the chosen time, and on success hands the value and type to the listener
 * before dismissing.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.activity.webactivity.AllMemberSugerDataWebActivity;
import com.midelin.healthmanager.model.BloodSugerTypeModel;
import com.midelin.healthmanager.model.CommonModel;
import com.midelin.healthmanager.utils.DateUtils;
import com.midelin.healthmanager.utils.ToastUtils;
import com.totcy.salelibrary.HorizontalScaleScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeRecodingBloodSugerDialog extends Dialog implements HorizontalScaleScrollView.OnScrollListener {
    private View view;
    private ImageView img_close;
    private RecyclerView recyclerView;
    private TextView tv_data, tv_title, tv_time;
    private Button btn_save, btn_del;
    private TextView tv_recodeing, tv_statistics, tv_tixing;
    private View line;
    /**
     * Time slots from the server; filled once in initData and shared with MyAdapter, whose
     * isSelect flags mark the highlighted slot.
     */
    private List<BloodSugerTypeModel.Data.TypeList> list = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * Scratch "HH:mm" halves of the slot being tested in initData's loop.
     */
    private String[] statrTimes, endTimes;
    /**
     * Index of the last slot found to contain the current time; initData scrolls the list there.
     */
    private int position;
    private Context context;
    /**
     * Slot type picked by time in initData or by tapping an item; sent on save when flag is not 2,
     * and null if the slot list never loaded.
     */
    private String type;
    private OnDialogButtonClickListener buttonClickListner;
    private HorizontalScaleScrollView multHorizontalScaleScrollView;
    private String groud_id;
    /**
     * 1 makes the statistics link open the all-members web page; 2 makes save send newtype and
     * hands the statistics tap to the listener.
     */
    private int flag;
    private String num;
    /**
     * Slot type given by the caller; when non-empty it overrides the time-based highlight, and an
     * item tap overwrites it.
     */
    private String newtype;
    /**
     * True switches to finger-blood entry: the reminder is shown and the slot list and divider are
     * hidden.
     */
    private boolean isHideDel;
    private String id;
    private LinearLayout ll_time;
    private TimePickerDialog timePickerDialog;
    private int timeType;
    public interface OnDialogButtonClickListener {
        void okButtonClick(String num, String type);
        void statistics();
    }
    /**
     * Set in initData; the picker's empty-result fallback reads it, so that fallback is the moment
     * the dialog was created, not the moment of picking.
     */
    Calendar cal;

    public void setOnButtonClickListener(OnDialogButtonClickListener listener) {
        this.buttonClickListner = listener;
    }

    public HomeRecodingBloodSugerDialog(Context context, int themeResId, String group_id, int flag, String num, String newtype, boolean isHideDel, String id, int timeType) {
        super(context, themeResId);
        this.context = context;
        this.groud_id = group_id;
        this.flag = flag;
        this.num = num;
        this.newtype = newtype;
        this.isHideDel = isHideDel;
        this.id = id;
        this.timeType = timeType;
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = View.inflate(context, R.layout.dialog_recodeing_bloodsuger, null);
        setContentView(view);
        img_close = (ImageView) findViewById(R.id.img_close);
        recyclerView = (RecyclerView) findViewById(R.id.rv_times);
        tv_data = (TextView) findViewById(R.id.tv_data);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_del = (Button) findViewById(R.id.btn_del);
        tv_recodeing = (TextView) findViewById(R.id.tv_recodeing);
        tv_statistics = (TextView) findViewById(R.id.tv_statistics);
        tv_tixing = (TextView) findViewById(R.id.tv_tixing);
        line = findViewById(R.id.line);
        // The scale reports positions through onScaleScroll, which writes tv_data; that text is
        // the value later saved as num.
        multHorizontalScaleScrollView = ((HorizontalScaleScrollView) findViewById(R.id.hsScale2));
        multHorizontalScaleScrollView.setScrollListener(this);
        multHorizontalScaleScrollView.scroll(num);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        tv_time = (TextView) findViewById(R.id.tv_time);
        // Both modes hide the delete button; they differ in heading text and in whether the slot
        // list or the reminder is shown.
        if (isHideDel) {
            tv_tixing.setVisibility(View.VISIBLE);
            tv_recodeing.setText("请录入指尖血参加值");
            recyclerView.setVisibility(View.GONE);
            btn_del.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            tv_recodeing.setText("记血糖");
            btn_del.setVisibility(View.GONE);
            tv_tixing.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both paths send the tapped slot after a tap, since a tap sets type and newtype
                // alike; without a tap, flag 2 sends the caller's newtype and other flags send the
                // time-chosen type.
                if (flag == 2){
                    commitBloodSuger(groud_id, newtype, tv_data.getText().toString());
                }else {
                    commitBloodSuger(groud_id, type, tv_data.getText().toString());
                }
            }
        });

        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delBloodSuger();
            }
        });

        tv_statistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag 1 opens the web statistics page for the group and closes the dialog; flag 2
                // leaves navigation to the listener and keeps the dialog open; any other flag does
                // nothing.
                if (flag == 1){
                    Intent intent = new Intent(context, AllMemberSugerDataWebActivity.class);
                    intent.putExtra("group_id", groud_id);
                    intent.putExtra("flag", 1);
                    context.startActivity(intent);
                    dismiss();
                }else if (flag == 2){
                    if(buttonClickListner != null){
                        buttonClickListner.statistics();
                    }
                }
            }
        });

        ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePickerDialog = new TimePickerDialog(context, R.style.MyDialog);
                timePickerDialog.show();
                timePickerDialog.setOnButtonClickListener(new TimePickerDialog.OnDialogButtonClickListener() {
                    @Override
                    public void okButtonClick(String time) {
                        // An empty result falls back to the hour and minute stored in cal, padded
                        // the same way as the initial text.
                        if (TextUtils.isEmpty(time)){
                            tv_time.setText(String.format(Locale.US, "%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));
                        }else {
                            tv_time.setText(time);
                        }
                        
                    }
                });
            }
        });

        // Runs after every view is found, because initData writes tv_time, tv_title and
        // recyclerView.
        initData();
        
    }

    /**
     * Posts the record id to the delete endpoint; error_code 0 dismisses, any other code shows the
     * server's error_msg, and the error callback does nothing.
     */
    private void delBloodSuger() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("id", id);
        HttpImpl.postParams()
                .url(Constant.DEL_BLOOD_SUGER)
                .request(new OkHttpBaseRequest(maps))
                .build()
                .enqueue(new OkRequestCallback<CommonModel>() {
                    @Override
                    public void onResponse(CommonModel data) {
                        if (data.error_code == 0) {
                            dismiss();
                        } else {
                            ToastUtils.showShort(context, data.error_msg);
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    /**
     * The type and num parameters shadow the fields of the same name, so the listener receives
     * exactly what was posted, such as "5.6" and the chosen slot type.
     */
    private void commitBloodSuger(String group_id, String type, String num) {
        Map<String, Object> maps = new HashMap<>();
        // timeType 1 always sends type 1 whatever slot is chosen, 2 sends the passed slot type,
        // and any other value sends no type at all.
        if (timeType == 1) {
            maps.put("type", 1);
        }else if (timeType == 2){
            maps.put("type", type);
        }
        maps.put("num", num);
        // Builds "<date> <tv_time>:00". initData zero-pads tv_time, so 9:05 from initData
        // shows as "09:05" and is sent as "<date> 09:05:00".
        String dataTime = DateUtils.getDate() + " " + tv_time.getText().toString() + ":" + "00";
        maps.put("start_time", dataTime);
        HttpImpl.postParams()
                .url(Constant.RECORD_BLOOD_SUGER)
                .request(new OkHttpBaseRequest(maps))
                .build()
                .enqueue(new OkRequestCallback<CommonModel>() {
                    @Override
                    public void onResponse(CommonModel data) {
                        // Only error_code 0 notifies the listener and closes; otherwise the server
                        // message is shown and the dialog stays open for another try.
                        if (data.error_code == 0) {
                            if(buttonClickListner != null){
                                buttonClickListner.okButtonClick(num, type);
                            }
                            dismiss();
                        } else {
                            ToastUtils.showShort(context, data.error_msg);
                        }
                    }

                    // Network failures leave the dialog open with a message.
                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(context, "请检查网络连接");
                    }
                });
    }

    /**
     * Writes the current time into tv_time, sets up a horizontal slot list and fetches the slots;
     * the adapter is attached only after a successful, non-empty response, so until then the list
     * shows nothing.
     */
    private void initData() {

        cal = Calendar.getInstance();
        // Hour and minute are zero-padded, so 9 and 5 give "09:05".
        String time = String.format(Locale.US, "%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        tv_time.setText(time);
        
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        myAdapter = new MyAdapter();
        Map<String, Object> map = new HashMap<>();
        HttpImpl.get()
                .url(Constant.BLOOD_SUGER_DATA)
                .request(new OkHttpBaseRequest(map))
                .build()
                .enqueue(new OkRequestCallback<BloodSugerTypeModel>() {
                    @Override
                    public void onResponse(BloodSugerTypeModel data) {
                        // Requires both the HTTP-level code 200 and error_code 0; an empty list
                        // returns before any adapter is set.
                        if (data.code == 200 && data.error_code == 0) {
                            if (data.data.list.size() == 0) return;
                            list.addAll(data.data.list);
                            // Each slot is tested against the clock. Every matching slot is marked
                            // selected, and the last match decides type, position and the intro
                            // title. For example, at 07:30 with slots 06:00–09:00 and 09:00–11:00,
                            // only the first matches.
                            for (int i = 0; i < list.size(); i++) {
                                statrTimes = list.get(i).start_time.split(":");
                                endTimes = list.get(i).end_time.split(":");
                                // Each bound must be two ":"-separated integers; anything else
                                // throws here, inside the response callback.
                                if (isCurrentInTimeScope(Integer.parseInt(statrTimes[0]), Integer.parseInt(statrTimes[1]), Integer.parseInt(endTimes[0]), Integer.parseInt(endTimes[1]))) {
                                    type = list.get(i).type;
                                    position = i;
                                    list.get(i).isSelect = true;
                                    if (TextUtils.isEmpty(list.get(i).intro)) {
                                        tv_title.setVisibility(View.INVISIBLE);
                                    } else {
                                        tv_title.setVisibility(View.VISIBLE);
                                        tv_title.setText(list.get(i).intro);
                                    }
                                } else {
                                    list.get(i).isSelect = false;
                                }
                            }
                            // Attached only after list is filled and the flags are set, so the
                            // first bind already shows the chosen slot.
                            recyclerView.setAdapter(myAdapter);
                            recyclerView.scrollToPosition(position);
                            // setSelect moves only the highlight and scroll position, not the type
                            // field, so with flag other than 2 a save still sends the time-chosen
                            // type.
                            if (!TextUtils.isEmpty(newtype)){
                                myAdapter.setSelect(num, newtype);
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(context, "请检查网络连接");
                    }
                });
    }

    /**
     * Screen height in pixels, read from the display metrics of the dialog's context.
     */
    private int getWindowHeight() {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int height = dm.heightPixels;
        return height;
    }

    /**
     * Applied after super.show(): anchors the window to the bottom edge at full screen width and
     * content height, and clears the decor view padding so the dialog reaches the screen edges.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_line;
        private TextView tv_title;
        private RelativeLayout rl_item;

        public ViewHolder(View itemView) {
            super(itemView);
            img_line = itemView.findViewById(R.id.icon_line);
            tv_title = itemView.findViewById(R.id.tv_title);
            rl_item = itemView.findViewById(R.id.rl_item);
        }
    }

    /**
     * Binds the shared slot list; the selected slot is drawn bold with its indicator line visible,
     * and the others are drawn normal with the line hidden.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_blood_suger_times, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.tv_title.setText(list.get(position).name);
            if (!list.get(position).isSelect) {
                holder.tv_title.setTypeface(null, Typeface.NORMAL);
                holder.img_line.setVisibility(View.INVISIBLE);
            } else {
                holder.img_line.setVisibility(View.VISIBLE);
                holder.tv_title.setTypeface(null, Typeface.BOLD);
            }
            // A tap makes this slot the only selected one and copies its type into both type and
            // newtype, so either save path sends it. It also shows the slot's intro in the
            // dialog's tv_title, not the holder's, and hides that title when the intro is empty.
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isSelect = false;
                        list.get(position).isSelect = true;
                        newtype = list.get(position).type;
                        type = list.get(position).type;
                    }

                    if (TextUtils.isEmpty(list.get(position).intro)) {
                        tv_title.setVisibility(View.INVISIBLE);
                    } else {
                        tv_title.setVisibility(View.VISIBLE);
                        tv_title.setText(list.get(position).intro);
                    }
                    // A full rebind is needed because the previously selected item, possibly
                    // elsewhere in the list, must be redrawn unbolded.
                    MyAdapter.this.notifyDataSetChanged();
                }
            });
        }

        /**
         * Matches by substring, so every slot whose type occurs inside newtype is selected and the
         * list scrolls to the last match. With no match, nothing is selected and the list scrolls
         * to index 0.
         */
        public void setSelect(String num, String newtype){
           
            int index = 0;
            
            for (int i = 0; i < list.size(); i++){
                list.get(i).isSelect = false;
                if (newtype.contains(list.get(i).type)){
                    list.get(i).isSelect = true;
                    index = i;
                }
            }
            
            recyclerView.scrollToPosition(index);
           
            notifyDataSetChanged();
            
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * The int variant leaves tv_data untouched; only the float callback updates it.
     */
    @Override
    public void onScaleScroll(int value) {

    }

    /**
     * The value is written as Java float text, so 5.6f shows as "5.6"; save posts this text as
     * num.
     */
    @Override
    public void onScaleScroll(float value) {
        tv_data.setText("" + value);
    }

    /**
     * 判断当前时间是否在时间段内
     *
     * @param beginHour 开始小时
     * @param beginMin  开始分钟
     * @param endHour   结束小时
     * @param endMin    结束分钟
     * @return 当前时间是否在时间段内
     */
    public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin) {
        // Builds today's start and end from the current moment with hour and minute replaced. When
        // start is not before end, the range crosses midnight: start moves back a day, and a time
        // matches if it lies between yesterday's start and today's end, or is at or after today's
        // start. Example 22:00–06:00: 05:00 and 23:00 match, 12:00 does not. Equal bounds such as
        // 08:00–08:00 match all day.
        boolean result = false;
        final long aDayInMillis = 1000 * 60 * 60 * 24;
        final long currentTimeMillis = System.currentTimeMillis();

        Time now = new Time();
        now.set(currentTimeMillis);
        Time startTime = new Time();
        startTime.set(currentTimeMillis);
        startTime.hour = beginHour;
        startTime.minute = beginMin;
        Time endTime = new Time();
        endTime.set(currentTimeMillis);
        endTime.hour = endHour;
        endTime.minute = endMin;

        if (!startTime.before(endTime)) {
            startTime.set(startTime.toMillis(true) - aDayInMillis);
            result = !now.before(startTime) && !now.after(endTime);
            Time startTimeInThisDay = new Time();
            startTimeInThisDay.set(startTime.toMillis(true) + aDayInMillis);
            if (!now.before(startTimeInThisDay)) {
                result = true;
            }
        } else {
            // Same-day range, inclusive at both ends; with 06:00–09:00, any moment in the 09:00
            // minute still matches because end takes the current seconds.
            result = !now.before(startTime) && !now.after(endTime);
        }
        return result;
    }
}
