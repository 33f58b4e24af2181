/*
 * Binding finds the required list view in the source and stores it in the activity's listView
 * field, and unbinding clears that field again.
 */
package com.telrozo.core.ui.headtohead;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class HeadToHeadPlayerSelectDialogActivity$$ViewBinder<T extends HeadToHeadPlayerSelectDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
