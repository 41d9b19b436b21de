// Stand-in for an Amap marker icon (com.amap.api.maps.model): the drawable resource it comes from.
package com.amap.api.maps.model;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
