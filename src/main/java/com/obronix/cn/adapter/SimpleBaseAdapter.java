/*
 * Turns a list into rows of one layout. getView inflates or reuses a row, keeps one ViewHolder per
 * row in its tag, and passes both to the subclass's getItemView to fill in. The holder caches the
 * views it has found by id.
 */
package com.obronix.cn.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of list adapters whose rows are one layout ({@link #getItemResource()}) bound by
 * {@link #getItemView}; a row's child views are found once and kept in its {@link ViewHolder}.
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data;

    public SimpleBaseAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * The layout of one row.
     */
    public abstract int getItemResource();

    /**
     * Binds the row at position and returns it.
     */
    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    public List<T> getData() {
        return data;
    }

    /**
     * Shows the given list instead of the current one. The list is kept as given, not copied.
     */
    public void replaceAll(List<T> elem) {
        data = elem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without being attached, so the row gets the parent's
            // layout params; the list adds the row itself.
            convertView = LayoutInflater.from(context).inflate(getItemResource(), parent, false);
            // A holder is made only for a new row; recycled rows bring theirs back through the
            // tag.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }

    /**
     * The child views of one row, each looked up on first use.
     */
    public class ViewHolder {
        private final SparseArray<View> views = new SparseArray<View>();
        private final View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int resId) {
            // The first call for an id searches the row; later calls for the same id return the
            // stored view.
            View v = views.get(resId);
            if (v == null) {
                v = convertView.findViewById(resId);
                views.put(resId, v);
            }
            // Unchecked: the caller's expected type must match the view, or a ClassCastException
            // is thrown where the result is used.
            return (V) v;
        }
    }
}
