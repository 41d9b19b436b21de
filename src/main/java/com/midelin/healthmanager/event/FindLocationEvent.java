/*
 * Carries a located place: latitude and longitude, area name, address and area code.
 */
package com.midelin.healthmanager.event;

public class FindLocationEvent {

    public String adname;
    public String address;
    public double lat;
    public double lng;

    public String adcode;

    /**
     * Takes latitude and longitude first, unlike the field order, and swapping the two doubles
     * still compiles.
     */
    public FindLocationEvent(double lat, double lng, String adname, String address, String adcode) {
        this.adname = adname;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.adcode = adcode;
    }
}
