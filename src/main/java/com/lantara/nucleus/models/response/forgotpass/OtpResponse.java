/*
 * Holds the reply to a one-time-code request: Gson fills status and message, and data carries a
 * single numeric id. Neither this class nor Data implements Serializable, so the reply cannot go
 * through Java serialization.
 */
package com.lantara.nucleus.models.response.forgotpass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtpResponse {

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

        /**
         * Stays 0 when the key is absent. A fractional value such as 4.5 makes Gson reject the
         * whole reply, because it does not fit an int.
         */
        @SerializedName("id")
        @Expose
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
