/*
 * Maps the reply holding a user's social privacy settings. Gson fills status, message and a Data
 * object with one string per item, from name and email to images_videos and workout_result. Every
 * setting is a String, so the values the server uses decide what callers compare against, and
 * nothing here converts them to booleans or enums. Neither class implements Serializable.
 */
package com.lantara.nucleus.models.response.socialsetting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSocialPrivacySetting {

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Null when the reply has no data key, so check it before reading any setting.
     */
    public static class Data {

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("email")
        @Expose
        private String email;

        @SerializedName("gender")
        @Expose
        private String gender;

        /**
         * Held as a String. Gson accepts a JSON number here and stores its string form, so 30
         * becomes "30".
         */
        @SerializedName("age")
        @Expose
        private String age;

        @SerializedName("weight")
        @Expose
        private String weight;

        @SerializedName("height")
        @Expose
        private String height;

        /**
         * Bound from images_videos and workout_result respectively. A key missing from the reply
         * leaves the field null, and callers must not treat null as any particular setting.
         */
        @SerializedName("images_videos")
        @Expose
        private String imagesVideos;

        @SerializedName("workout_result")
        @Expose
        private String workoutResult;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getImagesVideos() {
            return imagesVideos;
        }

        public void setImagesVideos(String imagesVideos) {
            this.imagesVideos = imagesVideos;
        }

        public String getWorkoutResult() {
            return workoutResult;
        }

        public void setWorkoutResult(String workoutResult) {
            this.workoutResult = workoutResult;
        }
    }
}
