/*
 * Address picker on an AMap map. On creation it sets up the my-location layer, takes a location
 * from AMapLocUtils, and searches points of interest within 1000 m of it in that city, filling a
 * list that grows in pages through load-more. Tapping a list item, or receiving a
 * FindLocationEvent, places a single marker and records the name, address and coordinates; "use"
 * posts them as a GroupAddressEvent and closes, and "no location" clears them. latLonPoint,
 * cityCode, offset and query are shared by the location callback, the search event, load-more and
 * onPoiSearched. MapView lifecycle calls are forwarded from the activity's own.
 */
package com.midelin.healthmanager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.adapter.VicinalLocationAdapter;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.event.FindLocationEvent;
import com.midelin.healthmanager.event.GroupAddressEvent;
import com.midelin.healthmanager.model.PoiItemModel;
import com.midelin.healthmanager.utils.AMapLocUtils;
import com.example.http_lib.v2okhttp.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Of the listener interfaces implemented, only click and POI search have bodies; the camera and
 * location-change callbacks are empty.
 */
public class GroupLocaitonActivity extends BaseActivity implements View.OnClickListener, LocationSource.OnLocationChangedListener, PoiSearch.OnPoiSearchListener, AMap.OnCameraChangeListener {
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.btn_use)
    Button btnUse;
    @BindView(R.id.mapview)
    MapView mapview;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.rl_nolocaiton)
    RelativeLayout rlNolocaiton;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.rv_location)
    RecyclerView rvLocation;
    AMap aMap;
    MyLocationStyle myLocationStyle;
    /**
     * Latest device fix reported by AMapLocUtils.
     */
    private double mLongitude, mLatitude;
    /**
     * Search center. It stays null until a fix or a search event arrives, and load-more stops
     * early while it is null; once created it is updated in place.
     */
    private LatLonPoint latLonPoint;
    /**
     * Most recent query; onPoiSearched compares against it to drop results from older searches.
     */
    private PoiSearch.Query query;
    private VicinalLocationAdapter vicinalLocationAdapter;//附近地址
    private List<PoiItem> poiItem = new ArrayList<>();
    private String cityCode;
    private PoiSearch poiSearch;
    private PoiSearch.SearchBound searchBound;
    private PoiItemModel poiItemModel;
    private List<PoiItemModel> poiItemModelList;
    /**
     * Page number passed to setPageNum. 0 means a first page that replaces the list; load-more
     * raises it, a search event resets it, and a failed search lowers it.
     */
    private int offset = 0;
    private int pagesize = 30;
    private LoadingDialog loadingDialog;
    /**
     * Current selection reported by btn_use: empty strings and 0.0 until a pick is made, and reset
     * to those by rl_nolocaiton.
     */
    private String adName = "";
    private double latt, lngg;
    private String adcontent = "";
    Marker marker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grouplocation;
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this, R.style.MyDialog);
        imgClose.setOnClickListener(this);
        btnUse.setOnClickListener(this);
        rlNolocaiton.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
        //设置RecyclerView 不滑动
        rvLocation.setNestedScrollingEnabled(false);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvLocation.setLayoutManager(layoutManager);
        vicinalLocationAdapter = new VicinalLocationAdapter();
        rvLocation.setAdapter(vicinalLocationAdapter);
        // Pull-to-refresh is off; only load-more at the bottom triggers searches.
        smartrefreshlayout.setEnableRefresh(false);
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With no center yet there is nothing to page, so the footer is closed immediately
                // instead of waiting for a search that is never sent.
                if (latLonPoint == null) {
                    refreshlayout.finishLoadMore();
                    return;
                }
                // After the first page (offset 0) this asks for page 1, which onPoiSearched
                // appends.
                offset += 1;
                poi(latLonPoint, cityCode, offset, pagesize);
            }
        });
        vicinalLocationAdapter.setOnItemClickLitener(new VicinalLocationAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(double lat, double lng, int positon, String adname, String adcontentText) {
                // Records the pick and hides imgSelect, which rl_nolocaiton shows to mark "no
                // location".
                adName = adname;
                adcontent = adcontentText;
                latt = lat;
                lngg = lng;
                imgSelect.setVisibility(View.GONE);
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_dingwei));
                LatLng latLngs = new LatLng(lat, lng);
                markerOption.position(latLngs);
                // Removes earlier markers while keeping the my-location layer, so only one pick
                // marker remains.
                aMap.clear(true);
                CameraUpdate update = CameraUpdateFactory.newLatLng(latLngs);
                aMap.animateCamera(update);
                aMap.addMarker(markerOption);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // MapView needs onCreate with the saved state before getMap; the other lifecycle calls are
        // forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        mapview.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (aMap == null) {
            aMap = mapview.getMap();
        }
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.myLocationType(1);
        myLocationStyle.showMyLocation(true);// 显示定位小蓝点
        // Location updates for the blue dot are requested every 2000 ms.
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的Style

        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);
        // Starts at zoom level 17, a street-level view matching the 1000 m search radius.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnCameraChangeListener(this);
        // Each location delivered moves the search center there and searches the current offset
        // page; offset is not reset here.
        new AMapLocUtils().getLonLat(this, new AMapLocUtils.LonLatListener() {
            @Override
            public void getLonLat(AMapLocation aMapLocation) {
                mLongitude = aMapLocation.getLongitude();
                mLatitude = aMapLocation.getLatitude();
                cityCode = aMapLocation.getCityCode();
                if (latLonPoint == null) {
                    latLonPoint = new LatLonPoint(mLatitude, mLongitude);
                } else {
                    latLonPoint.setLatitude(mLatitude);
                    latLonPoint.setLongitude(mLongitude);
                }
                //搜索附近地址
                poi(latLonPoint, cityCode, offset, pagesize);
            }
        });
    }

    /**
     * 搜索附近地址
     */
    private void poi(LatLonPoint latLonPoint, String cityCode, int pageNum, int pageSize) {
        // Empty keyword and type return all kinds of places; setCityLimit keeps results inside
        // cityCode.
        query = new PoiSearch.Query("", "", cityCode);
        query.setPageSize(pageSize);
        query.setPageNum(pageNum);
        query.setCityLimit(true);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // Without a center no search is sent.
        if (latLonPoint != null) {
            // Radius of 1000 m around the center.
            searchBound = new PoiSearch.SearchBound(latLonPoint, 1000);//设置中心点和附近范围
            poiSearch.setBound(searchBound);
            poiSearch.searchPOIAsyn();//异步搜索
        }
    }

    /**
     * 搜索完地址之后
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocation(FindLocationEvent event) {
        // Clears isSelect on the latest page's items, which are the same objects the adapter
        // holds, so the list shows no pick once the searched place is chosen.
        if (poiItemModelList != null) {
            for (int j = 0; j < poiItemModelList.size(); j++) {
                poiItemModelList.get(j).isSelect = false;
            }
        }
        vicinalLocationAdapter.notifyDataSetChanged();
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_dingwei));
        LatLng latLngs = new LatLng(event.lat, event.lng);
        markerOption.position(latLngs);
        aMap.clear(true);
        CameraUpdate update = CameraUpdateFactory.newLatLng(latLngs);
        aMap.animateCamera(update);
        aMap.addMarker(markerOption);
        imgSelect.setVisibility(View.GONE);
        latt = event.lat;
        lngg = event.lng;
        adName = event.adname;
        adcontent = event.address;
        if (latLonPoint == null) {
            latLonPoint = new LatLonPoint(latt, lngg);
        } else {
            latLonPoint.setLatitude(latt);
            latLonPoint.setLongitude(lngg);
        }
        // Dismissed again in onPoiSearched when the results arrive.
        loadingDialog.show();
        // A new center starts again at page 0 so its results replace the list; the city comes from
        // the event's adcode.
        offset = 0;
        cityCode = event.adcode;
        poi(latLonPoint, cityCode, offset, pagesize);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so getLocation stops
        // receiving events.
        EventBus.getDefault().unregister(this);
        mapview.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();//方法必须重写
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapview.onSaveInstanceState(outState);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Closes the dialog shown by getLocation, whether the search succeeded or not.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        //解析result获取POI信息
        if (i == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                // poi() replaces query on every call, so results from a superseded search are
                // ignored.
                if (poiResult.getQuery().equals(query)) {// 是否是同一条
                    poiItemModelList = new ArrayList<>();
                    poiItem = poiResult.getPois();// 取得poiitem数据
                    for (int j = 0; j < poiItem.size(); j++) {
                        poiItemModel = new PoiItemModel();
                        poiItemModel.city = poiItem.get(j).getCityName();
                        poiItemModel.snippet = poiItem.get(j).getSnippet();
                        poiItemModel.title = poiItem.get(j).getTitle();
                        poiItemModel.lat = poiItem.get(j).getLatLonPoint().getLatitude();
                        poiItemModel.lng = poiItem.get(j).getLatLonPoint().getLongitude();
                        poiItemModel.cityname = poiItem.get(j).getCityName();
                        poiItemModel.adname = poiItem.get(j).getAdName();
                        poiItemModelList.add(poiItemModel);
                    }
                    // Page 0 replaces the adapter's data; later pages are appended to it.
                    if (offset == 0) {
                        vicinalLocationAdapter.getDataList().clear();
                        vicinalLocationAdapter.addAll(poiItemModelList);
                    } else {
                        vicinalLocationAdapter.getDataList().addAll(poiItemModelList);
                    }
                    vicinalLocationAdapter.notifyDataSetChanged();
                }
            }
        } else if (offset > 0) {
            offset -= 1;
        }
        // Closes the load-more footer on every outcome.
        smartrefreshlayout.finishLoadMore();

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.btn_use:
                // Posts whatever is recorded, including empty strings and 0.0 when nothing has
                // been picked or rl_nolocaiton was chosen.
                EventBus.getDefault().post(new GroupAddressEvent(adName, adcontent, latt, lngg));
                finish();
                break;
            case R.id.rl_nolocaiton:
                // "No location" deselects every list item, wipes the recorded address, and shows
                // imgSelect as the active choice.
                if (vicinalLocationAdapter.getDataList() != null) {
                    for (int j = 0; j < vicinalLocationAdapter.getDataList().size(); j++) {
                        vicinalLocationAdapter.getDataList().get(j).isSelect = false;
                    }
                }
                adName = "";
                adcontent = "";
                latt = 0.0;
                lngg = 0.0;
                vicinalLocationAdapter.notifyDataSetChanged();
                imgSelect.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_search:
                // Opens the search screen; getLocation handles any FindLocationEvent posted to
                // this activity.
                Intent intent = new Intent(this, SearchLocaitionActivity.class);
                startActivity(intent);
                break;
        }
    }
}
