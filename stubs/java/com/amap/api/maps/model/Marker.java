// Stand-in for a marker on the Amap map (com.amap.api.maps.model).
package com.amap.api.maps.model;

public class Marker {

    private final LatLng position;

    public Marker(MarkerOptions options) {
        position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }
}
