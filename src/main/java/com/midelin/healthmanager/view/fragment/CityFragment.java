package com.midelin.healthmanager.view.fragment;

import com.midelin.healthmanager.event.ChangeViewPagerEvent;
import com.midelin.healthmanager.model.CityListModel;

import java.util.List;

/**
 * Second page: the cities of the province chosen on the first page. Choosing one hands its
 * districts to the third page.
 */
public class CityFragment extends RegionListFragment<CityListModel.Data.Regions.City> {

    @Override
    protected List<CityListModel.Data.Regions.City> listFrom(ChangeViewPagerEvent event) {
        return event.itemPosition == 1 ? event.cityList : null;
    }

    @Override
    protected String nameOf(CityListModel.Data.Regions.City city) {
        return city.name;
    }

    @Override
    protected ChangeViewPagerEvent pick(CityListModel.Data.Regions.City city) {
        ChangeViewPagerEvent event = new ChangeViewPagerEvent();
        event.itemPosition = 2;
        event.cityCode = city.code;
        event.districtList = city.district;
        event.isHasThree = city.district != null && !city.district.isEmpty();
        return event;
    }
}
