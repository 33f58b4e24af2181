/*
 * Groups the content block types of a news item: video, text, excerpt, a poll with options, and a
 * Brightcove video. Each one extends VisualStatStyles.BaseFeedItem and passes a
 * FeedItemDisplayFragment.FeedItemType constant to the superclass constructor: VIDEO, TEXT,
 * EXCERPT, POLL or VIDEO_BRIGHTCOVE. All fields are set only in the constructors and are read back
 * through getters.
 */
package com.telrozo.core.data.types;

import com.telrozo.core.ui.FeedItemDisplayFragment;

import java.util.List;

public class NewsItemBody {

    public static class Video extends VisualStatStyles.BaseFeedItem {
        private boolean isYouTube;
        private boolean prerollAd;
        private String imageUrl;
        private String videoUrl;
        private String tagLine;

        /**
         * The restriction type and region list are stored as given, with no check on their
         * content; BrightcoveVideo keeps the same pair.
         */
        private String restrictionType;
        private List<String> restrictionRegions;

        /**
         * isYouTube and prerollAd arrive as Boolean but are stored as boolean, so passing null for
         * either throws NullPointerException on unboxing.
         */
        public Video(Boolean isYouTube, Boolean prerollAd, String imageUrl, String videoUrl, String tagLine,
                     String restrictionType, List<String> restrictionRegions) {
            super(FeedItemDisplayFragment.FeedItemType.VIDEO);

            this.isYouTube = isYouTube;
            this.prerollAd = prerollAd;
            this.imageUrl = imageUrl;
            this.videoUrl = videoUrl;
            this.tagLine = tagLine;
            this.restrictionType = restrictionType;
            this.restrictionRegions = restrictionRegions;
        }

        public String getRestrictionType() {
            return restrictionType;
        }

        public List<String> getRestrictionRegions() {
            return restrictionRegions;
        }
        public String getImageUrl() {
            return imageUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getTagLine() {
            return tagLine;
        }
    }

    /**
     * Wraps one plain string value; Excerpt has the same shape but passes a different item type.
     */
    public static class Text extends VisualStatStyles.BaseFeedItem {

        private String value;

        public Text(String value) {
            super(FeedItemDisplayFragment.FeedItemType.TEXT);
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    public static class Excerpt extends VisualStatStyles.BaseFeedItem {

        private String value;

        public Excerpt(String value) {
            super(FeedItemDisplayFragment.FeedItemType.EXCERPT);
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * A poll block holding a tint colour string, a title, a question, a sponsor image and a list
     * of options.
     */
    public static class Poll extends VisualStatStyles.BaseFeedItem {

        private String pollId;
        private String tintColor;
        private String title;
        private String question;
        private String sponsorImage;
        private List<Option> options;

        public Poll(String pollId, String tintColor, String title, String question, String sponsorImage, List<Option> options) {
            super(FeedItemDisplayFragment.FeedItemType.POLL);

            this.pollId = pollId;
            this.tintColor = tintColor;
            this.title = title;
            this.question = question;
            this.sponsorImage = sponsorImage;
            this.options = options;
        }

        public String getTintColor() {
            return this.tintColor;
        }

        public String getTitle() {
            return this.title;
        }

        public String getQuestion() {
            return this.question;
        }

        public String getSponsorImage() {
            return this.sponsorImage;
        }

        public List<Option> getOptions() {
            return this.options;
        }

        /**
         * One poll choice with a label, an int id and an int count.
         */
        public static class Option {

            private String label;
            private int id;
            private int count;

            /**
             * Arguments come as label, count, id, which differs from the field order label, id,
             * count; both numbers are int, so swapping them still compiles.
             */
            public Option(String label, int count, int id) {
                this.label = label;
                this.id = id;
                this.count = count;
            }

            public String getLabel() {
                return this.label;
            }

            public int getCount() {
                return this.count;
            }

            /**
             * Decimal form of count through String.valueOf; for example, 12 gives "12".
             */
            public String getCountString() {
                return String.valueOf(this.count);
            }
        }
    }

    /**
     * A video block identified by a Brightcove id instead of a URL, with a preview image, a tag
     * line and the same restriction pair as Video.
     */
    public static class BrightcoveVideo extends VisualStatStyles.BaseFeedItem {

        private String brightcoveId;
        private String image;
        private String tagLine;

        private String restrictionType;
        private List<String> restrictionRegions;

        public BrightcoveVideo(String brightcoveId, String image, String tagLine, String restrictionType, List<String> restrictionRegions) {
            super(FeedItemDisplayFragment.FeedItemType.VIDEO_BRIGHTCOVE);

            this.brightcoveId = brightcoveId;
            this.image = image;
            this.tagLine = tagLine;
            this.restrictionType = restrictionType;
            this.restrictionRegions = restrictionRegions;
        }

        public String getBrightcoveId() {
            return brightcoveId;
        }

        public String getImage() {
            return image;
        }

        public String getTagLine() {
            return tagLine;
        }

        public String getRestrictionType() {
            return restrictionType;
        }

        public List<String> getRestrictionRegions() {
            return restrictionRegions;
        }
    }
}
