/*
 * Shows, in a window without a title, the image at the URL passed in the "imageId" extra, loaded
 * with Picasso.
 */
package com.telrozo.core.ui.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.telrozo.core.ui.BaseNoActionBarActivity;

import english.premier.live.uk.R;

/**
 * Shows the image whose URL comes in the "imageId" extra.
 */
public class NewsImageViewerDialogActivity extends BaseNoActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_news_image_viewer);

        ImageView imageView = (ImageView) findViewById(R.id.img_viewer);
        String url = getIntent().getStringExtra("imageId");
        // A missing or empty URL leaves the image view blank instead of starting a load that has
        // nothing to fetch.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(this).load(url).into(imageView);
        }
    }
}
