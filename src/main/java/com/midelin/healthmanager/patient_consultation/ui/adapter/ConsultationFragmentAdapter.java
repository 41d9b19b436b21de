/*
 * Supplies a ViewPager with ConsultationListFragment pages from a list held by reference. setFrags
 * swaps in a new list and redraws. setFragmentList only asks the pager to redraw, after the caller
 * has changed the list itself.
 */
package com.midelin.healthmanager.patient_consultation.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.midelin.healthmanager.patient_consultation.ConsultationListFragment;

import java.util.List;

/**
 * The consultation list's pages: one ConsultationListFragment per status tab.
 */
public class ConsultationFragmentAdapter extends FragmentPagerAdapter {

    private List<ConsultationListFragment> frags;

    public ConsultationFragmentAdapter(FragmentManager fm, List<ConsultationListFragment> frags) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page reaches the resumed
        // state; the others stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.frags = frags;
    }

    public void setFrags(List<ConsultationListFragment> frags) {
        this.frags = frags;
        notifyDataSetChanged();
    }

    public void setFragmentList() {
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return frags.get(position);
    }

    @Override
    public int getCount() {
        return frags.size();
    }
}
