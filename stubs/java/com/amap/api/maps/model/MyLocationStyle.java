// Stand-in for the Amap my-location style (com.amap.api.maps.model): keeps what it is set to.
package com.amap.api.maps.model;

public class MyLocationStyle {

    /**
     * Only stored and never read; Amap applies them to the map's location display.
     */
    private int radiusFillColor;
    private int strokeColor;
    private int myLocationType;
    private boolean showMyLocation;
    private long interval;

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }
}
