package com.midelin.healthmanager.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.event.ChangeViewPagerEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One page of SelectDistrictDialog: a single-choice list of region names. A tap posts the
 * ChangeViewPagerEvent of that row; the page after it takes its list from that event.
 */
public abstract class RegionListFragment<T> extends Fragment {

    private ListView listView;
    private List<T> items = new ArrayList<>();

    protected abstract String nameOf(T item);

    protected abstract ChangeViewPagerEvent pick(T item);

    /**
     * The list this page shows after the page before it posted the event, or null when the event
     * is not for this page.
     */
    protected List<T> listFrom(ChangeViewPagerEvent event) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (ListView) inflater.inflate(R.layout.fragment_select_district, container, false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventBus.getDefault().post(pick(items.get(position)));
            }
        });
        return listView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPreviousPick(ChangeViewPagerEvent event) {
        List<T> list = listFrom(event);
        if (list != null) {
            showList(list);
        }
    }

    /**
     * Shows a new list with nothing chosen.
     */
    protected void showList(List<T> list) {
        items = list;
        List<String> names = new ArrayList<>();
        for (T item : list) {
            names.add(nameOf(item));
        }
        listView.clearChoices();
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
    }
}
