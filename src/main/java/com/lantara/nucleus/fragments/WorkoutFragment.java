/*
 * Builds the workout screen: it shows a loading dialog, resolves the user id from two preference
 * files, then sends three asynchronous requests whose callbacks fill a two-column category grid, a
 * promotion image carousel and the challenge title. The fields written by the callbacks
 * (promotions, promotionDataList, userChallenges) are later read by the carousel's image and click
 * listeners and by onClick. initViews must run before the requests, because it sets uid and the
 * views that the callbacks write to. Carousel taps pick a target activity from the promotion's
 * type. Tapping the challenges layout opens the challenges list with whatever challenge data has
 * arrived by then.
 */
package com.lantara.nucleus.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.activities.ChallengesActivity;
import com.lantara.nucleus.activities.ChallengesDetailsActivity;
import com.lantara.nucleus.activities.DacastVideoActivity;
import com.lantara.nucleus.activities.InstagramActivity;
import com.lantara.nucleus.activities.PromoOtherVideosActivity;
import com.lantara.nucleus.activities.PromoVideoValsaFenActivity;
import com.lantara.nucleus.activities.TrainingPlanActivity;
import com.lantara.nucleus.activities.WorkoutViewActivity;
import com.lantara.nucleus.adapters.WorkoutCategoryAdapter;
import com.lantara.nucleus.helpers.LoadingDialog;
import com.lantara.nucleus.models.response.category.WorkoutCategory;
import com.lantara.nucleus.models.response.challenges.UserChallenges;
import com.lantara.nucleus.models.response.promotion.Promotions;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;
import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageClickListener;
import com.synnapps.carouselview.ImageListener;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkoutFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so the value lives at class level and is shared across instances. In this class it
     * is written only when a "category" promotion is tapped.
     */
    public static int catId;
    private RecyclerView mRecyclerView;
    LoadingDialog loadingDialog;
    private RelativeLayout mRelativeLayout;
    private View mLayoutChallenges;
    private Context mContext;
    private TextView mTvTitleChallenge;

    private WorkoutCategoryAdapter workoutCategoryAdapter;

    private CarouselView carouselView;

    private Promotions promotions;
    /**
     * Stays null until a successful promotion response with a true status. After that it is the
     * same list that promotions.getData() returns.
     */
    private List<Promotions.Data> promotionDataList = null;
    /**
     * Holds the raw body of the last challenges response, so it can be null or a false-status
     * body. onClick passes it on unchanged.
     */
    private UserChallenges userChallenges;

    private SharedPreferences sharedPreferences;
    /**
     * uid is the value the requests send. initViews chooses it, preferring the app-login id over
     * the social-login id.
     */
    private int uid, uidAppLogin, uidSocialLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_workout, container, false);
        // One dialog serves three parallel requests; whichever response or failure arrives first
        // hides it, not the last one.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.showDialog();
        // This must come before the three requests, since getCategoriesApi and
        // getUserChallengesApi read uid and every callback writes to views found here.
        initViews(view);
        setListeners();
        getCategoriesApi(); // update recyclerview for nucleus workout category
        getPromotionApi(); // get all promotions data
        getUserChallengesApi(); // get user challenges

        return view;
    }

    /**
     * Fetches the user's challenge for uid. The title is changed only when the HTTP call succeeds
     * and the body reports a true status. It then shows the challenge name, or the fallback text
     * when the data is null.
     */
    private void getUserChallengesApi() {

        AuthApiHelper service = ApiClient.getClient(mContext).create(AuthApiHelper.class);
        Call<UserChallenges> userChallengesCall = service.userChallenges(uid);

        userChallengesCall.enqueue(new Callback<UserChallenges>() {
            @Override
            public void onResponse(Call<UserChallenges> call, Response<UserChallenges> response) {

                loadingDialog.hideDialog();
                // Stored before the success check. Retrofit returns a null body for non-2xx
                // responses, so the field becomes null in that case.
                userChallenges = response.body();

                // A non-2xx response logs nothing and leaves the title as the layout defines it.
                if (response.isSuccessful()) {
                    if (response.body() != null && userChallenges.getStatus()) {

                        if(userChallenges.getData()!=null) {
                            mTvTitleChallenge.setText(userChallenges.getData().getNucleuschallenge().getName());
                        }else{
                            mTvTitleChallenge.setText("Join a Challenge");
                        }

                        Log.d("onSuccess", response.body().toString());
                    } else {
                        Log.d("onEmptyResponse", "Returned empty response");
                    }
                }
            }

            @Override
            public void onFailure(Call<UserChallenges> call, Throwable t) {
                loadingDialog.hideDialog();
                Toast.makeText(FacebookSdk.getApplicationContext(), "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shared across all carousel pages, so after binding it holds the URL of the most recently
     * bound page.
     */
    String imageUrl = "";
    /**
     * The carousel calls this once per page index. It is only attached after a successful
     * promotion response, so promotions is non-null whenever it runs. If the file string is not a
     * valid URL, the ImageView is left as it was and Glide is not called.
     */
    ImageListener imageListener = new ImageListener() {
        @Override
        public void setImageForPosition(int position, ImageView imageView) {
            imageUrl = promotions.getData().get(position).getPromofiles().getFile();
            if (URLUtil.isValidUrl(imageUrl) && !imageUrl.isEmpty()) {
                Glide.with(FacebookSdk.getApplicationContext()).load(imageUrl)
                        .placeholder(R.drawable.img_not_available)
                        .into(imageView);
            }
        }
    };


    /**
     * Loads all promotions into the carousel. On a successful response with a true status, the
     * listener, the page count and the click routing are set up. Otherwise the carousel gets no
     * pages from this call.
     */
    private void getPromotionApi() {
        AuthApiHelper service = ApiClient.getClient(mContext).create(AuthApiHelper.class);
        Call<Promotions> call = service.getAllPromotionsResponse();

        call.enqueue(new Callback<Promotions>() {
            @Override
            public void onResponse(Call<Promotions> promotionsCall, Response<Promotions> response) {

                loadingDialog.hideDialog();
                promotions = response.body();

                if (response.isSuccessful()) {
                    if (response.body() != null && promotions.getStatus()) {
                        Log.d("onSuccess", response.body().toString());

                        promotionDataList = promotions.getData();

                        carouselView.setImageListener(imageListener);
                        // One page per promotion: with three promotions there are three pages, and
                        // positions 0, 1 and 2 reach both listeners.
                        carouselView.setPageCount(promotionDataList.size());
                        carouselView.setImageClickListener(new ImageClickListener() {
                            @Override
                            public void onClick(int position) {

                                // The type is compared ignoring case against "video", "category"
                                // and "challenge". Any other type does nothing on tap.
                                String type = promotionDataList.get(position).getPromoType();

                                if (type.equalsIgnoreCase("video")) {
                                    Intent intent = null;
                                    // Video promotions branch on getApplicableForApp. "Uploaded
                                    // video" passes the thumbnail, uid, video id and URL. "Dacast
                                    // Link" passes only the content id. "Other" passes the
                                    // external link.
                                    if (promotionDataList.get(position).getPromovideo().getApplicableForApp().equalsIgnoreCase("Uploaded video")) {
                                        intent = new Intent(getActivity(), PromoVideoValsaFenActivity.class);
                                        intent.putExtra("thumbnail_image", promotionDataList.get(position).getPromofiles().getFile());
                                        intent.putExtra("user_id", uid);
                                        intent.putExtra("video_id", promotionDataList.get(position).getPromovideo().getId());
                                        intent.putExtra("video_url", promotionDataList.get(position).getPromovideo().getVideo());
                                    } else if (promotionDataList.get(position).getPromovideo().getApplicableForApp().equalsIgnoreCase("Dacast Link")) {
                                        intent = new Intent(getActivity(), DacastVideoActivity.class);
                                        intent.putExtra("contentId", promotionDataList.get(position).getPromovideo().getContentId());
                                    } else if (promotionDataList.get(position).getPromovideo().getApplicableForApp().equalsIgnoreCase("Other")) {
                                        intent = new Intent(getActivity(), PromoOtherVideosActivity.class);
                                        intent.putExtra("link", promotionDataList.get(position).getPromovideo().getExternalLink());
                                    }

                                    // unknown video sources open nothing
                                    if (intent != null) {
                                        startActivity(intent);
                                    }

                                } else if (type.equalsIgnoreCase("category")) {

                                    // This is set before the category type is checked, so a tap on
                                    // any category promotion updates catId. That includes types
                                    // that open nothing.
                                    catId = promotionDataList.get(position).getPromocategory().getCategory().getId();

                                    if (promotionDataList.get(position).getPromocategory().getCategory().getType().equalsIgnoreCase("workout")) {

                                        // A promocategory id equal to 34 opens InstagramActivity
                                        // with no extras. The comparison uses the promocategory's
                                        // own id, not the nested category id read above.
                                        if (promotionDataList.get(position).getPromocategory().getId().equals(34)) {
                                            Intent intent = new Intent(getActivity(), InstagramActivity.class);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(getActivity(), WorkoutViewActivity.class);
                                            // The full promotions object, the list and the tapped
                                            // position are all passed, so the receiving activity
                                            // can locate the tapped entry. The "call_from" extra
                                            // marks this fragment as the origin.
                                            intent.putExtra("cat_id_promotion", promotions);
                                            intent.putExtra("call_from", "workout_fragment");
                                            intent.putExtra("list_position", position);
                                            intent.putExtra("promo_list", (Serializable) promotionDataList);
                                            intent.putExtra("isShowFav", false);
                                            startActivity(intent);
                                        }

                                    } else if (promotionDataList.get(position).getPromocategory().getCategory().getType().equalsIgnoreCase("other")) {
                                        // An "other" category opens the training plan with the
                                        // same promotion extras, flagged with isNew false.
                                        // Category types besides "workout" and "other" open
                                        // nothing.
                                        Intent intent = new Intent(getActivity(), TrainingPlanActivity.class);
                                        intent.putExtra("cat_id_promotion", promotions);
                                        intent.putExtra("list_position", position);
                                        intent.putExtra("promo_list", (Serializable) promotionDataList);
                                        intent.putExtra("isNew", false);
                                        startActivity(intent);
                                    }

                                } else if (type.equalsIgnoreCase("challenge")) {
                                    // A challenge promotion opens the details screen, then
                                    // finishes the host activity, so Back from the details does
                                    // not return to this screen.
                                    Intent intent = new Intent(getActivity(), ChallengesDetailsActivity.class);
                                    intent.putExtra("cat_id_promotion", promotions);
                                    intent.putExtra("promo_list", (Serializable) promotionDataList);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            }
                        });
                    } else {
                        Log.d("onEmptyResponse", "Returned empty response");
                    }
                }
            }

            @Override
            public void onFailure(Call<Promotions> call, Throwable t) {
                loadingDialog.hideDialog();
                Toast.makeText(FacebookSdk.getApplicationContext(), "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fetches workout categories for uid. The adapter and the two-column vertical grid are
     * attached only on a successful response with a true status; otherwise the RecyclerView keeps
     * no adapter and shows nothing.
     */
    private void getCategoriesApi() {

        AuthApiHelper service = ApiClient.getClient(mContext).create(AuthApiHelper.class);
        Call<WorkoutCategory> call = service.getCategoriesResponse(uid);

        call.enqueue(new Callback<WorkoutCategory>() {
            @Override
            public void onResponse(Call<WorkoutCategory> call, Response<WorkoutCategory> response) {

                loadingDialog.hideDialog();
                WorkoutCategory category = response.body();

                if (response.isSuccessful()) {
                    if (response.body() != null && category.getStatus()) {
                        Log.d("onSuccess", response.body().toString());
                        // getActivity() is used here, so the adapter gets the host activity, which
                        // is null if the fragment is detached when the response arrives.
                        workoutCategoryAdapter = new WorkoutCategoryAdapter(getActivity(), category.getData());
                        mRecyclerView.setHasFixedSize(true);
                        mRecyclerView.setAdapter(workoutCategoryAdapter);
                        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
                        mRecyclerView.setLayoutManager(mGridLayoutManager);
                    } else {
                        Log.d("onEmptyResponse", "Returned empty response");
                    }
                }
            }

            @Override
            public void onFailure(Call<WorkoutCategory> call, Throwable t) {
                loadingDialog.hideDialog();
                Toast.makeText(FacebookSdk.getApplicationContext(), "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void setListeners() {
        mRelativeLayout.setOnClickListener(this);
        mLayoutChallenges.setOnClickListener(this);
    }

    private void initViews(View view) {
        mRecyclerView = view.findViewById(R.id.rvWorkoutCategory);
        mRelativeLayout = view.findViewById(R.id.relativeLayout);
        mLayoutChallenges = view.findViewById(R.id.layoutChallenges);
        carouselView = view.findViewById(R.id.carouselView);
        mTvTitleChallenge=view.findViewById(R.id.tvTitleChallenge);

        // A missing "id" key reads as 0. The same field is reused for the social preferences
        // below, so afterwards it refers to "login_social".
        sharedPreferences = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        uidAppLogin = sharedPreferences.getInt("id", 0);

        sharedPreferences = getActivity().getSharedPreferences("login_social", Context.MODE_PRIVATE);
        uidSocialLogin = sharedPreferences.getInt("id", 0);

        // Example: an app-login id of 12 gives uid 12 whatever the social id is. An app-login id
        // of 0 with a social id of 57 gives uid 57. If neither key is stored, uid stays 0.
        if (uidAppLogin > 0) {
            uid = uidAppLogin;
        } else {
            uid = uidSocialLogin;
        }
    }

    /**
     * Only taps on mLayoutChallenges start anything. The extra carries userChallenges as it is at
     * tap time, which is null if the response has not arrived, failed, or came back with a non-2xx
     * status. The host activity is finished after the new one starts.
     */
    @Override
    public void onClick(View view) {

        if (view == mLayoutChallenges) {
            Intent intent = new Intent(getActivity(), ChallengesActivity.class);
            intent.putExtra("user_challenges", userChallenges);
            startActivity(intent);
            getActivity().finish();
        }
    }

}
