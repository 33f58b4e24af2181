/*
 * A ListView that, after each draw, reports its scroll status to an optional listener: the first
 * visible position, plus the top offset and measured height of the first child on screen.
 */
package com.telrozo.core.ui.headtohead;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ListView;

public class HeadToHeadListView extends ListView {
    HeadToHeadListViewDrawListener listener;

    public HeadToHeadListView(Context context) {
        super(context);
    }

    public HeadToHeadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadToHeadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnDrawListener(HeadToHeadListViewDrawListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped when there is no listener or no children, since getChildAt(0) would then be
        // null. The top value is negative while that row is partly scrolled off.
        if(listener != null && getChildCount() > 0) {
            listener.updateListStatus(getFirstVisiblePosition(), getChildAt(0).getTop(), getChildAt(0).getMeasuredHeight());
        }
    }

    public interface HeadToHeadListViewDrawListener {
        void updateListStatus(int firstVisibleItem, int top, int height);
    }
}
