/*
 * Subclass of SwipeRefreshLayout that adds no behavior; its two constructors only forward to the
 * superclass, and the one taking attributes allows inflation from XML.
 */
package com.obronix.cn.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The pull-to-refresh container of the My tab: a SwipeRefreshLayout usable from layouts.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
