/*
 * Holds one challenger entry: user name, exercise name and title as strings plus an Integer image
 * value. Each field maps through Gson to the JSON key of the same name and is exposed through a
 * getter and setter, and Serializable lets instances go through Java serialization.
 */
package com.lantara.nucleus.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//This class is responsible for the Model Reading

public class ViewChallengers implements Serializable {

    @SerializedName("challenger_user_name")
    @Expose
    private String challenger_user_name;

    /**
     * Integer rather than text, and the constructor skips it, so it stays null until set or read
     * from a numeric JSON value.
     */
    @SerializedName("challenger_image_url")
    @Expose
    private Integer challenger_image_url;

    @SerializedName("challenger_exercise_name")
    @Expose
    private String challenger_exercise_name;

    @SerializedName("challenger_title_name")
    @Expose
    private String challenger_title_name;

    /**
     * Takes user name, exercise name and title in that order; because all three are Strings,
     * swapped arguments compile without error.
     */
    public ViewChallengers(String challenger_user_name, String challenger_exercise_name, String challenger_title_name) {
        this.challenger_user_name = challenger_user_name;
        this.challenger_exercise_name = challenger_exercise_name;
        this.challenger_title_name = challenger_title_name;
    }

    public String getChallenger_user_name() {
        return challenger_user_name;
    }

    public void setChallenger_user_name(String challenger_user_name) {
        this.challenger_user_name = challenger_user_name;
    }

    public Integer getChallenger_image_url() {
        return challenger_image_url;
    }

    public void setChallenger_image_url(Integer challenger_image_url) {
        this.challenger_image_url = challenger_image_url;
    }

    public String getChallenger_exercise_name() {
        return challenger_exercise_name;
    }

    public void setChallenger_exercise_name(String challenger_exercise_name) {
        this.challenger_exercise_name = challenger_exercise_name;
    }

    public String getChallenger_title_name() {
        return challenger_title_name;
    }

    public void setChallenger_title_name(String challenger_title_name) {
        this.challenger_title_name = challenger_title_name;
    }
}
