package com.obronix.cn.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Item的点击事件接口
 *
 */
public interface OnItemClickListener<T> {
    /**
     * Item的点击事件
     */
    void onItemClick(ViewGroup parent,View itemView, T object, int position);

    /**
     * Item的长按点击事件
     */
    boolean onItemLongClick( ViewGroup parent,View itemView, T object, int position);
}
