/*
 * Shows a paged list of guide entries from the home-recommend endpoint and opens each one in
 * either a details screen or a video player. initView wires the buttons, the RecyclerView with
 * MyAdapter and the share dialog, then requests page 1. Each load-more gesture advances offset and
 * requests the next page. The shared offset field decides, inside the response callback, whether
 * the adapter's list is replaced (page 1) or appended to, and onError rolls it back so the failed
 * page is asked for again. A scroll listener shows or hides the floating title bar.
 */
package com.midelin.healthmanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telteria.bm.loadmorelib.LoadMoreAdapter;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.example.http_lib.v2okhttp.tool.DefLoad;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseNoStatusBarActivity;
import com.midelin.healthmanager.model.HomeRecommendModel;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.view.dialog.ShareDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.HashMap;

public class UseGuideActivity extends BaseNoStatusBarActivity implements View.OnClickListener {

    @BindView(R.id.iv_nodata)
    ImageView ivNoData;
    @BindView(R.id.layout_title)
    RelativeLayout layout_title;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_top_back)
    LinearLayout llTopBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    /**
     * 1-based page number shared by the load-more listener and the callbacks: it is raised before
     * a request and read back in the callback to choose between replacing and appending.
     */
    private int offset = 1;
    /**
     * Rows asked for per page, sent as page_size.
     */
    private int pagesize = 10;
    /**
     * Built once in initView with fixed arguments; onClick only shows it.
     */
    private ShareDialog shareDialog;

    private MyAdapter myAdapter;

    @Override
    protected void initView() {

        tvTitle.setText("使用指南");

        llBack.setOnClickListener(this);
        llTopBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);

        // The first request runs with offset 1, so its response clears and refills the adapter and
        // hides the no-data image.
        requestUseGuide(offset, pagesize);

        // Created up front with constant arguments, so the share icon works before any list data
        // arrives.
        shareDialog = new ShareDialog(UseGuideActivity.this, R.style.MyDialog,
                "https://cdnimage.example/assets/ui/help_share_cover.png", "帮助您快速了解每日健康工作台的各项功能",
                "", "", "7", "", true);

        /**分页加载*/
        smartrefreshlayout.setEnableRefresh(false);
        // Refresh is disabled just above, so this load-more callback is the only gesture that
        // sends further requests.
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // Advance before requesting: from offset 1 this asks for page 2, and the callback
                // then sees 2 and appends.
                offset = offset + 1;

                requestUseGuide(offset, pagesize);

            }
        });

        /**滑动超过一定距离时出现顶部标题*/
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The title bar is visible at scrollY 335 or more and gone below it, e.g. 334
                // hides it and 335 shows it.
                if (scrollY >= 335) {
                    layout_title.setVisibility(View.VISIBLE);
                } else {
                    layout_title.setVisibility(View.GONE);
                }

            }
        });
        scrollView.setNestedScrollingEnabled(false);

    }

    /**
     * 使用指南
     */
    private void requestUseGuide(int page, int pageSize) {

        // Parameters are page and page_size from the arguments, a fixed ctype of 2, and cate_ids
        // read from shared preferences on every call, so a changed stored value applies from the
        // next page on.
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("page_size", pageSize);
        map.put("ctype", 2);
        map.put("cate_ids", SharedPreferencesUtils.getInstance().getString("cate_ids"));

        HttpImpl.get(Constant.HOME_RECOMMEND).bind(this).load(DefLoad.use(this)).request(new OkHttpBaseRequest(map))
                .enqueue(new OkRequestCallback<HomeRecommendModel>() {
                    @Override
                    public void onResponse(HomeRecommendModel data) {
                        // On success page 1 replaces the contents through addAll while later pages
                        // append straight to the backing list; both paths end in one
                        // notifyDataSetChanged.
                        if (data.error_code == 0 && data.data != null) {

                            if (offset == 1) {
                                ivNoData.setVisibility(View.GONE);
                                myAdapter.getDataList().clear();
                                myAdapter.addAll(data.data.list);
                            } else {
                                myAdapter.getDataList().addAll(data.data.list);
                            }

                            rlTop.setVisibility(View.VISIBLE);
                            ivNoData.setVisibility(View.GONE);
                            myAdapter.notifyDataSetChanged();

                        }

                        // Error code 1003 on the first page counts as an empty result: the list is
                        // cleared, the no-data image and title bar are shown and the top block is
                        // hidden. On later pages this code leaves the list as it was.
                        if (offset == 1 && data.error_code == 1003) {
                            myAdapter.getDataList().clear();
                            ivNoData.setVisibility(View.VISIBLE);
                            layout_title.setVisibility(View.VISIBLE);
                            rlTop.setVisibility(View.GONE);
                        }
                        // Runs after every response, whatever its error code, so the footer leaves
                        // its loading state.
                        smartrefreshlayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Exception e) {
                        // Undo the increment from onLoadMore so the next load-more retries the
                        // same page, e.g. a failure on page 3 sets offset back to 2; page 1 is
                        // never lowered.
                        if (offset > 1) {
                            offset = offset - 1;
                        }
                        smartrefreshlayout.finishLoadMore();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Both back controls close the screen; the share icon opens the dialog built in initView.
        switch (v.getId()) {
            case R.id.ll_back:
            case R.id.ll_top_back:
                finish();
                break;
            case R.id.iv_share:
                shareDialog.show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound after the base onCreate returns.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_use_guide;
    }

    /**
     * 使用指南
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private RelativeLayout rl_item;

        /**
         * Looks the two views up once per holder, so binding only sets text and a listener.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }
    }

    /**
     * Shows RecommendList items held in the LoadMoreAdapter's data list, which the response
     * callback changes directly before calling notifyDataSetChanged.
     */
    class MyAdapter extends LoadMoreAdapter<HomeRecommendModel.Data.RecommendList> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so this call applies no layout params from the item
            // root.
            View view = View.inflate(parent.getContext(), R.layout.item_use_guide, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, final int position) {
            super.onBindViewHolderSuper(holder, position);
            // The super call runs first; the instanceof check skips any holder that is not this
            // class's ViewHolder.
            if (holder instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.tv_title.setText(getDataList().get(position).title);

                viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Routing by the string type: "1" opens the details screen, "2" the video
                        // player, and any other value makes the tap do nothing.
                        if (getDataList().get(position).type.equals("1")) {
                            Intent intent = new Intent(UseGuideActivity.this, UseGuideDetailsActivity.class);
                            intent.putExtra("id", getDataList().get(position).id);
                            intent.putExtra("content", getDataList().get(position).content);
                            intent.putExtra("title", getDataList().get(position).title);
                            // Only the first image is sent as the share cover, and only when the
                            // list is non-empty; otherwise shareImg is absent and the details
                            // screen reads null for it.
                            if (getDataList().get(position).img_list.size() != 0) {
                                intent.putExtra("shareImg", getDataList().get(position).img_list.get(0).img_url);
                            }
                            startActivity(intent);
                        } else if (getDataList().get(position).type.equals("2")) {
                            Intent intent1 = new Intent(UseGuideActivity.this, VideoPlayerActivity.class);
                            intent1.putExtra("videoId", getDataList().get(position).id);
                            intent1.putExtra("shareImg", getDataList().get(position).video_thumbnail_img);
                            intent1.putExtra(VideoPlayerActivity.WHERE_FROM, 1);
                            startActivity(intent1);
                        }

                    }
                });
            }
        }
    }
}
