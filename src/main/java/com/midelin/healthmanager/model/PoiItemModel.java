/*
 * Holds one place result: names, a snippet, city fields, coordinates, and an isSelect selection
 * flag.
 */
package com.midelin.healthmanager.model;

public class PoiItemModel {
    public boolean isSelect;
    public String cityname;
    public String adname;
    public String title;
    public String snippet;
    public double lat;
    public double lng;
    public String city;
}
