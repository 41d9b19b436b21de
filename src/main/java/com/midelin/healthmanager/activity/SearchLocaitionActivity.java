/*
 * Searches points of interest by keyword as the user types and returns the tapped one as an event.
 * Each text change runs search(), which either starts an asynchronous POI query or, for a blank
 * keyword, calls onPoiSearched(null, 1000) directly to clear the list. onPoiSearched fills two
 * parallel lists, pois and models, that share indexes. The adapter reads title and snippet from
 * models and the area code from pois at the same position. The city code that limits queries
 * arrives asynchronously from the location lookup started in initView.
 */
package com.midelin.healthmanager.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.event.FindLocationEvent;
import com.midelin.healthmanager.model.SearchPoiItemModel;
import com.midelin.healthmanager.utils.AMapLocUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索地点：按关键字搜本城市的 POI，点一条把它作为 FindLocationEvent 交给选位置页并关闭。
 */
public class SearchLocaitionActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    /**
     * Rows shown by the adapter; index i here and in pois refer to the same result, because both
     * lists are cleared and filled together in onPoiSearched.
     */
    private final List<SearchPoiItemModel> models = new ArrayList<>();
    private final List<PoiItem> pois = new ArrayList<>();
    private RecyclerView rvLocation;
    private TextView tvNocontent;
    /**
     * The most recent query; onPoiSearched compares each incoming result against it and discards
     * answers to earlier keystrokes.
     */
    private PoiSearch.Query query;
    /**
     * Starts empty and is overwritten when the location callback fires, so queries built before
     * that carry the empty initial code.
     */
    private String cityCode = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_location;
    }

    @Override
    protected void initView() {
        tvNocontent = findViewById(R.id.tv_nocontent);
        rvLocation = findViewById(R.id.rv_location);
        rvLocation.setLayoutManager(new LinearLayoutManager(this));
        rvLocation.setAdapter(new PoiAdapter());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        new AMapLocUtils().getLonLat(this, location -> cityCode = location.getCityCode());
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    private void search(String keyword) {
        // A new query is made and stored on every call, even for a blank keyword, so a result
        // still pending for an earlier keyword no longer matches and is dropped.
        query = new PoiSearch.Query(keyword, "", cityCode);
        query.setPageSize(30);
        query.setCityLimit(true);
        if (keyword.isEmpty()) {
            // Blank input skips the network: a null result with code 1000 empties both lists and,
            // because the result is null, keeps the no-content text hidden.
            onPoiSearched(null, 1000);
            return;
        }
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        if (poiResult != null && !query.equals(poiResult.getQuery())) {
            return;
        }
        models.clear();
        pois.clear();
        if (poiResult != null && rCode == 1000) {
            for (PoiItem poi : poiResult.getPois()) {
                pois.add(poi);
                models.add(new SearchPoiItemModel(poi.getLatLonPoint().getLongitude(), poi.getLatLonPoint().getLatitude(), poi.getCityName(),
                        poi.getTitle(), poi.getSnippet(), poi.getCityName(), poi.getAdName()));
            }
        }
        // The no-content text shows only when a result object arrived and produced no rows,
        // including one with a non-1000 code; a cleared search shows an empty list without it.
        tvNocontent.setVisibility(models.isEmpty() && poiResult != null ? View.VISIBLE : View.GONE);
        rvLocation.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    private class PoiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vicinal_location, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SearchPoiItemModel model = models.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(model.title);
            ((TextView) holder.itemView.findViewById(R.id.tv_details)).setText(model.snippet);
            holder.itemView.findViewById(R.id.img_select).setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                // The area code comes from pois because the model built in onPoiSearched is not
                // given it; position is the one captured at bind time, and each list change
                // triggers a full rebind through notifyDataSetChanged.
                EventBus.getDefault().post(new FindLocationEvent(model.lat, model.lng, model.title, model.snippet, pois.get(position).getAdCode()));
                finish();
            });
        }

        @Override
        public int getItemCount() {
            return models.size();
        }
    }
}
