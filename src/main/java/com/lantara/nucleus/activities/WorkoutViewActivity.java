/*
 * Shows the workouts of one category as two lists, premium workouts and quick clips, under a
 * toolbar with a header image. initViews works out the category from the intent: a training-plan
 * id, a WorkoutCategory.Data, or a category-type promotion entry. onCreate then starts two
 * getWorkoutByCategory requests, and their callbacks fill mPremiumworkoutsList and
 * mWorkoutQuickClipList and rebuild the matching RecyclerView adapters. A radio group chooses
 * which list is visible. A no-internet dialog is rebuilt in onResume and destroyed in onPause.
 */
package com.lantara.nucleus.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.adapters.WorkoutViewPremiumAdapter;
import com.lantara.nucleus.adapters.WorkoutViewQuickClipsAdapter;
import com.lantara.nucleus.helpers.LoadingDialog;
import com.lantara.nucleus.helpers.LocalizationForApiStrings;
import com.lantara.nucleus.models.response.category.WorkoutCategory;
import com.lantara.nucleus.models.response.promotion.Promotions;
import com.lantara.nucleus.models.response.workout.Workouts;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;
import com.lantara.nucleus.utils.PicassoCustom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.imaginativeworld.oopsnointernet.ConnectionCallback;
import org.imaginativeworld.oopsnointernet.NoInternetDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class WorkoutViewActivity extends BaseActivity {

    private Toolbar                      mToolbar;
    private RecyclerView                 mRvViewWorkoutPremium;
    private RecyclerView                 mRvViewWorkoutQuickClip;
    private TextView                     mToolbarTxtTitle, mTxtTitleWorkoutName;
    private Promotions                   promotionsModels;
    List<Promotions.Data>                promotionDataList;
    private WorkoutCategory.Data         workoutCategoryModels;
    private ImageView                    mImgWorkoutViewActivity, mToolbarImgProfile;
    private RadioGroup                   mRadioGroupWorkoutView;
    private WorkoutViewPremiumAdapter    workoutViewPremiumAdapter;
    private WorkoutViewQuickClipsAdapter workoutViewQuickClipsAdapter;
    private List<Workouts.Data.Premiumworkouts> mPremiumworkoutsList;
    private List<Workouts.Data.Quickclipworkout> mWorkoutQuickClipList;
    String imageUrl;
    private int                 fav;
    private Workouts            workout;
    private LoadingDialog       loadingDialog;
    private Button              mBtnUpgradeWorkoutView;
    private Context             mContext;
    private ActionBar           actionBar;
    private SharedPreferences   sharedPreferences;
    /**
     * Read from the "isShowFav" extra, false by default, and passed to every premium adapter that
     * is built.
     */
    private boolean             isShowFav;
    private ProgressBar         progressBar;
    String categoryTitle = "";

    private NoInternetDialog noInternetDialog;

    /**
     * Stays 0 unless a category-type promotion entry sets it; 0 makes onCreate use the cat_id
     * request pair.
     */
    int cat_id_promotion;
    int category_id;
    int cat_id;
    /**
     * User id sent with every request; it comes from the login preferences in initViews.
     */
    int uid;

    /**
     * Value of the "call_from" extra; "training_plan", in any letter case, selects the path that
     * reads a plain cat_id.
     */
    private String callFromScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_workout_view);

        // The dialog is shown before the requests start. Every response or failure hides it, so
        // the first answer to arrive closes it.
        loadingDialog = new LoadingDialog(WorkoutViewActivity.this);
        loadingDialog.showDialog();
        // This context is handed to ApiClient.getClient by all four request methods.
        mContext = getBaseContext();

        // initViews has to run first, because it sets uid, cat_id and cat_id_promotion for the
        // requests and finds the views that setUpToolbar and setListener use.
        initViews();
        initNoInternetDialog();
        setUpToolbar();
        setListener();

        // Only one pair of requests runs: the first pair uses cat_id and runs unless a promotion
        // set cat_id_promotion, which the promotion pair uses. Both pairs write
        // mPremiumworkoutsList and mWorkoutQuickClipList, so running both would let the response
        // that arrives last decide what each list holds.
        if (cat_id_promotion == 0) {
            getWorkoutPremiumDataApi();
            getQuickClipDataApi();
        } else {
            getWorkoutPremiumDataPromotionApi();
            getQuickClipDataPromotionApi();
        }

    }

    /**
     * Requests workouts for uid and cat_id. Only a successful HTTP response whose body has status
     * true changes the premium list. Other responses are just logged. A network failure shows a
     * toast with the throwable's message.
     */
    private void getWorkoutPremiumDataApi() {

        Retrofit retrofit = ApiClient.getClient(mContext);
        final AuthApiHelper api = retrofit.create(AuthApiHelper.class);

        Call<Workouts> call = api.getWorkoutByCategory(uid,cat_id);

        call.enqueue(new Callback<Workouts>() {

            @Override
            public void onResponse(Call<Workouts> call, Response<Workouts> response) {

                loadingDialog.hideDialog();

                // The body is read before the success check; the null check below keeps getStatus
                // from running on an empty body.
                Workouts workout = response.body();

                if (response.isSuccessful()) {

                    if (response.body() != null && workout.getStatus()) {

                        Log.d("onSuccess", response.body().toString());

                        mPremiumworkoutsList = workout.getData().getPremiumworkouts();

                        if(workoutCategoryModels == null){

                            if(callFromScreen.equalsIgnoreCase("training_plan")){

                            }

                        }

                        // After the loop, category_id holds the category id of the last premium
                        // workout. An empty list, or an API level below 24, leaves it unchanged.
                        for (int i = 0; i < mPremiumworkoutsList.size(); i++) {
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){

                                    category_id = mPremiumworkoutsList.get(i).getWorkoutcategory().getId();

                            }

                        }

                        // Below API 24 the list is stored but not shown until the radio group
                        // selects index 0 or 1, because those cases build the adapter without a
                        // version check.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                            setUpPremiumAdapter();
                        }


                    } else {

                        Log.d("onEmptyResponse", "Returned empty response");
                    }
                }
            }

            @Override
            public void onFailure(Call<Workouts> call, Throwable t) {
                loadingDialog.hideDialog();
                Toast.makeText(WorkoutViewActivity.this, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }

        });


    }

    /**
     * Uses the same endpoint and arguments as the premium request but keeps only the quick-clip
     * part of the response. The adapter is built with no version check, and its list stays hidden
     * until radio index 2 is chosen.
     */
    private void getQuickClipDataApi() {

        Retrofit retrofit = ApiClient.getClient(mContext);
        final AuthApiHelper api = retrofit.create(AuthApiHelper.class);

        Call<Workouts> call = api.getWorkoutByCategory(uid,cat_id);

        call.enqueue(new Callback<Workouts>() {

            @Override
            public void onResponse(Call<Workouts> call, Response<Workouts> response) {

                loadingDialog.hideDialog();

                Workouts workout = response.body();

                if (response.isSuccessful()) {

                    if (response.body() != null && workout.getStatus()) {

                        Log.d("onSuccess", response.body().toString());

                        mWorkoutQuickClipList = workout.getData().getQuickclipworkouts();
                        setUpQuickClipAdapter();

                    } else {

                        Log.d("onEmptyResponse", "Returned empty response");
                    }
                }
            }

            @Override
            public void onFailure(Call<Workouts> call, Throwable t) {
                loadingDialog.hideDialog();
                Toast.makeText(WorkoutViewActivity.this, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }

        });


    }

    /**
     * Same flow as getWorkoutPremiumDataApi but for cat_id_promotion. It keeps the body in the
     * workout field instead of a local variable and does not update category_id.
     */
    private void getWorkoutPremiumDataPromotionApi() {

        Retrofit retrofit = ApiClient.getClient(mContext);
        final AuthApiHelper api = retrofit.create(AuthApiHelper.class);

        Call<Workouts> call = api.getWorkoutByCategory(uid,cat_id_promotion);

        call.enqueue(new Callback<Workouts>() {

            @Override
            public void onResponse(Call<Workouts> call, Response<Workouts> response) {

                loadingDialog.hideDialog();

                workout = response.body();

                if (response.isSuccessful()) {

                    if (response.body() != null && workout.getStatus()) {

                        Log.d("onSuccess", response.body().toString());

                        mPremiumworkoutsList = workout.getData().getPremiumworkouts();

                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                            setUpPremiumAdapter();
                        }


                    } else {

                        Log.d("onEmptyResponse", "Returned empty response");
                    }
                }
            }

            @Override
            public void onFailure(Call<Workouts> call, Throwable t) {
                loadingDialog.hideDialog();
                Toast.makeText(WorkoutViewActivity.this, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }

        });


    }

    /**
     * Quick-clip twin of the promotion request; it fills mWorkoutQuickClipList from the
     * cat_id_promotion response.
     */
    private void getQuickClipDataPromotionApi() {

        Retrofit retrofit = ApiClient.getClient(mContext);
        final AuthApiHelper api = retrofit.create(AuthApiHelper.class);

        Call<Workouts> call = api.getWorkoutByCategory(uid,cat_id_promotion);

        call.enqueue(new Callback<Workouts>() {

            @Override
            public void onResponse(Call<Workouts> call, Response<Workouts> response) {

                loadingDialog.hideDialog();

                Workouts workout = response.body();

                if (response.isSuccessful()) {

                    if (response.body() != null && workout.getStatus()) {

                        Log.d("onSuccess", response.body().toString());

                        mWorkoutQuickClipList = workout.getData().getQuickclipworkouts();
                        setUpQuickClipAdapter();

                    } else {

                        Log.d("onEmptyResponse", "Returned empty response");
                    }
                }
            }

            @Override
            public void onFailure(Call<Workouts> call, Throwable t) {
                loadingDialog.hideDialog();
                Toast.makeText(WorkoutViewActivity.this, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }

        });


    }

    private void initViews() {

        mToolbar = findViewById(R.id.toolbarWorkoutViewActivity);
        mRvViewWorkoutPremium = findViewById(R.id.rvViewWorkoutPremium);
        mRvViewWorkoutQuickClip = findViewById(R.id.rvViewWorkoutQuickClip);
        mToolbarTxtTitle = findViewById(R.id.toolbarTitle);
        mImgWorkoutViewActivity = findViewById(R.id.imgWorkoutViewActivity);
        mTxtTitleWorkoutName = findViewById(R.id.txtTitleWorkoutName);
        mBtnUpgradeWorkoutView = findViewById(R.id.btnUpgradeWorkoutView);
        mRadioGroupWorkoutView = findViewById(R.id.radioGroupWorkoutView);

        // The id from the "login" preferences wins when it is positive; otherwise the
        // "login_social" id is used. For example, login 0 and social 17 give uid 17, and both 0
        // give uid 0.
        sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        int userId = sharedPreferences.getInt("id",0);
        sharedPreferences = getSharedPreferences("login_social", MODE_PRIVATE);
        int socialLoginUserId = sharedPreferences.getInt("id", 0);
        if (userId > 0){
            uid = userId;
        }
        else {
            uid = socialLoginUserId;
        }



        mToolbarTxtTitle.setVisibility(View.VISIBLE);

        // The lists start empty so the radio group can build adapters before any response arrives.
        mPremiumworkoutsList = new ArrayList<>();
        mWorkoutQuickClipList = new ArrayList<>();

        Intent intent = getIntent();

        isShowFav = intent.getBooleanExtra("isShowFav", false);

        if (intent != null) {

            callFromScreen = intent.getStringExtra("call_from");

            // On the training-plan path only cat_id comes from the intent. imageUrl stays null and
            // the header image is hidden.
            if(callFromScreen.equalsIgnoreCase("training_plan")){

                cat_id = intent.getIntExtra("cat_id", 0);
                // Ids 4, 5 and 6 map to the full, upper and lower body strings. Any other id
                // leaves categoryTitle empty, so the toolbar title is blank.
                if(cat_id == 4){
                    categoryTitle = getString(R.string.full_body);
                }
                else if (cat_id == 5){
                    categoryTitle = getString(R.string.upper_body);
                }
                else if (cat_id == 6){
                    categoryTitle = getString(R.string.lower_body);
                }

                mToolbarTxtTitle.setText(categoryTitle);
                mImgWorkoutViewActivity.setVisibility(View.GONE);

            }
            else {

                fav = intent.getIntExtra("fav", 0);

                // A category model gives cat_id, the header image URL and a title localized
                // through LocalizationForApiStrings.
                workoutCategoryModels = (WorkoutCategory.Data) intent.getSerializableExtra("workout_category");

                if (workoutCategoryModels != null) {

                    cat_id = workoutCategoryModels.getId();

                    imageUrl = workoutCategoryModels.getUnspecifiedcategoryimage().getImage();

                    LocalizationForApiStrings apiStrings = new LocalizationForApiStrings();
                    categoryTitle = apiStrings.getStringInputString(WorkoutViewActivity.this, workoutCategoryModels.getName());
                    mToolbarTxtTitle.setText(categoryTitle);

                }
                else {
                    // Without a category model, cat_id stays 0 and the title stays empty unless a
                    // promotion below sets them.
                    initNoInternetDialog();
                }

                promotionsModels = (Promotions) intent.getSerializableExtra("cat_id_promotion");

                // Index of the promotion entry to use; it defaults to 0.
                int listPos = intent.getIntExtra("list_position", 0);

                promotionDataList = (List<Promotions.Data>) intent.getSerializableExtra("promo_list");

                // Both promotion extras must be present. The entry at listPos overrides the
                // category id, title and image only when its promo type is "category", in any
                // letter case. Every pass reads the entry at listPos rather than i, so an empty
                // promo_list runs no pass and cat_id_promotion stays 0.
                if(promotionsModels != null && promotionDataList != null){
                    for (int i = 0; i < promotionDataList.size(); i++) {

                        if (promotionsModels.getData().get(listPos).getPromoType().equalsIgnoreCase("category")) {

                            cat_id_promotion = promotionsModels.getData().get(listPos).getPromocategory().getCategory().getId();
                            categoryTitle = promotionsModels.getData().get(listPos).getPromocategory().getCategory().getName();
                            imageUrl = promotionsModels.getData().get(listPos).getPromocategory().getCategory().getUnspecifiedcategoryimage().getImage();
                            mToolbarTxtTitle.setText(categoryTitle);
                        }
                    }

                }
                else {
                    initNoInternetDialog();

                }

            }


        }

        // The screen opens on the premium list; the quick clips stay hidden until radio index 2 is
        // chosen.
        mRvViewWorkoutQuickClip.setVisibility(View.GONE);
        mRvViewWorkoutPremium.setVisibility(View.VISIBLE);

        // Loads imageUrl into the header image, showing the placeholder drawable while the image
        // loads.
        PicassoCustom.getInstance(getApplicationContext())
                .load(imageUrl)
                .placeholder(R.drawable.img_not_available)
                .into(mImgWorkoutViewActivity, new com.squareup.picasso.Callback() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Exception e) {

            }

        });

    }

    private void setUpToolbar() {

        setSupportActionBar(mToolbar);
        actionBar = getSupportActionBar();

        if (actionBar != null) {

            // The action bar title is turned off because the toolbar's own TextView shows the
            // category title.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WorkoutViewActivity.this.finish();
            }
        });

    }

    /**
     * Cases are chosen by the checked button's position in the group, not by its id, so reordering
     * the buttons in the layout changes what each one shows. Indexes 0 and 1 both show the premium
     * list.
     */
    private void setListener(){

        mRadioGroupWorkoutView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                //for getting which radioButton is checked
                View radioButton = mRadioGroupWorkoutView.findViewById(checkedId);
                // indexOfChild returns -1 when the view is not a direct child of the group; no
                // case matches then, and nothing changes.
                int radioIndex = mRadioGroupWorkoutView.indexOfChild(radioButton);

                switch (radioIndex){
                    case 0:

                        setAdapter();
                        mRvViewWorkoutPremium.setVisibility(View.VISIBLE);
                        mRvViewWorkoutQuickClip.setVisibility(View.GONE);

                        break;

                    case 1:

                        mRvViewWorkoutQuickClip.setVisibility(View.GONE);
                        mRvViewWorkoutPremium.setVisibility(View.VISIBLE);

                        setUpPremiumAdapter();

                        break;

                    case 2:

                        mRvViewWorkoutQuickClip.setVisibility(View.VISIBLE);
                        mRvViewWorkoutPremium.setVisibility(View.GONE);

                        setUpQuickClipAdapter();

                        break;

                }

            }

        });

    }

    private void setAdapter() {

        setUpPremiumAdapter();

    }

    /**
     * Each call creates a new layout manager and adapter. The list is sorted in place with
     * CAT_AND_LANG before the adapter is attached, so the comparator sets the display order, not
     * the server's order.
     */
    private void setUpPremiumAdapter() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(WorkoutViewActivity.this, LinearLayoutManager.VERTICAL,false);
        mRvViewWorkoutPremium.setLayoutManager(layoutManager);
        workoutViewPremiumAdapter = new WorkoutViewPremiumAdapter(
                WorkoutViewActivity.this, mPremiumworkoutsList, isShowFav);

        Collections.sort(mPremiumworkoutsList, Workouts.Data.Premiumworkouts.CAT_AND_LANG);

        mRvViewWorkoutPremium.setAdapter(workoutViewPremiumAdapter);
        workoutViewPremiumAdapter.notifyDataSetChanged();
    }

    /**
     * Like setUpPremiumAdapter but with no sorting, so quick clips keep the order of the response.
     */
    private void setUpQuickClipAdapter() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(WorkoutViewActivity.this, LinearLayoutManager.VERTICAL,false);
        mRvViewWorkoutQuickClip.setLayoutManager(layoutManager);

            workoutViewQuickClipsAdapter = new WorkoutViewQuickClipsAdapter(WorkoutViewActivity.this, mWorkoutQuickClipList);

        mRvViewWorkoutQuickClip.setAdapter(workoutViewQuickClipsAdapter);

    }

    /**
     * Builds a dialog the user cannot dismiss, with fixed English texts. A new instance replaces
     * noInternetDialog on every call, after the previous one is destroyed.
     */
    private void initNoInternetDialog() {

        if(noInternetDialog != null) {
            noInternetDialog.destroy();
        }

        NoInternetDialog.Builder builder = new NoInternetDialog.Builder(this);

        builder.setConnectionCallback(new ConnectionCallback() {
            @Override
            public void hasActiveConnection(boolean hasActiveConnection) {

            }

        });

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

    /**
     * Pairs with onResume: the dialog is destroyed whenever the screen leaves the foreground, and
     * a fresh one is built when it returns.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(noInternetDialog != null) {
            noInternetDialog.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs after onCreate on first start. initNoInternetDialog destroys any earlier
        // instance first, so only the newest dialog stays active.
        initNoInternetDialog();

    }

}
