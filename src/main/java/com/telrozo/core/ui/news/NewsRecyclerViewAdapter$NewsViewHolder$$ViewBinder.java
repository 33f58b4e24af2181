/*
 * Wires NewsViewHolder to whichever news layout it was inflated from: bind fills six view fields
 * from the source by id, and unbind resets them to null. Headline and date are required in every
 * layout. The article image, abstract text, source logo and design-library image are optional and
 * stay null when the layout lacks them, which lets one holder class serve several news layouts.
 */
package com.telrozo.core.ui.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

              public class NewsRecyclerViewAdapter$NewsViewHolder$$ViewBinder<T extends NewsRecyclerViewAdapter.NewsViewHolder> implements ButterKnife.ViewBinder<T> {
                @Override
                public void bind (ButterKnife.Finder finder, final T target, Object source) {
                    View view;
                    // Optional lookups pass no description, and castView then stores null for an
                    // absent view; bindViewNewsStandard checks txtArticle and imgSource for null
                    // before using them.
                    view = finder.findOptionalView(source, R.id.news_article_image, null);
                    target.articleImageView = finder.castView(view, R.id.news_article_image, "field 'articleImageView'");
                    view = finder.findOptionalView(source, R.id.txt_article, null);
                    target.txtArticle = finder.castView(view, R.id.txt_article, "field 'txtArticle'");
                    view = finder.findRequiredView(source, R.id.headline_text, "field 'headlineView'");
                    target.headlineView = finder.castView(view, R.id.headline_text, "field 'headlineView'");
                    view = finder.findRequiredView(source, R.id.date_text, "field 'dateView'");
                    target.dateView = finder.castView(view, R.id.date_text, "field 'dateView'");
                    view = finder.findOptionalView(source, R.id.img_news_source, null);
                    target.imgSource = finder.castView(view, R.id.img_news_source, "field 'imgSource'");
                    view = finder.findOptionalView(source, android.support.design.R.id.image, null);
                    target.image = finder.castView(view, android.support.design.R.id.image, "field 'image'");
                }

                @Override
                public void unbind (T target) {
                    target.articleImageView = null;
                    target.txtArticle = null;
                    target.headlineView = null;
                    target.dateView = null;
                    target.imgSource = null;
                    target.image = null;
                    }
                }
