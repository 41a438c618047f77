/*
 * Holds the reply after social privacy settings are submitted. Gson fills status and message, and
 * no saved settings come back through this class.
 */
package com.lantara.nucleus.models.response.socialsetting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmitSocialPrivacySetting {

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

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
}
