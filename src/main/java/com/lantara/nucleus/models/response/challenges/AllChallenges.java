/*
 * Maps the challenges response: a status flag, a message and a list of challenge entries. Each
 * Data entry holds a challenge's text fields, three date strings, a prize level, an image, a
 * category object and a list of prizes, each filled by Gson from the key named on its field.
 * Dates, days per week and number of weeks stay raw Strings, so any arithmetic or comparison has
 * to parse them first. Data and both nested classes are Serializable, so a whole entry, with its
 * category and prizes, can go into an Intent.
 */
package com.lantara.nucleus.models.response.challenges;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AllChallenges {

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<Data> data;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One challenge entry. Its fields are set from JSON by Gson, except positionInAdapter, which
     * its setter fills.
     */
    public static class Data implements Serializable {

        /**
         * A primitive int, so an entry without an id reads as 0.
         */
        @SerializedName("id")
        @Expose
        private int id;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("description")
        @Expose
        private String description;

        /**
         * Kept as a String exactly as sent, as is number_of_weeks below. A value such as "3" has
         * to be parsed before any counting.
         */
        @SerializedName("days_per_week")
        @Expose
        private String daysPerWeek;

        @SerializedName("number_of_weeks")
        @Expose
        private String numberOfWeeks;

        @SerializedName("season")
        @Expose
        private String season;

        /**
         * The field name drops the key's underscores, but the key keeps them. Like the cut-off and
         * end dates below, the value keeps whatever format the server sends, because nothing here
         * parses it.
         */
        @SerializedName("windows_start_date")
        @Expose
        private String windowsStartDate;

        @SerializedName("cut_off_date")
        @Expose
        private String cutOffDate;

        @SerializedName("end_date")
        @Expose
        private String endDate;

        /**
         * A boxed Double, so a missing prize level stays null. Unboxing it into a double then
         * throws NullPointerException.
         */
        @SerializedName("prize_level")
        @Expose
        private Double prizeLevel;

        @SerializedName("image")
        @Expose
        private String image;

        /**
         * Only the category's name is mapped; see Challengecategory.
         */
        @SerializedName("challengecategory")
        @Expose
        private Challengecategory challengecategory;

        /**
         * Null, not an empty list, when the key is missing, so callers iterating it need a null
         * check.
         */
        @SerializedName("nucleuschallengeprize")
        @Expose
        private List<Nucleuschallengeprize> nucleuschallengeprize;

        /**
         * Unlike every other field it has no Gson annotations, and its value is 0 until
         * setPositionInAdapter sets it. It is not transient, so it is kept when a Data is
         * serialized into an Intent.
         */
        private int positionInAdapter;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDaysPerWeek() {
            return daysPerWeek;
        }

        public void setDaysPerWeek(String daysPerWeek) {
            this.daysPerWeek = daysPerWeek;
        }

        public String getNumberOfWeeks() {
            return numberOfWeeks;
        }

        public void setNumberOfWeeks(String numberOfWeeks) {
            this.numberOfWeeks = numberOfWeeks;
        }

        public String getSeason() {
            return season;
        }

        public void setSeason(String season) {
            this.season = season;
        }

        public String getWindowsStartDate() {
            return windowsStartDate;
        }

        public void setWindowsStartDate(String windowsStartDate) {
            this.windowsStartDate = windowsStartDate;
        }

        public String getCutOffDate() {
            return cutOffDate;
        }

        public void setCutOffDate(String cutOffDate) {
            this.cutOffDate = cutOffDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public Double getPrizeLevel() {
            return prizeLevel;
        }

        public void setPrizeLevel(Double prizeLevel) {
            this.prizeLevel = prizeLevel;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public Challengecategory getChallengecategory() {
            return challengecategory;
        }

        public void setChallengecategory(Challengecategory challengecategory) {
            this.challengecategory = challengecategory;
        }

        public List<Nucleuschallengeprize> getNucleuschallengeprize() {
            return nucleuschallengeprize;
        }

        public void setNucleuschallengeprize(List<Nucleuschallengeprize> nucleuschallengeprize) {
            this.nucleuschallengeprize = nucleuschallengeprize;
        }

        public int getPositionInAdapter() {
            return positionInAdapter;
        }

        public void setPositionInAdapter(int positionInAdapter) {
            this.positionInAdapter = positionInAdapter;
        }

        /**
         * Gson reads only "name" from the category object and ignores any other keys in it.
         */
        public static class Challengecategory implements Serializable {

            @SerializedName("name")
            @Expose
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * One prize of a challenge. Its title, description and image are Strings, each null when
         * the JSON leaves it out.
         */
        public static class Nucleuschallengeprize implements Serializable {

            @SerializedName("title")
            @Expose
            private String title;

            @SerializedName("description")
            @Expose
            private String description;

            @SerializedName("image")
            @Expose
            private String image;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
