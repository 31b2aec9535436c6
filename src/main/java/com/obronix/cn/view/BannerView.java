/*
 * Lays a ViewPager over the whole view, with a row of dots aligned to the bottom, one dot per
 * adapter page. Page clicks are wired by watching the pager's children as they are added. Each
 * page selection restyles the dots so only the current one is white. setAdapter builds the dots
 * once, so a later change in the adapter's count does not add or remove dots.
 */
package com.obronix.cn.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obronix.cn.adapter.AbsStaticPagerAdapter;
import com.obronix.cn.utils.SizeUtil;

/**
 * Banner: a ViewPager of the adapter's pages, with a row of dots along the bottom marking the
 * current page. A tap on a page calls OnBannerClickListener.onItemClick with its position.
 */
public class BannerView extends RelativeLayout {

    private final ViewPager viewPager;
    private final LinearLayout hintView;
    private OnBannerClickListener onBannerClickListener;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The pager is added first, so the dot row added after it draws on top of the pages.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hintView = new LinearLayout(context);
        LayoutParams hintParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Pins the dot row to the bottom edge, over the pages.
        hintParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(hintView, hintParams);
        // Every page the pager adds becomes clickable and reports the page on screen.
        viewPager.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onBannerClickListener != null) {
                            // The position comes from the pager's current item, not from the child
                            // that was tapped.
                            onBannerClickListener.onItemClick(viewPager.getCurrentItem());
                        }
                    }
                });
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires only when the selected page changes; the dots for page 0 are set by
                // setAdapter.
                markHint(position);
            }
        });
    }

    /** Shows the adapter's pages from the first one, with one dot per page. */
    public void setAdapter(AbsStaticPagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        hintView.removeAllViews();
        // Each dot is an 8dp square with 4dp side margins, so neighboring dots sit 8dp apart.
        int size = SizeUtil.dip2px(getContext(), 8);
        int margin = SizeUtil.dip2px(getContext(), 4);
        for (int i = 0; i < adapter.getCount(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            hintView.addView(dot, params);
        }
        // Marks the first dot to match the page the pager starts on.
        markHint(0);
    }

    /** Places the dots in their row, e.g. Gravity.CENTER_HORIZONTAL or Gravity.RIGHT. */
    public void setHintGravity(int gravity) {
        hintView.setGravity(gravity);
    }

    public void setHintPadding(int left, int top, int right, int bottom) {
        hintView.setPadding(left, top, right, bottom);
    }

    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }

    private void markHint(int position) {
        for (int i = 0; i < hintView.getChildCount(); i++) {
            // Builds a new oval drawable for every dot on each call, so no drawable is shared
            // between dots.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The current dot is white and the others are half-transparent black; each dot also
            // gets a faint 1px outline.
            dot.setColor(i == position ? Color.WHITE : 0x80000000);
            dot.setStroke(1, 0x40000000);
            hintView.getChildAt(i).setBackground(dot);
        }
    }
}
