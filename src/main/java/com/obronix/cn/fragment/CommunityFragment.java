/*
 * Community tab, which pages between three child list fragments. initView finds the tab strip and
 * pager. initData builds the three pages with their titles and binds the tabs to the pager. It
 * keeps no state of its own and handles no back presses.
 */
package com.obronix.cn.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.obronix.cn.R;
import com.obronix.cn.adapter.ChannelPagerAdapter;
import com.obronix.cn.fragment.community.ArticleFragment;
import com.obronix.cn.fragment.community.HandWriteFragment;
import com.obronix.cn.fragment.community.WendaFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 社区：文章、问答、随笔三页
 */
public class CommunityFragment extends BaseFragment {
    private TabLayout tabLayout;
    private ViewPager mVpContent;

    @Override
    public int getMianLayout() {
        return R.layout.fragment_community;
    }

    @Override
    public void initView() {
        tabLayout = (TabLayout) mainView.findViewById(R.id.tab_layout);
        mVpContent = (ViewPager) mainView.findViewById(R.id.vp_content);
    }

    @Override
    public void initData() {
        // Wrapped in an ArrayList so the adapter gets a modifiable list rather than the fixed-size
        // one Arrays.asList returns.
        List<BaseFragment> fragments = new ArrayList<BaseFragment>(Arrays.asList(new ArticleFragment(),
                new WendaFragment(), new HandWriteFragment()));
        // Matched to the fragments by index, so both lists must keep the same order and length.
        List<String> titles = Arrays.asList("文章", "问答", "随笔");
        // The child fragment manager is used because the pages are nested inside this fragment,
        // not the activity.
        mVpContent.setAdapter(new ChannelPagerAdapter(getChildFragmentManager(), fragments, titles));
        // Must run after setAdapter, because the tabs take their labels and count from the
        // adapter.
        tabLayout.setupWithViewPager(mVpContent);
    }

    @Override
    public void initAction() {
    }

    @Override
    public boolean onBackPressed() {
        // Returns false so the host handles back as usual.
        return false;
    }

    @Override
    public void clear() {
    }
}
