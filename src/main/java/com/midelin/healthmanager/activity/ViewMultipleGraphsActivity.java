/*
 * Shows a full-screen, swipeable preview of a list of image URLs passed in through intent extras,
 * with an "n/total" counter, an optional delete action and a toolbar that can be slid away.
 * onCreate binds the views and then initView reads the extras, builds ViewCardImagePagerAdapter
 * over url_list and adds a page listener that keeps position and index on the page being shown.
 * Deleting goes through DelCommentDialog: its OK callback removes the entry at index from url_list
 * and, for type 3, from imageIdModels as well, so those two lists must stay parallel by index. The
 * back button, the back key and deleting the last image all finish with result code 33 and the
 * possibly shortened list under "image_list". A tap reported through onClick() toggles the
 * toolbar.
 */
package com.midelin.healthmanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.adapter.ViewCardImagePagerAdapter;
import com.midelin.healthmanager.model.UploadImageIdModel;
import com.midelin.healthmanager.utils.GlideUtils;
import com.midelin.healthmanager.utils.StatusBarUtils;
import com.midelin.healthmanager.view.dialog.DelCommentDialog;
import com.zhihu.matisse.listener.OnFragmentInteractionListener;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 多个照片预览
 */
public class ViewMultipleGraphsActivity extends AppCompatActivity implements View.OnClickListener, OnFragmentInteractionListener {

