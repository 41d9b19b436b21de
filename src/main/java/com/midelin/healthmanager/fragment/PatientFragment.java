/*
 * Lists patients page by page from the server and filters them by name as the user types in a
 * search box. Each text change, clear tap, reshow or load-more calls requestPatientList, and its
 * asynchronous callback replaces or extends the adapter's rows. The callback ignores any reply
 * whose keyword no longer matches the box. The fields pageNum, the views and the adapter are
 * shared by these paths. A global layout listener on the activity's decor view guesses from the
 * visible frame whether the keyboard is open and shows the search cursor only then; onDestroyView
 * detaches it.
 */
package com.midelin.healthmanager.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.adapter.PatientAdapter;
import com.midelin.healthmanager.base.BaseFragment;
import com.midelin.healthmanager.model.PatientInfoModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.HashMap;

public class PatientFragment extends BaseFragment implements TextWatcher {

    private PatientAdapter adapter;
    /**
     * Next page to request; it starts at 1, is reset to 1 by every new search or reshow, goes up
     * on load-more and is stepped back when that later page fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Written by the global layout listener and read only there, to show or hide the search
     * cursor.
     */
    private boolean isKeyBoardOpen = false;
    /**
     * Kept so onDestroyView can remove the listener from the activity's decor view, which outlives
     * this fragment's views.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyBoardListener;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.img_clear_layout)
    RelativeLayout clearLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;

    @Override
    protected void initView() {
        // Focuses the search box and asks for the keyboard as soon as the views exist.
        showSoftInputFromWindow(etSearch);
        etSearch.addTextChangedListener(this);

        addOnSoftKeyBoardVisibleListener();

        // The cursor starts hidden; the layout listener shows it only while the keyboard is judged
        // open.
        etSearch.setCursorVisible(false);

        adapter = new PatientAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // The adapter reports a data change by swapping the list area for the empty view; the next
        // successful response swaps them back.
        adapter.setOnDataChangeLitener(new PatientAdapter.onDataChangeLitener() {
            @Override
            public void onDataChange() {
                smartRefreshLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        });

        // Pull-to-refresh is off, so only load-more at the bottom fetches; the first-page response
        // decides whether load-more is enabled.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the page before requesting; onError steps it back if that page fails,
                // so the next pull asks for the same page.
                pageNum++;
                requestPatientList(pageNum, pageSize, etSearch.getText().toString());
            }
        });

        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
            }
        });

        // Any scroll, however small, closes the keyboard.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                hideSoftKeyboard();
            }
        });

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_patient_layout;
    }

    @Override
    protected void initData() {
        //请求接口拿去数据
        requestPatientList(pageNum, pageSize, "");
    }

    //输入框获得焦点,软件盘自动弹出
    public void showSoftInputFromWindow(EditText editText) {
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void addOnSoftKeyBoardVisibleListener() {
        final View decorView = getActivity().getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyBoardListener =
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    private final Rect windowVisibleDisplayFrame = new Rect();

                    @Override
                    public void onGlobalLayout() {
                        decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
                        final int heightDifference = windowVisibleDisplayFrame.bottom - windowVisibleDisplayFrame.top;
                        // The value is the visible frame height; with a 2000-pixel decor view, a
                        // visible frame of 1200 gives 0.6 and counts as keyboard open, while 1900
                        // gives 0.95 and counts as closed.
                        if ((double) heightDifference / (double) decorView.getHeight() < 0.8) {
                            isKeyBoardOpen = true;
                        } else {
                            isKeyBoardOpen = false;
                        }

                        Log.e(TAG, "输入框的焦点:isKeyBoardOpen " + isKeyBoardOpen);

                        if (isKeyBoardOpen) {
                            // etSearch can be null once the bindings are cleared while this
                            // listener is still attached to the decor view.
                            if (etSearch != null) {
                                etSearch.setCursorVisible(true);
                            }
                        } else {
                            if (etSearch != null) {
                                etSearch.setCursorVisible(false);
                            }
                        }

                    }
                });
    }

    /**
     * Clears focus from the search box and hides the keyboard through its window token; used by
     * empty-view taps and list scrolls.
     */
    public void hideSoftKeyboard() {
        etSearch.clearFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    @Override
    public void onDestroyView() {
        // Removed before super.onDestroyView so the decor view, which stays with the activity,
        // stops calling into this fragment; nulling it avoids a second removal.
        if (keyBoardListener != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyBoardListener);
            keyBoardListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG, "onHiddenChanged: ");
        // When the fragment is shown again, it reloads page 1 with the current search text, which
        // replaces the list.
        if (!hidden) {
            pageNum = 1;
            requestPatientList(pageNum, pageSize, etSearch.getText().toString());
        }
    }

