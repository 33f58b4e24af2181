/*
 * Shows a news article in two stages. The headline and image come straight from the parcelled
 * NewsItem. The body comes from the database: on a fresh start the activity launches
 * NewsArticleSyncService with the item's id and shows the spinner, while a loader watches the
 * item's row and rebuilds the body whenever the row reports that the article is loaded. Either
 * that load or a NewsArticleSyncFinishedEvent, delivered over EventBus only while the activity is
 * resumed, hides the spinner.
 */
package com.telrozo.core.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.squareup.picasso.Picasso;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.event.NewsArticleSyncFinishedEvent;
import com.telrozo.core.service.NewsArticleSyncService;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.ui.FeedItemDisplayFragment;
import com.telrozo.core.util.ImageUtils;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows one news article from the "news_item" extra: headline and image at once, and the body
 * items once NewsArticleSyncService has stored them on the item's row.
 */
public class NewsArticleActivity2 extends BaseActivity {

    /**
     * The item from the intent. Its id keys both the sync request and the loader query.
     */
    private NewsItem newsItem;
    private ImageView imgArticle;
    private View progressView;
    private LinearLayout bodyContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_article2);
        setupActionBarToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        // Required: setupHeader, the sync request and the loader query all read this item.
        newsItem = getIntent().getParcelableExtra("news_item");

        imgArticle = (ImageView) findViewById(R.id.news_article_image);
        progressView = findViewById(R.id.loading);
        bodyContainer = (LinearLayout) findViewById(R.id.body_container);
        // Same name as the list image, so the scene transition moves the image across.
        ViewCompat.setTransitionName(imgArticle, getString(R.string.transition_article_image));

        setupHeader();

        // Loader 18 watches the item's row, which the sync service updates with the body.
        getSupportLoaderManager().initLoader(18, null, new NewsItemCursorLoaderCallback());

        // Only on a first creation. After a configuration change the loader is retained and
        // delivers the row again, so the sync is not restarted.
        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("News Article");
            startSyncService();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, which unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * The sync has ended, whether or not a body was stored; the spinner is no longer needed.
     */
    public void onEventMainThread(NewsArticleSyncFinishedEvent event) {
        progressView.setVisibility(View.GONE);
    }

    private void setupHeader() {
        ((TextView) findViewById(R.id.txt_headline)).setText(newsItem.getHeadline());

        final String imageUrl = newsItem.getImageUrl();
        // With no URL only the placeholder is shown and no click listener is set, so the image
        // cannot be opened.
        if (TextUtils.isEmpty(imageUrl)) {
            imgArticle.setImageResource(R.drawable.news_article_placeholder_bak);
            return;
        }
        // Any exception while starting the load falls back to the placeholder, and the click
        // listener below is still set.
        try {
            Picasso.with(this)
                    .load(ImageUtils.createUrlByTemplate(imageUrl, "800x360"))
                    .placeholder(R.drawable.news_article_placeholder_bak)
                    .into(imgArticle);
        } catch (Exception e) {
            imgArticle.setImageResource(R.drawable.news_article_placeholder_bak);
        }

        // A tap opens the image on its own in the viewer.
        imgArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewsArticleActivity2.this, NewsImageViewerDialogActivity.class);
                // Replaces the "!#SIZE#!" token directly with the size the header requests, so the
                // viewer gets a complete URL. A URL without the token passes through unchanged.
                intent.putExtra("imageId", imageUrl.replace("!#SIZE#!", "800x360"));
                startActivity(intent);
            }
        });
    }

    private void startSyncService() {
        // Shown before the service starts. Either the finish event or a loaded row hides it.
        progressView.setVisibility(View.VISIBLE);
        Intent intent = new Intent(this, NewsArticleSyncService.class);
        intent.putExtra("news_id", newsItem.getId());
        startService(intent);
    }

    private void setupBody(List<VisualStatStyles.BaseFeedItem> items) {
        // Cleared first, because the loader can deliver the row more than once and each delivery
        // carries the full body.
        bodyContainer.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View view = FeedItemDisplayFragment.getInstance().getViewForFeedItem(this, bodyContainer, items.get(i), null, false, SMApplicationCore.getScreenWidth(), false, i == 0);
            // Items with no view, such as region-restricted videos, are skipped.
            if (view != null) {
                bodyContainer.addView(view);
            }
        }
    }

    /**
     * Queries the content provider for the row whose id matches the article and wraps the cursor
     * as a full NewsItem. onLoadFinished runs on every delivery, including the ones after the sync
     * writes the row.
     */
    class NewsItemCursorLoaderCallback implements LoaderManager.LoaderCallbacks<NewsItem> {

        @Override
        public Loader<NewsItem> onCreateLoader(int id, Bundle args) {
            return CursorLoaderBuilder.forUri(NewsItem.Db.CONTENT_URI)
                    .where("id=?", newsItem.getId())
                    .transform(NewsItem.WRAP_CURSOR_FULL)
                    .build(NewsArticleActivity2.this);
        }

        @Override
        public void onLoadFinished(Loader<NewsItem> loader, NewsItem data) {
            // Until the sync has stored the body, the row has none and the spinner stays.
            if (data.isArticleLoaded()) {
                List<VisualStatStyles.BaseFeedItem> items = data.getBodyItems();
                progressView.setVisibility(View.GONE);
                // A loaded article without body items only hides the spinner and leaves the body
                // empty.
                if (items != null) {
                    setupBody(items);
                }
            }
        }

        /**
         * The built views keep no reference to the loaded data, so there is nothing to release.
         */
        @Override
        public void onLoaderReset(Loader<NewsItem> loader) {
        }
    }
}
