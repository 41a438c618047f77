/*
 * Shows the signed-in user's favorites list, fetched from the server into a RecyclerView, or an
 * empty-record label when there are none. onCreate shows a loading dialog, binds the views, picks
 * the user id from the two login preference files and sets up the toolbar. Each onResume rebuilds
 * the no-internet dialog and refetches the list, so the screen refreshes whenever it returns to
 * the foreground. The Retrofit callback hides the loading dialog and then either builds a fresh
 * adapter or swaps in the empty label; onPause tears the no-internet dialog down again.
 */
package com.lantara.nucleus.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.adapters.FavoriteAdapter;
import com.lantara.nucleus.helpers.LoadingDialog;
import com.lantara.nucleus.models.FavoriteModelList;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;

import java.util.ArrayList;
import java.util.List;

import org.imaginativeworld.oopsnointernet.ConnectionCallback;
import org.imaginativeworld.oopsnointernet.NoInternetDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FavoriteActivity extends AppCompatActivity{

    /**
     * Base context of the activity, used only to obtain the Retrofit client.
     */
    private Context mContext;
    private FavoriteAdapter favoriteAdapter;
    /**
     * Replaced on every successful fetch by the server's data list, which can be null; the adapter
     * is built over this list.
     */
    private List<FavoriteModelList.Datum> mPremiumworkoutsList;
    private RecyclerView mRvViewWorkoutPremium;
    private TextView mTxtTitleWorkoutName;
    private TextView mTvRecord;
    private LoadingDialog loadingDialog;
    private Toolbar mToolbar;
    /**
     * User id sent with the favorites request; it stays 0 when neither preference file holds an
     * id.
     */
    int uid;
    private TextView mToolbarTxtTitle;
    private ProgressBar progressBar;
    private ActionBar actionBar;
    private NoInternetDialog noInternetDialog;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        // The loading dialog is shown only here, once per creation; whichever fetch callback
        // arrives first hides it, and later resume-driven fetches run without it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showDialog();
        mContext = getBaseContext();
        // initViews must run before setUpToolbar, which reads mToolbar and would otherwise pass
        // null to setSupportActionBar.
        initViews();
        setUpToolbar();
        initNoInternetDialog();
    }

    private void setUpToolbar() {
        setSupportActionBar(mToolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        mTvRecord = findViewById(R.id.mTvRecord);
        mToolbar = findViewById(R.id.toolbarWorkoutViewActivity);
        mToolbarTxtTitle = findViewById(R.id.toolbarTitle);
        mTxtTitleWorkoutName = findViewById(R.id.txtTitleWorkoutName);
        mRvViewWorkoutPremium = findViewById(R.id.rvViewWorkoutPremium);
        progressBar = findViewById(R.id.progress_bar);

        // A positive id in "login" wins over "login_social": login 12 and social 7 gives uid 12;
        // login 0 and social 7 gives 7; neither stored gives 0.
        sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        int idRegular = sharedPreferences.getInt("id", 0);
        sharedPreferences = getSharedPreferences("login_social", MODE_PRIVATE);
        int idSocial = sharedPreferences.getInt("id", 0);
        if (idRegular > 0) {
            uid = idRegular;
        } else {
            uid = idSocial;
        }
        // The built-in action bar title is hidden in setUpToolbar, so this TextView is the visible
        // title.
        mToolbarTxtTitle.setText(getString(R.string.fav));
        mToolbarTxtTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new adapter over mPremiumworkoutsList each time it is called, once per successful
     * non-empty fetch, and shows the list in place of the empty-record label.
     */
    void setRecyclerView() {
        mRvViewWorkoutPremium.setVisibility(View.VISIBLE);
        mTvRecord.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvViewWorkoutPremium.setLayoutManager(layoutManager);
        favoriteAdapter = new FavoriteAdapter(FavoriteActivity.this, mPremiumworkoutsList);
        mRvViewWorkoutPremium.setAdapter(favoriteAdapter);
    }

    private void initNoInternetDialog() {
        // onResume calls this again on every return, so any earlier dialog is destroyed before a
        // new one is built.
        if (noInternetDialog != null) {
            noInternetDialog.destroy();
        }
        NoInternetDialog.Builder builder = new NoInternetDialog.Builder(this);
        // The callback ignores connection changes, so regaining a connection does not trigger a
        // refetch by itself.
        builder.setConnectionCallback(new ConnectionCallback() {
            @Override
            public void hasActiveConnection(boolean hasActiveConnection) {
            }
        });
        // The dialog cannot be dismissed by the user; it goes away only when the connection state
        // changes or the activity pauses.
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
        // Paired with the rebuild in onResume, so a dialog exists only while the activity is in
        // the foreground.
        if (noInternetDialog != null) {
            noInternetDialog.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initNoInternetDialog();
        // Runs on each resume, so the list and adapter are rebuilt every time the user comes back
        // to this screen.
        getFavoriteVideoList();
    }

    private void getFavoriteVideoList() {

        Retrofit retrofit = ApiClient.getClient(mContext);
        AuthApiHelper apiHelper = retrofit.create(AuthApiHelper.class);

        Call<FavoriteModelList> call = apiHelper.getFavoriteList(uid);
        call.enqueue(new Callback<FavoriteModelList>() {
            @Override
            public void onResponse(Call<FavoriteModelList> call, Response<FavoriteModelList> response) {
                // Hidden first, so the dialog closes for error status codes and empty bodies as
                // well.
                loadingDialog.hideDialog();
                FavoriteModelList favoriteModelList = response.body();
                // A non-success status leaves the views untouched, and nothing is shown to the
                // user.
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        Log.d("onSuccess", response.body().toString());

                        mPremiumworkoutsList = new ArrayList<>();
                        // The list becomes whatever getData returns, possibly null, so the size
                        // check below guards against both null and empty.
                        mPremiumworkoutsList = favoriteModelList.getData();
                        if (mPremiumworkoutsList != null && mPremiumworkoutsList.size() > 0) {
                            setRecyclerView();
                        }
                        else{
                            // Null or empty data hides the RecyclerView and shows the empty-record
                            // label instead.
                            mRvViewWorkoutPremium.setVisibility(View.GONE);
                            mTvRecord.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Log.d("onEmptyResponse", "Returned empty response");
                    }
                }
            }

            @Override
            public void onFailure(Call<FavoriteModelList> call, Throwable t) {
                loadingDialog.hideDialog();
                // Network or conversion failures show the throwable's message in a long toast; the
                // views keep their previous state.
                Toast.makeText(FavoriteActivity.this, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
