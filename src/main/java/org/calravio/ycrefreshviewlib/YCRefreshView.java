/*
 * Inflates refresh_recyclerview into itself and switches between four sibling views: the
 * RecyclerView inside the SwipeRefreshLayout, and the progress, empty and error frames. Callers
 * configure the list through pass-through methods and fill the empty and error frames with their
 * own layouts. They then call showProgress, showEmpty or showError, and any adapter change
 * switches back to the list or the empty view automatically. The only constructor takes an
 * AttributeSet.
 */
package org.calravio.ycrefreshviewlib;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.calravio.ycrefreshviewlib.adapter.RecyclerArrayAdapter;

/**
 * Pull-to-refresh list: a SwipeRefreshLayout around a RecyclerView, with progress, empty and error
 * views that take the list's place. Every data change of the adapter shows the list again, or the
 * empty view when the adapter holds no data; showing any of them ends the refresh spinner.
 */
public class YCRefreshView extends FrameLayout {
    private final SwipeRefreshLayout ptrLayout;
    private final RecyclerView recyclerView;
    private final FrameLayout progressView;
    private final FrameLayout emptyView;
    private final FrameLayout errorView;

    public YCRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // inflate attaches the layout to this view, so the findViewById calls below search it.
        inflate(context, R.layout.refresh_recyclerview, this);
        ptrLayout = findViewById(R.id.ptr_layout);
        // The list is found by the platform id android.R.id.list.
        recyclerView = findViewById(android.R.id.list);
        progressView = findViewById(R.id.progress);
        emptyView = findViewById(R.id.empty);
        errorView = findViewById(R.id.error);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Sets the adapter without changing what is shown; its later data changes show the list, or
     * the empty view when it has no data.
     */
    public void setAdapter(final RecyclerArrayAdapter<?> adapter) {
        recyclerView.setAdapter(adapter);
        // Only onChanged is overridden, so notifyDataSetChanged, as used by addAll and clear,
        // switches views, while item-range notifications do not.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // getCount counts items only, so after clear the empty view appears.
                show(adapter.getCount() > 0 ? recyclerView : emptyView);
            }
        });
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        ptrLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        ptrLayout.setRefreshing(refreshing);
    }

    /** Puts the given layout into the empty view, in place of its previous content. */
    public void setEmptyView(int layoutRes) {
        fill(emptyView, layoutRes);
    }

    /** Puts the given layout into the error view, in place of its previous content. */
    public void setErrorView(int layoutRes) {
        fill(errorView, layoutRes);
    }

    public void showProgress() {
        show(progressView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    private void fill(FrameLayout box, int layoutRes) {
        box.removeAllViews();
        // Inflating with the frame as root attaches the new layout to it.
        LayoutInflater.from(getContext()).inflate(layoutRes, box);
    }

    /** Shows only the given one of the list, progress, empty and error views. */
    private void show(View shown) {
        // Every switch ends the refresh spinner, showProgress included.
        ptrLayout.setRefreshing(false);
        for (View view : new View[]{recyclerView, progressView, emptyView, errorView}) {
            // Exactly one of the four views is visible; the others are GONE and take no space.
            view.setVisibility(view == shown ? VISIBLE : GONE);
        }
    }
}
