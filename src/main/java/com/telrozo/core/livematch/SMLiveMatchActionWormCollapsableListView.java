/*
 * Reports a collapsing header height to a listener on every draw of the list. While the first row
 * is on screen, the height shrinks from 174dp as that row scrolls up. Once the first row has
 * scrolled away, the height stays at 50dp. The worm view implements the listener, so each list
 * redraw resizes and repaints it.
 */
package com.telrozo.core.livematch;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.telrozo.core.SMApplicationCore;

@Deprecated
public class SMLiveMatchActionWormCollapsableListView extends ListView {

    public interface WormHeightListener {
        public void setWormHeight(int worm_height, int list_item, int list_offset);
    }

    /**
     * Starts at the full 174dp height until the first draw recomputes it.
     */
    private int wormHeight = (int)(174 * SMApplicationCore.getScreenDensity());
    private WormHeightListener listener = null;

    public SMLiveMatchActionWormCollapsableListView(Context context) {
        super(context);
    }

    public SMLiveMatchActionWormCollapsableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SMLiveMatchActionWormCollapsableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(WormHeightListener l) {
        listener = l;
    }

    public int getWormHeight() {
        return wormHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        final int first_visible_item = this.getFirstVisiblePosition();

        if (first_visible_item == 0) {
            final View top = getChildAt(0);
            if (top != null) {
                // With density 2 and the top row at 0, this gives 348 + (0 - 100) = 248px. When
                // the row has scrolled to -148px, the value reaches the 100px collapsed height.
                wormHeight = (int)((174 * SMApplicationCore.getScreenDensity()) + (top.getTop() - (SMApplicationCore.getScreenDensity() * 50)));
            }
        } else {
            wormHeight = (int)(SMApplicationCore.getScreenDensity() * 50);
        }

        if (listener != null) {

            int top;
            if (first_visible_item == 0) top = 0;
            else top = (int)(getChildAt(0).getTop() - (SMApplicationCore.getScreenDensity() * 50));

            // The offset passed on is 0 while the first row shows, otherwise the top row's
            // position less 50dp, which the worm view stores as the list top.
            listener.setWormHeight(wormHeight, first_visible_item, top);
        }
    }
}
