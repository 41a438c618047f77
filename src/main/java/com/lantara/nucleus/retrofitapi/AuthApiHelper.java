/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface. A Retrofit instance
 * builds the implementation and resolves each relative path against its base URL. Each method only
 * creates a Call, which sends nothing until the caller executes or enqueues it. The reply body is
 * converted into the model type named in the Call. Most methods post form-encoded fields keyed by
 * a user id, one uploads multipart profile data, and several pairs of methods share one path but
 * parse the reply differently.
 */
package com.lantara.nucleus.retrofitapi;

import com.lantara.nucleus.models.ContactRequestModel;
import com.lantara.nucleus.models.FavoriteModelList;
import com.lantara.nucleus.models.response.Feedback;
import com.lantara.nucleus.models.response.GetUserSubscriptionDetail;
import com.lantara.nucleus.models.response.category.WorkoutAllCategory;
import com.lantara.nucleus.models.response.category.WorkoutCategory;
import com.lantara.nucleus.models.response.challenges.AllChallenges;
import com.lantara.nucleus.models.response.challenges.JoinInChallenges;
import com.lantara.nucleus.models.response.challenges.UserChallenges;
import com.lantara.nucleus.models.response.forgotpass.OtpResponse;
import com.lantara.nucleus.models.response.forgotpass.ResetPassResponse;
import com.lantara.nucleus.models.response.login.Login;
import com.lantara.nucleus.models.response.profile.Profile;
import com.lantara.nucleus.models.response.profile.UpdateProfile;
import com.lantara.nucleus.models.response.promotion.Promotions;
import com.lantara.nucleus.models.response.signup.SignUp;
import com.lantara.nucleus.models.response.socialsetting.GetSocialPrivacySetting;
import com.lantara.nucleus.models.response.socialsetting.SubmitSocialPrivacySetting;
import com.lantara.nucleus.models.response.subscriptionplan.SubmitSubscriptionPlan;
import com.lantara.nucleus.models.response.subscriptionplan.SubmitSubscriptionVideo;
import com.lantara.nucleus.models.response.subscriptionplan.SubscriptionPlanType;
import com.lantara.nucleus.models.response.trainingplansgoals.GetTrainingPlanAndGoals;
import com.lantara.nucleus.models.response.trainingplansgoals.SubmitTrainingPlanGoals;
import com.lantara.nucleus.models.response.trainingplansgoals.TrainingPlansAndGoals;
import com.lantara.nucleus.models.response.workout.Workouts;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface AuthApiHelper {
    @FormUrlEncoded
    @POST("nucleus_app/public/api/get-all-categories")
    Call<WorkoutCategory> getCategoriesResponse(
            @Field("user_id") Integer user_id
    );

    @FormUrlEncoded
    @POST("nucleus_app/public/api/get-all-categories-except-all-workout")
    Call<WorkoutAllCategory> getAllCategoriesResponse(
            @Field("user_id") Integer user_id
    );

    /**
     * This endpoint expects the key "userId" in camel case, unlike the "user_id" used by most
     * calls here, so the field name must match exactly.
     */
    @FormUrlEncoded
    @POST("nucleus_app/public/api/get-favorite-video")
    Call<FavoriteModelList> getFavoriteList(
            @Field("userId") Integer userId
    );

    /**
     * device_id is sent along with the credentials, and the reply is parsed into Login, the same
     * type the social sign-in below returns.
     */
    @FormUrlEncoded
    @POST("nucleus_app/public/api/login-user")
    Call<Login> signInResponse(
            @Field("email") String email,
            @Field("password") String password,
            @Field("device_id") String device_id
    );

    @FormUrlEncoded
    @POST("nucleus_app/public/api/register-user")
    Call<SignUp> signUpResponse(
            @Field("name") String name,
            @Field("email") String email,
            @Field("contact_no") String contact_no,
            @Field("password") String password,
            @Field("country") String country,
            @Field("device_id") String device_id
    );

    /**
     * Signs in with an external provider's identity instead of a password, where provider names
     * the service that issued provider_id.
     */
    @FormUrlEncoded
    @POST("nucleus_app/public/api/social-login")
    Call<Login> signInSocialMediaResponse(
            @Field("name") String name,
            @Field("email") String email,
            @Field("provider_id") String provider_id,
            @Field("provider") String provider,
            @Field("device_id") String device_id
    );

    /**
     * The only GET here, and it sends no parameters or user id.
     */
    @GET("nucleus_app/public/api/get-all-promotions")
    Call<Promotions> getAllPromotionsResponse();

    /**
     * Starts password recovery for the email. resetPassResponse below then sends an otp together
     * with the user_id and the new password.
     */
    @FormUrlEncoded
    @POST("nucleus_app/public/api/forgot-password")
    Call<OtpResponse> otpSendResponse(
            @Field("email") String email
    );

    @FormUrlEncoded
    @POST("nucleus_app/public/api/reset-password")
    Call<ResetPassResponse> resetPassResponse(
            @Field("user_id") Integer user_id,
            @Field("otp") String otp,
            @Field("password") String password
    );

    @FormUrlEncoded
    @POST("nucleus_app/public/api/get-user-profile")
    Call<Profile> getUserProfile(
            @Field("user_id") Integer userId
    );

    @Multipart
    @POST("nucleus_app/public/api/update-profile")
    Call<UpdateProfile> updateProfile(
            @Part("user_id") RequestBody user_id,
            @Part("name") RequestBody name,
            @Part("contact_no") RequestBody contact_no,
            @Part("gender") RequestBody gender,
            @Part("dob") RequestBody dob,
            @Part("country") RequestBody country,
            @Part("weight") RequestBody weight,
            @Part("weight_unit") RequestBody weight_unit,
            @Part("height") RequestBody height,
            @Part("height_unit") RequestBody height_unit,
            @Part MultipartBody.Part profileImage
    );

    /**
     * The request combines the user with a video id and a category id, and any null id is simply
     * left out of the form.
     */
    @FormUrlEncoded
    @POST("nucleus_app/public/api/get-subscription-plan")
    Call<SubscriptionPlanType> getSubscriptionPlan(
            @Field("user_id") Integer user_id,
            @Field("video_id") Integer video_id,
            @Field("category_id") Integer category_id
    );

    @FormUrlEncoded
    @POST("nucleus_app/public/api/get-all-nucleus-challenges")
    Call<AllChallenges> getAllChallengesResponse(
            @Field("user_id") Integer user_id
    );

    @FormUrlEncoded
    @POST("nucleus_app/public/api/get-user-traing-and-plan")
    Call<GetTrainingPlanAndGoals> getUserTrainingPlan(
            @Field("user_id") Integer user_id
    );

    /**
     * The reply is handed back as a raw ResponseBody with no model conversion, so the caller has
     * to read and close it itself.
     */
    @FormUrlEncoded
    @POST("nucleus_app/public/api/add-favorite-video")
    Call<ResponseBody> favoriteVideo(
            @Field("userId") Integer userId,
            @Field("videoId") Integer videoId,
            @Field("favoriteVideoStatus") Integer favoriteVideoStatus
    );

    @FormUrlEncoded
    @POST("nucleus_app/public/api/user-select-challenge")
    Call<JoinInChallenges> joinInChallenges(
            @Field("user_id") Integer user_id,
            @Field("challenge_id") Integer challenge_id
    );

    @FormUrlEncoded
    @POST("nucleus_app/public/api/get-social-privacy-setting")
    Call<GetSocialPrivacySetting> getSocialPrivacySetting(
            @Field("user_id") Integer user_id
    );

    @FormUrlEncoded
    @POST("nucleus_app/public/api/submit-social-privacy-setting")
    Call<SubmitSocialPrivacySetting> submitSocialPrivacy(
            @Field("user_id") Integer user_id,
            @Field("name") String name,
            @Field("email") String email,
            @Field("gender") String gender,
            @Field("age") String age,
            @Field("weight") String weight,
            @Field("height") String height,
            @Field("images_videos") String images_videos,
            @Field("workout_result") String workout_result
    );

    /**
     * submitSubscriptionPlan and submitPurchasePremiumVideo post to the same path. This one sends
     * category and plan ids, while the other sends premium_video_id instead, and each parses the
     * reply into its own type.
     */
    @FormUrlEncoded
    @POST("nucleus_app/public/api/submit-user-subscription")
    Call<SubmitSubscriptionPlan> submitSubscriptionPlan(
            @Field("user_id") Integer user_id,
            @Field("payment_id") String payment_id,
            @Field("transaction_id") String transaction_id,
            @Field("amount") String amount,
            @Field("product") String product,
            @Field("category_id") Integer category_id,
            @Field("subscription_category_id") Integer subscription_category_id,
            @Field("subscription_plan_id") Integer subscription_plan_id
    );

    @FormUrlEncoded
    @POST("nucleus_app/public/api/submit-user-subscription")
    Call<SubmitSubscriptionVideo> submitPurchasePremiumVideo(
            @Field("user_id") Integer user_id,
            @Field("payment_id") String payment_id,
            @Field("transaction_id") String transaction_id,
            @Field("amount") String amount,
            @Field("product") String product,
            @Field("premium_video_id") Integer premium_video_id
    );

    @FormUrlEncoded
    @POST("nucleus_app/public/api/get-user-challenge")
    Call<UserChallenges> userChallenges(
            @Field("user_id") Integer user_id
    );

    /**
     * getWorkoutByCategory and getTrainingPlans send identical fields to the same path, so the
     * choice of method decides only which model the reply is parsed into.
     */
    @FormUrlEncoded
    @POST("nucleus_app/public/api/get-workout-by-category")
    Call<Workouts> getWorkoutByCategory(
            @Field("user_id") Integer user_id,
            @Field("cate_id") Integer cate_id
    );

    @FormUrlEncoded
    @POST("nucleus_app/public/api/get-workout-by-category")
    Call<TrainingPlansAndGoals> getTrainingPlans(
            @Field("user_id") Integer user_id,
            @Field("cate_id") Integer cate_id
    );

    /**
     * Both training-plan submissions share this path and the plan_type field. This variant adds
     * goal_id, and the one below omits that key entirely rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("nucleus_app/public/api/submit-user-training-plan")
    Call<SubmitTrainingPlanGoals> submitTrainingPlanByGoals(
            @Field("user_id") Integer user_id,
            @Field("plan_type") String plan_type,
            @Field("days_per_week_id") Integer days_per_week_id,
            @Field("goal_id") Integer goal_id,
            @Field("plan_variation_id") Integer plan_variation_id
    );

    @FormUrlEncoded
    @POST("nucleus_app/public/api/submit-user-training-plan")
    Call<SubmitTrainingPlanGoals> submitTrainingPlanByHowManyDays(
            @Field("user_id") Integer user_id,
            @Field("plan_type") String plan_type,
            @Field("days_per_week_id") Integer days_per_week_id,
            @Field("plan_variation_id") Integer plan_variation_id
    );

    /**
     * Not form-encoded: the whole ContactRequestModel is serialized as the request body by the
     * converter the Retrofit instance was built with.
     */
    @POST("nucleus_app/public/api/feedback")
    Call<Feedback> submitFeedback(@Body ContactRequestModel contactRequestModel);

    /**
     * The key here is "userID" with that exact casing.
     */
    @FormUrlEncoded
    @POST("nucleus_app/public/api/getUserSubscriptionDetail")
    Call<GetUserSubscriptionDetail> getUserSubscriptionDetail(@Field("userID") Integer userID);

    /**
     * Sends the subscription detail record id, not a user id, together with a status value, and
     * returns the reply unconverted.
     */
    @FormUrlEncoded
    @POST("nucleus_app/public/api/cancelSubscriptionPlan")
    Call<ResponseBody> sendCancellationUserDetail(@Field("UserSubscriptionPlanDetailsId") Integer userSubscriptionPlanDetailsId,
                                                  @Field("status") Integer status);
}
