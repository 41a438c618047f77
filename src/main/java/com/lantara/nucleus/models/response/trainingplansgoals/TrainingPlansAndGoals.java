/*
 * Maps the reply that lists training plan options along two paths. The first, how_many_days, is a
 * list of named groups that each hold plan variations. The second, bygoals, is a list of titled
 * goals with description lines and goal plans, each naming a plan that holds its own variations.
 * Both paths end in the same variation shape, because TrainingplanvariationGoals adds nothing to
 * Trainingplanvariation, so code that shows or marks a variation can take either. The reply also
 * carries a plan name, a goals id and a plan variation id under user_plan_variation. Gson fills
 * the objects top-down by JSON key, and selected is the one field here without a JSON key
 * annotation.
 */
package com.lantara.nucleus.models.response.trainingplansgoals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantara.nucleus.models.response.DaysOfWeekList;

import java.io.Serializable;
import java.util.List;

public class TrainingPlansAndGoals {

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("training_plan_name")
    @Expose
    private String trainingPlanName;

    /**
     * This is an int, so a missing training_goals_id reads as 0; each Traininggoalsplan also
     * carries its own training_goals_id, set per goal plan.
     */
    @SerializedName("training_goals_id")
    @Expose
    private int trainingGoalsId;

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

    public String getTrainingPlanName() {
        return trainingPlanName;
    }

    public void setTrainingPlanName(String trainingPlanName) {
        this.trainingPlanName = trainingPlanName;
    }

    public int getTrainingGoalsId() {
        return trainingGoalsId;
    }

