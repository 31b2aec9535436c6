package org.calravio.ycrefreshviewlib.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration that draws a solid line of the given thickness and colour between RecyclerView
 * items: a horizontal line below each row for orientation RecyclerView.HORIZONTAL (0), as used in
 * vertical lists, or a vertical line right of each column for RecyclerView.VERTICAL (1). The last
 * item gets no line.
 */
public class RecycleViewItemLine extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int height;
    private final Paint paint = new Paint();

    public RecycleViewItemLine(Context context, int orientation, int height, int color) {
        this.orientation = orientation;
        this.height = height;
        paint.setColor(color);
    }

    private static boolean isLast(View child, RecyclerView parent, RecyclerView.State state) {
        return parent.getChildAdapterPosition(child) >= state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent, state)) {
            return;
        }
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.bottom = height;
        } else {
            outRect.right = height;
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
            if (orientation == RecyclerView.HORIZONTAL) {
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + height, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
