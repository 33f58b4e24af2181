/*
 * Wires YoutubeViewHolder to its video layout: bind finds the thumbnail, heading and date views by
 * id and assigns them to the holder, and unbind sets them back to null so the holder stops
 * referencing the views. Every lookup is required, so a layout missing one of these ids fails at
 * binding time. bindViewNewsYoutube relies on this because it uses all three fields without null
 * checks.
 */
package com.telrozo.core.ui.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

              public class NewsRecyclerViewAdapter$YoutubeViewHolder$$ViewBinder<T extends NewsRecyclerViewAdapter.YoutubeViewHolder> implements ButterKnife.ViewBinder<T> {
                @Override
                public void bind (ButterKnife.Finder finder, final T target, Object source) {
                    View view;
                    view = finder.findRequiredView(source, R.id.youtube_image, "field 'thumbnailView'");
                    target.thumbnailView = finder.castView(view, R.id.youtube_image, "field 'thumbnailView'");
                    view = finder.findRequiredView(source, R.id.youtube_heading, "field 'headlineView'");
                    target.headlineView = finder.castView(view, R.id.youtube_heading, "field 'headlineView'");
                    view = finder.findRequiredView(source, R.id.youtube_date, "field 'dateView'");
                    target.dateView = finder.castView(view, R.id.youtube_date, "field 'dateView'");
                }

                @Override
                public void unbind (T target) {
                    target.thumbnailView = null;
                    target.headlineView = null;
                    target.dateView = null;
                    }
                }
