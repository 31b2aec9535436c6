/*
 * Extends ListView with a pull-down refresh header and a tap-or-pull load-more footer, both driven
 * from onTouchEvent. The header's visible height is the height of its content view, changed only
 * in setHeaderHeight, which also picks the hint text. The refreshing and loading flags block
 * repeated requests until the owner calls stopRefresh or stopLoadMore. Both features start
 * disabled, so setPullRefreshEnable and setPullLoadEnable must be called first, and
 * setXListViewListener supplies the callbacks.
 */
package com.obronix.cn.utils.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obronix.cn.R;
import com.obronix.cn.utils.SizeUtil;

/**
 * A ListView with a pull-down refresh header and a load-more footer. The header follows the
 * finger while the list is at its top; released past its full height it stays open and calls
 * onRefresh until stopRefresh. The footer calls onLoadMore when tapped or when the list is pulled
 * up at its end, and shows "加载中…" until stopLoadMore.
 */
public class XListView extends ListView {

    /** Receives the refresh and load-more requests. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Finger travel counts at this fraction, so the header opens slower than the finger moves. */
    private static final float PULL_RATIO = 0.5f;

    private IXListViewListener listener;
    private View headerContent;
    private TextView headerHint;
    private TextView headerTime;
    private TextView footerHint;
    /**
     * Header height in pixels (60dp) at or past which a release starts a refresh; half of it is
     * also the upward travel needed for a load-more pull.
     */
    private int refreshHeight;
    private boolean pullRefreshEnable;
    private boolean pullLoadEnable;
    /**
     * True from startRefresh until stopRefresh; while it is set, moves do not resize the header
     * and the hint text stays fixed.
     */
    private boolean refreshing;
    /**
     * True from startLoadMore until stopLoadMore; while it is set, further load-more requests are
     * ignored.
     */
    private boolean loading;
    /**
     * Set once a move has resized the header in the current gesture, so the release is handled as
     * the end of a pull.
     */
    private boolean pulling;
    /**
     * Raw Y of the previous event, used to compute the travel of each move.
     */
    private float lastY;
    /**
     * Raw Y at touch down, used for the total upward travel of a load-more pull.
     */
    private float downY;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = SizeUtil.dip2px(context, 60);
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.xlistview_header, this, false);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
        headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        // Added as a non-selectable header with no data, so it does not act as a clickable list
        // item.
        addHeaderView(header, null, false);
        View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
        footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint);
        // The footer hint stays hidden until setPullLoadEnable(true).
        footerHint.setVisibility(GONE);
        footerHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            // Disabling the feature also collapses any open header immediately.
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerHint.setVisibility(enable ? VISIBLE : GONE);
    }

    /** Shows the last refresh time under the header hint, e.g. "上次更新：刚刚". */
    public void setRefreshTime(String time) {
        headerTime.setText("上次更新：" + time);
    }

    /** Closes the header after a refresh. */
    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    /** Puts the footer back to "查看更多" after a load. */
    public void stopLoadMore() {
        loading = false;
        footerHint.setText("查看更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are not affected when the header resizes and shifts the
                // list under the finger.
                lastY = ev.getRawY();
                downY = lastY;
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // A pull applies only at the top of the list and when not refreshing, with the
                // finger moving down or the header still partly open, so moving up shrinks an open
                // header before the list scrolls.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (deltaY > 0 || headerContent.getLayoutParams().height > 0)) {
                    pulling = true;
                    // Half the finger travel is added, so a 40px downward move grows the header by
                    // 20px; setHeaderHeight clamps the result at 0.
                    setHeaderHeight(headerContent.getLayoutParams().height + (int) (deltaY * PULL_RATIO));
                    // Keeps the first row pinned to the top while the header changes size.
                    setSelection(0);
                    // Returning true consumes the move, so the ListView does not also scroll.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // Only a real UP at or past refreshHeight starts a refresh; a CANCEL or a
                    // shorter pull closes the header.
                    if (ev.getAction() == MotionEvent.ACTION_UP && headerContent.getLayoutParams().height >= refreshHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    // The list saw no moves, so an UP would count as a tap on the row under the finger.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                } else if (ev.getAction() == MotionEvent.ACTION_UP && pullLoadEnable
                        && getLastVisiblePosition() == getCount() - 1 && downY - ev.getRawY() > refreshHeight / 2) {
                    startLoadMore();
                }
                break;
        }
        // Every event, including the rewritten CANCEL, still reaches ListView so that it can end
        // its own gesture handling.
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        // The flag is set before setHeaderHeight, so that call keeps its hands off the hint and
        // the refreshing text below is not replaced by a pull hint.
        refreshing = true;
        setHeaderHeight(refreshHeight);
        headerHint.setText("正在刷新…");
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Ignored while the feature is disabled or a load is running, so a tap and a pull cannot
        // both request the same page.
        if (!pullLoadEnable || loading) {
            return;
        }
        loading = true;
        footerHint.setText("加载中…");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /** Sets the header's visible height and the hint that goes with it. */
    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerContent.getLayoutParams();
        // Negative heights from an upward pull are clamped to 0.
        params.height = Math.max(height, 0);
        headerContent.setLayoutParams(params);
        // While refreshing, the refreshing hint is kept; otherwise the hint shows whether a
        // release at this height would refresh.
        if (!refreshing) {
            headerHint.setText(params.height >= refreshHeight ? "松开刷新数据" : "下拉刷新");
        }
    }
}
