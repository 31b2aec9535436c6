/*
 * Serves the given fragments as pages and the given titles as their tab labels, both looked up by
 * position. Both lists are kept as the references passed in.
 */
package com.obronix.cn.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the Study tab: one course list fragment per direction, titled by the title at the same
 * index.
 */
public class ChannelPagerAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> fragments;
    private List<String> titles;

    public ChannelPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragments, because positions run up to
        // fragments.size() - 1.
        return titles.get(position);
    }
}