    /**
     * ButterKnife fields, filled by ViewMultipleGraphsActivity_ViewBinding when ButterKnife.bind
     * runs in onCreate.
     */
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.top_toolbar)
    FrameLayout mTopToolbar;

    /**
     * Used only by initViewpager; view and imageViewTouch always hold the page that was inflated
     * last.
     */
    private PagerAdapter mPagerAdapter;
    private ImageViewTouch imageViewTouch;
    private View view;
    /**
     * Replaced in initView by the "img_list" extra; this is the list handed to the pager adapter
     * and returned to the caller.
     */
    private ArrayList<String> url_list = new ArrayList<>();
    /**
     * Zero-based page shown, so the counter displays position + 1.
     */
    private int position;
    private int showpos;
    private DelCommentDialog delCommentDialog;
    private boolean mIsToolbarHide = false;
    /**
     * The "type" extra, default 0: 2 hides the top toolbar and 3 makes imageIdModels travel and
     * shrink together with url_list.
     */
    private int flag;
    private List<UploadImageIdModel> imageIdModels = new ArrayList<>();
    private ViewCardImagePagerAdapter viewCardImagePagerAdapter;
    /**
     * Page that a confirmed delete removes; it is set wherever position is set.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to come first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_view_multiple_graphs);
        // Binding has to come after setContentView so the views exist, and before initView, which
        // uses the bound fields.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarTranslucent(this, true);
        initView();
    }

    private void initView() {
        llBack.setOnClickListener(this);
        tvDel.setOnClickListener(this);
        delCommentDialog = new DelCommentDialog(this, R.style.MyDialog, 3);
        delCommentDialog.setOnButtonClickListener(new DelCommentDialog.OnDialogButtonClickListener() {
            @Override
            public void okButtonClick() {
                Log.e("TAG", "okButtonClick: "+ url_list.size());
                // With more than one image, the entry is removed and the screen stays open; for
                // example, on page 1 of 3 (position 0) a delete leaves two images and the counter
                // reads "1/2".
                if (url_list.size() > 1) {
                    url_list.remove(index);
                    if (3 == flag) {
                        imageIdModels.remove(index);
                    }
                    viewCardImagePagerAdapter.notifyDataSetChanged();
                    tvNum.setText((position + 1) + "/" + url_list.size());
                    delCommentDialog.dismiss();
                } else if (url_list.size() == 1) {
                    url_list.remove(index);
                    if (3 == flag) {
                        imageIdModels.remove(index);
                    }
                    viewCardImagePagerAdapter.notifyDataSetChanged();
                    delCommentDialog.dismiss();
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("image_list", url_list);
                    if (3 == flag) {
                        // The cast is needed because putExtra only accepts the list as
                        // Serializable, not as a List.
                        intent.putExtra("imageIdModels", (Serializable) imageIdModels);
                    }
                    setResult(33, intent);
                    finish();
                }
            }
        });

        // Extras read here are "type", "imageIdModels" (type 3 only), "img_list", "position" and
        // "isDelete".
        Bundle bundle = getIntent().getExtras();
        flag = bundle.getInt("type", 0);
        if (3 == flag) {
            imageIdModels = (List<UploadImageIdModel>) bundle.getSerializable("imageIdModels");
        }
        url_list = (ArrayList<String>) bundle.getSerializable("img_list");
        position = bundle.getInt("position");
        String isDelete = bundle.getString("isDelete");
        // "0" hides delete and "1" shows it; any other value leaves the visibility set by the
        // layout.
        if (isDelete.equals("0")) {
            tvDel.setVisibility(View.GONE);
        } else if (isDelete.equals("1")) {
            tvDel.setVisibility(View.VISIBLE);
        }
        if (flag == 2) {
            mTopToolbar.setVisibility(View.GONE);
        } else {
            mTopToolbar.setVisibility(View.VISIBLE);
        }
        tvNum.setText((position + 1) + "/" + url_list.size());
        index = position;
        viewCardImagePagerAdapter = new ViewCardImagePagerAdapter(url_list, this, flag);
        viewpager.setAdapter(viewCardImagePagerAdapter);
        // false jumps straight to the starting page without the scroll animation.
        viewpager.setCurrentItem(position, false);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tvNum.setText((position + 1) + "/" + url_list.size());
                // The parameter shadows the field, so the activity's field is written through the
                // qualified this.
                ViewMultipleGraphsActivity.this.position = position;
                index = position;
            }
        });

    }

    /**
     * Builds a plain adapter that inflates a fit-to-screen zoomable page for each URL, and a
     * listener that loads the selected URL with GlideUtils into imageViewTouch and updates the
     * counter.
     */
    private void initViewpager() {
        mPagerAdapter = new PagerAdapter() {
            private int mChildCount = 0;

            @Override
            public int getCount() {
                return url_list.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                Log.e("viewpager", "destroyItem position: " + position);
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes ViewPager destroy and rebuild every page on
                // notifyDataSetChanged, so removed entries disappear.
                return POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Log.e("viewpager", "instantiateItem position: " + position + "position" + ViewMultipleGraphsActivity.this.position);
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_view_multiple_graphs, null);
                imageViewTouch = (ImageViewTouch) view.findViewById(R.id.imageview);
                imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                String listMap = url_list.get(position);
                container.addView(view);
                return view;
            }

        };
        viewpager.setAdapter(mPagerAdapter);
        viewpager.setCurrentItem(position, false);

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                Log.e("viewpager", "onPageSelected position: " + i);
                GlideUtils.showImg(ViewMultipleGraphsActivity.this, imageViewTouch, url_list.get(i));
                tvNum.setText((i + 1) + "/" + url_list.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing before dropping the reference closes the dialog window together with the
        // activity.
        if (delCommentDialog != null) {
            delCommentDialog.dismiss();
            delCommentDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Only type 3 returns imageIdModels; "image_list" is always returned, even when
                // nothing was deleted.
                if (3 == flag) {
                    bundle.putSerializable("imageIdModels", (Serializable) imageIdModels);
                }
                bundle.putSerializable("image_list", url_list);
                intent.putExtras(bundle);
                setResult(33, intent);
                finish();
                break;
            case R.id.tv_del:
                delCommentDialog.show();
                break;
        }
    }


    @Override
    public void onClick() {
        Log.e("TAG", "onClick: ImageTouch点击了");
        if (mIsToolbarHide) {
            mTopToolbar.animate().setInterpolator(new FastOutSlowInInterpolator()).translationYBy(mTopToolbar.getMeasuredHeight()).start();
        } else {
            mTopToolbar.animate().setInterpolator(new FastOutSlowInInterpolator()).translationYBy(-mTopToolbar.getMeasuredHeight()).start();
        }
        mIsToolbarHide= !mIsToolbarHide;
    }

    @Override
    public void onClick(int i) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the same result as the back button and returns true to consume the
        // event; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击回退键
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (3 == flag) {
                bundle.putSerializable("imageIdModels", (Serializable) imageIdModels);
            }
            bundle.putSerializable("image_list", url_list);
            intent.putExtras(bundle);
            setResult(33, intent);
            finish();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
