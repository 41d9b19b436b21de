/*
 * Shows the groups of one user as a paged RecyclerView list, fetched from the personal-group
 * endpoint together with the longitude and latitude saved in preferences. initView sets up the
 * list and adapter, requests page 1 and attaches a LoadMoreHelper. Each load-more callback
 * increments the shared offset field before it requests the next page. The response callback
 * appends rows, shows the empty layout on a failed first page and reports to the helper whether
 * more pages exist. The user id comes from the constructor, is saved in the instance state and
 * restored in onCreateView; ButterKnife bindings last from onCreateView to onDestroyView.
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
import com.midelin.healthmanager.adapter.PersonalGroupAdapter;
import com.midelin.healthmanager.base.BaseFragment;
import com.midelin.healthmanager.model.SearchGroupModel;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class PersonalGroupFragment extends BaseFragment {
    /**
     * offset is the 1-based page last requested, shared by load-more and the callbacks; pagesize
     * is the number of rows per page.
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
     * Owner of the listed groups, sent as user_id; null until the constructor or restored state
     * supplies it.
     */
    private String uid;
    private PersonalGroupAdapter personalGroupAdapter;
    private LoadMoreHelper loadMoreHelpe;

    public PersonalGroupFragment() {
    }

    public PersonalGroupFragment(String uid) {
        this.uid = uid;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so onCreateView can recover the id when the system rebuilds the fragment through
        // the no-arg constructor.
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
        personalGroupAdapter = new PersonalGroupAdapter(getContext());
        rvArticle.setAdapter(personalGroupAdapter);
        // Page 1 is requested as soon as the list exists; later pages come only from the load-more
        // listener.
        requestGroup(uid, offset, pagesize);
        tvContent.setText("还没有小组");
        loadMoreHelpe = new LoadMoreHelper(rvArticle);
        loadMoreHelpe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                // The page is advanced before the request. onError moves it back.
                offset += 1;
                requestGroup(uid, offset, pagesize);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores uid only when the constructor left it null, so an explicitly passed id is never
        // overwritten.
        if (uid == null && savedInstanceState != null) {
            uid = savedInstanceState.getString("uid");
        }
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which lets late request callbacks see that the
        // view is gone and skip UI work.
        unbinder.unbind();
    }

    /**
     * Sends the query asynchronously with enqueue; the offset argument is the page being fetched,
     * while the callbacks read the field as the current page.
     */
    private void requestGroup(String uid, int offset, int pagesize) {
        Map<String, Object> map = new HashMap();
        map.put("user_id", uid);
        map.put("page", offset);
        map.put("page_size", pagesize);
        // Position comes from preferences under "lng" and "lat" and is sent as "lon" and "lat";
        // the values are read again on every request.
        map.put("lon", SharedPreferencesUtils.getInstance().getString("lng"));
        map.put("lat", SharedPreferencesUtils.getInstance().getString("lat"));

        HttpImpl.get()
                .url(Constant.PERSONAL_GROUP)
                .request(new OkHttpBaseRequest(map))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<SearchGroupModel>() {
                    @Override
                    public void onResponse(SearchGroupModel searchGroupModel) {
                        // A null llNolist means onDestroyView already ran, so the response is
                        // dropped.
                        if (llNolist == null) {
                            return;
                        }
                        // Rows are used only when error_code is 0 and data is present; otherwise
                        // the else branch runs.
                        if (searchGroupModel.error_code == 0 && null != searchGroupModel.data) {
                            llNolist.setVisibility(View.GONE);
                            if (PersonalGroupFragment.this.offset == 0) {
                                personalGroupAdapter.getDataList().clear();
                                personalGroupAdapter.addAll(searchGroupModel.data.list);
                            } else {
                                personalGroupAdapter.getDataList().addAll(searchGroupModel.data.list);
                            }
                            personalGroupAdapter.notifyDataSetChanged();
                        } else {
                            // Only the first page shows the empty layout, so a failed later page
                            // keeps the earlier rows.
                            if (PersonalGroupFragment.this.offset == 1) {
                                llNolist.setVisibility(View.VISIBLE);
                            }
                        }
                        // hasMore is true while the current page is below data.total, for example
                        // page 1 with total 3 gives true and page 3 gives false; with no data it
                        // is false.
                        boolean hasMore = false;
                        if (null != searchGroupModel.data
                                && PersonalGroupFragment.this.offset < searchGroupModel.data.total) {
                            hasMore = true;
                        }
                        // Reached on every response, so the helper always leaves its loading
                        // state.
                        loadMoreHelpe.loadFinish(hasMore);
                    }

                    @Override
                    public void onError(Exception e) {
                        // A failed later page is rolled back so it can be requested again.
                        if (offset > 1) {
                            // The test reads the captured request argument: a failed page 4 sets
                            // the field back to 3 and reports more, so the next scroll retries
                            // page 4. A failed page 1 changes nothing.
                            PersonalGroupFragment.this.offset = offset - 1;
                            loadMoreHelpe.loadFinish(true);
                        }
                        // The page counter is reset before this check, so it is corrected even
                        // without a view; only the toast depends on a bound view.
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
        // Forwards the resume to the load-more helper.
        loadMoreHelpe.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loadMoreHelpe.destroy();
    }
}
