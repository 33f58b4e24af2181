/*
 * Stand-in for SuperSLiM's GridSLM, which no registry serves here: only its LayoutParams, which
 * are plain RecyclerView layout params that also record the first position of the item's
 * section, so any RecyclerView layout manager accepts them.
 */
package com.tonicartos.superslim;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class GridSLM {

    public static class LayoutParams extends RecyclerView.LayoutParams {

        private int firstPosition;

        private LayoutParams(RecyclerView.LayoutParams source) {
            super(source);
        }

        private LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        private LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /** The given params when they already are GridSLM params, else a copy of them. */
        public static LayoutParams from(ViewGroup.LayoutParams other) {
            if (other instanceof LayoutParams) {
                return (LayoutParams) other;
            } else if (other instanceof RecyclerView.LayoutParams) {
                return new LayoutParams((RecyclerView.LayoutParams) other);
            } else if (other instanceof ViewGroup.MarginLayoutParams) {
                return new LayoutParams((ViewGroup.MarginLayoutParams) other);
            }
            return new LayoutParams(other);
        }

        /** Sets the adapter position at which this item's section starts. */
        public void setFirstPosition(int firstPosition) {
            this.firstPosition = firstPosition;
        }
    }
}
