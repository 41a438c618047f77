/*
 * Reads the workout, its content id, the access flag and the favourite flag from the intent, and
 * the user id from the "login" preferences, then fills the header, image and chapter list. Start
 * either opens DacastVideoActivity with the content, video, user and favourite values or, without
 * access, requests the plans for this user, video and category and reveals them in a hidden list.
 * Pay per video and a tapped category both forward the last plan response and the workout to the
 * next screen.
 */
package com.lantara.nucleus.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantara.nucleus.R;
import com.lantara.nucleus.adapters.SubscriptionPlanCategoryAdapter;
import com.lantara.nucleus.adapters.WorkoutChapterAdapter;
import com.lantara.nucleus.helpers.LoadingDialog;
import com.lantara.nucleus.models.response.subscriptionplan.SubscriptionPlanType;
import com.lantara.nucleus.models.response.workout.Workouts;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows a premium workout and its chapters. Start plays it in DacastVideoActivity when "status"
 * says the user may watch it; otherwise it fetches the subscription plans and offers them, and
 * pay per video.
 */
public class WorkoutPreviewActivity extends AppCompatActivity implements View.OnClickListener, SubscriptionPlanCategoryAdapter.onClickListener {

    private Toolbar mToolBar;
    private TextView mTxtToolBarTitle, mTxtWorkoutPreviewName, mTxtWorkoutPreviewLevel,
            mTxtWorkoutPreviewTrainer, mTxtWorkoutPreviewDescription;
    private ImageView mImgWorkoutPreview;
    private RecyclerView mRvWorkoutPreviewChapters, mRvWorkoutPreviewPlans;
    private LinearLayout mLayoutWorkoutPreviewPlans;
    private Button mBtnWorkoutPreviewStart, mBtnWorkoutPreviewPayPerVideo;
    private LoadingDialog loadingDialog;
    private Workouts.Data.Premiumworkouts premiumworkoutsModels;
    /**
     * Null until a plan response arrives; both outgoing screens receive whatever it holds at that
     * moment, null included.
     */
    private SubscriptionPlanType mSubscriptionPlanTypeModels;
    ActionBar actionBar;
    /**
     * not_available is the text for blank fields; content_id is replaced by the intent extra,
     * which is null when absent.
     */
    String content_id = "", not_available = "No";
    /**
     * status decides whether Start plays or fetches plans; isShowFav is only passed on to the
     * player screen.
     */
    boolean status, isShowFav;
    /**
     * All 0 until set: uid when no "id" is stored, the two ids when no workout was passed.
     */
    int uid, premium_video_id, category_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_preview);

        SharedPreferences sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        uid = sharedPreferences.getInt("id", 0);

        Intent intent = getIntent();
        // Null when the extra is missing; initViews checks that before using it.
        premiumworkoutsModels = (Workouts.Data.Premiumworkouts) intent.getSerializableExtra("workout_premium");
        content_id = intent.getStringExtra("contentId");
        status = intent.getBooleanExtra("status", false);
        isShowFav = intent.getBooleanExtra("isShowFav", false);

        initViews();
        setUpToolbar();
        // Attached in every case; when no workout was passed, Start has been disabled by initViews
        // and only Pay per video responds.
        mBtnWorkoutPreviewStart.setOnClickListener(this);
        mBtnWorkoutPreviewPayPerVideo.setOnClickListener(this);
    }

    private void initViews() {
        mToolBar = findViewById(R.id.toolbarWorkoutPreview);
        mTxtToolBarTitle = findViewById(R.id.toolbarTitle);
        mImgWorkoutPreview = findViewById(R.id.imgWorkoutPreview);
        mTxtWorkoutPreviewName = findViewById(R.id.txtWorkoutPreviewName);
        mTxtWorkoutPreviewLevel = findViewById(R.id.txtWorkoutPreviewLevel);
        mTxtWorkoutPreviewTrainer = findViewById(R.id.txtWorkoutPreviewTrainer);
        mTxtWorkoutPreviewDescription = findViewById(R.id.txtWorkoutPreviewDescription);
        mRvWorkoutPreviewChapters = findViewById(R.id.rvWorkoutPreviewChapters);
        mLayoutWorkoutPreviewPlans = findViewById(R.id.layoutWorkoutPreviewPlans);
        mRvWorkoutPreviewPlans = findViewById(R.id.rvWorkoutPreviewPlans);
        mBtnWorkoutPreviewStart = findViewById(R.id.btnWorkoutPreviewStart);
        mBtnWorkoutPreviewPayPerVideo = findViewById(R.id.btnWorkoutPreviewPayPerVideo);
        mTxtToolBarTitle.setVisibility(View.VISIBLE);
        // The plans section stays hidden until a usable plan response comes in.
        mLayoutWorkoutPreviewPlans.setVisibility(View.GONE);

        // Without a workout the texts keep their layout defaults and the ids stay 0.
        if (premiumworkoutsModels == null) {
            mBtnWorkoutPreviewStart.setEnabled(false);
            return;
        }
        premium_video_id = premiumworkoutsModels.getPremiumworkout().getId();
        category_id = premiumworkoutsModels.getCategoryId();

        // The toolbar takes the raw name, unlike the fields below that go through textOrNo.
        mTxtToolBarTitle.setText(premiumworkoutsModels.getName());
        mTxtWorkoutPreviewName.setText(textOrNo(premiumworkoutsModels.getName()));
        mTxtWorkoutPreviewLevel.setText(textOrNo(premiumworkoutsModels.getWorkoutLevel()));
        mTxtWorkoutPreviewTrainer.setText(textOrNo(premiumworkoutsModels.getTrainerName()));
        mTxtWorkoutPreviewDescription.setText(textOrNo(premiumworkoutsModels.getDescription()));
        // The same drawable serves while loading and on failure; the application context keeps the
        // request off this activity's lifecycle.
        Glide.with(getApplicationContext())
                .load(premiumworkoutsModels.getImage())
                .error(R.drawable.img_not_available)
                .placeholder(R.drawable.img_not_available).into(mImgWorkoutPreview);

        // A null chapter list leaves the RecyclerView without an adapter.
        if (premiumworkoutsModels.getChapters() != null) {
            mRvWorkoutPreviewChapters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mRvWorkoutPreviewChapters.setAdapter(new WorkoutChapterAdapter(this, premiumworkoutsModels.getChapters()));
        }
    }

    /**
     * Null or empty gives "No": "Beginner" stays "Beginner", "" becomes "No", while " " is kept
     * because nothing is trimmed.
     */
    private String textOrNo(String text) {
        if (text != null && !text.equalsIgnoreCase("")) {
            return text;
        }
        return not_available;
    }

    private void setUpToolbar() {
        setSupportActionBar(mToolBar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Handles the two buttons; category-row taps arrive through the onClick(String, int) overload
     * instead.
     */
    @Override
    public void onClick(View v) {
        if (v == mBtnWorkoutPreviewStart) {
            if (status) {
                int fav = 0;
                // The favourite status is a nullable Integer; null is sent as 0 and 1 stays 1.
                if (premiumworkoutsModels.getFavoriteVideoStatus() != null) {
                    fav = premiumworkoutsModels.getFavoriteVideoStatus();
                }
                Intent intent = new Intent(WorkoutPreviewActivity.this, DacastVideoActivity.class);
                // content_id may be null when the intent had none; it is passed on unchanged.
                intent.putExtra("contentId", content_id);
                intent.putExtra("videoId", premium_video_id);
                intent.putExtra("userId", uid);
                intent.putExtra("isFavVideo", fav);
                intent.putExtra("isShowFav", isShowFav);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else {
                // Each tap without access starts a new request and a new loading dialog.
                callSubscriptionPlanApi();
            }
        } else if (v == mBtnWorkoutPreviewPayPerVideo) {
            Intent intent = new Intent(WorkoutPreviewActivity.this, PayPerPremiumVideoActivity.class);
            intent.putExtra("premium_video_id", premium_video_id);
            intent.putExtra("subscription_data", mSubscriptionPlanTypeModels);
            intent.putExtra("workout_subscription_plan", premiumworkoutsModels);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    private void callSubscriptionPlanApi() {
        loadingDialog = new LoadingDialog(WorkoutPreviewActivity.this);
        loadingDialog.showDialog();
        AuthApiHelper authApiHelper = ApiClient.getClient(this).create(AuthApiHelper.class);
        Call<SubscriptionPlanType> call = authApiHelper.getSubscriptionPlan(uid, premium_video_id, category_id);
        call.enqueue(new Callback<SubscriptionPlanType>() {
            @Override
            public void onResponse(Call<SubscriptionPlanType> call, Response<SubscriptionPlanType> response) {
                // Hidden before any check so the dialog closes on every outcome.
                loadingDialog.hideDialog();
                // Stored even when null or incomplete, so later taps forward exactly what came
                // back.
                mSubscriptionPlanTypeModels = response.body();
                // Every level down to the plan details must be present; a gap at any level falls
                // to the toast.
                if (mSubscriptionPlanTypeModels != null && mSubscriptionPlanTypeModels.getData() != null
                        && mSubscriptionPlanTypeModels.getData().getDetails() != null
                        && mSubscriptionPlanTypeModels.getData().getDetails().getSubscriptionplandetails() != null) {
                    // Each successful response sets a new layout manager and adapter, replacing
                    // the list from an earlier tap.
                    mRvWorkoutPreviewPlans.setLayoutManager(new LinearLayoutManager(WorkoutPreviewActivity.this, LinearLayoutManager.VERTICAL, false));
                    mRvWorkoutPreviewPlans.setAdapter(new SubscriptionPlanCategoryAdapter(WorkoutPreviewActivity.this,
                            mSubscriptionPlanTypeModels.getData().getDetails().getSubscriptionplandetails(), WorkoutPreviewActivity.this));
                    mLayoutWorkoutPreviewPlans.setVisibility(View.VISIBLE);
                } else {
                    // response.message() is the HTTP reason phrase, also used when a 2xx answer
                    // lacks plan details.
                    Toast.makeText(WorkoutPreviewActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<SubscriptionPlanType> call, Throwable t) {
                loadingDialog.hideDialog();
                // Reached on network errors or when the body cannot be converted.
                Toast.makeText(WorkoutPreviewActivity.this, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A subscription category row was tapped: its plans are offered in PremiumOfferActivity.
     */
    @Override
    public void onClick(String plan_category_name, int subscriptionCategoryId) {
        // The whole plan response goes along with the chosen category's name and id, plus the
        // workout and its video id.
        Intent intent = new Intent(WorkoutPreviewActivity.this, PremiumOfferActivity.class);
        intent.putExtra("subscription_data", mSubscriptionPlanTypeModels);
        intent.putExtra("workout_subscription_plan", premiumworkoutsModels);
        intent.putExtra("CatName", plan_category_name);
        intent.putExtra("CatId", subscriptionCategoryId);
        intent.putExtra("premium_video_id", premium_video_id);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
