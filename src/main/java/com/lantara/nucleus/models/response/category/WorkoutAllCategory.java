/*
 * A response listing categories, using WorkoutCategory.Data for each entry beside a status flag
 * and a message. Unlike its entries, this outer class is not Serializable.
 */
package com.lantara.nucleus.models.response.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkoutAllCategory {

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Entries share their type with WorkoutCategory, so any change there also changes what this
     * list holds.
     */
    @SerializedName("data")
    @Expose
    private List<WorkoutCategory.Data> data;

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

    public List<WorkoutCategory.Data> getData() {
        return data;
    }

    public void setData(List<WorkoutCategory.Data> data) {
        this.data = data;
    }
}
