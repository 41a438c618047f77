/*
 * Maps the profile reply, where the server sends three sibling objects next to status and message.
 * The data object holds personal details, subscription_plan holds the plan's name and description,
 * and plan_detail wraps a further type object. Gson fills each level from its JSON key, and a
 * level stays null when its key is absent. A caller reaching the training plan name therefore
 * walks getPlanDetail().getType().getTrainingPlanName() with a null check at each step. Every
 * class, down to PlanType, implements Serializable, so the whole profile can be passed on through
 * Java serialization.
 */
package com.lantara.nucleus.models.response.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Profile implements Serializable {

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * Sits at the top level of the reply beside data, not inside it, so it is read from the
     * Profile itself.
     */
    @SerializedName("subscription_plan")
    @Expose
    private SubscriptionPlan subscriptionPlan;

    /**
     * Also at the top level. Its only content is the nested type object.
     */
    @SerializedName("plan_detail")
    @Expose
    private PlanDetail planDetail;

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

    public SubscriptionPlan getSubscriptionPlan() {
        return subscriptionPlan;
    }

    public void setSubscriptionPlan(SubscriptionPlan subscriptionPlan) {
        this.subscriptionPlan = subscriptionPlan;
    }

    public PlanDetail getPlanDetail() {
        return planDetail;
    }

    public void setPlanDetail(PlanDetail planDetail) {
        this.planDetail = planDetail;
    }

    public static class Data implements Serializable {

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
         * Kept as the raw text the server sends. Any date parsing is left to the caller and
         * depends on the server's format.
         */
        @SerializedName("dob")
        @Expose
        private String dob;

        @SerializedName("country")
        @Expose
        private String country;

        @SerializedName("image")
        @Expose
        private String image;

        /**
         * Number and unit arrive as separate strings, so a weight of 70 with unit kg reads as
         * getWeight() "70" and getWeightUnit() "kg". A JSON number 70 is still accepted, because
         * Gson turns it into the string "70".
         */
        @SerializedName("weight")
        @Expose
        private String weight;

        @SerializedName("weight_unit")
        @Expose
        private String weightUnit;

        /**
         * Paired with heightUnit in the same way as weight, so convert using the unit rather than
         * assuming one.
         */
        @SerializedName("height")
        @Expose
        private String height;

        @SerializedName("height_unit")
        @Expose
        private String heightUnit;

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

        public String getDob() {
            return dob;
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getWeightUnit() {
            return weightUnit;
        }

        public void setWeightUnit(String weightUnit) {
            this.weightUnit = weightUnit;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getHeightUnit() {
            return heightUnit;
        }

        public void setHeightUnit(String heightUnit) {
            this.heightUnit = heightUnit;
        }
    }

    public static class SubscriptionPlan implements Serializable {

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("description")
        @Expose
        private String description;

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
    }

    /**
     * A one-field wrapper that mirrors the JSON nesting of plan_detail.type.
     */
    public static class PlanDetail implements Serializable {

        @SerializedName("type")
        @Expose
        private PlanType type;

        public PlanType getType() {
            return type;
        }

        public void setType(PlanType type) {
            this.type = type;
        }

        public static class PlanType implements Serializable {

            @SerializedName("training_type")
            @Expose
            private String training_type;

            @SerializedName("title")
            @Expose
            private String title;

            /**
             * Read from training_plan_name inside plan_detail.type, two objects below the Profile.
             */
            @SerializedName("training_plan_name")
            @Expose
            private String trainingPlanName;

            public String getTraining_type() {
                return training_type;
            }

            public void setTraining_type(String training_type) {
                this.training_type = training_type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTrainingPlanName() {
                return trainingPlanName;
            }

            public void setTrainingPlanName(String trainingPlanName) {
                this.trainingPlanName = trainingPlanName;
            }
        }
    }
}
