// Stand-in for the Amap POI search (com.amap.api.services.poisearch, which needs a key and Amap's
// servers). It searches a small POI seed (pois.json beside this class): the POIs inside the bound's
// radius (nearest first) or all of them, whose title or address holds the keyword and, with the city
// limit, whose city code, district code or city name is the query's city; page pageNum (0 first) of
// pageSize. The answer, with the same Query and code 1000, comes on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class PoiSearch {

    private static final List<PoiItem> SEED = Arrays.asList(new Gson().fromJson(
            new InputStreamReader(PoiSearch.class.getResourceAsStream("pois.json"), StandardCharsets.UTF_8), PoiItem[].class));

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String ctgr;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private boolean cityLimit;

        public Query(String query, String ctgr, String city) {
            this.query = query == null ? "" : query;
            this.ctgr = ctgr == null ? "" : ctgr;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Query)) {
                return false;
            }
            Query other = (Query) o;
            return query.equals(other.query) && ctgr.equals(other.ctgr) && city.equals(other.city) && pageSize == other.pageSize
                    && pageNum == other.pageNum && cityLimit == other.cityLimit;
        }

        @Override
        public int hashCode() {
            return Objects.hash(query, ctgr, city, pageSize, pageNum, cityLimit);
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = new LatLonPoint(center.getLatitude(), center.getLongitude());
            this.radius = radiusInMeters;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * Filters on the caller's thread and only posts the callback, whereas Amap searches on a
     * worker thread; the code sent is always 1000, Amap's success code, never an error code.
     */
    public void searchPOIAsyn() {
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem poi : SEED) {
            boolean inCity = !query.cityLimit || query.city.isEmpty() || query.city.equals(poi.getCityCode())
                    || query.city.equals(poi.getAdCode()) || query.city.equals(poi.getCityName());
            // The Query's category plays no part in the match (only in equals), while Amap's
            // search also filters by POI type.
            boolean named = poi.getTitle().contains(query.query) || poi.getSnippet().contains(query.query);
            if (inCity && named && (bound == null || distance(bound.center, poi.getLatLonPoint()) <= bound.radius)) {
                found.add(poi);
            }
        }
        if (bound != null) {
            found.sort(Comparator.comparingDouble(poi -> distance(bound.center, poi.getLatLonPoint())));
        }
        int from = Math.min(query.pageNum * query.pageSize, found.size());
        PoiResult result = new PoiResult(query, new ArrayList<>(found.subList(from, Math.min(from + query.pageSize, found.size()))));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(result, 1000);
            }
        });
    }

    /** Metres between two points on the earth's surface. */
    static double distance(LatLonPoint a, LatLonPoint b) {
        double p1 = Math.toRadians(a.getLatitude());
        double p2 = Math.toRadians(b.getLatitude());
        double dl = Math.toRadians(b.getLongitude() - a.getLongitude());
        return 6371000 * Math.acos(Math.min(1, Math.sin(p1) * Math.sin(p2) + Math.cos(p1) * Math.cos(p2) * Math.cos(dl)));
    }
}
