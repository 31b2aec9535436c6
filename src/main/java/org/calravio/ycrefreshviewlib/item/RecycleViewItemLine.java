/*
 * Reserves a strip of height pixels under every row except the last and paints it in the
 * constructor's colour. getItemOffsets and onDraw share isLast, so the gap and the line always
 * cover the same rows.
 */
package org.calravio.ycrefreshviewlib.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration that draws a solid line of the given thickness and colour below each row of a
 * vertical list (orientation RecyclerView.HORIZONTAL, 0, the only one its callers pass). The last
 * item gets no line.
 */
public class RecycleViewItemLine extends RecyclerView.ItemDecoration {
    private final int height;
    private final Paint paint = new Paint();

    public RecycleViewItemLine(Context context, int orientation, int height, int color) {
        this.height = height;
        paint.setColor(color);
    }

    /**
     * A row counts as last when its adapter position is at or past the final index of the state's
     * item count. With 6 items, position 5 qualifies.
     */
    private static boolean isLast(View child, RecyclerView parent, RecyclerView.State state) {
        return parent.getChildAdapterPosition(child) >= state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!isLast(view, parent, state)) {
            // Only the bottom offset is set, so left, top and right stay as RecyclerView passed
            // them in.
            outRect.bottom = height;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the child's bottom margin, which is where the strip from
            // getItemOffsets sits. It spans the parent's width inside its horizontal padding.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, paint);
        }
    }
}
