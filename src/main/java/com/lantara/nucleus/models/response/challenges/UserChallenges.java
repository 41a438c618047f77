/*
 * Maps a reply that nests one challenge two levels deep, under data and then nucleuschallenge,
 * into objects that Gson fills. Callers walk getData().getNucleuschallenge() to reach its id and
 * name. Each level is null when the server omits it or sends null, so each step needs a check. All
 * three classes implement Serializable, so the whole tree can be passed through Java serialization
 * as one object.
 */
package com.lantara.nucleus.models.response.challenges;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserChallenges implements Serializable {

    /**
     * A missing status key leaves the primitive at false, so an absent status reads the same as a
     * failed one.
     */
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

    public static class Data implements Serializable {

        @SerializedName("nucleuschallenge")
        @Expose
        private Nucleuschallenge nucleuschallenge;

        public Nucleuschallenge getNucleuschallenge() {
            return nucleuschallenge;
        }

        public void setNucleuschallenge(Nucleuschallenge nucleuschallenge) {
            this.nucleuschallenge = nucleuschallenge;
        }

        public static class Nucleuschallenge implements Serializable {

            /**
             * A missing id stays 0, so an id of 0 cannot be told apart from no id at all.
             */
            @SerializedName("id")
            @Expose
            private int id;

            @SerializedName("name")
            @Expose
            private String name;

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
        }
    }
}
