/*
 * Single-method callback that receives an int count when the drag selection changes.
 */
package com.yc.cn.ycrecycleviewlib.select;

public interface SelectionListener {
    void onDragSelectionChanged(int count);
}
