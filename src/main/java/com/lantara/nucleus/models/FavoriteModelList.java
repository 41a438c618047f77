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
     * Each getter returns the type the matching setter of Workouts.Data.Premiumworkouts takes,
     * so FavoriteAdapter can copy a favorite into one.
     */
    public static class Datum implements Serializable {

        @SerializedName("id")
        @Expose
        private int id;

        @SerializedName("category_id")
        @Expose
        private int categoryId;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("image")
        @Expose
        private String image;

        @SerializedName("workout_level")
        @Expose
        private String workoutLevel;

        @SerializedName("trainer_name")
        @Expose
        private String trainerName;

        @SerializedName("description")
        @Expose
        private String description;

        @SerializedName("created_at")
        @Expose
        private String createdAt;

        @SerializedName("is_paid")
        @Expose
        private int isPaid;

        @SerializedName("price")
        @Expose
        private int price;

        @SerializedName("workout_type_id")
        @Expose
        private int workoutTypeId;

        @SerializedName("premiumworkout")
        @Expose
        private Workouts.Data.Premiumworkouts.Premiumworkout premiumworkout;

        @SerializedName("workouttype")
        @Expose
        private Workouts.Data.Premiumworkouts.Workouttype workouttype;

        @SerializedName("chapters")
        @Expose
        private List<Workouts.Data.Premiumworkouts.Chapter> chapters;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getWorkoutLevel() {
            return workoutLevel;
        }

        public void setWorkoutLevel(String workoutLevel) {
            this.workoutLevel = workoutLevel;
        }

        public String getTrainerName() {
            return trainerName;
        }

        public void setTrainerName(String trainerName) {
            this.trainerName = trainerName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public int getIsPaid() {
            return isPaid;
        }

        public void setIsPaid(int isPaid) {
            this.isPaid = isPaid;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getWorkoutTypeId() {
            return workoutTypeId;
        }

        public void setWorkoutTypeId(int workoutTypeId) {
            this.workoutTypeId = workoutTypeId;
        }

        public Workouts.Data.Premiumworkouts.Premiumworkout getPremiumworkout() {
            return premiumworkout;
        }

        public void setPremiumworkout(Workouts.Data.Premiumworkouts.Premiumworkout premiumworkout) {
            this.premiumworkout = premiumworkout;
        }

        public Workouts.Data.Premiumworkouts.Workouttype getWorkouttype() {
            return workouttype;
        }

        public void setWorkouttype(Workouts.Data.Premiumworkouts.Workouttype workouttype) {
            this.workouttype = workouttype;
        }

        public List<Workouts.Data.Premiumworkouts.Chapter> getChapters() {
            return chapters;
        }

        public void setChapters(List<Workouts.Data.Premiumworkouts.Chapter> chapters) {
            this.chapters = chapters;
        }
    }
}
