/*
 * First region page. Unlike the later pages, it fills itself from cache rather than from an event,
 * by parsing the JSON stored under "cityList" into provinces when its view is created. A tap posts
 * itemPosition 1 with the province code and its cities, and CityFragment shows those cities.
 */
package com.midelin.healthmanager.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midelin.healthmanager.event.ChangeViewPagerEvent;
import com.midelin.healthmanager.model.CityListModel;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * First page: the provinces of the region list that PersonalDocumentActivity cached under
 * "cityList". Choosing one hands its cities to the next page.
 */
public class ProvinceFragment extends RegionListFragment<CityListModel.Data.Regions> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<CityListModel.Data.Regions> regions = new Gson().fromJson(SharedPreferencesUtils.getInstance().getString("cityList"),
                new TypeToken<List<CityListModel.Data.Regions>>() {}.getType());
        // showList needs listView, which onCreateView has already set by this point. When nothing
        // is cached, Gson returns null and an empty list is shown instead.
        showList(regions == null ? new ArrayList<CityListModel.Data.Regions>() : regions);
    }

    @Override
    protected String nameOf(CityListModel.Data.Regions province) {
        return province.name;
    }

    @Override
    protected ChangeViewPagerEvent pick(CityListModel.Data.Regions province) {
        ChangeViewPagerEvent event = new ChangeViewPagerEvent();
        event.itemPosition = 1;
        event.provinceCode = province.code;
        event.cityList = province.city;
        // isHasTwo is false for a null or empty city list, so a province without cities reports
        // that there is no second level.
        event.isHasTwo = province.city != null && !province.city.isEmpty();
        return event;
    }
}
