/*
 * Maps the promotions reply, whose data is a JSON array that Gson turns into a List of Data
 * entries in the server's order. Each entry carries a promo_type string and four optional nested
 * objects: a file, a video, a workout category and a challenge. Nothing here ties promo_type to
 * which object is filled, so callers must null-check whichever one they use. The category entry
 * reuses WorkoutCategory.Data, so changes to that class change what this reply can hold. Every
 * class here implements Serializable.
 */
package com.lantara.nucleus.models.response.promotion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantara.nucleus.models.response.category.WorkoutCategory;

import java.io.Serializable;
import java.util.List;

public class Promotions implements Serializable {

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Null when the key is missing or null, and empty when the server sends []. Code that iterates
     * it should handle both cases.
     */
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

    public static class Data implements Serializable {

        /**
         * Kept as free text with no fixed set of values defined here, so comparisons must match
         * the server's spelling exactly.
         */
        @SerializedName("promo_type")
        @Expose
        private String promoType;

        /**
         * These four objects are independent, and any of them may be null. None is set or cleared
         * based on the others.
         */
        @SerializedName("promofiles")
        @Expose
        private Promofiles promofiles;

        @SerializedName("promovideo")
        @Expose
        private Promovideo promovideo;

        @SerializedName("promocategory")
        @Expose
        private Promocategory promocategory;

        @SerializedName("promochallenges")
        @Expose
        private Promochallenges promochallenges;

        public String getPromoType() {
            return promoType;
        }

        public void setPromoType(String promoType) {
            this.promoType = promoType;
        }

        public Promofiles getPromofiles() {
            return promofiles;
        }

        public void setPromofiles(Promofiles promofiles) {
            this.promofiles = promofiles;
        }

        public Promovideo getPromovideo() {
            return promovideo;
        }

        public void setPromovideo(Promovideo promovideo) {
            this.promovideo = promovideo;
        }

        public Promocategory getPromocategory() {
            return promocategory;
        }

        public void setPromocategory(Promocategory promocategory) {
            this.promocategory = promocategory;
        }

        public Promochallenges getPromochallenges() {
            return promochallenges;
        }

        public void setPromochallenges(Promochallenges promochallenges) {
            this.promochallenges = promochallenges;
        }

        public static class Promofiles implements Serializable {

            /**
             * The file value exactly as sent. Nothing here checks its form.
             */
            @SerializedName("file")
            @Expose
            private String file;

            public String getFile() {
                return file;
            }

            public void setFile(String file) {
                this.file = file;
            }
        }

        public static class Promovideo implements Serializable {

            /**
             * Primitive, so a missing id reads as 0.
             */
            @SerializedName("id")
            @Expose
            private int id;

            /**
             * Bound from applicable_for_app and held as text. Gson turns a JSON number or boolean
             * into its string form, so true is stored as "true".
             */
            @SerializedName("applicable_for_app")
            @Expose
            private String applicableForApp;

            @SerializedName("video")
            @Expose
            private String video;

            /**
             * content_id is a String, unlike the int id above, so leading zeros or letters
             * survive.
             */
            @SerializedName("content_id")
            @Expose
            private String contentId;

            /**
             * Bound from external_link. The code here only stores it.
             */
            @SerializedName("external_link")
            @Expose
            private String externalLink;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getApplicableForApp() {
                return applicableForApp;
            }

            public void setApplicableForApp(String applicableForApp) {
                this.applicableForApp = applicableForApp;
            }

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public String getContentId() {
                return contentId;
            }

            public void setContentId(String contentId) {
                this.contentId = contentId;
            }

            public String getExternalLink() {
                return externalLink;
            }

            public void setExternalLink(String externalLink) {
                this.externalLink = externalLink;
            }
        }

        public static class Promocategory implements Serializable {

            /**
             * A boxed Integer rather than an int, so an absent or null id stays null instead of
             * becoming 0. Unboxing it into an int without a check throws NullPointerException.
             */
            @SerializedName("id")
            @Expose
            private Integer id;

