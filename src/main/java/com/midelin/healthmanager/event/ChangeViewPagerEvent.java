/*
 * Bundles a region selection: whether second- and third-level addresses exist, the selected item
 * position, province, city and district codes, and the city and district lists.
 */
package com.midelin.healthmanager.event;

import com.midelin.healthmanager.model.CityListModel;

import java.util.List;

/**
 * With no constructor, the booleans start false, itemPosition 0 and every reference null until
 * set.
 */
public class ChangeViewPagerEvent {

    public boolean isHasTwo;               //是否有二级地址
    public boolean isHasThree;            //是否有三级地址

    public int itemPosition;

    public String provinceCode;
    public String cityCode;
    public String distinguishCode;

    public List<CityListModel.Data.Regions.City> cityList;
    public List<CityListModel.Data.Regions.City.District> districtList;
}