    //请求接口
    private void requestPatientList(int pageNum, int pageSize, String keyword) {
        HashMap<String, Object> map = new HashMap<>();
        // real_name is sent only for a non-empty keyword, so an empty keyword lists all patients;
        // page and page_size are always sent.
        if (!TextUtils.equals("", keyword) && keyword != null) {
            map.put("real_name", keyword);
        }
        map.put("page", pageNum);
        map.put("page_size", pageSize);
        // The request runs asynchronously; the callback uses this call's pageNum and keyword,
        // which may differ from the field and the box by the time it runs.
        HttpImpl.get()
                .url(Constant.PATIENT_LIST)
                .request(new OkHttpBaseRequest(map))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<PatientInfoModel>() {
                    @Override
                    public void onResponse(PatientInfoModel model) {
                        // Drops stale replies: a reply for "a" that arrives after the user has
                        // typed "ab" is ignored, so only the latest search updates the list.
                        if (!TextUtils.equals(keyword.trim(), etSearch.getText().toString().trim())) {
                            return;
                        }
                        if (model.getError_code() == 0 && model.getData() != null) {
                            //请求成功
                            emptyLayout.setVisibility(View.GONE);
                            smartRefreshLayout.setVisibility(View.VISIBLE);
                            // pageNum here is the parameter, not the field; page 1 replaces the
                            // rows, later pages append.
                            if (pageNum == 1) {
                                adapter.clearList();
                                adapter.setList(model.getData().getList());
                                // Load-more stays on only while the first page holds fewer rows
                                // than the total: 10 rows of 25 enables it, 8 of 8 disables it.
                                if (model.getData().getList().size() < model.getData().getTotal()) {
                                    smartRefreshLayout.setEnableLoadMore(true);
                                } else {
                                    smartRefreshLayout.setEnableLoadMore(false);
                                }
                            } else {
                                adapter.addList(model.getData().getList());
                            }
                            smartRefreshLayout.finishLoadMore();
                        } else {
                            // A failed first page shows the empty view; a failed later page only
                            // stops the load-more spinner and keeps the existing rows.
                            if (pageNum == 1) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                smartRefreshLayout.setVisibility(View.GONE);
                            } else {
                                smartRefreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Only load-more failures are handled here; a failed first page changes
                        // nothing in the view.
                        if (pageNum > 1) {
                            // A search made in the meantime resets the field to 1, and stepping it
                            // back then would give 0, so it is stepped back only if it still
                            // equals this call's page.
                            if (PatientFragment.this.pageNum == pageNum) {
                                PatientFragment.this.pageNum--;
                            }
                            smartRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty text always resets paging and shows the clear button, but whitespace-only text
        // sends no request because its trimmed length is 0.
        if (s.length() != 0) {
            pageNum = 1;
            clearLayout.setVisibility(View.VISIBLE);
            if (s.toString().trim().length() >= 1) {
                String keyword = s.toString().trim();
                requestPatientList(pageNum, pageSize, keyword);
            }
        } else {
            // Empty text lists all patients again from page 1.
            pageNum = 1;
            clearLayout.setVisibility(View.GONE);
            requestPatientList(pageNum, pageSize, "");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @OnClick(R.id.img_clear_layout)
    public void onViewClicked() {
        //清空搜索内容
        pageNum = 1;
        // Setting empty text fires onTextChanged, which hides the clear button and, if the box
        // held text, already requests page 1; the call below requests page 1 again.
        etSearch.setText("");
        requestPatientList(pageNum, pageSize, "");
    }
}
