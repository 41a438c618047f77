/*
 * Maps a category response: a status flag, a message and a list of entries. Each entry has an id,
 * a name, a type and a nested image object, so the image value is reached through
 * getUnspecifiedcategoryimage().getImage(). Either step of that chain can be null when the JSON
 * leaves it out. Data and its nested class are Serializable, so an entry can go into an Intent;
 * the outer response is not Serializable.
 */
package com.lantara.nucleus.models.response.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WorkoutCategory {

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<Data> data;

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

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * The same entry type also fills WorkoutAllCategory's list.
     */
    public static class Data implements Serializable {

        /**
         * The id is a primitive int, so an entry without an id reads as 0 rather than null.
         */
        @SerializedName("id")
        @Expose
        private int id;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("type")
        @Expose
        private String type;

        /**
         * The image value sits one level down, inside an object under this full lowercase key, not
         * directly on the entry.
         */
        @SerializedName("unspecifiedcategoryimage")
        @Expose
        private Unspecifiedcategoryimage unspecifiedcategoryimage;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Unspecifiedcategoryimage getUnspecifiedcategoryimage() {
            return unspecifiedcategoryimage;
        }

        public void setUnspecifiedcategoryimage(Unspecifiedcategoryimage unspecifiedcategoryimage) {
            this.unspecifiedcategoryimage = unspecifiedcategoryimage;
        }

        /**
         * This class has to stay Serializable: Data holds it as a field, and a non-serializable
         * value there would make serializing a Data fail with NotSerializableException.
         */
        public static class Unspecifiedcategoryimage implements Serializable {

            @SerializedName("image")
            @Expose
            private String image;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
