/*
 * A channel in the TV guide, with a name, an id, a channel type and an image version string.
 * getImageUrl turns that version string into a 156x96 image URL through ImageUtils.
 */
package com.telrozo.core.data.types;

import android.content.Context;
import android.text.TextUtils;

import com.telrozo.core.util.ImageUtils;

import timber.log.Timber;

public class TVGuideChannel {
    private String name;
    private String id;
    private String channelType;
    private String imageVersion;

    public TVGuideChannel(String name, String id, String channelType, String imageVersion) {
        this.name = name;
        this.id = id;
        this.channelType = channelType;
        this.imageVersion = imageVersion;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getImageUrl(Context context) {
        String imageUrl = "";

        // Returns an empty string when imageVersion is null or empty. It also returns an empty
        // string when parsing or URL building throws; that exception is logged with Timber and not
        // rethrown.
        if (!TextUtils.isEmpty(imageVersion)) {
            try {
                ImageUtils.ImageMetaData metaData = ImageUtils.parseImageMetaData(imageVersion);
                imageUrl = ImageUtils.createVersionedImageUrl(context, metaData, "156x96");
            }
            catch (Exception ex) {
                Timber.e(ex, "Can't create channel image url");
            }
        }

        return imageUrl;
    }
}
