/*
 * Connects an EventViewHolder to its item layout. bind looks up the comment image and the header,
 * main and secondary text views by id in the source and casts each into the holder field for that
 * role, and unbind sets all four fields to null. findRequiredView throws when a view is missing,
 * and the quoted field name goes into that error.
 */
package com.telrozo.core.ui.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class MatchActionDrivesListAdapter$EventViewHolder$$ViewBinder<T extends MatchActionDrivesListAdapter.EventViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_comment, "field 'imgComment'");
    target.imgComment = finder.castView(view, R.id.img_comment, "field 'imgComment'");
    view = finder.findRequiredView(source, R.id.txt_header_text, "field 'txtHeaderText'");
    target.txtHeaderText = finder.castView(view, R.id.txt_header_text, "field 'txtHeaderText'");
    view = finder.findRequiredView(source, R.id.txt_text, "field 'txtText'");
    target.txtText = finder.castView(view, R.id.txt_text, "field 'txtText'");
    view = finder.findRequiredView(source, R.id.txt_secondary_text, "field 'txtSecondaryText'");
    target.txtSecondaryText = finder.castView(view, R.id.txt_secondary_text, "field 'txtSecondaryText'");
  }

  /**
   * Clearing the fields drops the holder's references to views from the last bound layout.
   */
  @Override public void unbind(T target) {
    target.imgComment = null;
    target.txtHeaderText = null;
    target.txtText = null;
    target.txtSecondaryText = null;
  }
}
