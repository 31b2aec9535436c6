/*
 * Callbacks a fragment uses to report bottom-tab selection and clicks, by view id or by fragment
 * tag.
 */
package com.obronix.cn.base;

public interface FragmentListener {
    public void bottomSelect(int index);
    public void fragmentOnclick(int viewId);
    public void fragmentOnclick(String fragmentTag);
}
