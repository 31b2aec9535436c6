/*
 * Shared list storage for ListView adapters: subclasses supply getView, while count, item lookup
 * and list edits work on the protected raw items list, and changeItems, deleteItem and addItem
 * each refresh attached views through notifyDataSetChanged.
 */
package com.obronix.cn.adapter.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * <pre>
 *     desc   : adapter的基类
 * </pre>
 */
public abstract class BABaseAdapter extends BaseAdapter {
    protected Context context;
    protected List items;

    @Override
    public int getCount() {
        // A null or empty list reports zero rows, so setItems(null) leaves the adapter showing
        // nothing.
        if (items == null || items.size() == 0) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (items == null || items.size() == 0) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void changeItems(List items) {
        setItems(items);
        notifyDataSetChanged();
    }

    public void deleteItem(Object o) {
        // Views are refreshed only when remove actually found and removed an equal element.
        if (items.remove(o)) {
            notifyDataSetChanged();
        }
    }

    public void addItem(Object o) {
        if (items.add(o)) {
            notifyDataSetChanged();
        }
    }
}
