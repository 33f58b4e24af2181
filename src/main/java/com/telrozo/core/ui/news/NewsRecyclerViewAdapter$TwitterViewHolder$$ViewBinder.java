/*
 * Wires TwitterViewHolder to a social post layout: bind resolves seven views by id into the
 * holder, and unbind nulls them in the same order. Thumbnail, text, name, sub-name and date must
 * exist in every layout that uses this holder. The media image and source logo are optional, so
 * the plain and media post layouts can share the holder. The media image field is typed
 * SMImageView, so the view found for that id must be one or castView fails.
 */
package com.telrozo.core.ui.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telrozo.core.versioned.imagemanager.SMImageView;

import english.premier.live.uk.R;

              public class NewsRecyclerViewAdapter$TwitterViewHolder$$ViewBinder<T extends NewsRecyclerViewAdapter.TwitterViewHolder> implements ButterKnife.ViewBinder<T> {
                @Override
                public void bind (ButterKnife.Finder finder, final T target, Object source) {
                    View view;
                    view = finder.findRequiredView(source, R.id.twitter_image, "field 'twitterThumbnailView'");
                    target.twitterThumbnailView = finder.castView(view, R.id.twitter_image, "field 'twitterThumbnailView'");
                    view = finder.findRequiredView(source, R.id.twitter_text, "field 'headlineView'");
                    target.headlineView = finder.castView(view, R.id.twitter_text, "field 'headlineView'");
                    view = finder.findRequiredView(source, R.id.twitter_name, "field 'nameView'");
                    target.nameView = finder.castView(view, R.id.twitter_name, "field 'nameView'");
                    view = finder.findRequiredView(source, R.id.twitter_subname, "field 'subNameView'");
                    target.subNameView = finder.castView(view, R.id.twitter_subname, "field 'subNameView'");
                    view = finder.findRequiredView(source, R.id.twitter_date, "field 'dateView'");
                    target.dateView = finder.castView(view, R.id.twitter_date, "field 'dateView'");
                    // createTwitterMediaNewsCell reads mediaImageView without a null check, so the
                    // media layouts must contain this id even though this lookup tolerates its
                    // absence.
                    view = finder.findOptionalView(source, R.id.media_image_view, null);
                    target.mediaImageView = finder.castView(view, R.id.media_image_view, "field 'mediaImageView'");
                    // imgSource may stay null here; bindViewNewsTwitter loads the logo only when
                    // it is present.
                    view = finder.findOptionalView(source, R.id.img_news_source, null);
                    target.imgSource = finder.castView(view, R.id.img_news_source, "field 'imgSource'");
                }

                @Override
                public void unbind (T target) {
                    target.twitterThumbnailView = null;
                    target.headlineView = null;
                    target.nameView = null;
                    target.subNameView = null;
                    target.dateView = null;
                    target.mediaImageView = null;
                    target.imgSource = null;
                    }
                }
