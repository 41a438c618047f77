/*
 * Holds a challenge title and an Integer image value under the Gson keys challenge_title and
 * challenge_image_url, each with a getter and setter; Serializable allows Java serialization of
 * instances.
 */
package com.lantara.nucleus.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//This class is responsible for the Model Reading

public class ViewChallenges implements Serializable {

    @SerializedName("challenge_title")
    @Expose
    private String challenge_title;

    @SerializedName("challenge_image_url")
    @Expose
    private Integer challenge_image_url;

    /**
     * Sets only the title, so challenge_image_url is null until its setter or Gson fills it.
     */
    public ViewChallenges(String challenge_title) {
        this.challenge_title = challenge_title;
    }

    public String getChallenge_title() {
        return challenge_title;
    }

    public void setChallenge_title(String challenge_title) {
        this.challenge_title = challenge_title;
    }

    public Integer getChallenge_image_url() {
        return challenge_image_url;
    }

    public void setChallenge_image_url(Integer challenge_image_url) {
        this.challenge_image_url = challenge_image_url;
    }
}
