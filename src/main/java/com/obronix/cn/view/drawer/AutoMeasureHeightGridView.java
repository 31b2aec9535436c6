/*
 * Overrides measuring so that the grid reports the full height of its content instead of a
 * scrolling viewport.
 */
package com.obronix.cn.view.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that takes the full height of all its rows, for use inside a scrolling list or
 * ScrollView where a plain GridView would show only one row.
 */
public class AutoMeasureHeightGridView extends GridView {

    public AutoMeasureHeightGridView(Context context) {
        super(context);
    }

    public AutoMeasureHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a very large size lets GridView measure every row and report their
        // total height; shifting right by 2 keeps the value within MeasureSpec's size bits,
        // because the top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
