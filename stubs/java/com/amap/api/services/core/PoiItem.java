// Stand-in for an Amap point of interest (com.amap.api.services.core): one record of the POI seed.
package com.amap.api.services.core;

public class PoiItem {

    String title;
    String snippet;
    double lat;
    double lng;
    String cityName;
    String cityCode;
    String adName;
    String adCode;

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /**
     * This builds a new point on each call, unlike Amap, which returns the point it holds.
     */
    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(lat, lng);
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdCode() {
        return adCode;
    }
}
