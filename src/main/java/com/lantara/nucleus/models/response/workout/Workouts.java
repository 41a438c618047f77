/*
 * Maps the reply that lists workouts in two groups, premium workouts and quick clip workouts,
 * which Gson reads from JSON several objects deep. A premium workout carries its category, its
 * type, a video entry with language and subtitles, and chapter titles. A quick clip workout
 * carries a rest clip, a rest period and a list of wrappers that each hold one clip. The only
 * logic is CAT_AND_LANG with its helper language. Together they order premium workouts by category
 * id and then by the video entry's language, turning missing entries into an empty string so the
 * comparison never meets null. The item types implement Serializable, while the reply and Data do
 * not.
 */
package com.lantara.nucleus.models.response.workout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

public class Workouts {

    /**
     * status is a primitive, so a reply without it reads as false; message and data stay null when
     * absent.
     */
    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Check for null before reading either list, since Gson leaves data null when the key is
     * missing or null.
     */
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
         * Each list is null when its key is missing and empty for []; sorting premiumworkouts with
         * CAT_AND_LANG needs a non-null list.
         */
        @SerializedName("premiumworkouts")
        @Expose
        private List<Premiumworkouts> premiumworkouts;

        @SerializedName("quickclipworkouts")
        @Expose
        private List<Quickclipworkout> quickclipworkouts;

        public List<Premiumworkouts> getPremiumworkouts() {
            return premiumworkouts;
        }

        public void setPremiumworkouts(List<Premiumworkouts> premiumworkouts) {
            this.premiumworkouts = premiumworkouts;
        }

        public List<Quickclipworkout> getQuickclipworkouts() {
            return quickclipworkouts;
        }

        public void setQuickclipworkouts(List<Quickclipworkout> quickclipworkouts) {
            this.quickclipworkouts = quickclipworkouts;
        }

        public static class Premiumworkouts implements Serializable {

            @SerializedName("id")
            @Expose
            private int id;

            /**
             * This is an int, so an item without category_id gets 0 and, under CAT_AND_LANG, sorts
             * before items with positive ids; for example, 0 comes before 3.
             */
            @SerializedName("category_id")
            @Expose
            private int categoryId;

            @SerializedName("name")
            @Expose
            private String name;

            @SerializedName("image")
            @Expose
            private String image;

            @SerializedName("workout_level")
            @Expose
            private String workoutLevel;

            @SerializedName("trainer_name")
            @Expose
            private String trainerName;

            @SerializedName("description")
            @Expose
            private String description;

            /**
             * Kept as the text the reply sends; nothing here parses it into a date or time.
             */
            @SerializedName("created_at")
            @Expose
            private String createdAt;

            /**
             * An int flag, so a missing is_paid reads as 0; Gson accepts a number or a numeric
             * string here but fails on a JSON true or false.
             */
            @SerializedName("is_paid")
            @Expose
            private int isPaid;

            /**
             * price is an int, so a decimal value such as 4.99 makes Gson's parse fail rather than
             * round.
             */
            @SerializedName("price")
            @Expose
            private int price;

            @SerializedName("workout_type_id")
            @Expose
            private int workoutTypeId;

            /**
             * Boxed Integer, so an absent or null favorite_video_status stays null, unlike the int
             * fields around it that fall back to 0; unboxing it without a check throws
             * NullPointerException.
             */
            @SerializedName("favorite_video_status")
            @Expose
            private Integer favoriteVideoStatus;

            /**
             * Each item has its own status flag, separate from the reply-level status on Workouts;
             * it too reads false when absent.
             */
            @SerializedName("status")
            @Expose
            private boolean status;

            @SerializedName("workoutcategory")
            @Expose
            private Workoutcategory workoutcategory;

            @SerializedName("workouttype")
            @Expose
            private Workouttype workouttype;

            /**
             * language() reads this object's language for ordering and treats a null object the
             * same as a null language.
             */
            @SerializedName("premiumworkout")
            @Expose
            private Premiumworkout premiumworkout;

            /**
             * Each Chapter wraps one chapter string, so the JSON is a list of objects rather than
             * plain strings.
             */
            @SerializedName("chapters")
            @Expose
            private List<Chapter> chapters;

            /**
             * Orders by category id, then by the video's language (ignoring case, a missing language first).
             */
            public static Comparator<Premiumworkouts> CAT_AND_LANG = new Comparator<Premiumworkouts>() {
                @Override
                public int compare(Premiumworkouts first, Premiumworkouts second) {
                    // Integer.compare is used instead of subtracting ids, so ids far apart, such
                    // as Integer.MIN_VALUE and 1, cannot overflow and flip the sign. For example,
                    // category 2 against category 5 gives a negative result, so 2 comes first.
                    int byCategory = Integer.compare(first.getCategoryId(), second.getCategoryId());
                    // Only items with the same category id go on to the language step.
                    if (byCategory != 0) {
                        return byCategory;
                    }
                    // Worked example: "en" against "FR" compares as "en" against "fr" and gives a
                    // negative result, so en comes first. "" against "en" gives -2, the length
                    // difference, so a missing language comes first. "EN" against "en" gives 0,
                    // and a stable sort such as List.sort keeps those two items in their previous
                    // order.
                    return language(first).compareToIgnoreCase(language(second));
                }
            };

