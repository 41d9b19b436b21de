/*
 * Carries an area name and an address with a latitude and longitude pair.
 */
package com.midelin.healthmanager.event;

public class GroupAddressEvent {

    public String adname;
    public String address;
    public double lat;
    public double lng;

    /**
     * Takes the strings before the coordinates, the reverse of FindLocationEvent's constructor
     * order.
     */
    public GroupAddressEvent(String adname, String address, double lat, double lng) {
        this.adname = adname;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
    }
}
