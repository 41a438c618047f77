/*
 * Lists the Nucleus challenges for the logged-in user and lets them open a challenge's details or
 * the list of challengers. onCreate reads the user's current challenge from the launching Intent,
 * sets up the toolbar, and then fetches all challenges. The response fills a vertical RecyclerView
 * whose adapter also receives the current challenge id and name. Adapter clicks come back through
 * adapterListener, which either opens ChallengesDetailsActivity with the tapped item and its
 * position, or opens ViewChallengersActivity.
 */
package com.lantara.nucleus.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.adapters.ChallengesAdapter;
import com.lantara.nucleus.models.response.challenges.AllChallenges;
import com.lantara.nucleus.models.response.challenges.UserChallenges;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChallengesActivity extends AppCompatActivity{

    /**
     * Request code used when the details screen is started for a result.
     */
    private static final int REQUEST_CODE_CHALLENGE_DETAILS = 100;
    private AllChallenges allChallenges;
    private UserChallenges userChallengesModels;

    private Context mContext;
    private SharedPreferences sharedPreferences;

    RecyclerView mRvChallengesActivity;
    ActionBar actionBar;
    Toolbar mToolbar;
    TextView mToolbarTxtTitle;
    int challengesId;
    int challengesId_UserChallenges;
    String challengesName_UserChallenges;

    private ChallengesAdapter challengesAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenges);
        mContext = this;

        // initViews has to run first, because it sets the current challenge id and name that the
        // adapter receives once the API returns.
        initViews();
        setUpToolbar();
        setListener();
        getNucleusChallengesApi();
    }


    /**
     * Works out uid from the two login stores and then fetches all challenges; the adapter is
     * built only when the body is non-null and reports a success status.
     */
    private void getNucleusChallengesApi() {
        int uidAppLogin,uidSocialLogin;
        sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        uidAppLogin = sharedPreferences.getInt("id", 0);
        sharedPreferences = getSharedPreferences("login_social", MODE_PRIVATE);
        uidSocialLogin = sharedPreferences.getInt("id", 0);
        int uid;

        // The app login id is used when it is positive; otherwise the social id is used, which is
        // 0 when neither store holds one.
        if (uidAppLogin > 0) {
            uid = uidAppLogin;
        } else {
            uid = uidSocialLogin;
        }

        ApiClient.getClient(mContext).create(AuthApiHelper.class).
                getAllChallengesResponse(uid).enqueue(new Callback<AllChallenges>() {

            @Override
            public void onResponse(Call<AllChallenges> call, Response<AllChallenges> response) {
                allChallenges = response.body();

                if (response.isSuccessful()) {
                    if (response.body() != null && allChallenges.getStatus()) {
                        Log.d("onSuccess", response.body().toString());

                        // The layout manager and adapter are attached inside the callback, so the
                        // list stays empty until the response arrives, and each successful call
                        // replaces the adapter.
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                        mRvChallengesActivity.setLayoutManager(layoutManager);
                        challengesAdapter = new ChallengesAdapter(mContext, allChallenges.getData(), adapterListener,challengesId_UserChallenges,challengesName_UserChallenges);
                        mRvChallengesActivity.setHasFixedSize(true);
                        mRvChallengesActivity.setAdapter(challengesAdapter);

                    } else {
                        Log.d("onEmptyResponse", "Returned empty response");
                    }
                } else {
                    // A non-2xx response shows the HTTP status message.
                    Toast.makeText(ChallengesActivity.this, "Error message: " + response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<AllChallenges> call, Throwable t) {
                Toast.makeText(ChallengesActivity.this, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }
    private ChallengesAdapter.ChallengesAdapterListener adapterListener = new ChallengesAdapter.ChallengesAdapterListener() {

        @Override
        public void joinInBtnOnClick(AllChallenges.Data data, int position) {
            Intent intent = new Intent(ChallengesActivity.this,ChallengesDetailsActivity.class);
            // The row index is stored on the item itself, so the details screen receives it
            // together with the challenge data.
            data.setPositionInAdapter(position);
            intent.putExtra("challenge_data",data);
            startActivityForResult(intent,REQUEST_CODE_CHALLENGE_DETAILS);
            // This list screen finishes right after it starts the details screen.
            finish();
        }

        @Override
        public void viewBtnOnClick(View v, int position) {
            startActivity(new Intent(ChallengesActivity.this, ViewChallengersActivity.class));
        }
    };


    private void initViews() {

        mRvChallengesActivity = findViewById(R.id.rvChallengesActivity);
        mToolbar = findViewById(R.id.toolbarChallenges);
        mToolbarTxtTitle = findViewById(R.id.toolbarTitle);
        mToolbarTxtTitle.setVisibility(View.VISIBLE);
        mToolbarTxtTitle.setText(R.string.nucleus_challenges);

        Intent intent = getIntent();
        if (intent != null){
            userChallengesModels = (UserChallenges) intent.getSerializableExtra("user_challenges");
        }

        // Without a user challenge, the id stays 0 and the name stays null, and the adapter
        // receives those defaults.
        if (userChallengesModels != null && userChallengesModels.getData() != null){
            if (userChallengesModels.getData().getNucleuschallenge() != null){
                challengesId_UserChallenges = userChallengesModels.getData().getNucleuschallenge().getId();
                challengesName_UserChallenges = userChallengesModels.getData().getNucleuschallenge().getName();

            }
        }
    }

    private void setUpToolbar() {
        setSupportActionBar(mToolbar);
        actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        // The Up arrow closes the screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setListener() {

    }

}
