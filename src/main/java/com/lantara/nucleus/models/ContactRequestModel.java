/*
 * Holds the four fields of a contact message. Gson's SerializedName maps them to snake_case JSON
 * keys, and Expose keeps them when Gson serializes only exposed fields. The object is mutable: the
 * constructor sets all four fields and the setters can change any of them later.
 */
package com.lantara.nucleus.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The JSON body of the feedback request.
 */
public class ContactRequestModel implements Serializable {

    @SerializedName("from_email")
    @Expose
    private String fromEmail;

    @SerializedName("to_email")
    @Expose
    private String toEmail;

    @SerializedName("subject")
    @Expose
    private String subject;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * The argument order is from, to, subject, message. All four are Strings, so passing two of
     * them in swapped order still compiles with no warning.
     */
    public ContactRequestModel(String fromEmail, String toEmail, String subject, String message) {
        this.fromEmail = fromEmail;
        this.toEmail = toEmail;
        this.subject = subject;
        this.message = message;
    }

    public String getFromEmail() {
        return fromEmail;
    }

    public void setFromEmail(String fromEmail) {
        this.fromEmail = fromEmail;
    }

    public String getToEmail() {
        return toEmail;
    }

    public void setToEmail(String toEmail) {
        this.toEmail = toEmail;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
