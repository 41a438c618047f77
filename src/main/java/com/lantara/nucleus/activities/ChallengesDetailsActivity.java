/*
 * Shows the details of one challenge and lets the user join it. The challenge arrives in the
 * launching intent either as a serialized challenge object under "challenge_data", or as a
 * promotion object plus a promotion list. onCreate calls initViews first because it both finds the
 * views and reads the extras into fields; setAdapter and setData only read those fields, so they
 * must run after it. When both kinds of data are present, the challenge object wins in setData.
 * Tapping the join button sends a joinInChallenges request with a user id read from shared
 * preferences and the challenge id picked in the click listener, then reports the server's message
 * in a toast.
 */
package com.lantara.nucleus.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.adapters.ChallengePrizeAdapter;
import com.lantara.nucleus.models.response.challenges.AllChallenges;
import com.lantara.nucleus.models.response.challenges.JoinInChallenges;
import com.lantara.nucleus.models.response.promotion.Promotions;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChallengesDetailsActivity extends AppCompatActivity {

    //Views
    private Toolbar mToolbar;
    private TextView mToolbarTxtTitle;
    private Button mBtnJoinNStartChallenge;
    private TextView mTxtViewChallengeCat;
    private TextView mTxtViewChallengeCatName;
    private TextView mTxtViewChallengeDesc;
    private TextView mTxtViewDaysPerWeek;
    private TextView mTxtViewNoOfWeek;
    private TextView mTxtViewSeason;
    private TextView mTxtViewStartDate;
    private TextView mTxtViewCutOffDate;
    private TextView mTxtViewEndDate;
    private TextView mTxtViewPrizeLevel;
    private RecyclerView mRvChallengePrize;
    private ActionBar actionBar;

    /**
     * Read from the "promo_list" extra; setData uses the promotion fields only when this is
     * non-null and no challenge object was passed.
     */
    List<Promotions.Data> promotionDataList;

    private Context mContext;
    private SharedPreferences sharedPreferences;

    private ChallengePrizeAdapter mChallengePrizeAdapter;
    private List<AllChallenges.Data.Nucleuschallengeprize> nucleuschallengeprizeList;
    /**
     * Read from the "challenge_data" extra; when non-null it supplies the displayed fields, the
     * prize list for the adapter and challenges_id.
     */
    private AllChallenges.Data allChallengesDataModels;
    /**
     * Read from the "cat_id_promotion" extra; the loop in initViews takes each entry's promo type
     * and challenge id from this object but the display fields from promotionDataList at the same
     * index.
     */
    private Promotions promotionsModels;

    //These vars are used when details of challenge comes from promotion.
    private int challenges_id = 0;
    /**
     * Id of the challenge found in the promotion data; 0 means no match was found, so the click
     * listener falls back to challenges_id.
     */
    private int challenge_cat_id = 0;
    String challenges_cat_name;
    String challenges_name;
    String challenges_desc;
    String challenges_days_per_week;
    String challenges_no_of_week;
    String challenges_season;
    String challenges_start_date;
    String challenges_cut_off_date;
    String challenges_end_date;
    /**
     * Stays 0.0 unless a matching promotion sets it; initViews boxes it into promotionPrizeLevel
     * for setData.
     */
    double challenges_prize_level;
    /**
     * Shown as the category in the promotion path, where no category text comes from the data.
     */
    String not_available = "NA";
    Double promotionPrizeLevel;

    /**
     * Holds the body of whichever join response arrived last; both join methods overwrite it.
     */
    private JoinInChallenges joinInChallenges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenges_details);
        mContext = this;

        // initViews must come first, because setUpToolbar, setListener, setAdapter and setData all
        // use views it finds or fields it fills from the intent.
        initViews();
        setUpToolbar();
        setListener();
        setAdapter();
        setData();
    }

    //Select Promotions API:
    private void selectPromotionChallengeApi(int challenge_cat_id_promotion) {
        // The "login" id is used when positive, otherwise the "login_social" id. For example, a
        // login id of 0 and a social id of 42 sends 42; if neither file holds an id, 0 is sent.
        SharedPreferences mSharedPrefLogin = this.getSharedPreferences("login", Context.MODE_PRIVATE);
        int userId = mSharedPrefLogin.getInt("id", 0);

        SharedPreferences mSharedPrefSocialLogin = this.getSharedPreferences("login_social", Context.MODE_PRIVATE);
        int socialLoginUserId = mSharedPrefSocialLogin.getInt("id", 0);
        if (userId <= 0) {
            userId = socialLoginUserId;
        }
        // This is the same joinInChallenges call that selectChallengesApi makes, but here it gets
        // the challenge id taken from the promotion.
        Call<JoinInChallenges> challengesCall =
                ApiClient.getClient(mContext)
                        .create(AuthApiHelper.class)
                        .joinInChallenges(userId, challenge_cat_id_promotion);

        // enqueue runs the request off the calling thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so the toasts can be shown directly.
        challengesCall.enqueue(new Callback<JoinInChallenges>() {
            @Override
            public void onResponse(Call<JoinInChallenges> call, Response<JoinInChallenges> response) {
                // Retrofit's body() is null for non-2xx responses. Those responses show the HTTP
                // status message in a toast.
                joinInChallenges = response.body();
                if (response.isSuccessful()) {
                    // A 2xx reply with a null body or a false status is only logged, so the user
                    // sees no message in that case.
                    if (response.body() != null && joinInChallenges.getStatus()) {
                        Toast.makeText(getApplicationContext(), joinInChallenges.getMessage(), Toast.LENGTH_LONG).show();
                        Log.d("onSuccess", response.body().toString());
                    } else {
                        Log.d("onEmptyResponse", "Returned empty response");
                    }
                } else {
                    Toast.makeText(mContext, "Error message: " + response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JoinInChallenges> call, Throwable t) {
                // Reached on network errors or when the response cannot be converted; the
                // throwable's message goes into the toast.
                Toast.makeText(mContext, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void setAdapter() {
        if (allChallengesDataModels != null) {
            // Only a passed challenge object brings a prize list, so in the promotion path the
            // recycler view gets no adapter and shows nothing.
            mChallengePrizeAdapter = new ChallengePrizeAdapter(mContext, allChallengesDataModels.getNucleuschallengeprize());
            LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            manager.canScrollHorizontally();
            mRvChallengePrize.setLayoutManager(manager);
            mRvChallengePrize.setAdapter(mChallengePrizeAdapter);
        }
    }

    private void setData() {
        if (allChallengesDataModels != null) {
            // Each field is written only when non-null, so a missing value leaves whatever text
            // the layout already holds.
            if (allChallengesDataModels.getChallengecategory() != null)
                mTxtViewChallengeCat.setText(allChallengesDataModels.getChallengecategory().getName());
            if (allChallengesDataModels.getName() != null)
                mTxtViewChallengeCatName.setText(allChallengesDataModels.getName());
            if (allChallengesDataModels.getDescription() != null)
                mTxtViewChallengeDesc.setText(allChallengesDataModels.getDescription());
            if (allChallengesDataModels.getDaysPerWeek() != null)
                mTxtViewDaysPerWeek.setText(allChallengesDataModels.getDaysPerWeek());
            if (allChallengesDataModels.getNumberOfWeeks() != null)
                mTxtViewNoOfWeek.setText(allChallengesDataModels.getNumberOfWeeks());
            if (allChallengesDataModels.getSeason() != null)
                mTxtViewSeason.setText(allChallengesDataModels.getSeason());
            if (allChallengesDataModels.getWindowsStartDate() != null)
                mTxtViewStartDate.setText(allChallengesDataModels.getWindowsStartDate());
            if (allChallengesDataModels.getCutOffDate() != null)
                mTxtViewCutOffDate.setText(allChallengesDataModels.getCutOffDate());
            if (allChallengesDataModels.getEndDate() != null)
                mTxtViewEndDate.setText(allChallengesDataModels.getEndDate());
            if (allChallengesDataModels.getPrizeLevel() != null) {
                // The prize level is shown through doubleValue, so a level of 50 displays as
                // "50.0".
                String challenges_prize_level = String.valueOf(allChallengesDataModels.getPrizeLevel().doubleValue());
                mTxtViewPrizeLevel.setText(challenges_prize_level);
            }
        } else if (promotionDataList != null) {

            if (challenges_name != null)
                mTxtViewChallengeCatName.setText(challenges_name);
            // Unlike the other fields, the category is always shown as "NA" in this path.
            mTxtViewChallengeCat.setText(not_available);
            if (challenges_desc != null)
                mTxtViewChallengeDesc.setText(challenges_desc);
            if (challenges_days_per_week != null)
                mTxtViewDaysPerWeek.setText(challenges_days_per_week);
            if (challenges_no_of_week != null)
                mTxtViewNoOfWeek.setText(challenges_no_of_week);
            if (challenges_season != null)
                mTxtViewSeason.setText(challenges_season);
            if (challenges_start_date != null)
                mTxtViewStartDate.setText(challenges_start_date);
            if (challenges_cut_off_date != null)
                mTxtViewCutOffDate.setText(challenges_cut_off_date);
            if (challenges_end_date != null)
                mTxtViewEndDate.setText(challenges_end_date);
            // promotionPrizeLevel is set whenever an intent exists. With no matching promotion it is
            // 0.0, which displays as "0.0".
            if (promotionPrizeLevel != null) {
                String challenges_prize_level = String.valueOf(promotionPrizeLevel);
                mTxtViewPrizeLevel.setText(challenges_prize_level);
            }

        }
    }

    private void initViews() {
        mToolbar = findViewById(R.id.toolbarChallengeDetails);
        mToolbarTxtTitle = findViewById(R.id.toolbarTitle);
        mRvChallengePrize = findViewById(R.id.rvChallengePrize);
        mBtnJoinNStartChallenge = findViewById(R.id.btnJoinNStartChallenge);
        mTxtViewChallengeCat = findViewById(R.id.txtViewChallengeCat);
        mTxtViewChallengeCatName = findViewById(R.id.txtViewChallengeCatName);
        mTxtViewChallengeDesc = findViewById(R.id.txtViewChallengeDesc);
        mTxtViewDaysPerWeek = findViewById(R.id.txtViewDaysPerWeek);
        mTxtViewNoOfWeek = findViewById(R.id.txtViewNoOfWeek);
        mTxtViewSeason = findViewById(R.id.txtViewSeason);
        mTxtViewStartDate = findViewById(R.id.txtViewStartDate);
        mTxtViewCutOffDate = findViewById(R.id.txtViewCutOffDate);
        mTxtViewEndDate = findViewById(R.id.txtViewEndDate);
        mTxtViewPrizeLevel = findViewById(R.id.txtViewPrizeLevel);

        // The toolbar's own title view carries the screen title; setUpToolbar hides the action
        // bar's title so the two do not both show.
        mToolbarTxtTitle.setVisibility(View.VISIBLE);
        mToolbarTxtTitle.setText(R.string.title_challenges_details);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A missing extra gives null here, which hands setData over to the promotion path.
                allChallengesDataModels = (AllChallenges.Data) bundle.getSerializable("challenge_data");
            }
            promotionsModels = (Promotions) getIntent().getSerializableExtra("cat_id_promotion");
            promotionDataList = (List<Promotions.Data>) getIntent().getSerializableExtra("promo_list");
            // Both promotion extras must be present for the loop to run; otherwise every promotion
            // field keeps its default.
            if (promotionsModels != null && promotionDataList != null) {
                // Each entry whose promo type equals "challenge", ignoring case, and that has a
                // nucleus challenge overwrites the fields, so the last such entry wins. For
                // example, matches at index 0 with id 5 and at index 2 with id 9 leave
                // challenge_cat_id at 9.
                for (int i = 0; i < promotionDataList.size(); i++) {
                    if (promotionsModels.getData().get(i).getPromoType().equalsIgnoreCase("challenge")) {
                        if ((promotionsModels.getData().get(i).getPromochallenges() != null)){
                            if (promotionsModels.getData().get(i).getPromochallenges().getNucleuschallenge() != null) {
                                challenge_cat_id = promotionsModels.getData().get(i).getPromochallenges().
                                        getNucleuschallenge().getId();
                                challenges_cat_name = not_available;
                                challenges_name = promotionDataList.get(i).getPromochallenges().getNucleuschallenge().getName();
                                challenges_desc = promotionDataList.get(i).getPromochallenges().getNucleuschallenge().getDescription();
                                challenges_days_per_week = promotionDataList.get(i).getPromochallenges().getNucleuschallenge().getDaysPerWeek();
                                challenges_no_of_week = promotionDataList.get(i).getPromochallenges().getNucleuschallenge().getNumberOfWeeks();
                                challenges_season = promotionDataList.get(i).getPromochallenges().getNucleuschallenge().getSeason();
                                challenges_start_date = promotionDataList.get(i).getPromochallenges().getNucleuschallenge().getWindowsStartDate();
                                challenges_cut_off_date = promotionDataList.get(i).getPromochallenges().getNucleuschallenge().getCutOffDate();
                                challenges_end_date = promotionDataList.get(i).getPromochallenges().getNucleuschallenge().getEndDate();
                                // doubleValue unboxes the prize level into the primitive field.
                                challenges_prize_level = (promotionDataList.get(i).getPromochallenges().getNucleuschallenge().getPrizeLevel()).doubleValue();
                            }
                        }

                    }
                }
            }
            promotionPrizeLevel = new Double(challenges_prize_level);
        }
        if (allChallengesDataModels != null) {
            // The join button uses this id only when no promotion challenge id was found.
            challenges_id = allChallengesDataModels.getId();
        }
    }

    //Setup Toolbar
    private void setUpToolbar() {
        setSupportActionBar(mToolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows the up arrow but not the action bar title; the arrow's click is handled by the
            // listener below.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and returns to the activity that started it.
                finish();
            }
        });
    }

    private void setListener() {
        mBtnJoinNStartChallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A promotion's challenge id takes precedence over a listed challenge's id. If
                // neither is positive, the click does nothing.
                if (challenge_cat_id > 0) {
                    selectPromotionChallengeApi(challenge_cat_id);
                } else if (challenges_id > 0) {
                    selectChallengesApi(challenges_id);
                }
            }
        });

    }

    /**
     * Uses the same user id lookup and response handling as selectPromotionChallengeApi, but for
     * the id of a challenge passed in directly. The parameter shadows the field of the same name.
     */
    private void selectChallengesApi(int challenges_id) {
        SharedPreferences mSharedPrefLogin = this.getSharedPreferences("login", Context.MODE_PRIVATE);
        int userId = mSharedPrefLogin.getInt("id", 0);

        SharedPreferences mSharedPrefSocialLogin = this.getSharedPreferences("login_social", Context.MODE_PRIVATE);
        int socialLoginUserId = mSharedPrefSocialLogin.getInt("id", 0);
        if (userId <= 0) {
            userId = socialLoginUserId;
        }

        Call<JoinInChallenges> challengesCall =
                ApiClient.getClient(mContext)
                        .create(AuthApiHelper.class)
                        .joinInChallenges(userId,challenges_id);

        challengesCall.enqueue(new Callback<JoinInChallenges>() {
            @Override
            public void onResponse(Call<JoinInChallenges> call, Response<JoinInChallenges> response) {
                joinInChallenges = response.body();
                if (response.isSuccessful()) {
                    // Only a 2xx reply whose body has a true status shows the server's message;
                    // other 2xx replies are just logged.
                    if (response.body() != null && joinInChallenges.getStatus()) {
                        Toast.makeText(getApplicationContext(), joinInChallenges.getMessage(), Toast.LENGTH_LONG).show();
                        Log.d("onSuccess", response.body().toString());
                    } else {
                        Log.d("onEmptyResponse", "Returned empty response");
                    }
                } else {
                    // Non-2xx replies show the HTTP status message.
                    Toast.makeText(mContext, "Error message: " + response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JoinInChallenges> call, Throwable t) {
                // Network errors and unconvertible responses land here, and the throwable's
                // message is shown.
                Toast.makeText(mContext, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }
}
