/*
 * Reports the newest last-known position among all location providers. It adds the city code of
 * the first point of interest that a search around that position returns. The search is
 * asynchronous, so the listener runs later from its callback and not inside getLonLat. With no
 * fix, or without location permission, the listener is never called.
 */
package com.midelin.healthmanager.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

/**
 * 定位：取设备最近一次的位置，城市取离它最近的 POI 的城市编码；没有位置时不回调。
 */
public class AMapLocUtils {

    public interface LonLatListener {
        void getLonLat(AMapLocation aMapLocation);
    }

    public void getLonLat(Context context, LonLatListener listener) {
        Location fix = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // getProviders(false) also lists disabled providers, whose cached fixes still count.
            // The newest fix by getTime wins: a fix at time 100 loses to one at 250.
            for (String provider : manager.getProviders(false)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (fix == null || location.getTime() > fix.getTime())) {
                    fix = location;
                }
            }
        } catch (SecurityException e) {
            fix = null;
        }
        if (fix == null) {
            return;
        }
        AMapLocation aMapLocation = new AMapLocation(fix);
        // An empty keyword, type and city with a page size of 1 ask for a single result inside the
        // bound.
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setPageSize(1);
        PoiSearch search = new PoiSearch(context, query);
        // The search area is a circle of radius 50000 around the chosen fix.
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(fix.getLatitude(), fix.getLongitude()), 50000));
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                // The city code is set only for rCode 1000 with at least one result. Otherwise the
                // listener still gets the location, with no city code.
                if (rCode == 1000 && !result.getPois().isEmpty()) {
                    aMapLocation.setCityCode(result.getPois().get(0).getCityCode());
                }
                listener.getLonLat(aMapLocation);
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int rCode) {
            }
        });
        search.searchPOIAsyn();
    }
}
