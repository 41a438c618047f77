/*
 * Wraps the subscription-detail response: a status flag, a numeric code, a message and the data
 * object. The primitive status and code read as false and 0 when their keys are absent, and the
 * data object stays null.
 */
package com.lantara.nucleus.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUserSubscriptionDetail {

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * The JSON key is "data" while the field and its accessors say UserSubscriptionData. The field
     * can be renamed freely as long as the key stays.
     */
    @SerializedName("data")
    @Expose
    private UserSubscriptionData userSubscriptionData;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UserSubscriptionData getUserSubscriptionData() {
        return userSubscriptionData;
    }

    public void setUserSubscriptionData(UserSubscriptionData userSubscriptionData) {
        this.userSubscriptionData = userSubscriptionData;
    }
}
