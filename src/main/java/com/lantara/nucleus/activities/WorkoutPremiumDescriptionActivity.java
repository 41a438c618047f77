/*
 * Shows the details of one premium workout that arrives in the intent as a serialized model, fills
 * each text field (using the not_available text when a value is missing) and loads the cover image
 * with Glide. It also lets the user toggle the favourite status, which is sent to the server
 * through Retrofit. The purchase/start button forwards the model and the received extras to the
 * preview screen. onCreate resolves the user id, shows the loading dialog and calls initViews,
 * which binds every view. setUpToolbar and setListeners use views bound there, so they must run
 * after it. Several public static fields are written from the model so that they outlive this
 * screen.
 */
package com.lantara.nucleus.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lantara.nucleus.R;
import com.lantara.nucleus.helpers.LoadingDialog;
import com.lantara.nucleus.models.response.workout.Workouts;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;
import com.bumptech.glide.Glide;

import okhttp3.ResponseBody;

import org.imaginativeworld.oopsnointernet.ConnectionCallback;
import org.imaginativeworld.oopsnointernet.NoInternetDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkoutPremiumDescriptionActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set from the "contentId" extra in onCreate and passed on unchanged to the preview screen; it
     * is static, so it keeps its last value across instances.
     */
    public static String Content_id = "";
    /**
     * Mirrors the heart icon: set from fav at start, flipped at once on each tap, and restored in
     * onFailure when the server call fails.
     */
    private Boolean isFav = false;
    /**
     * Read from the "status" extra with a default of false and only forwarded to the preview
     * screen.
     */
    private Boolean isVideoAcced;
    /**
     * Text shown when a model field is null or, for most fields, empty.
     */
    String not_available = "No";
    /**
     * These statics are copied from the model in initViews; premium_video_id is also the video id
     * sent by updateFav.
     */
    public static String premium_video_url = "";
    public static String workout_image_url = "";
    public static int premium_video_id;
    private ImageView mImgFavVideo, mImgViewPremiumWorkout;
    private NoInternetDialog noInternetDialog;
    private SharedPreferences sharedPreferences;
    /**
     * User id sent with favourite requests; stays 0 when neither preferences file holds a positive
     * id.
     */
    int uid = 0;
    /**
     * Favourite status from the model; it stays 0 when the model gives none, so the screen starts
     * unliked.
     */
    int fav;
    private LinearLayout mNewFav;
    private Context mContext;
    /**
     * From the "isShowFav" extra; forced to false for category 15, so the preview screen receives
     * false for those workouts too.
     */
    private Boolean isShowFav;
    ActionBar actionBar;
    private Toolbar mToolBar;
    private LoadingDialog loadingDialog;
    private TextView mTxtToolBarTitle,
            mTxtWorkoutNameDesc,
            mTxtWorkoutTypeDesc,
            mTxtWorkoutLevelDesc,
            mTxtWorkoutLanguageDesc,
            mTxtWorkoutVideoSubtitleStatusDesc,
            mTxtWorkoutVideoSubtitleLanguageDesc,
            mTxtWorkoutVideoVoiceGuidanceDesc,
            mTxtWorkoutTrainerName,
            mTxtWorkoutDescriptionDesc,
            mTxtWorkoutUploadDate,
            mTxtWorkoutClosedCaption;

    private Button mBtnWorkoutPremiumDescPurchaseStart;
    private Workouts.Data.Premiumworkouts premiumworkoutsModels;
    /**
     * After the loop in initViews this holds the last subtitle entry; with an empty list it keeps
     * whatever value it already had.
     */
    public static Object subtitle_url="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_premium_description);

        Content_id = getIntent().getStringExtra("contentId");
        isVideoAcced = getIntent().getBooleanExtra("status", false);

        sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        // The regular login id is preferred, and the social login id is the fallback: for example,
        // login id 0 and social id 42 give uid 42.
        int id = sharedPreferences.getInt("id", 0);

        sharedPreferences = getSharedPreferences("login_social", Context.MODE_PRIVATE);
        int social_id = sharedPreferences.getInt("id", 0);

        if (id > 0) {
            uid = id;
        } else {
            uid = social_id;
        }
        loadingDialog = new LoadingDialog(WorkoutPremiumDescriptionActivity.this);
        // Shown before the views are bound; both branches of the model check in initViews hide it
        // again.
        loadingDialog.showDialog();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            initViews();
        }
        setUpToolbar();
        setListeners();
    }

    private void setListeners() {
        mBtnWorkoutPremiumDescPurchaseStart.setOnClickListener(this);
    }

    private void initViews() {
        mToolBar = findViewById(R.id.toolbarPremiumWorkoutDesc);
        mTxtToolBarTitle = findViewById(R.id.toolbarTitle);
        mImgFavVideo = findViewById(R.id.mImgFav);

        mImgViewPremiumWorkout = findViewById(R.id.imgViewPremiumWorkout);

        mTxtWorkoutNameDesc = findViewById(R.id.txtWorkoutNameDesc);
        mTxtWorkoutTypeDesc = findViewById(R.id.txtWorkoutTypeDesc);
        mTxtWorkoutLevelDesc = findViewById(R.id.txtWorkoutLevelDesc);
        mTxtWorkoutLanguageDesc = findViewById(R.id.txtWorkoutLanguageDesc);
        mTxtWorkoutVideoSubtitleStatusDesc = findViewById(R.id.txtWorkoutVideoSubtitleStatusDesc);
        mTxtWorkoutVideoSubtitleLanguageDesc = findViewById(R.id.txtWorkoutVideoSubtitleLanguageDesc);
        mTxtWorkoutVideoVoiceGuidanceDesc = findViewById(R.id.txtWorkoutVideoVoiceGuidanceDesc);
        mTxtWorkoutTrainerName = findViewById(R.id.txtWorkoutTrainerName);
        mTxtWorkoutClosedCaption = findViewById(R.id.txtWorkoutClosedCaptionsDesc);
        mTxtWorkoutDescriptionDesc = findViewById(R.id.txtWorkoutDescriptionDesc);
        mTxtWorkoutUploadDate = findViewById(R.id.txtWorkoutUploadDate);
        mNewFav = findViewById(R.id.mNewFav);
        // Visible by default; the checks below hide it where needed.
        mNewFav.setVisibility(View.VISIBLE);

        mBtnWorkoutPremiumDescPurchaseStart = findViewById(R.id.btnWorkoutPremiumDescPurchaseStart);


        mTxtToolBarTitle.setVisibility(View.GONE);

        Intent intent = getIntent();
        isShowFav = intent.getBooleanExtra("isShowFav", false);

        // Null when the extra is absent, which takes the else branch that shows the no-internet
        // dialog.
        premiumworkoutsModels=(Workouts.Data.Premiumworkouts)intent.getSerializableExtra("workout_premium");

        if(premiumworkoutsModels!= null){

            // The heart is hidden for category 15, and for any other or missing category whenever
            // isShowFav is false. For example, category 7 with isShowFav true stays visible.
            if ( premiumworkoutsModels.getWorkoutcategory() != null) {
                // Workouts of category 15 never show the favourite toggle
                if (premiumworkoutsModels.getWorkoutcategory().getId() == 15) {
                    mNewFav.setVisibility(View.GONE);
                    isShowFav = false;
                }else  if (!isShowFav) {

                    mNewFav.setVisibility(View.GONE);
                }
            } else  if (!isShowFav) {

                mNewFav.setVisibility(View.GONE);
            }

            premium_video_id = premiumworkoutsModels.getPremiumworkout().getId();
            premium_video_url = premiumworkoutsModels.getPremiumworkout().getVideo();
            workout_image_url = premiumworkoutsModels.getImage();

            // Each pass overwrites subtitle_url, so only the last entry survives: with three
            // subtitles it holds the third.
            for (int i=0;i<premiumworkoutsModels.getPremiumworkout().getSubtitle().size();i++){
                subtitle_url=premiumworkoutsModels.getPremiumworkout().getSubtitle().get(i);
            }

            String url_workout = premiumworkoutsModels.getImage();

            // The loading dialog is hidden whether or not the image URL is valid; Glide shows the
            // error image for a missing or invalid one.
            loadingDialog.hideDialog();

            Glide.with(getApplicationContext())
                    .load(url_workout) // image url
                    .error(R.drawable.img_not_available)
                    .placeholder(R.drawable.img_not_available).into(mImgViewPremiumWorkout);

            // A null status leaves fav at its current value, which is 0 the first time through.
            if (premiumworkoutsModels.getFavoriteVideoStatus() != null) {
                fav = premiumworkoutsModels.getFavoriteVideoStatus();
            }

            String workout_name = premiumworkoutsModels.getName();
            String workout_type = premiumworkoutsModels.getWorkouttype().getName();
            String workout_level = premiumworkoutsModels.getWorkoutLevel();
            String workout_language = premiumworkoutsModels.getPremiumworkout().getLanguage();
            String trainer_name = premiumworkoutsModels.getTrainerName();
            String description = premiumworkoutsModels.getDescription();
            String uploaded_date = premiumworkoutsModels.getCreatedAt();

            // Each field follows the same rule: null or empty text shows not_available, otherwise
            // the value itself.
            if ((workout_name != null) && (!workout_name.equalsIgnoreCase(""))) {
                mTxtWorkoutNameDesc.setText(workout_name);
            } else {
                mTxtWorkoutNameDesc.setText(not_available);
            }
            if ((workout_type != null) && (!workout_type.equalsIgnoreCase(""))) {
                mTxtWorkoutTypeDesc.setText(workout_type);
            } else {
                mTxtWorkoutTypeDesc.setText(not_available);
            }
            if ((workout_level != null) && (!workout_level.equalsIgnoreCase(""))) {
                mTxtWorkoutLevelDesc.setText(workout_level);
            } else {
                mTxtWorkoutLevelDesc.setText(not_available);
            }
            if ((workout_language != null) && (!workout_language.equalsIgnoreCase(""))) {
                mTxtWorkoutLanguageDesc.setText(workout_language);
            } else {
                mTxtWorkoutLanguageDesc.setText(not_available);
            }



            // Unlike the other checks, this comparison is exact and case-sensitive. ENGLISH sets
            // subtitles to SPANISH and captions to ENGLISH, while SPANISH sets subtitles to NO and
            // captions to SPANISH. Any other language leaves both labels as the layout set them.
            if ("ENGLISH".equals(premiumworkoutsModels.getPremiumworkout().getLanguage())){
                mTxtWorkoutVideoSubtitleStatusDesc.setText("SPANISH");
                mTxtWorkoutClosedCaption.setText("ENGLISH");
            }else if("SPANISH".equals(premiumworkoutsModels.getPremiumworkout().getLanguage())){
                mTxtWorkoutVideoSubtitleStatusDesc.setText("NO");
                mTxtWorkoutClosedCaption.setText("SPANISH");
            }
            if ((trainer_name != null) && (!trainer_name.equalsIgnoreCase(""))) {
                mTxtWorkoutTrainerName.setText(trainer_name);
            } else {
                mTxtWorkoutTrainerName.setText(not_available);
            }
            // Only null is replaced here, so an empty description is shown as blank text.
            if ((description != null)) {
                mTxtWorkoutDescriptionDesc.setText(description);
            } else {
                mTxtWorkoutDescriptionDesc.setText(not_available);
            }
            if ((uploaded_date != null) && (!uploaded_date.equalsIgnoreCase(""))) {
                mTxtWorkoutUploadDate.setText(uploaded_date);
            } else {
                mTxtWorkoutUploadDate.setText(not_available);
            }
        }else {
            loadingDialog.hideDialog();
            initNoInternetDialog();
        }

        // Any value other than 1 leaves isFav false and the layout's icon in place.
        if(fav == 1){
            isFav = true;
            mImgFavVideo.setImageResource(R.drawable.svg_like_red);
        }

        // Flips the flag and icon before the request is sent, then passes the new state (1 liked,
        // 0 not) to updateFav.
        mNewFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFav == true) {
                    isFav = false;
                    mImgFavVideo.setImageResource(R.drawable.svg_unlike_fav);
                    updateFav(0);
                } else {
                    isFav = true;
                    mImgFavVideo.setImageResource(R.drawable.svg_like_red);
                    updateFav(1);
                }

            }
        });
    }


    /**
     * Any earlier dialog is destroyed first, so repeated calls from initViews and onResume leave
     * only one dialog alive.
     */
    private void initNoInternetDialog() {
        if (noInternetDialog != null) {
            noInternetDialog.destroy();
        }
        NoInternetDialog.Builder builder = new NoInternetDialog.Builder(this);
        builder.setConnectionCallback(new ConnectionCallback() {
            // The connection result is not used; the dialog handles its own display.
            @Override
            public void hasActiveConnection(boolean hasActiveConnection) {
            }
        });

        // Not cancelable, so the user cannot dismiss it while offline.
        builder.setCancelable(false);
        builder.setNoInternetConnectionTitle("No Internet");
        builder.setNoInternetConnectionMessage("Check your Internet connection\n&\ntry again");
        builder.setShowInternetOnButtons(true);
        builder.setPleaseTurnOnText("Please turn on");
        builder.setWifiOnButtonText("Wifi");
        builder.setMobileDataOnButtonText("Mobile data");


        builder.setOnAirplaneModeTitle("No Internet");
        builder.setOnAirplaneModeMessage("You have turned on the airplane mode.");
        builder.setPleaseTurnOffText("Please turn off");
        builder.setAirplaneModeOffButtonText("Airplane mode");
        builder.setShowAirplaneModeOffButtons(true);

        noInternetDialog = builder.build();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is released while paused; onResume builds a new one through
        // initNoInternetDialog.
        if (noInternetDialog != null) {
            noInternetDialog.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initNoInternetDialog();
    }

    private void setUpToolbar() {
        // mToolBar must already be bound by initViews. The title is hidden and the up arrow simply
        // closes this screen.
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

    @Override
    public void onClick(View v) {

        // Only the purchase/start button is routed to this listener; the heart has its own
        // listener.
        if (v == mBtnWorkoutPremiumDescPurchaseStart) {

            Intent i = new Intent(WorkoutPremiumDescriptionActivity.this, WorkoutPreviewActivity.class);
            // Forwards the model, including any favourite status that updateFav has written back,
            // together with the extras this screen received.
            i.putExtra("workout_premium", premiumworkoutsModels);
            i.putExtra("contentId", Content_id);
            i.putExtra("status", isVideoAcced);
            i.putExtra("isShowFav",isShowFav);
            startActivity(i);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Sends uid, premium_video_id and the requested state to the server. On success the model is
     * updated, and on failure the UI change made before the call is undone.
     */
    void updateFav(int isfav) {
        AuthApiHelper apiInterface;
        apiInterface = ApiClient.getClient(this).create(AuthApiHelper.class);
        Call<ResponseBody> call = apiInterface.favoriteVideo(uid,premium_video_id, isfav);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // An error status stored nothing, so it is handled as a failure.
                if (!response.isSuccessful()) {
                    // Routed to onFailure with a null Throwable, which onFailure never reads, so
                    // an error status undoes the tap the same way a network error does.
                    onFailure(call, null);
                    return;
                }
                if (response.body() != null) {
                    // The body is closed because its content is not needed, which releases the
                    // response resources.
                    response.body().close();
                }
                // The current isFav is copied into the model only when it came from the intent,
                // so the same model object passed on to the preview screen carries the new status.
                if (isFav) {
                    if (getIntent().hasExtra("workout_premium")) {
                        premiumworkoutsModels.setFavoriteVideoStatus(1);
                    }
                } else {
                    if (getIntent().hasExtra("workout_premium")) {
                        premiumworkoutsModels.setFavoriteVideoStatus(0);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The server did not store the new state, so the flag and icon go back to the
                // state before the tap.
                isFav = isfav == 0;
                // For example, a failed request with isfav 1 sets isFav to false and shows the
                // unliked icon again.
                mImgFavVideo.setImageResource(isFav ? R.drawable.svg_like_red : R.drawable.svg_unlike_fav);
            }
        });
    }
}