            private static String language(Premiumworkouts workout) {
                // The || stops at the first null, so getLanguage runs only when the entry exists.
                // Both a missing entry and a missing language map to an empty string, so the two
                // cases sort together and compareToIgnoreCase is never handed null, which would
                // throw NullPointerException.
                if (workout.getPremiumworkout() == null || workout.getPremiumworkout().getLanguage() == null) {
                    return "";
                }
                return workout.getPremiumworkout().getLanguage();
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getWorkoutLevel() {
                return workoutLevel;
            }

            public void setWorkoutLevel(String workoutLevel) {
                this.workoutLevel = workoutLevel;
            }

            public String getTrainerName() {
                return trainerName;
            }

            public void setTrainerName(String trainerName) {
                this.trainerName = trainerName;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public int getIsPaid() {
                return isPaid;
            }

            public void setIsPaid(int isPaid) {
                this.isPaid = isPaid;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getWorkoutTypeId() {
                return workoutTypeId;
            }

            public void setWorkoutTypeId(int workoutTypeId) {
                this.workoutTypeId = workoutTypeId;
            }

            public Integer getFavoriteVideoStatus() {
                return favoriteVideoStatus;
            }

            public void setFavoriteVideoStatus(Integer favoriteVideoStatus) {
                this.favoriteVideoStatus = favoriteVideoStatus;
            }

            public boolean getStatus() {
                return status;
            }

            public void setStatus(boolean status) {
                this.status = status;
            }

            public Workoutcategory getWorkoutcategory() {
                return workoutcategory;
            }

            public void setWorkoutcategory(Workoutcategory workoutcategory) {
                this.workoutcategory = workoutcategory;
            }

            public Workouttype getWorkouttype() {
                return workouttype;
            }

            public void setWorkouttype(Workouttype workouttype) {
                this.workouttype = workouttype;
            }

            public Premiumworkout getPremiumworkout() {
                return premiumworkout;
            }

            public void setPremiumworkout(Premiumworkout premiumworkout) {
                this.premiumworkout = premiumworkout;
            }

            public List<Chapter> getChapters() {
                return chapters;
            }

            public void setChapters(List<Chapter> chapters) {
                this.chapters = chapters;
            }

            /**
             * Only id is mapped; Gson drops any other keys of workoutcategory because they have no
             * matching field.
             */
            public static class Workoutcategory implements Serializable {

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

            public static class Workouttype implements Serializable {

                @SerializedName("name")
                @Expose
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            /**
             * Holds the video details of one premium workout; its language is the second sort key
             * of CAT_AND_LANG.
             */
            public static class Premiumworkout implements Serializable {

                @SerializedName("id")
                @Expose
                private int id;

                @SerializedName("video")
                @Expose
                private String video;

                /**
                 * Expects a JSON array of strings; a single string in its place fails the parse,
                 * and a missing key leaves null.
                 */
                @SerializedName("subtitle")
                @Expose
                private List<String> subtitle;

                @SerializedName("language")
                @Expose
                private String language;

                /**
                 * content_id is kept as a String even though the sibling id is an int; Gson also
                 * reads a JSON number into it as text.
                 */
                @SerializedName("content_id")
                @Expose
                private String contentId;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getVideo() {
                    return video;
                }

                public void setVideo(String video) {
                    this.video = video;
                }

                public List<String> getSubtitle() {
                    return subtitle;
                }

                public void setSubtitle(List<String> subtitle) {
                    this.subtitle = subtitle;
                }

                public String getLanguage() {
                    return language;
                }

                public void setLanguage(String language) {
                    this.language = language;
                }

                public String getContentId() {
                    return contentId;
                }

                public void setContentId(String contentId) {
                    this.contentId = contentId;
                }
            }

            public static class Chapter implements Serializable {

                @SerializedName("chapter")
                @Expose
                private String chapter;

                public String getChapter() {
                    return chapter;
                }

                public void setChapter(String chapter) {
                    this.chapter = chapter;
                }
            }
        }

        public static class Quickclipworkout implements Serializable {

            @SerializedName("name")
            @Expose
            private String name;

            @SerializedName("image")
            @Expose
            private String image;

            /**
             * rest_clip and rest_period are both text, so a rest period must be parsed before any
             * arithmetic; a JSON number here still reads as a String.
             */
            @SerializedName("rest_clip")
            @Expose
            private String restClip;

            @SerializedName("rest_period")
            @Expose
            private String restPeriod;

            /**
             * Each entry wraps one Quickclips under the key quickclips, so reaching a clip takes
             * getQuickclipworkoutclip, then getQuickclips, then getClip, with a null check at each
             * step.
             */
            @SerializedName("quickclipworkoutclip")
            @Expose
            private List<Quickclipworkoutclip> quickclipworkoutclip;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getRestClip() {
                return restClip;
            }

            public void setRestClip(String restClip) {
                this.restClip = restClip;
            }

            public String getRestPeriod() {
                return restPeriod;
            }

            public void setRestPeriod(String restPeriod) {
                this.restPeriod = restPeriod;
            }

            public List<Quickclipworkoutclip> getQuickclipworkoutclip() {
                return quickclipworkoutclip;
            }

            public void setQuickclipworkoutclip(List<Quickclipworkoutclip> quickclipworkoutclip) {
                this.quickclipworkoutclip = quickclipworkoutclip;
            }

            public static class Quickclipworkoutclip implements Serializable {

                @SerializedName("quickclips")
                @Expose
                private Quickclips quickclips;

                public Quickclips getQuickclips() {
                    return quickclips;
                }

                public void setQuickclips(Quickclips quickclips) {
                    this.quickclips = quickclips;
                }

                /**
                 * Holds the clip itself, with clip, name and image as text, each null when its key
                 * is absent.
                 */
                public static class Quickclips implements Serializable {

                    @SerializedName("clip")
                    @Expose
                    private String clip;

                    @SerializedName("name")
                    @Expose
                    private String name;

                    @SerializedName("image")
                    @Expose
                    private String image;

                    public String getClip() {
                        return clip;
                    }

                    public void setClip(String clip) {
                        this.clip = clip;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getImage() {
                        return image;
                    }

                    public void setImage(String image) {
                        this.image = image;
                    }
                }
            }
        }
    }
}
