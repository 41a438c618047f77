/*
 * Models the login reply that Gson binds from status, message and a nested data object. That
 * object holds the user's id, name, email and contact number, and callers reach each value through
 * getData().
 */
package com.lantara.nucleus.models.response.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * data starts as an empty Data, so a Login built in code (PrefUtils) can be filled in.
 */
public class Login {

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * If the reply omits data, Gson keeps this empty instance, because it builds Login through the
     * no-argument constructor. An explicit "data": null still replaces it with null, so callers
     * reading a parsed reply should check.
     */
    @SerializedName("data")
    @Expose
    private Data data = new Data();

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

        @SerializedName("id")
        @Expose
        private int id;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("email")
        @Expose
        private String email;

        /**
         * Bound from contact_no and kept as text, so leading zeros or a plus sign survive exactly
         * as sent.
         */
        @SerializedName("contact_no")
        @Expose
        private String contactNo;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public String getContactNo() {
            return contactNo;
        }

        public void setContactNo(String contactNo) {
            this.contactNo = contactNo;
        }
    }
}
