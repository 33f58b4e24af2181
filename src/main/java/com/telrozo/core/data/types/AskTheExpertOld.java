/*
 * Bundles question groups, a map of experts keyed by Integer, the current and next expert's id,
 * name and heading, a switch-over date string, and colour and image strings for styling. Every
 * value is passed in through the constructor and read back through getters. Only two methods
 * compute anything: the copied expert list and the answer label built in ExpertObject.
 * QuestionObject and ExpertObject can travel in a Parcel through their CREATOR fields, while
 * QuestionGroup and the outer class cannot.
 */
package com.telrozo.core.data.types;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AskTheExpertOld {

    private ArrayList<QuestionGroup> questionGroups;
    /**
     * HashMap gives no defined iteration order, and that carries into the list built by
     * getExpertsArray.
     */
    private HashMap<Integer, ExpertObject> experts;

    private Integer currentExpertId;
    private String currentExpertName;
    private String currentExpertHeading;

    private Integer nextExpertId;
    private String nextExpertName;
    private String nextExpertHeading;
    private String switchOverDate;
    private String meetTheTeamText;
    private String sponsorColor;

    private String meetTheTeamImage;
    private String bannerImage;
    private String backgroundColor;
    private String backgroundImage;
    private String titleImage;
    private String bannerImageLarge;

    /**
     * The last seven arguments are meetTheTeamImage, sponsor_color, banner_image,
     * background_color, background_image, title_image, banner_image_large in that order; since all
     * are Strings, swapping two of them still compiles.
     */
    public AskTheExpertOld(ArrayList<QuestionGroup> questionGroups, HashMap<Integer, ExpertObject> experts,
                           Integer currentExpertId, String currentExpertName, String currentExpertHeading, Integer nextExpertId, String nextExpertName, String nextExpertHeading, String switchOverDate, String meetTheTeamText, String meetTheTeamImage,
                           String sponsor_color, String banner_image, String background_color, String background_image, String title_image, String banner_image_large) {
        this.questionGroups = questionGroups;
        this.experts = experts;

        this.currentExpertId = currentExpertId;
        this.currentExpertName = currentExpertName;
        this.currentExpertHeading = currentExpertHeading;

        this.nextExpertId = nextExpertId;
        this.nextExpertName = nextExpertName;
        this.nextExpertHeading = nextExpertHeading;
        this.switchOverDate = switchOverDate;
        this.meetTheTeamText = meetTheTeamText;
        this.sponsorColor = sponsor_color;
        this.meetTheTeamImage = meetTheTeamImage;

        this.bannerImage = banner_image;
        this.backgroundColor = background_color;
        this.backgroundImage = background_image;
        this.titleImage = title_image;
        this.bannerImageLarge = banner_image_large;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public String getSponsorColor() {
        return sponsorColor;
    }

    public ArrayList<QuestionGroup> getQuestionGroups () { return this.questionGroups; }

    public HashMap<Integer, ExpertObject> getExperts()
    {
        return this.experts;
    }

    /**
     * Returns null, not an empty list, when the map is null or has no entries; otherwise a new
     * ArrayList of the map's values, so adding or removing on the result leaves the map unchanged,
     * and its order follows HashMap iteration.
     */
    public ArrayList<ExpertObject> getExpertsArray() { return (this.experts == null || this.experts.size() == 0) ? null : new ArrayList<>(this.experts.values()) ; }

    public String getBannerImage() {
        return this.bannerImage;
    }

    public Integer getCurrentExpertId() {
        return this.currentExpertId;
    }

    public String getCurrentExpertName() {
        return this.currentExpertName;
    }

    public String getCurrentExpertHeading() {
        return this.currentExpertHeading;
    }

    public Integer getNextExpertId() {
        return this.nextExpertId;
    }

    public String getNextExpertName() {
        return this.nextExpertName;
    }

    public String getNextExpertHeading() {
        return this.nextExpertHeading;
    }

    public String getMeetTheTeamText() {
        return this.meetTheTeamText;
    }

    public String getMeetTheTeamImage() {
        return this.meetTheTeamImage;
    }

    /**
     * One question with its author, location and answer; all four strings go into and come back
     * out of a Parcel.
     */
    public static class QuestionObject implements Parcelable {

        private String question;
        private String author;
        private String location;
        private String answer;

        public QuestionObject(String question, String author, String location, String answer) {
            this.question = question;
            this.author = author;
            this.location = location;
            this.answer = answer;
        }

        public String getQuestion() {
            return question;
        }

        public String getAuthor() { return author; }

        public String getAnswer() {
            return answer;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Writes the strings as question, author, location, answer; the Parcel constructor reads
         * them in that same order, so a new field must take the same position in both.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.question);
            dest.writeString(this.author);
            dest.writeString(this.location);
            dest.writeString(this.answer);
        }

        private QuestionObject(Parcel in) {
            this.question = in.readString();
            this.author = in.readString();
            this.location = in.readString();
            this.answer = in.readString();
        }

        /**
         * Android calls this to rebuild single QuestionObject instances and arrays of them from a
         * Parcel.
         */
        public static final Creator<QuestionObject> CREATOR = new Creator<QuestionObject>() {
            public QuestionObject createFromParcel(Parcel source) {
                return new QuestionObject(source);
            }

            public QuestionObject[] newArray(int size) {
                return new QuestionObject[size];
            }
        };

    }

    /**
     * Profile of one expert; the Integer id is written with writeValue, so a null id survives
     * parcelling.
     */
    public static class ExpertObject implements Parcelable {

        private Integer expertID;
        private String name;
        private String bio;
        private String stats;
        private String twitter;
        private String twitterUrl;
        private String image;

        public ExpertObject(Integer expertID, String name, String bio, String stats, String twitter, String twitterUrl, String image) {
            this.expertID = expertID;
            this.name = name;
            this.bio = bio;
            this.twitter = twitter;
            this.stats = stats;
            this.twitterUrl = twitterUrl;
            this.image = image;
        }

        public String getTwitter() {
            return twitter;
        }

        public String getStats() {
            return stats;
        }

        public Integer getExpertID() { return this.expertID; }

        public String getName() {
            return this.name;
        }

        public String getBio() {
            return this.bio;
        }

        public String getImage() {
            return this.image;
        }

        /**
         * Builds a label such as "Smith's answer:" from the name. If the last character is a
         * lowercase "s", it is dropped before "'s answer:" is appended; an uppercase "S" is kept.
         * A null or empty name is returned unchanged, so the result may be null or empty.
         */
        public String getNameForAnswer() {
            if (!TextUtils.isEmpty(this.name)) {
                // The isEmpty check guarantees a length of at least 1, so length - 1 is a valid
                // start index.
                String nameEnding = this.name.substring(this.name.length() - 1, this.name.length());
                String before = nameEnding.equals("s") ? this.name.substring(0, this.name.length() - 1) : this.name;
                String after = "'s answer:";
                return before + after;
            }
            else {
                return this.name;
            }
        }

        public int describeContents() {
            return 0;
        }

        /**
         * The field order here must match the Parcel constructor: id, name, bio, stats, twitter,
         * twitterUrl, image.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.expertID);
            dest.writeString(this.name);
            dest.writeString(this.bio);
            dest.writeString(this.stats);
            dest.writeString(this.twitter);
            dest.writeString(this.twitterUrl);
            dest.writeString(this.image);
        }

        private ExpertObject(Parcel in) {
            // readValue returns Object, so the cast restores the Integer that writeValue stored,
            // null included.
            this.expertID = (Integer) in.readValue(Integer.class.getClassLoader());
            this.name = in.readString();
            this.bio = in.readString();
            this.stats = in.readString();
            this.twitter = in.readString();
            this.twitterUrl = in.readString();
            this.image = in.readString();
        }

        public static final Creator<ExpertObject> CREATOR = new Creator<ExpertObject>() {
            public ExpertObject createFromParcel(Parcel source) {
                return new ExpertObject(source);
            }

            public ExpertObject[] newArray(int size) {
                return new ExpertObject[size];
            }
        };
    }

    /**
     * Groups questions under a title and an Integer expert id; unlike the question objects it
     * holds, it is not Parcelable.
     */
    public static class QuestionGroup {

        private String title;
        private Integer expertId;
        private ArrayList<QuestionObject> questions;

        public QuestionGroup(String title, Integer expertId, ArrayList<QuestionObject> questions) {
            this.title = title;
            this.expertId = expertId;
            this.questions = questions;
        }

        public Integer getExpertId() {
            return expertId;
        }

        public ArrayList<QuestionObject> getQuestions() {
            return questions;
        }

        /**
         * Returns the title, so code that shows a group through toString displays its title; a
         * null title yields null.
         */
        @Override
        public String toString() {
            return title;
        }

    }
}