            /**
             * Reuses WorkoutCategory.Data, so the JSON under category must follow that class's
             * fields. Java serialization of this object also needs that class to be Serializable,
             * or writing it throws NotSerializableException.
             */
            @SerializedName("category")
            @Expose
            private WorkoutCategory.Data category;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public WorkoutCategory.Data getCategory() {
                return category;
            }

            public void setCategory(WorkoutCategory.Data category) {
                this.category = category;
            }
        }

        /**
         * Wraps a single challenge under the key nucleuschallenge, the same nesting UserChallenges
         * uses. This Nucleuschallenge is a separate class with more fields, so the two types are
         * not interchangeable.
         */
        public static class Promochallenges implements Serializable {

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
                 * Has a getter but no setter, so only Gson fills it, by writing the field through
                 * reflection. An object built by hand leaves it at 0.
                 */
                @SerializedName("id")
                @Expose
                private int id;

                /**
                 * Bound from challenge_category_id, and 0 when absent.
                 */
                @SerializedName("challenge_category_id")
                @Expose
                private int challengeCategoryId;

                @SerializedName("name")
                @Expose
                private String name;

                @SerializedName("description")
                @Expose
                private String description;

                /**
                 * Counts arrive as strings, so Integer.parseInt is needed before any arithmetic.
                 * For example, "3" and "4" give 12 only after both are parsed, while joining the
                 * strings gives "34". parseInt throws NumberFormatException on null or non-numeric
                 * text.
                 */
                @SerializedName("days_per_week")
                @Expose
                private String daysPerWeek;

                @SerializedName("number_of_weeks")
                @Expose
                private String numberOfWeeks;

                @SerializedName("season")
                @Expose
                private String season;

                /**
                 * These three dates are raw strings in whatever format the server sends. Comparing
                 * them as text orders them correctly only if that format is fixed-width and puts
                 * the year first.
                 */
                @SerializedName("windows_start_date")
                @Expose
                private String windowsStartDate;

                @SerializedName("cut_off_date")
                @Expose
                private String cutOffDate;

                @SerializedName("end_date")
                @Expose
                private String endDate;

                /**
                 * A boxed Double, so a missing prize_level stays null. A JSON integer such as 5 is
                 * read as 5.0.
                 */
                @SerializedName("prize_level")
                @Expose
                private Double prizeLevel;

                public int getId() {
                    return id;
                }

                public int getChallengeCategoryId() {
                    return challengeCategoryId;
                }

                public void setChallengeCategoryId(int challengeCategoryId) {
                    this.challengeCategoryId = challengeCategoryId;
                }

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

                public String getDaysPerWeek() {
                    return daysPerWeek;
                }

                public void setDaysPerWeek(String daysPerWeek) {
                    this.daysPerWeek = daysPerWeek;
                }

                public String getNumberOfWeeks() {
                    return numberOfWeeks;
                }

                public void setNumberOfWeeks(String numberOfWeeks) {
                    this.numberOfWeeks = numberOfWeeks;
                }

                public String getSeason() {
                    return season;
                }

                public void setSeason(String season) {
                    this.season = season;
                }

                public String getWindowsStartDate() {
                    return windowsStartDate;
                }

                public void setWindowsStartDate(String windowsStartDate) {
                    this.windowsStartDate = windowsStartDate;
                }

                public String getCutOffDate() {
                    return cutOffDate;
                }

                public void setCutOffDate(String cutOffDate) {
                    this.cutOffDate = cutOffDate;
                }

                public String getEndDate() {
                    return endDate;
                }

                public void setEndDate(String endDate) {
                    this.endDate = endDate;
                }

                public Double getPrizeLevel() {
                    return prizeLevel;
                }

                public void setPrizeLevel(Double prizeLevel) {
                    this.prizeLevel = prizeLevel;
                }
            }
        }
    }
}
