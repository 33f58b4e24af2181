/*
 * Connects ArticlesViewHolder's image, YouTube play button, title and time fields to views found
 * by id in the row, and clears them on unbind.
 */
package com.telrozo.core.ui.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class TeamArticlesRecyclerViewAdapter$ArticlesViewHolder$$ViewBinder<T extends com.telrozo.core.ui.team.TeamArticlesRecyclerViewAdapter.ArticlesViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the row layout lacks the id and names the field in its message;
    // castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.news_article_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.news_article_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.youtube_play_button, "field 'imgYoutubePlay'");
    target.imgYoutubePlay = finder.castView(view, R.id.youtube_play_button, "field 'imgYoutubePlay'");
    view = finder.findRequiredView(source, R.id.txt_article_title, "field 'txtArticleTitle'");
    target.txtArticleTitle = finder.castView(view, R.id.txt_article_title, "field 'txtArticleTitle'");
    view = finder.findRequiredView(source, R.id.txt_article_time, "field 'txtArticleTime'");
    target.txtArticleTime = finder.castView(view, R.id.txt_article_time, "field 'txtArticleTime'");
  }

  /**
   * Nulling the fields releases the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.imgYoutubePlay = null;
    target.txtArticleTitle = null;
    target.txtArticleTime = null;
  }
}
