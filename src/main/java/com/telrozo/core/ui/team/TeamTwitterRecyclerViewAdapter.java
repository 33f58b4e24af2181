/*
 * Binds a list of NewsItem tweets to RecyclerView rows, each showing a headline, a sub-headline,
 * the abstract text and an avatar. onCreateViewHolder inflates the row and fixes its width on
 * phones. onBindViewHolder copies the item at the position into the holder and loads the avatar
 * through loadImage, which falls back to a placeholder.
 */
package com.telrozo.core.ui.team;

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
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.UIUtils;
import com.squareup.picasso.Picasso;

import english.premier.live.uk.R;

import java.util.List;

public class TeamTwitterRecyclerViewAdapter extends RecyclerView.Adapter {

  private List<NewsItem> tweets;

  /**
   * Null is rejected up front so getItem and getItemCount can use the list without checks; the
   * list is held, not copied, so later changes to it show on the next bind.
   */
  public TeamTwitterRecyclerViewAdapter(List<NewsItem> tweets) {
    if (tweets == null) {
      throw new RuntimeException("Tweets list can't be null");
    }
    this.tweets = tweets;
  }

  public static class TwitterViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.img_twitter_avatar)
    ImageView imgAvatar;
    @Bind(R.id.txt_twitter_headline)
    TextView txtHeadline;
    @Bind(R.id.txt_twitter_sub_headline)
    TextView txtSubHeadline;
    @Bind(R.id.txt_twitter_text)
    TextView txtText;

    public TwitterViewHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
    }
  }

  public NewsItem getItem(int position) {
    return tweets.get(position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.team_twitter_item, parent, false);

    // Only when the tablet boolean resource is false is the row width set to 300 dp converted to
    // pixels; tablets keep the width from the layout.
    if (!parent.getContext().getResources().getBoolean(R.bool.tablet)) {
      view.getLayoutParams().width = UIUtils.getPixelsForDip(parent.getContext(), 300.0F);
    }

    return new TwitterViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    NewsItem tweet = tweets.get(position);

    ((TwitterViewHolder) holder).txtHeadline.setText(tweet.getHeadline());
    ((TwitterViewHolder) holder).txtSubHeadline.setText(tweet.getSubHeadline());
    ((TwitterViewHolder) holder).txtText.setText(tweet.getAbstractText());
    loadImage(((TwitterViewHolder) holder).imgAvatar, tweet.getImageUrl(), R.drawable.news_normal_small_placeholder);
  }

  /**
   * The placeholder shows while Picasso loads, and it is also the final image when the url is null
   * or empty or when building the request throws.
   */
  private void loadImage(ImageView view, String url, int placeholder) {
    try {
      if (!TextUtils.isEmpty(url)) {
        Picasso.with(view.getContext()).load(ImageUtils.createUrlByTemplate(url, "800x360")).placeholder(placeholder).into(view);
      } else {
        view.setImageResource(placeholder);
      }
    } catch (Exception e) {
      view.setImageResource(placeholder);
    }
  }

  @Override
  public int getItemCount() {
    return tweets.size();
  }
}
