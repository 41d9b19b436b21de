/*
 * A place search result with the same fields as PoiItemModel, filled through a single constructor.
 */
package com.midelin.healthmanager.model;

public class SearchPoiItemModel {
    public boolean isSelect;
    public String cityname;
    public String adname;
    public String title;
    public String snippet;
    public double lat;
    public double lng;
    public String city;

    /**
     * Takes longitude before latitude, the reverse of the field order above. isSelect is not a
     * parameter and starts as false.
     */
    public SearchPoiItemModel(double lng,double lat,String city,String title,String snippet, String cityname,String adname) {
        this.lng=lng;
        this.lat=lat;
        this.city=city;
        this.title=title;
        this.snippet=snippet;
        this.cityname=cityname;
        this.adname=adname;
    }
}
