/*
 * Connects a header holder's banner and background image fields to their views through
 * ButterKnife, and clears both fields on unbind.
 */
package com.telrozo.core.ui.askexpert;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class ExpertTeamRecyclerViewAdapter$HeaderViewHolder$$ViewBinder<T extends ExpertTeamRecyclerViewAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_banner, "field 'imgBanner'");
        target.imgBanner = finder.castView(view, R.id.img_banner, "field 'imgBanner'");
        // The background view is optional, so a missing id does not fail here; this is why the
        // adapter null-checks background before loading an image into it.
        view = finder.findOptionalView(source, R.id.background, null);
        target.background = finder.castView(view, R.id.background, "field 'background'");
    }

    @Override public void unbind(T target) {
        target.imgBanner = null;
        target.background = null;
    }
}
