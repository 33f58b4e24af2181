/*
 * Gives every RecyclerView item the same fixed offsets, set once in the constructor.
 */
package com.telrozo.core.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the same margins, in pixels, around every item.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public MarginDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets ignore position, so neighbours' margins add up: a bottom of 8 and a top of 8
        // leave 16 pixels between rows.
        outRect.set(left, top, right, bottom);
    }
}