    public void setTrainingGoalsId(int trainingGoalsId) {
        this.trainingGoalsId = trainingGoalsId;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data and the group types inside it declare Serializable, while the enclosing reply does not.
     */
    public static class Data implements Serializable {

        /**
         * Gson leaves each list in Data null when its key is missing or null, and empty for [], so
         * loops over getHowManyDays or getBygoals need a null check first.
         */
        @SerializedName("how_many_days")
        @Expose
        private List<HowManyDay> howManyDays;

        @SerializedName("bygoals")
        @Expose
        private List<Bygoal> bygoals;

        /**
         * This is null when user_plan_variation is absent. Inside it the id is an int, so an
         * object without plan_variation_id gives 0, whereas SubmitTrainingPlanGoals keeps its id
         * as a boxed Integer that can be null.
         */
        @SerializedName("user_plan_variation")
        @Expose
        private UserPlanVariation userPlanVariation;

        public List<HowManyDay> getHowManyDays() {
            return howManyDays;
        }

        public void setHowManyDays(List<HowManyDay> howManyDays) {
            this.howManyDays = howManyDays;
        }

        public List<Bygoal> getBygoals() {
            return bygoals;
        }

        public void setBygoals(List<Bygoal> bygoals) {
            this.bygoals = bygoals;
        }

        public UserPlanVariation getUserPlanVariation() {
            return userPlanVariation;
        }

        public void setUserPlanVariation(UserPlanVariation userPlanVariation) {
            this.userPlanVariation = userPlanVariation;
        }

        /**
         * One how_many_days group; its id is an int that reads as 0 when absent, and the
         * variations under it use the base variation type.
         */
        public static class HowManyDay implements Serializable {

            @SerializedName("id")
            @Expose
            private int id;

            @SerializedName("name")
            @Expose
            private String name;

            @SerializedName("trainingplanvariation")
            @Expose
            private List<Trainingplanvariation> trainingplanvariation;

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

            public List<Trainingplanvariation> getTrainingplanvariation() {
                return trainingplanvariation;
            }

            public void setTrainingplanvariation(List<Trainingplanvariation> trainingplanvariation) {
                this.trainingplanvariation = trainingplanvariation;
            }

            /**
             * Gson walks the class hierarchy, so besides id and name it also fills any fields that
             * the superclass DaysOfWeekList maps to JSON keys.
             */
            public static class Trainingplanvariation extends DaysOfWeekList {

                @SerializedName("id")
                @Expose
                private int id;

                @SerializedName("name")
                @Expose
                private String name;

                private boolean selected;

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

                public boolean isSelected() {
                    return selected;
                }

                /**
                 * Marks this variation in memory only; nothing here sends it anywhere or clears
                 * the flag on other variations, so keeping a single choice across a list happens
                 * outside this class.
                 */
                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }

        /**
         * One bygoals group: a title, its description lines and the goal plans under it.
         */
        public static class Bygoal implements Serializable {

            @SerializedName("title")
            @Expose
            private String title;

            /**
             * Each Description wraps one string under its own descriptions key, so the JSON is a
             * list of objects such as {"descriptions": "text"} rather than plain strings; a plain
             * string element fails Gson's parse.
             */
            @SerializedName("descriptions")
            @Expose
            private List<Description> descriptions;

            @SerializedName("traininggoalsplan")
            @Expose
            private List<Traininggoalsplan> traininggoalsplan;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<Description> getDescriptions() {
                return descriptions;
            }

            public void setDescriptions(List<Description> descriptions) {
                this.descriptions = descriptions;
            }

            public List<Traininggoalsplan> getTraininggoalsplan() {
                return traininggoalsplan;
            }

            public void setTraininggoalsplan(List<Traininggoalsplan> traininggoalsplan) {
                this.traininggoalsplan = traininggoalsplan;
            }

            public static class Description implements Serializable {

                @SerializedName("descriptions")
                @Expose
                private String descriptions;

                public String getDescriptions() {
                    return descriptions;
                }

                public void setDescriptions(String descriptions) {
                    this.descriptions = descriptions;
                }
            }

            /**
             * Pairs a training_goals_id with one plan; a missing trainingplan key leaves
             * getTrainingplan null.
             */
            public static class Traininggoalsplan implements Serializable {

                @SerializedName("training_goals_id")
                @Expose
                private int trainingGoalsId;

                @SerializedName("trainingplan")
                @Expose
                private Trainingplan trainingplan;

                public int getTrainingGoalsId() {
                    return trainingGoalsId;
                }

                public void setTrainingGoalsId(int trainingGoalsId) {
                    this.trainingGoalsId = trainingGoalsId;
                }

                public Trainingplan getTrainingplan() {
                    return trainingplan;
                }

                public void setTrainingplan(Trainingplan trainingplan) {
                    this.trainingplan = trainingplan;
                }

                public static class Trainingplan implements Serializable {

                    @SerializedName("id")
                    @Expose
                    private int id;

                    @SerializedName("name")
                    @Expose
                    private String name;

                    /**
                     * Because the list is declared with the subclass type, Gson builds each
                     * element as TrainingplanvariationGoals. The JSON shape matches a
                     * how_many_days variation, and each element can be passed wherever a
                     * Trainingplanvariation is expected.
                     */
                    @SerializedName("trainingplanvariation")
                    @Expose
                    private List<TrainingplanvariationGoals> trainingplanvariation;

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

                    public List<TrainingplanvariationGoals> getTrainingplanvariation() {
                        return trainingplanvariation;
                    }

                    public void setTrainingplanvariation(List<TrainingplanvariationGoals> trainingplanvariation) {
                        this.trainingplanvariation = trainingplanvariation;
                    }

                    /** The same days as a plan of HowManyDay, for a plan of a goal. */
                    public static class TrainingplanvariationGoals extends HowManyDay.Trainingplanvariation {
                    }
                }
            }
        }

        public static class UserPlanVariation implements Serializable {

            @SerializedName("plan_variation_id")
            @Expose
            private int plan_variation_id;

            public int getPlan_variation_id() {
                return plan_variation_id;
            }

            public void setPlan_variation_id(int plan_variation_id) {
                this.plan_variation_id = plan_variation_id;
            }
        }
    }
}
