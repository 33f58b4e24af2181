/*
 * Backs a RecyclerView with a fixed list of news items, one team_article_item row each.
 * onBindViewHolder fills in the title, a relative time, the play button for YouTube items and an
 * image loaded with Picasso. Any exception while starting the image load falls back to a local
 * placeholder drawable.
 */
package com.telrozo.core.ui.team;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.data.NewsItem;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.ImageUtils;
import com.squareup.picasso.Picasso;

import english.premier.live.uk.R;

import java.util.Date;
import java.util.List;

public class TeamArticlesRecyclerViewAdapter extends RecyclerView.Adapter {

    private List<NewsItem> articles;

    public TeamArticlesRecyclerViewAdapter(List<NewsItem> articles) {
        // Rejecting null here lets getItemCount and binding use the list without checks.
        if (articles == null) {
            throw new RuntimeException("Articles list can't be null");
        }

        this.articles = articles;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public NewsItem getItem(int position) {
        return articles.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_article_item, parent, false);
        return new ArticlesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every bind sets each view, hiding the play button too, so a recycled row keeps nothing
        // from its previous article. The word "ago" is removed from the time: if getTimeSince
        // returned "5 min ago", the row shows "5 min " with its trailing space.
        NewsItem article = articles.get(position);
        ((ArticlesViewHolder) holder).txtArticleTitle.setText(article.getHeadline());
        ((ArticlesViewHolder) holder).txtArticleTime.setText(DateUtils.getTimeSince(new Date(article.getDateTime())).replace("ago", ""));
        ((ArticlesViewHolder) holder).imgYoutubePlay.setVisibility(article.isYouTube() ? View.VISIBLE : View.GONE);
        // Without an image URL, the article's placeholder path goes through
        // createVersionedImageUrl; otherwise loadImage uses createUrlByTemplate. Both show
        // news_article_placeholder_bak while Picasso loads, and the catch sets it directly on
        // failure.
        try {
            if(TextUtils.isEmpty(article.getImageUrl())) {
                Context context = ((ArticlesViewHolder) holder).imageView.getContext();
                Picasso.with(context)
                        .load(ImageUtils.createVersionedImageUrl(context, article.getImagePlaceholder(), "704x656"))
                        .placeholder(R.drawable.news_article_placeholder_bak)
                        .into(((ArticlesViewHolder) holder).imageView);
            } else {
                loadImage(((ArticlesViewHolder) holder).imageView, article.getImageUrl(), R.drawable.news_article_placeholder_bak);
            }
        } catch (Exception e) {
            ((ArticlesViewHolder) holder).imageView.setImageResource(R.drawable.news_article_placeholder_bak);
        }
    }

    /**
     * An empty url sets the fallback drawable directly instead of starting a load.
     */
    private void loadImage(ImageView view, String url, int defaultDrawable) throws Exception {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(view.getContext())
                    .load(ImageUtils.createUrlByTemplate(url, "800x360"))
                    .placeholder(defaultDrawable)
                    .into(view);
        } else {
            view.setImageResource(defaultDrawable);
        }
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    public static class ArticlesViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.news_article_image)
        ImageView imageView;

        @Bind(R.id.youtube_play_button)
        ImageView imgYoutubePlay;

        @Bind(R.id.txt_article_title)
        TextView txtArticleTitle;

        @Bind(R.id.txt_article_time)
        TextView txtArticleTime;

        public ArticlesViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }


}
