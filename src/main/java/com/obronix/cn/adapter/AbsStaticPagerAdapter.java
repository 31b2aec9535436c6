/*
 * Has the subclass build a new view each time the pager instantiates a page. That view is both
 * added to the container and returned as the page's key, so isViewFromObject is an identity check
 * and destroyItem removes the same view.
 */
package com.obronix.cn.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * PagerAdapter whose pages are plain views: subclasses build each page in getView and give the
 * page count in getCount.
 */
public abstract class AbsStaticPagerAdapter extends PagerAdapter {

    public abstract View getView(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
