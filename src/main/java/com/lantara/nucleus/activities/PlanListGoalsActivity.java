/*
 * Shows the variations of one goal-based training plan handed in by the caller, lets the user pick
 * one and submit it, then switches the screen into its after-submit state. onCreate builds
 * everything in initViews from the logged-in user id and the Intent extras, then wires the submit
 * button. Submitting goes through a confirmation dialog whose OK button posts the choice, and a
 * successful reply marks the returned variation as taken, sets isNew and rebuilds the list. isNew
 * and alreadyTakenPlanId are shared by the button layout, the list selection, the day clicks and
 * the result sent back on back press.
 */
package com.lantara.nucleus.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.adapters.OnClickDayOfWeek;
import com.lantara.nucleus.adapters.PlanVariationGoalsAdapter;
import com.lantara.nucleus.adapters.WorkoutCategoryAdapter;
import com.lantara.nucleus.helpers.LocalizationForApiStrings;
import com.lantara.nucleus.models.response.trainingplansgoals.GetTrainingPlanAndGoals;
import com.lantara.nucleus.models.response.trainingplansgoals.SubmitTrainingPlanGoals;
import com.lantara.nucleus.models.response.trainingplansgoals.TrainingPlansAndGoals;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PlanListGoalsActivity extends BaseActivity implements View.OnClickListener, OnClickDayOfWeek {

    private RecyclerView mRvPlanVariationGoalsFragment;
    private PlanVariationGoalsAdapter mPlanVariationGoalsAdapter;
    private Button mBtnSubmitGoalsTrainingPlan;
    private GetTrainingPlanAndGoals getTrainingPlanAndGoals;
    private int uid;
    /**
     * Sent unchanged as the plan type on every submit from this screen.
     */
    String plan_type = "By Goals";
    private int days_per_week_id;
    private int goal_id;
    private int plan_variation_id;
    private TrainingPlansAndGoals.Data.Bygoal.Traininggoalsplan traininggoalsplan;
    private List<TrainingPlansAndGoals.Data.Bygoal.Traininggoalsplan.Trainingplan.TrainingplanvariationGoals> trainingplanvariationGoalsList;
    private SharedPreferences sharedPreferences;
    private Dialog dialog;
    private SubmitTrainingPlanGoals submitTrainingPlanGoals;
    RelativeLayout mTvNewPlan;
    private TextView mTvTrainingPlan;
    private TextView mTvTrainingName;
    private ImageView toolback;
    /**
     * Id of the variation the user already has, 0 when the extra is absent. It decides which row
     * starts selected and which day clicks open a workout, and it is replaced by the id returned
     * from a successful submit.
     */
    private int alreadyTakenPlanId;
    /**
     * True when a plan is already in place, from the "is_new" extra or after a successful submit.
     * It hides the submit button, shows the home and new-plan buttons, changes how selection flags
     * are reset, and is returned to the caller on back.
     */
    private boolean isNew;
    private TextView mTxtToolBarTitle;
    private Toolbar mToolBar;
    private ActionBar actionBar;
    RelativeLayout mRlHome;
    private String mTitle = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_list);
        initViews();
        setListeners();
    }

    @Override
    public void onBackPressed() {
        // Always returns RESULT_OK with isNew under the "is_sumbit" key, so after a successful
        // submit here the caller receives true.
        Intent intent = new Intent();
        intent.putExtra("is_sumbit", isNew);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    private void setListeners() {
        mBtnSubmitGoalsTrainingPlan.setOnClickListener(this);
    }

    private void initViews() {
        // The id from the regular login preferences is used when positive. Otherwise the
        // social-login id is used, which itself defaults to 0 when absent.
        SharedPreferences loginPreferences = getSharedPreferences("login", MODE_PRIVATE);
        uid = loginPreferences.getInt("id", 0);
        sharedPreferences = getSharedPreferences("login_social", MODE_PRIVATE);
        int social_uid = sharedPreferences.getInt("id", 0);
        if (uid > 0) {
            uid = uid;
        } else {
            uid = social_uid;
        }
        mTvTrainingName = findViewById(R.id.mTvTrainingName);
        mToolBar = findViewById(R.id.toolbarTrainingPlan);
        mTxtToolBarTitle = findViewById(R.id.toolbarTitle);
        mTxtToolBarTitle.setText(getString(R.string.trainingplan));
        mTxtToolBarTitle.setVisibility(View.VISIBLE);

        mTvNewPlan = findViewById(R.id.mTvNewPlan);
        mRlHome = findViewById(R.id.mRlHome);

        toolback = findViewById(R.id.toolback);
        toolback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        mTvTrainingPlan = findViewById(R.id.mTvTrainingPlan);
        mRvPlanVariationGoalsFragment = findViewById(R.id.rvPlanVariationGoalsFragment);
        mBtnSubmitGoalsTrainingPlan = findViewById(R.id.btnSubmitGoalsTrainingPlan);

        // The "days_per_week_goal" extra must be present, because every later use of
        // traininggoalsplan in this method dereferences it.
        Intent intent = getIntent();
        traininggoalsplan = (TrainingPlansAndGoals.Data.Bygoal.Traininggoalsplan) intent.getSerializableExtra("days_per_week_goal");
        alreadyTakenPlanId = intent.getIntExtra("already_taken_plan_id", 0);
        isNew = intent.getBooleanExtra("is_new", false);
        mTitle = intent.getStringExtra("plan_title");
        // Runs only after the home, new-plan and submit views are looked up above, since it sets
        // their visibility and listeners.
        showTopButton();
        trainingplanvariationGoalsList = traininggoalsplan.getTrainingplan().getTrainingplanvariation();
        days_per_week_id = traininggoalsplan.getTrainingplan().getId();
        goal_id = traininggoalsplan.getTrainingGoalsId();
        mTvTrainingName.setText(mTitle);
        // Keep the first word and localize the following two words of a plan name of three words or
        // more. A shorter name is shown as it is.
        if (traininggoalsplan.getTrainingplan().getName().split(" ").length > 2) {
            // Words after the third are dropped. For a name "A B C D" the text becomes "A " plus
            // the localized form of "B C", which is looked up in upper case.
            String traingPlanName = traininggoalsplan.getTrainingplan().getName().split(" ")[1] + " " + traininggoalsplan.getTrainingplan().getName().split(" ")[2];
            String localizedPlanName = new LocalizationForApiStrings().getStringInputString(this, traingPlanName.toUpperCase());
            mTvTrainingPlan.setText(traininggoalsplan.getTrainingplan().getName().split(" ")[0] + " " + localizedPlanName);
        } else {
            mTvTrainingPlan.setText(traininggoalsplan.getTrainingplan().getName());
        }

        setAdapterPlanVariationGoals(trainingplanvariationGoalsList);
    }

    void showTopButton() {
        // With a plan in place, the submit button is hidden and two ways out are offered instead.
        if (isNew) {
            mRlHome.setVisibility(View.VISIBLE);
            mTvNewPlan.setVisibility(View.VISIBLE);
            mBtnSubmitGoalsTrainingPlan.setVisibility(View.GONE);
            mTvNewPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CLEAR_TOP brings an existing TrainingPlanActivity in the stack forward
                    // instead of stacking a new copy. The category data and the isNew extra are
                    // passed only when the adapter's shared data is set.
                    finish();
                    Intent intent = new Intent(PlanListGoalsActivity.this, TrainingPlanActivity.class);
                    if (WorkoutCategoryAdapter.data != null) {
                        intent.putExtra("workout_category", WorkoutCategoryAdapter.data);
                        intent.putExtra("isNew", true);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });

            mRlHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    Intent intent = new Intent(PlanListGoalsActivity.this, HomeActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            mBtnSubmitGoalsTrainingPlan.setVisibility(View.VISIBLE);
            mRlHome.setVisibility(View.GONE);
            mTvNewPlan.setVisibility(View.GONE);
        }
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
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Sets selection flags in place on the shared list before handing it to a new adapter.
     * mSelectedItem stays -1 when no id equals alreadyTakenPlanId, and with duplicate ids the last
     * match wins. In the isNew branch every other row is cleared as well, so a flag left from an
     * earlier pass does not stay set. The other branch only sets flags.
     */
    private void setAdapterPlanVariationGoals(List<TrainingPlansAndGoals.Data.Bygoal.Traininggoalsplan.Trainingplan.TrainingplanvariationGoals> objPlanVariation) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(PlanListGoalsActivity.this, RecyclerView.VERTICAL, false);
        mRvPlanVariationGoalsFragment.setLayoutManager(layoutManager);
        int mSelectedItem = -1;
        if (isNew) {
            for (int i = 0; i < objPlanVariation.size(); i++) {
                if (alreadyTakenPlanId == objPlanVariation.get(i).getId()) {
                    objPlanVariation.get(i).setSelected(true);
                    mSelectedItem = i;
                } else {
                    objPlanVariation.get(i).setSelected(false);
                }
            }
        } else {
            for (int i = 0; i < objPlanVariation.size(); i++) {
                if (alreadyTakenPlanId == objPlanVariation.get(i).getId()) {
                    objPlanVariation.get(i).setSelected(true);
                    mSelectedItem = i;
                }
            }
        }
        // The adapter gets the list, the selected position and alreadyTakenPlanId, and this
        // activity as the day-click listener that receives onClickDay.
        mPlanVariationGoalsAdapter = new PlanVariationGoalsAdapter(PlanListGoalsActivity.this,isNew, objPlanVariation, mSelectedItem, alreadyTakenPlanId,this);
        mRvPlanVariationGoalsFragment.setAdapter(mPlanVariationGoalsAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnSubmitGoalsTrainingPlan) {
            // Without a selection only the toast is shown, and the dialog never opens.
            if (mPlanVariationGoalsAdapter.getSelected() == null) {
                Toast.makeText(PlanListGoalsActivity.this, "Please Select any plan", Toast.LENGTH_SHORT).show();
            } else {
                showConfirmSubmitPopup();
            }
        }
    }

    /**
     * Fetches the user's current plan for uid and only stores and logs the reply. Nothing on
     * screen changes.
     */
    private void getUserTrainingPlanApi() {
        Retrofit retrofit = ApiClient.getClient(PlanListGoalsActivity.this);
        AuthApiHelper apiService = retrofit.create(AuthApiHelper.class);
        Call<GetTrainingPlanAndGoals> call = apiService.getUserTrainingPlan(uid);
        call.enqueue(new Callback<GetTrainingPlanAndGoals>() {
            @Override
            public void onResponse(@NonNull Call<GetTrainingPlanAndGoals> call, @NonNull Response<GetTrainingPlanAndGoals> response) {
                getTrainingPlanAndGoals = response.body();
                if (response.isSuccessful()) {
                    if (response.body() != null &&
                            getTrainingPlanAndGoals.getStatus()) {
                        Log.d("onSuccess", response.body().toString());
                    } else {
                        Log.d("onEmptyResponse", "Returned empty response");
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetTrainingPlanAndGoals> call, @NonNull Throwable t) {
                Toast.makeText(getApplicationContext(), "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Posts the chosen variation with the plan and goal ids read in initViews. Only a successful
     * reply with a true status closes the confirmation dialog. On any other reply or on failure
     * the dialog stays open, and since it is not cancelable, its Cancel button is what closes it.
     */
    private void submitGoalsPlanApi(int uid, String plan_type, int days_per_week_id, int goal_id, int plan_variation_id) {
        Retrofit retrofit = ApiClient.getClient(PlanListGoalsActivity.this);
        AuthApiHelper apiService = retrofit.create(AuthApiHelper.class);
        Call<SubmitTrainingPlanGoals> call = apiService.submitTrainingPlanByGoals(uid, plan_type, days_per_week_id, goal_id, plan_variation_id);
        call.enqueue(new Callback<SubmitTrainingPlanGoals>() {
            @Override
            public void onResponse(@NonNull Call<SubmitTrainingPlanGoals> call, @NonNull Response<SubmitTrainingPlanGoals> response) {
                submitTrainingPlanGoals = response.body();
                if (response.isSuccessful()) {
                    if (response.body() != null &&
                            submitTrainingPlanGoals.getStatus()) {
                        Toast.makeText(PlanListGoalsActivity.this, "Submit Training Goals", Toast.LENGTH_LONG).show();
                        dialog.cancel();
                        Log.d("onSuccess", response.body().toString());
                        // When the returned variation id is 0, the list and buttons stay as they
                        // were after the toast and dialog close.
                        if (submitTrainingPlanGoals.getData().getPlanvariationdata().getPlanVariationId() != 0) {
                            for (int i = 0; i < trainingplanvariationGoalsList.size(); i++) {
                                // Only the returned variation is marked selected and recorded as
                                // the taken plan, so later day clicks on that variation open
                                // workouts.
                                if (submitTrainingPlanGoals.getData().getPlanvariationdata().getPlanVariationId().equals(trainingplanvariationGoalsList.get(i).getId())) {
                                    trainingplanvariationGoalsList.get(i).setSelected(true);
                                    alreadyTakenPlanId = trainingplanvariationGoalsList.get(i).getId();

                                } else {
                                    trainingplanvariationGoalsList.get(i).setSelected(false);
                                }
                            }
                            // Setting isNew swaps the submit button for the home and new-plan
                            // buttons. The list is then rebuilt with a fresh adapter so the new
                            // selection shows.
                            isNew = true;
                            showTopButton();
                            Log.d("listData",String.valueOf(trainingplanvariationGoalsList.size()));
                            setAdapterPlanVariationGoals(trainingplanvariationGoalsList);
                        }
                    } else {
                        Log.d("onEmptyResponse", "Returned empty response");
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<SubmitTrainingPlanGoals> call, @NonNull Throwable t) {
                Toast.makeText(PlanListGoalsActivity.this, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showConfirmSubmitPopup() {
        // A new dialog is built on each submit tap and stored in the field, which the submit
        // callback closes on success.
        dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout_confirm);
        dialog.setCancelable(false);
        TextView mTxtCancel = dialog.findViewById(R.id.txtCancelLogout);
        TextView mTxtOk = dialog.findViewById(R.id.txtOkObc);
        TextView mDialogHead = dialog.findViewById(R.id.textDialogNameLogout);
        TextView mTvSureMessageLogout = dialog.findViewById(R.id.tv_sure_messsageLogout);
        // Only the heading is shown, set to the training-plan confirmation text, and the second
        // message line is hidden.
        mTvSureMessageLogout.setVisibility(View.GONE);
        mDialogHead.setText(R.string.confirm_training_plan);

        mTxtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        mTxtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the selection again when OK is tapped. onClick opened the dialog only when
                // it was non-null.
                TrainingPlansAndGoals.Data.Bygoal.Traininggoalsplan.Trainingplan.TrainingplanvariationGoals data = mPlanVariationGoalsAdapter.getSelected();
                plan_variation_id = data.getId();
                submitGoalsPlanApi(uid, plan_type, days_per_week_id, goal_id, plan_variation_id);
            }
        });
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.Dialog;
        dialog.show();
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClickDay(String dayName, int planVariationId) {

        // This acts only when the day's plan variation id equals alreadyTakenPlanId. Day names
        // are matched case-insensitively against localized strings, and names that match none of
        // the three are ignored.
        if (alreadyTakenPlanId == planVariationId) {
            // Each of the three known day names opens WorkoutViewActivity with its own fixed
            // category id (4, 5 or 6) and the same call-source and favourite extras.
            if (dayName.equalsIgnoreCase(getString(R.string.full_body_newline))) {
                Intent intent = new Intent(PlanListGoalsActivity.this, WorkoutViewActivity.class);
                intent.putExtra("cat_id", 4);
                intent.putExtra("call_from", "training_plan");
                intent.putExtra("isShowFav", true);
                startActivity(intent);
            } else if (dayName.equalsIgnoreCase(getString(R.string.upper_body_newline))) {
                Intent intent = new Intent(PlanListGoalsActivity.this, WorkoutViewActivity.class);
                intent.putExtra("cat_id", 5);
                intent.putExtra("call_from", "training_plan");
                intent.putExtra("isShowFav", true);
                startActivity(intent);
            } else if (dayName.equalsIgnoreCase(getString(R.string.lower_body_newline))) {
                Intent intent = new Intent(PlanListGoalsActivity.this, WorkoutViewActivity.class);
                intent.putExtra("cat_id", 6);
                intent.putExtra("call_from", "training_plan");
                intent.putExtra("isShowFav", true);
                startActivity(intent);
            }
        }
    }
}
