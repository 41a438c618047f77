/*
 * Maps the reply to a plan submission: a success flag, a message and a plan variation id found
 * under data.planvariationdata.plan_variation_id. Gson fills the outer object first, then Data,
 * then Planvariationdata, each by its JSON key. A missing level leaves its field null, so reaching
 * the id takes a null check at each step.
 */
package com.lantara.nucleus.models.response.trainingplansgoals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmitTrainingPlanGoals {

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

    public static class Data {

        @SerializedName("planvariationdata")
        @Expose
        private Planvariationdata planvariationdata;

        public Planvariationdata getPlanvariationdata() {
            return planvariationdata;
        }

        public void setPlanvariationdata(Planvariationdata planvariationdata) {
            this.planvariationdata = planvariationdata;
        }

        public static class Planvariationdata {

            /**
             * Boxed Integer, so a missing or null id stays null rather than 0; unboxing it into an
             * int without a check throws NullPointerException.
             */
            @SerializedName("plan_variation_id")
            @Expose
            private Integer planVariationId;

            public Integer getPlanVariationId() {
                return planVariationId;
            }

            public void setPlanVariationId(Integer planVariationId) {
                this.planVariationId = planVariationId;
            }
        }
    }
}
