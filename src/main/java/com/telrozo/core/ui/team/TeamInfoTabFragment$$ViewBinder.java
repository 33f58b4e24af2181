/*
 * Binds the fragment's list view, found by the ID list_view, to listView and clears it on unbind.
 * A missing view, or one of another type, makes bind fail.
 */
package com.telrozo.core.ui.team;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class TeamInfoTabFragment$$ViewBinder<T extends TeamInfoTabFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.list_view, "field 'listView'");
    }

    @Override public void unbind(T target) {
        target.listView = null;
    }
}
