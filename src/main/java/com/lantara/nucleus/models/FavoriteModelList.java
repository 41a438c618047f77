package com.lantara.nucleus.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantara.nucleus.models.response.workout.Workouts;

import java.io.Serializable;
import java.util.List;

public class FavoriteModelList implements Serializable {

    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * A favourite is a premium workout, so FavoriteAdapter can copy it into one.
     */
    public static class Datum extends Workouts.Data.Premiumworkouts {
    }
}
