/*
 * Presents a bottom dialog where the user picks a province, then a city, then a district, each on
 * its own page of a non-swipe-named custom pager. Selections arrive as ChangeViewPagerEvent posts
 * on the EventBus. setCurrentItem stores the code for that level, clears the deeper codes and may
 * advance the pager. The cancel button steps back one page, or closes the dialog on the first
 * page. The OK button requires a code for the current page and then hands all three codes to the
 * registered listener. The EventBus registration spans onCreate to onDestroy.
 */
package com.midelin.healthmanager.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.costominterface.ChangeFragmentInterface;
import com.midelin.healthmanager.event.ChangeViewPagerEvent;
import com.midelin.healthmanager.model.CityListModel;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.CustomScrollViewPager;
import com.midelin.healthmanager.view.fragment.CityFragment;
import com.midelin.healthmanager.view.fragment.DistinguishFragment;
import com.midelin.healthmanager.view.fragment.ProvinceFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectDistrictDialog extends DialogFragment implements ChangeFragmentInterface {

    CustomScrollViewPager viewpager;

    TextView tvCancel;

    TextView tvOk;

    /**
     * Mirrors the pager's selected page (0 to 2). It is written only in onPageSelected and read by
     * both buttons. It starts at 0, which matches the first page shown.
     */
    private int viewPagerIndex;

    private ProvinceFragment provinceFragment;

    private CityFragment cityFragment;

    private DistinguishFragment distinguishFragment;

    private List<Fragment> fragmentList=null;

    private FragmentAdapter mAdapter=null;

    private OnDialogButtonClickListener buttonClickListner;

    private List<CityListModel.Data.Regions.City> cityList;

    private List<CityListModel.Data.Regions.City.District> districtList;

    /**
     * The event subscriber writes these codes. Choosing a shallower level resets the deeper ones
     * to null, so a new province never keeps an earlier city or district.
     */
    private String provinceCode;
    private String cityCode;
    private String distinguishCode;

    private Context context;
    /**
     * The empty constructor lets the framework recreate the fragment. In that case the context
     * comes from onAttach.
     */
    public SelectDistrictDialog(){
    }

    public SelectDistrictDialog(Context Ccontext){
        this.context = Ccontext;
    }

    @Override
    public void onAttach(Context attachContext) {
        super.onAttach(attachContext);
        // A context given to the constructor wins; otherwise the attach context is kept, so the
        // toasts in the OK handler always have one.
        if (this.context == null) {
            this.context = attachContext;
        }
    }

    /**
     * The listener is optional. Without one, OK still validates and shows toasts but reports
     * nothing.
     */
    public void setOnButtonClickListener(OnDialogButtonClickListener dialogListner){
        this.buttonClickListner=dialogListner;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy ties event delivery to the fragment's
        // whole life, not only the time it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The no-title feature has to be requested before the content view is set, so it is done
        // before the layout is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = inflater.inflate(R.layout.dialog_selectdistrict, container, false);

        tvCancel = dialogView.findViewById(R.id.tv_cancel);
        tvOk = dialogView.findViewById(R.id.tv_ok);
        viewpager = dialogView.findViewById(R.id.viewpager);

        // The list order fixes the page indices 0 (province), 1 (city) and 2 (district) that the
        // button handlers and setCurrentItem rely on.
        fragmentList=new ArrayList<>();
        provinceFragment = new ProvinceFragment();
        cityFragment = new CityFragment();
        distinguishFragment = new DistinguishFragment();
        fragmentList.add(provinceFragment);
        fragmentList.add(cityFragment);
        fragmentList.add(distinguishFragment);
        mAdapter=new FragmentAdapter(getChildFragmentManager(), fragmentList);
        // A limit of 3 with three pages keeps every page fragment alive while paging, so stepping
        // back does not rebuild an earlier list.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(mAdapter);
        viewpager.setCurrentItem(0);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages 1 and 2 show the back label and page 0 shows the cancel label, matching
                // what the cancel button does there.
                viewPagerIndex = position;
                if (position == 2) {
                    tvCancel.setText("返回");
                } else if (position == 1) {
                    tvCancel.setText("返回");
                } else if (position == 0) {
                    tvCancel.setText("取消");
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back one level. For example, from district (2) it goes to city (1), and on
                // page 0 it closes the dialog.
                if (viewPagerIndex == 2){
                    viewpager.setCurrentItem(1);
                }else if (viewPagerIndex == 1){
                    viewpager.setCurrentItem(0);
                }else if (viewPagerIndex == 0){
                    dismiss();
                }
            }
        });

        // Only the code for the current page must be present. The deeper codes are passed on as
        // they stand and may be null.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewPagerIndex == 0){
                    if(TextUtils.isEmpty(provinceCode)) {
                        ToastUtils.showShort(context,"请选择省份");
                    }else {
                        if (buttonClickListner!=null){
                            buttonClickListner.okButtonClick(provinceCode,cityCode,distinguishCode);
                        }
                    }
                }
                // Only the block whose index matches runs. For example, on page 1 with a province
                // chosen but no city, a toast appears and the listener is not called.
                if (viewPagerIndex == 1){
                    if(TextUtils.isEmpty(cityCode)) {
                        ToastUtils.showShort(context,"请选择城市/地区");
                    }else {
                        if (buttonClickListner!=null){
                            buttonClickListner.okButtonClick(provinceCode,cityCode,distinguishCode);
                        }
                    }
                }
                if (viewPagerIndex == 2){
                    if(TextUtils.isEmpty(distinguishCode)) {
                        ToastUtils.showShort(context,"请选择地区");
                    }else {
                        if (buttonClickListner!=null){
                            buttonClickListner.okButtonClick(provinceCode,cityCode,distinguishCode);
                        }
                    }
                }

            }
        });
        return dialogView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because the dialog window exists by then. The transparent background,
        // bottom gravity and full width turn the dialog into a sheet across the bottom of the
        // screen.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics d = new DisplayMetrics();//创建DisplayMetrics对象
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d);//获取屏幕尺寸像素
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    /**
     * Event levels are 1 for province, 2 for city and 3 for district. For example, itemPosition 1
     * with isHasTwo false stores the province and stays on page 0, so OK returns only a province
     * code. The MAIN thread mode keeps the pager calls on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCurrentItem(ChangeViewPagerEvent event) {
        if (event.itemPosition == 1) {
            provinceCode = event.provinceCode;
            cityCode = null;
            distinguishCode = null;
            if (event.isHasTwo)
                viewpager.setCurrentItem(1);
        } else if (event.itemPosition == 2) {
            cityCode = event.cityCode;
            distinguishCode = null;
            if (event.isHasThree)
                viewpager.setCurrentItem(2);
        } else if (event.itemPosition == 3) {
            distinguishCode = event.distinguishCode;
        }
    }

    /**
     * Has no effect here. Page changes are driven by the event subscriber instead.
     */
    @Override
    public void setChangeViewPager(int position) {

    }

    /**
     * Serves the very fragment instances in the given list, so the pager and the dialog's fields
     * refer to the same three objects. The count follows the list size.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList=new ArrayList<>();
        public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    /**
     * All three codes are passed every time. Codes below the confirmed level may be null.
     */
    public interface OnDialogButtonClickListener{
        void okButtonClick(String provinceCode, String cityCode, String distinguishCode);
    }
}
