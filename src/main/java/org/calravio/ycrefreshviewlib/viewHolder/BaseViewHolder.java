/*
 * Wraps one row view for RecyclerView. The second constructor inflates layoutRes with the parent's
 * context, $ looks views up inside that row, and subclasses override setData to fill them.
 */
package org.calravio.ycrefreshviewlib.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * View holder of a RecyclerArrayAdapter row: inflates the row layout, finds its views with $ and
 * receives the row's item in setData.
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        // attachToRoot is false because RecyclerView attaches the view itself; parent is passed so
        // the layout's params are read.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    /**
     * The generic return spares callers a cast. A missing id yields null.
     */
    protected <V extends View> V $(int id) {
        return itemView.findViewById(id);
    }

    /** Binds the row's item; subclasses fill their views here. */
    public void setData(M data) {
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}
