/*
 * Single-method callback for drag-select finger actions, taking a boolean isActionUp.
 */
package com.yc.cn.ycrecycleviewlib.select;

public interface FingerListener {
   void onDragSelectFingerAction(boolean isActionUp);
}
