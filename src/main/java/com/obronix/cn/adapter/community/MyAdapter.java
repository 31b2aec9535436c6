/*
 * Pages the given banner views in list order, with each view as its own page, by handing them to
 * MyViewPagerAdapter.
 */
package com.obronix.cn.adapter.community;

import android.content.Context;
import android.view.View;

import com.obronix.cn.adapter.home.MyViewPagerAdapter;

import java.util.List;

/**
 * The community pages' banner pager: one page per banner image view, as
 * {@link MyViewPagerAdapter} pages them.
 */
public class MyAdapter extends MyViewPagerAdapter {

    public MyAdapter(Context context, List<View> views) {
        super(views);
    }
}
