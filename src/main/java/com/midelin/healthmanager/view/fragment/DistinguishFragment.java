/*
 * Third region page. It fills its list only from events with itemPosition 2, which CityFragment
 * posts. A tap posts itemPosition 3 carrying just the district code, and no region page takes a
 * list from that event.
 */
package com.midelin.healthmanager.view.fragment;

import com.midelin.healthmanager.event.ChangeViewPagerEvent;
import com.midelin.healthmanager.model.CityListModel;

import java.util.List;

/**
 * Third page: the districts of the city chosen on the second page.
 */
public class DistinguishFragment extends RegionListFragment<CityListModel.Data.Regions.City.District> {

    @Override
    protected List<CityListModel.Data.Regions.City.District> listFrom(ChangeViewPagerEvent event) {
        return event.itemPosition == 2 ? event.districtList : null;
    }

    @Override
    protected String nameOf(CityListModel.Data.Regions.City.District district) {
        return district.name;
    }

    @Override
    protected ChangeViewPagerEvent pick(CityListModel.Data.Regions.City.District district) {
        ChangeViewPagerEvent event = new ChangeViewPagerEvent();
        event.itemPosition = 3;
        event.distinguishCode = district.code;
        return event;
    }
}
