/*
 * Holds one community feed entry, with user name, exercise name, date-time, energy and minutes as
 * text plus an Integer image value and Integer points. Each field's Gson @SerializedName key
 * equals the field name, so JSON with those keys maps straight onto it. Being Serializable, a
 * whole instance can be passed through Java serialization, and each field has a plain getter and
 * setter.
 */
package com.lantara.nucleus.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//This class is responsible for the Model Reading

public class Community implements Serializable {

    @SerializedName("community_user_name")
    @Expose
    private String community_user_name;

    /**
     * Typed as Integer, not text, so Gson can only fill it from a numeric JSON value under this
     * key.
     */
    @SerializedName("community_image_url")
    @Expose
    private Integer community_image_url;

    @SerializedName("community_exercise_name")
    @Expose
    private String community_exercise_name;

    @SerializedName("community_date_time")
    @Expose
    private String community_date_time;

    /**
     * Boxed Integer, so it stays null when neither the JSON nor a setter supplies it, and unboxing
     * it to int then throws NullPointerException.
     */
    @SerializedName("community_points")
    @Expose
    private Integer community_points;

    /**
     * Energy and minutes are kept as Strings, so any arithmetic on them needs parsing first.
     */
    @SerializedName("community_energy")
    @Expose
    private String community_energy;

    @SerializedName("community_minutes")
    @Expose
    private String community_minutes;

    /**
     * Leaves community_image_url and community_points null; callers that need them must call their
     * setters afterwards. All five arguments are Strings, so passing them out of order still
     * compiles.
     */
    public Community(String community_user_name, String community_exercise_name,
                     String community_date_time, String community_energy, String community_minutes) {
        this.community_user_name = community_user_name;
        this.community_exercise_name = community_exercise_name;
        this.community_date_time = community_date_time;
        this.community_energy = community_energy;
        this.community_minutes = community_minutes;
    }
    public String getCommunity_user_name() {
        return community_user_name;
    }

    public void setCommunity_user_name(String community_user_name) {
        this.community_user_name = community_user_name;
    }

    public Integer getCommunity_image_url() {
        return community_image_url;
    }

    public void setCommunity_image_url(Integer community_image_url) {
        this.community_image_url = community_image_url;
    }

    public String getCommunity_exercise_name() {
        return community_exercise_name;
    }

    public void setCommunity_exercise_name(String community_exercise_name) {
        this.community_exercise_name = community_exercise_name;
    }

    public String getCommunity_date_time() {
        return community_date_time;
    }

    public void setCommunity_date_time(String community_date_time) {
        this.community_date_time = community_date_time;
    }

    public Integer getCommunity_points() {
        return community_points;
    }

    public void setCommunity_points(Integer community_points) {
        this.community_points = community_points;
    }

    public String getCommunity_energy() {
        return community_energy;
    }

    public void setCommunity_energy(String community_energy) {
        this.community_energy = community_energy;
    }

    public String getCommunity_minutes() {
        return community_minutes;
    }

    public void setCommunity_minutes(String community_minutes) {
        this.community_minutes = community_minutes;
    }
}
