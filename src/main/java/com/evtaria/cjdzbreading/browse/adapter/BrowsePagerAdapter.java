/*
 * Feeds a ViewPager one page per fragment, in the order of the list it is given.
 */
package com.evtaria.cjdzbreading.browse.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evtaria.cjdzbreading.browse.view.BrowseBaseFragment;

import java.util.ArrayList;

/**
 * The browsing pages, one fragment each; empty until setFragments.
 */
public class BrowsePagerAdapter extends FragmentPagerAdapter {

    private ArrayList<BrowseBaseFragment> fragments = new ArrayList<>();

    public BrowsePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps the passed list itself rather than a copy, then notifies the pager so it reads the
     * count and items again; later changes to that list appear only after another notify.
     */
    public void setFragments(ArrayList<BrowseBaseFragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
