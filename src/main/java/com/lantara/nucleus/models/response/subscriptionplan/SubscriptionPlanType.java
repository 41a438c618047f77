/*
 * Maps the reply that lists subscription plan details, nested under data, then details, then the
 * subscriptionplandetails array. Gson builds that list in the server's order. Callers reach it
 * through getData().getDetails().getSubscriptionplandetails() and check each step for null,
 * because any level may be absent. Each entry holds its own ids, prices and month count, plus a
 * category object, a plan object and a list of extra benefits. Every class implements
 * Serializable, so the full tree can be passed on through Java serialization.
 */
package com.lantara.nucleus.models.response.subscriptionplan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SubscriptionPlanType implements Serializable {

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

    /**
     * A wrapper that matches the JSON data object and holds nothing but details.
     */
    public static class Data implements Serializable {

        @SerializedName("details")
        @Expose
        private Details details;

        public Details getDetails() {
            return details;
        }

        public void setDetails(Details details) {
            this.details = details;
        }

        public static class Details implements Serializable {

            @SerializedName("subscriptionplandetails")
            @Expose
            private List<Subscriptionplandetail> subscriptionplandetails;

            public List<Subscriptionplandetail> getSubscriptionplandetails() {
                return subscriptionplandetails;
            }

            public void setSubscriptionplandetails(List<Subscriptionplandetail> subscriptionplandetails) {
                this.subscriptionplandetails = subscriptionplandetails;
            }

            public static class Subscriptionplandetail implements Serializable {

                /**
                 * These ids are primitives, so a missing key reads as 0. The nested
                 * subscriptioncategory carries its own id, and nothing here checks it against this
                 * one.
                 */
                @SerializedName("subscription_category_id")
                @Expose
                private int subscriptionCategoryId;

                @SerializedName("subscription_plan_id")
                @Expose
                private int subscriptionPlanId;

                @SerializedName("product_id")
                @Expose
                private String product_id;

                @SerializedName("description")
                @Expose
                private String description;

                /**
                 * An int, so "12" sent as a string still parses to 12. A fractional value such as
                 * 1.5 makes Gson reject the whole reply.
                 */
                @SerializedName("number_of_month")
                @Expose
                private int numberOfMonth;

                /**
                 * Prices are doubles taken as sent, and nothing here computes one from another.
                 * For example, per_month_price is not compared with 120.0 over 12 months giving
                 * 10.0. A value like 9.99 is held as the nearest binary double, so format it for
                 * display rather than compare it exactly.
                 */
                @SerializedName("plan_duration_price")
                @Expose
                private double planDurationPrice;

                @SerializedName("original_price")
                @Expose
                private double originalPrice;

                /**
                 * An int percentage as sent, such as 20. The class does not derive it from
                 * originalPrice and planDurationPrice.
                 */
                @SerializedName("offer_percentage")
                @Expose
                private int offerPercentage;

                @SerializedName("per_month_price")
                @Expose
                private double perMonthPrice;

                /**
                 * Single objects for the entry's category and plan. Each is null when its key is
                 * missing.
                 */
                @SerializedName("subscriptioncategory")
                @Expose
                private Subscriptioncategory subscriptioncategory;

                @SerializedName("subscriptionplan")
                @Expose
                private Subscriptionplan subscriptionplan;

                @SerializedName("additionalbenifits")
                @Expose
                private List<Additionalbenifit> additionalbenifits;

                public int getSubscriptionCategoryId() {
                    return subscriptionCategoryId;
                }

                public void setSubscriptionCategoryId(int subscriptionCategoryId) {
                    this.subscriptionCategoryId = subscriptionCategoryId;
                }

                public int getSubscriptionPlanId() {
                    return subscriptionPlanId;
                }

                public void setSubscriptionPlanId(int subscriptionPlanId) {
                    this.subscriptionPlanId = subscriptionPlanId;
                }

                public String getProduct_id() {
                    return product_id;
                }

                public void setProduct_id(String product_id) {
                    this.product_id = product_id;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public int getNumberOfMonth() {
                    return numberOfMonth;
                }

                public void setNumberOfMonth(int numberOfMonth) {
                    this.numberOfMonth = numberOfMonth;
                }

                public double getPlanDurationPrice() {
                    return planDurationPrice;
                }

                public void setPlanDurationPrice(double planDurationPrice) {
                    this.planDurationPrice = planDurationPrice;
                }

                public double getOriginalPrice() {
                    return originalPrice;
                }

                public void setOriginalPrice(double originalPrice) {
                    this.originalPrice = originalPrice;
                }

                public int getOfferPercentage() {
                    return offerPercentage;
                }

                public void setOfferPercentage(int offerPercentage) {
                    this.offerPercentage = offerPercentage;
                }

                public double getPerMonthPrice() {
                    return perMonthPrice;
                }

                public void setPerMonthPrice(double perMonthPrice) {
                    this.perMonthPrice = perMonthPrice;
                }

                public Subscriptioncategory getSubscriptioncategory() {
                    return subscriptioncategory;
                }

                public void setSubscriptioncategory(Subscriptioncategory subscriptioncategory) {
                    this.subscriptioncategory = subscriptioncategory;
                }

                public Subscriptionplan getSubscriptionplan() {
                    return subscriptionplan;
                }

                public void setSubscriptionplan(Subscriptionplan subscriptionplan) {
                    this.subscriptionplan = subscriptionplan;
                }

                public List<Additionalbenifit> getAdditionalbenifits() {
                    return additionalbenifits;
                }

                public void setAdditionalbenifits(List<Additionalbenifit> additionalbenifits) {
                    this.additionalbenifits = additionalbenifits;
                }

                /**
                 * Carries the category's own id and name. The id is 0 when absent.
                 */
                public static class Subscriptioncategory implements Serializable {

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

                /**
                 * Holds the name and description of the plan itself. It has the same shape as
                 * Profile.SubscriptionPlan but is a separate class, so a value of one type cannot
                 * be passed where the other is expected.
                 */
                public static class Subscriptionplan implements Serializable {

                    @SerializedName("name")
                    @Expose
                    private String name;

                    @SerializedName("description")
                    @Expose
                    private String description;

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
                }

                /**
                 * Each list element must be a JSON object with a single benifits text value. A
                 * list of plain strings in the JSON would fail to parse into this class.
                 */
                public static class Additionalbenifit implements Serializable {

                    @SerializedName("benifits")
                    @Expose
                    private String benifits;

                    public String getBenifits() {
                        return benifits;
                    }

                    public void setBenifits(String benifits) {
                        this.benifits = benifits;
                    }
                }
            }
        }
    }
}
