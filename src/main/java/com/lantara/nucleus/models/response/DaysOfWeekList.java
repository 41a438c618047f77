/*
 * Holds one String for each weekday, read from and written to JSON under lowercase day keys. Each
 * value is stored as given with no parsing, and a day missing from the JSON stays null. Because
 * the class is Serializable, a whole week can travel inside an Intent or Bundle.
 */
package com.lantara.nucleus.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The day-by-day workouts of a week; a plan variation is one such week. */
public class DaysOfWeekList implements Serializable {

    /**
     * Each key is the lowercase English day name; changing a key means that day is no longer read
     * from the JSON.
     */
    @SerializedName("monday")
    @Expose
    private String monday;

    @SerializedName("tuesday")
    @Expose
    private String tuesday;

    @SerializedName("wednesday")
    @Expose
    private String wednesday;

    @SerializedName("thursday")
    @Expose
    private String thursday;

    @SerializedName("friday")
    @Expose
    private String friday;

    @SerializedName("saturday")
    @Expose
    private String saturday;

    @SerializedName("sunday")
    @Expose
    private String sunday;

    /**
     * The no-argument constructor leaves every day null. Gson can still build the object through
     * it despite its protected access, and subclasses can call it.
     */
    protected DaysOfWeekList() {
    }

    /**
     * Arguments run Monday to Sunday in order. All seven are Strings, so a misordered call
     * compiles and only shows up as days swapped in the data.
     */
    public DaysOfWeekList(String monday, String tuesday, String wednesday, String thursday, String friday, String saturday, String sunday) {
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.saturday = saturday;
        this.sunday = sunday;
    }

    public String getMonday() {
        return monday;
    }

    public void setMonday(String monday) {
        this.monday = monday;
    }

    public String getTuesday() {
        return tuesday;
    }

    public void setTuesday(String tuesday) {
        this.tuesday = tuesday;
    }

    public String getWednesday() {
        return wednesday;
    }

    public void setWednesday(String wednesday) {
        this.wednesday = wednesday;
    }

    public String getThursday() {
        return thursday;
    }

    public void setThursday(String thursday) {
        this.thursday = thursday;
    }

    public String getFriday() {
        return friday;
    }

    public void setFriday(String friday) {
        this.friday = friday;
    }

    public String getSaturday() {
        return saturday;
    }

    public void setSaturday(String saturday) {
        this.saturday = saturday;
    }

    public String getSunday() {
        return sunday;
    }

    public void setSunday(String sunday) {
        this.sunday = sunday;
    }
}
