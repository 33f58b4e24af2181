/*
 * Binds the fragment's sticky-header list, found by the ID list in the source view, to stickyList,
 * and fails if that view is absent. unbind sets the field back to null.
 */
package com.telrozo.core.ui.team;

import android.view.View;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TeamFixtureTabFragment$$ViewBinder<T extends TeamFixtureTabFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'stickyList'");
        target.stickyList = (StickyListHeadersListView) finder.castView(view, R.id.list, "field 'stickyList'");
    }

    @Override public void unbind(T target) {
        target.stickyList = null;
    }
}
