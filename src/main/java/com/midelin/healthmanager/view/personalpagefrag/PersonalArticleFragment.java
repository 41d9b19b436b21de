/*
 * Shows one user's articles as a paged RecyclerView list, fetched from the personal-article
 * endpoint with type 1. initView sets up the list and adapter, asks for page 1 and attaches a
 * LoadMoreHelper. Each load-more callback raises the shared offset field and requests the next
 * page. The response callback appends rows, shows the empty layout when the first page brings no
 * data, and tells the helper whether more pages remain. The user id comes from the constructor, is
 * saved in the instance state and is read back in onCreateView; views are bound there and unbound
 * in onDestroyView.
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

public class PersonalArticleFragment extends BaseFragment {

    /**
     * offset is the 1-based number of the page last requested and is shared by load-more and the
     * callbacks; pagesize is the row count asked for per page.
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
     * User whose articles are listed, sent as user_id on every request; null until the constructor
     * sets it or saved state restores it.
     */
    private String uid;
    private PersonalArticleAdapter personalArticleAdapter;
    private LoadMoreHelper loadMoreHelpe;

    public PersonalArticleFragment() {
    }

    public PersonalArticleFragment(String uid) {
        this.uid = uid;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept under "uid" so onCreateView can read it back after the system recreates the
        // fragment through the no-arg constructor.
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
        // The first page uses the field's starting value of 1 and type 1, the same type every
        // load-more call sends.
        requestArtivle(uid, offset, pagesize, 1);
        tvContent.setText("还没有内容");

        loadMoreHelpe = new LoadMoreHelper(rvArticle);
        loadMoreHelpe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                // The page is advanced before the request is sent. onError moves it back.
                offset += 1;
                requestArtivle(uid, offset, pagesize, 1);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fills uid only when the constructor did not, so an id passed in directly wins over a
        // saved copy.
        if (uid == null && savedInstanceState != null) {
            uid = savedInstanceState.getString("uid");
        }
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls rvArticle, llNolist and tvContent, and the request callbacks test that
        // to drop responses that arrive after the view is gone.
        unbinder.unbind();
    }

    /**
     * Builds the query map and sends it with enqueue, so the result arrives later in a callback.
     * The offset argument is the page being asked for, while the callbacks read the field of the
     * same name as the current page.
     */
    private void requestArtivle(String uid, int offset, int pagesize, int type) {
        Map<String, Object> map = new HashMap();
        map.put("user_id", uid);
        map.put("type", type);
        map.put("page", offset);
        map.put("page_size", pagesize);
        String role = SharedPreferencesUtils.getInstance().getString("identity");
        // When the stored identity is "8" the request carries the extra ctype value 3; for other
        // identities it carries only the four base keys.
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
                        // llNolist is null once onDestroyView has unbound the views, and then the
                        // response is ignored.
                        if (llNolist == null) {
                            return;
                        }
                        // Success needs both error_code 0 and a non-null data object; anything
                        // else takes the else branch.
                        if (homeRecommendModel.error_code == 0 && null != homeRecommendModel.data) {
                            llNolist.setVisibility(View.GONE);
                            if (PersonalArticleFragment.this.offset == 0) {
                                personalArticleAdapter.getDataList().clear();
                                personalArticleAdapter.addAll(homeRecommendModel.data.list);
                            } else {
                                personalArticleAdapter.getDataList().addAll(homeRecommendModel.data.list);
                            }
                            personalArticleAdapter.notifyDataSetChanged();
                        } else {
                            // Only page 1 turns on the empty layout, so a failed later page leaves
                            // the rows already shown.
                            if (PersonalArticleFragment.this.offset == 1) {
                                llNolist.setVisibility(View.VISIBLE);
                            }

                        }
                        // More is reported while the current page number is below data.total, for
                        // example page 2 with total 5 gives true and page 5 gives false; with no
                        // data it stays false.
                        boolean hasMore = false;
                        if (null != homeRecommendModel.data
                                && PersonalArticleFragment.this.offset < homeRecommendModel.data.total) {
                            hasMore = true;
                        }
                        // Called on every response, success or not, so the helper always leaves
                        // its loading state.
                        loadMoreHelpe.loadFinish(hasMore);
                    }

                    @Override
                    public void onError(Exception e) {
                        // A failed later page is rolled back so it can be requested again.
                        if (offset > 1) {
                            // Uses the requested page captured from the method argument: if page 3
                            // fails, the field goes back to 2 and more is reported, so the next
                            // scroll asks for page 3 again. A failed page 1 is left as is.
                            PersonalArticleFragment.this.offset = offset - 1;
                            loadMoreHelpe.loadFinish(true);
                        }
                        // The rollback runs before this check, so the page counter is reset even
                        // when the view is gone; only the toast needs a bound view.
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
        // Resumes the helper along with the fragment's own lifecycle.
        loadMoreHelpe.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loadMoreHelpe.destroy();
    }
}
