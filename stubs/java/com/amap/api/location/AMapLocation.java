// Stand-in for the Amap location SDK's fix (com.amap.api.location, which needs a key and Amap's
// servers): a Location with the city code of the place.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private String cityCode = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
