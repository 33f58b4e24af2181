/*
 * Binds the head-to-head layout's views onto a HeadToHeadFragment's fields and releases them
 * again. ButterKnife.bind(this, v) in the fragment's onCreateView reaches bind, and unbind clears
 * the same fourteen fields. Every lookup is required, so a layout lacking any listed id fails
 * binding at once instead of leaving a null field.
 */
package com.telrozo.core.ui.headtohead;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import english.premier.live.uk.R;

public class HeadToHeadFragment$$ViewBinder<T extends HeadToHeadFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView looks up the id in source and throws, quoting the field
   * description, if the id is absent. castView then converts the view to the field's declared
   * type, reporting the same description if the type does not match. Fields typed as plain View
   * (header, headerTop, divider, empty and loading views) skip the cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.header, "field 'headerView'");
    target.headerView = view;
    view = finder.findRequiredView(source, R.id.header_top, "field 'headerTop'");
    target.headerTop = view;
    view = finder.findRequiredView(source, R.id.header_divider, "field 'headerDivider'");
    target.headerDivider = view;
    view = finder.findRequiredView(source, R.id.img_header_home, "field 'imgHome'");
    target.imgHome = finder.castView(view, R.id.img_header_home, "field 'imgHome'");
    view = finder.findRequiredView(source, R.id.img_header_away, "field 'imgAway'");
    target.imgAway = finder.castView(view, R.id.img_header_away, "field 'imgAway'");
    view = finder.findRequiredView(source, R.id.txt_home_top, "field 'txtHomeTop'");
    target.txtHomeTop = finder.castView(view, R.id.txt_home_top, "field 'txtHomeTop'");
    view = finder.findRequiredView(source, R.id.txt_home_bottom, "field 'txtHomeBottom'");
    target.txtHomeBottom = finder.castView(view, R.id.txt_home_bottom, "field 'txtHomeBottom'");
    view = finder.findRequiredView(source, R.id.txt_away_top, "field 'txtAwayTop'");
    target.txtAwayTop = finder.castView(view, R.id.txt_away_top, "field 'txtAwayTop'");
    view = finder.findRequiredView(source, R.id.txt_away_bottom, "field 'txtAwayBottom'");
    target.txtAwayBottom = finder.castView(view, R.id.txt_away_bottom, "field 'txtAwayBottom'");
    view = finder.findRequiredView(source, R.id.txt_head_to_head_empty_line1, "field 'txtEmptyLine1'");
    target.txtEmptyLine1 = finder.castView(view, R.id.txt_head_to_head_empty_line1, "field 'txtEmptyLine1'");
    view = finder.findRequiredView(source, R.id.txt_head_to_head_empty_line2, "field 'txtEmptyLine2'");
    target.txtEmptyLine2 = finder.castView(view, R.id.txt_head_to_head_empty_line2, "field 'txtEmptyLine2'");
    // The empty view uses the platform id android.R.id.empty, while every other lookup uses the
    // app's R class.
    view = finder.findRequiredView(source, android.R.id.empty, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.loading, "field 'progressView'");
    target.progressView = view;
  }

  /**
   * Sets each field assigned in bind back to null, so the fragment holds no views once its layout
   * is released.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.headerView = null;
    target.headerTop = null;
    target.headerDivider = null;
    target.imgHome = null;
    target.imgAway = null;
    target.txtHomeTop = null;
    target.txtHomeBottom = null;
    target.txtAwayTop = null;
    target.txtAwayBottom = null;
    target.txtEmptyLine1 = null;
    target.txtEmptyLine2 = null;
    target.emptyView = null;
    target.progressView = null;
  }
}
