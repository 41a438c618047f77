/*
 * Carries one subscription record as read by Gson: a numeric id, category, user-subscription and
 * plan ids, and an end date kept as text. Each field has a getter and setter, and the capitalised
 * Java field names do not matter because @SerializedName fixes the JSON keys.
 */
package com.lantara.nucleus.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSubscriptionData {

    /**
     * The id fields are primitive ints, so they default to 0 when the JSON lacks the key, and a
     * real 0 cannot be told apart from a missing value.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("subscription_category_id")
    @Expose
    private int SubscriptionCatId;

    @SerializedName("user_subscription_id")
    @Expose
    private int UserSubscriptionId;

    @SerializedName("subscription_plan_id")
    @Expose
    private int SubscriptionPlanId;

    /**
     * Kept as the raw JSON string; nothing here parses or checks its date format.
     */
    @SerializedName("end_date")
    @Expose
    private String end_date;


    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSubscriptionCatId(){return SubscriptionCatId;}

    public void setSubscriptionCatId(int subscriptionCatId){this.SubscriptionCatId =subscriptionCatId; }

    public int getSubscriptionPlanId() { return SubscriptionPlanId; }

    public void setSubscriptionPlanId(int subscriptionPlanId) { this.SubscriptionPlanId = subscriptionPlanId; }

    public int getUserSubscriptionId() { return UserSubscriptionId; }

    public void setUserSubscriptionId(int userSubscriptionId) { this.UserSubscriptionId = userSubscriptionId; }
}
