/*
 * Shows one user's videos as a paged RecyclerView list, using the same personal-article endpoint
 * and adapter as the article list but with type 2. initView sets up the list, requests page 1 and
 * attaches a LoadMoreHelper whose callback raises the shared offset field and fetches the next
 * page. The response callback appends rows, shows the empty layout when page 1 returns nothing,
 * and tells the helper whether more pages remain. The user id is passed to the constructor, saved
 * with the instance state and restored in onCreateView; view bindings last from onCreateView to
 * onDestroyView.
 */
package com.midelin.healthmanager.view.personalpagefrag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telteria.bm.loadmorelib.LoadMoreHelper;
import com.telteria.bm.loadmorelib.OnLoadMoreListener;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.adapter.PersonalArticleAdapter;
import com.midelin.healthmanager.base.BaseFragment;
import com.midelin.healthmanager.model.HomeRecommendModel;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class PersonalVideoFragment extends BaseFragment {
    /**
     * offset is the 1-based page last requested and is shared between load-more and the callbacks;
     * pagesize is the number of rows per request.
     */
    private int offset = 1, pagesize = 10;
    @BindView(R.id.rv_article)
    RecyclerView rvArticle;
    @BindView(R.id.ll_nolist)
    LinearLayout llNolist;
    @BindView(R.id.tv_content)
    TextView tvContent;
    Unbinder unbinder;
    /**
     * User whose videos are listed, sent as user_id; null until the constructor or saved state
     * sets it.
     */
    private String uid;
    private PersonalArticleAdapter personalArticleAdapter;
    private LoadMoreHelper loadMoreHelpe;

    public PersonalVideoFragment() {
    }

    public PersonalVideoFragment(String uid) {
        this.uid = uid;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "uid" for recovery in onCreateView when the system recreates the fragment
        // with the no-arg constructor.
        outState.putString("uid", uid);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_personalarticel;
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvArticle.setLayoutManager(linearLayoutManager);
        personalArticleAdapter = new PersonalArticleAdapter(getContext());
        rvArticle.setAdapter(personalArticleAdapter);
        // Type 2 here and in every load-more call is what separates this list from the article
        // list on the same endpoint.
        requestArtivle(uid, offset, pagesize, 2);
        // The helper watches rvArticle, so it is created only after the layout manager and adapter
        // are set.
        loadMoreHelpe = new LoadMoreHelper(rvArticle);
        tvContent.setText("还没有视频");
        loadMoreHelpe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                // The page is advanced before sending. onError moves it back.
                offset += 1;
                requestArtivle(uid, offset, pagesize, 2);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Takes the saved id only if none was passed in, so a constructor-given uid is kept.
        if (uid == null && savedInstanceState != null) {
            uid = savedInstanceState.getString("uid");
        }
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is stored so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which the callbacks check to ignore responses for a destroyed
        // view.
        unbinder.unbind();
    }

    /**
     * Builds the query and sends it with enqueue; offset here is the requested page, while the
     * callbacks read the field as the current page.
     */
    private void requestArtivle(String uid, int offset, int pagesize, int type) {
        Map<String, Object> map = new HashMap();
        map.put("user_id", uid);
        map.put("type", type);
        map.put("page", offset);
        map.put("page_size", pagesize);
        String role = SharedPreferencesUtils.getInstance().getString("identity");
        // Identity "8" adds ctype 3 to the query; any other identity sends only user_id, type,
        // page and page_size.
        if (role.equals("8")) {
            map.put("ctype", 3);
        }
        HttpImpl.get()
                .url(Constant.PERSONAL_ARTICLE)
                .request(new OkHttpBaseRequest(map))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<HomeRecommendModel>() {
                    @Override
                    public void onResponse(HomeRecommendModel homeRecommendModel) {
                        // Once the views are unbound llNolist is null and the response is skipped.
                        if (llNolist == null) {
                            return;
                        }
                        // Rows are taken only when error_code is 0 and data is non-null.
                        if (homeRecommendModel.error_code == 0 && null != homeRecommendModel.data) {
                            llNolist.setVisibility(View.GONE);
                            if (PersonalVideoFragment.this.offset == 0) {
                                personalArticleAdapter.getDataList().clear();
                                personalArticleAdapter.addAll(homeRecommendModel.data.list);
                            } else {
                                personalArticleAdapter.getDataList().addAll(homeRecommendModel.data.list);
                            }
                            personalArticleAdapter.notifyDataSetChanged();
                        } else {
                            // Only a failed first page shows the empty layout; later failures keep
                            // the rows already loaded.
                            if (PersonalVideoFragment.this.offset == 1) {
                                llNolist.setVisibility(View.VISIBLE);
                            }
                        }
                        // Reports more while the current page is below data.total, for example
                        // page 3 with total 4 gives true and page 4 gives false; with no data it
                        // is false.
                        boolean hasMore = false;
                        if (null != homeRecommendModel.data
                                && PersonalVideoFragment.this.offset < homeRecommendModel.data.total) {
                            hasMore = true;
                        }
                        // Called for every response so the helper never stays in its loading
                        // state.
                        loadMoreHelpe.loadFinish(hasMore);
                    }

                    @Override
                    public void onError(Exception e) {
                        // A failed later page is rolled back so it can be requested again.
                        if (offset > 1) {
                            // Based on the captured request argument: a failed page 2 sets the
                            // field back to 1 and reports more, so page 2 is asked for again. A
                            // failed page 1 is not rolled back.
                            PersonalVideoFragment.this.offset = offset - 1;
                            loadMoreHelpe.loadFinish(true);
                        }
                        // The rollback happens first, so the counter is fixed even after the view
                        // is destroyed; the toast needs a bound view.
                        if (llNolist == null) {
                            return;
                        }
                        ToastUtils.showShort(getContext(), "请检查网络连接");
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the resume on to the load-more helper.
        loadMoreHelpe.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loadMoreHelpe.destroy();
    }
}
