/*
 * Fills a TwitterViewHolder's four view fields from a row view by id and clears them again. bind
 * looks up each id as a required view and then casts it to the field's type. The quoted string
 * names the field in the error raised when a view is absent or has the wrong type. unbind nulls
 * every field so the holder no longer references the views.
 */
package com.telrozo.core.ui.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class TeamTwitterRecyclerViewAdapter$TwitterViewHolder$$ViewBinder<T extends TeamTwitterRecyclerViewAdapter.TwitterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_twitter_avatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.img_twitter_avatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.txt_twitter_headline, "field 'txtHeadline'");
    target.txtHeadline = finder.castView(view, R.id.txt_twitter_headline, "field 'txtHeadline'");
    view = finder.findRequiredView(source, R.id.txt_twitter_sub_headline, "field 'txtSubHeadline'");
    target.txtSubHeadline = finder.castView(view, R.id.txt_twitter_sub_headline, "field 'txtSubHeadline'");
    view = finder.findRequiredView(source, R.id.txt_twitter_text, "field 'txtText'");
    target.txtText = finder.castView(view, R.id.txt_twitter_text, "field 'txtText'");
  }

  @Override public void unbind(T target) {
    target.imgAvatar = null;
    target.txtHeadline = null;
    target.txtSubHeadline = null;
    target.txtText = null;
  }
}
