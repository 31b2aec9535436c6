/*
 * Keeps the item list and adds one footer position after the items when more loading is set up and
 * items exist. View types, holder creation and binding are split between item rows and that
 * footer. The footer is a FrameLayout whose child is re-inflated on every state change and every
 * bind. Each bind also fires the current state's show callback, so page loads are requested when
 * the footer comes into view. Subclasses supply row holders through OnCreateViewHolder; setMore
 * must be called before any footer appears, and setNoMore and setError before their states are
 * used.
 */
package org.calravio.ycrefreshviewlib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.calravio.ycrefreshviewlib.viewHolder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, each bound by a BaseViewHolder from OnCreateViewHolder.
 * Once setMore was called and the list has items, a footer follows them in one of three states:
 * more (when bound, onMoreShow asks for the next page), no more (stopMore) and error (pauseMore).
 * State changes redraw the footer in place; resumeMore goes back to more and asks for the next page
 * again. Adding items returns the footer to more.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Negative, so it cannot clash with type 0, which getItemViewType returns for every item row.
     */
    private static final int FOOTER_TYPE = -1;
    private static final int MORE = 0;
    private static final int NO_MORE = 1;
    private static final int ERROR = 2;

    private final Context context;
    private final List<T> mObjects = new ArrayList<>();
    /**
     * Stays 0 until setMore; while it is 0, no footer is shown.
     */
    private int moreLayout;
    private int noMoreLayout;
    private int errorLayout;
    private OnMoreListener onMoreListener;
    private OnNoMoreListener onNoMoreListener;
    private OnErrorListener onErrorListener;
    /**
     * Starts at MORE and goes back to it on every addAll.
     */
    private int footerState = MORE;
    /** The footer holder's view as last bound; state changes redraw it. */
    private FrameLayout footer;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    /** Creates the holder of an item row. */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void setMore(int layoutRes, OnMoreListener listener) {
        moreLayout = layoutRes;
        onMoreListener = listener;
    }

    /** Sets the no-more footer's layout only; showing or tapping it then does nothing. */
    public void setNoMore(int layoutRes) {
        setNoMore(layoutRes, null);
    }

    public void setNoMore(int layoutRes, OnNoMoreListener listener) {
        noMoreLayout = layoutRes;
        onNoMoreListener = listener;
    }

    public void setError(int layoutRes, OnErrorListener listener) {
        errorLayout = layoutRes;
        onErrorListener = listener;
    }

    public void addAll(Collection<? extends T> items) {
        mObjects.addAll(items);
        // Any addition, even of an empty collection, resets the footer to MORE, so the footer's
        // next bind asks for another page.
        footerState = MORE;
        // A full change notification, which YCRefreshView's observer uses to show the list or the
        // empty view.
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        // footerState is left as it was; with no items, the footer is not shown anyway.
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        // Returns the live list rather than a copy; changes made through it send no notification.
        return mObjects;
    }

    /** Number of items, without the footer. */
    public int getCount() {
        return mObjects.size();
    }

    /** Shows the error footer. */
    public void pauseMore() {
        setFooterState(ERROR);
    }

    /** Shows the no-more footer. */
    public void stopMore() {
        setFooterState(NO_MORE);
    }

    /** Shows the more footer again and asks for the next page. */
    public void resumeMore() {
        setFooterState(MORE);
        // Requires setMore first; the listener is called right away, not only on the footer's next
        // bind.
        onMoreListener.onMoreShow();
    }

    private void setFooterState(int state) {
        footerState = state;
        // Before the footer has been bound, only the state is stored; the next bind inflates the
        // matching layout.
        if (footer != null) {
            footer.removeAllViews();
            // NO_MORE and ERROR need their layouts from setNoMore and setError; a layout id of 0
            // cannot be inflated.
            int layoutRes = state == MORE ? moreLayout : state == NO_MORE ? noMoreLayout : errorLayout;
            LayoutInflater.from(context).inflate(layoutRes, footer);
        }
    }

    private boolean hasFooter() {
        // Ten items with setMore give 11 positions; zero items give 0 positions, so no footer
        // appears.
        return moreLayout != 0 && !mObjects.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mObjects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // All rows get type 0, so subclasses see a single view type; positions at or past the item
        // count are the footer.
        return position < mObjects.size() ? 0 : FOOTER_TYPE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != FOOTER_TYPE) {
            return OnCreateViewHolder(parent, viewType);
        }
        // The footer frame is full width and wraps the height of its single inflated child.
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener reads footerState at click time, so a tap always acts on the state
        // currently shown.
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footerState == MORE) {
                    onMoreListener.onMoreClick();
                } else if (footerState == NO_MORE) {
                    if (onNoMoreListener != null) {
                        onNoMoreListener.onNoMoreClick();
                    }
                } else {
                    // An error-footer tap needs the listener from setError.
                    onErrorListener.onErrorClick();
                }
            }
        });
        return new BaseViewHolder<T>(frame);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < mObjects.size()) {
            holder.setData(mObjects.get(position));
            return;
        }
        // Remembers the bound frame, so later state changes can redraw it in place.
        footer = (FrameLayout) holder.itemView;
        // Re-inflates the current state's layout, since a recycled frame may still hold another
        // state's view.
        setFooterState(footerState);
        if (footerState == MORE) {
            // Fires on every bind of the MORE footer, including the rebind after each
            // notifyDataSetChanged.
            onMoreListener.onMoreShow();
        } else if (footerState == NO_MORE) {
            if (onNoMoreListener != null) {
                onNoMoreListener.onNoMoreShow();
            }
        } else {
            onErrorListener.onErrorShow();
        }
    }

    public interface OnMoreListener {
        /** The more footer was bound: load the next page. */
        void onMoreShow();

        void onMoreClick();
    }

    public interface OnNoMoreListener {
        void onNoMoreShow();

        void onNoMoreClick();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }
}
