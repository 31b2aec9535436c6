/*
 * Fixes the height of lists and grids nested in a ScrollView. Each method measures adapter views
 * with a fresh view per item and writes the summed pixel height into the view's layout params, so
 * it must be called again after the adapter's data changes.
 */
package com.obronix.cn.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Gives a ListView or GridView that sits inside a ScrollView the full height of its rows, so every
 * row shows instead of the single row a wrapped list gets there.
 */
public class ListviewHelper {

    /**
     * Sets the list's height to its measured rows (headers and footers included) and dividers plus
     * extraHeight pixels, which callers add for rows that grow after measuring (images loaded
     * later, wrapped text). The LinearLayout is the section holding the list; it is set to wrap
     * its content so it grows with the list.
     */
    public static void getTotalHeightofListView(ListView listView, LinearLayout layout, int extraHeight) {
        // Without an adapter there is nothing to measure, so the height stays as it was.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Before layout the width is 0, so rows are measured with no width limit.
        int width = listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight();
        int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.UNSPECIFIED;
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView makes the adapter build a new view for measuring.
            View item = adapter.getView(i, null, listView);
            // Height is left unlimited so each row reports its full natural height.
            item.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // For example, 4 rows of 100px with a 2px divider and extraHeight 20 give 400 + 2 × 3 + 20
        // = 426. An empty adapter gives just extraHeight.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0) + extraHeight;
        listView.setLayoutParams(params);
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        // The section around the list is reset to wrap content so it follows the new list height.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layout.setLayoutParams(layoutParams);
    }

    /**
     * Sets the grid's height to the sum of its rows (each as tall as its first cell) and the
     * vertical spacing between them.
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Raised to 1 so the division below never uses a column count of 0 or a negative one.
        int columns = Math.max(gridView.getNumColumns(), 1);
        // Ceiling division; for example, 7 items in 3 columns gives (7 + 2) / 3 = 3 rows.
        int rows = (adapter.getCount() + columns - 1) / columns;
        int widthSpec = gridView.getColumnWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(gridView.getColumnWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.UNSPECIFIED;
        int totalHeight = 0;
        for (int i = 0; i < rows; i++) {
            // Only the first cell of each row is measured and stands for the whole row.
            View item = adapter.getView(i * columns, null, gridView);
            item.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Unlike the list version, the grid's top and bottom padding are added. For example, 3
        // rows of 120px with 10px spacing and 8px padding each side give 360 + 20 + 16 = 396.
        params.height = totalHeight + gridView.getVerticalSpacing() * Math.max(rows - 1, 0)
                + gridView.getPaddingTop() + gridView.getPaddingBottom();
        gridView.setLayoutParams(params);
    }
}
