/*
 * Shows the training plan screen for one workout category, or sends the user straight to the list
 * of a plan they already took. onCreate sets up the toolbar, then either keeps a restored goals
 * fragment or reads the intent and calls getTrainingPlanGoalsApi. That request uses the stored
 * user id and category id. Its callback either opens PlanListGoalsActivity or PlanListDaysActivity
 * and finishes, or calls setBasePlan to put a TrainingGoalsFragment in the container. The loaded
 * response, the goals fragment and the isPlanFound flag are fields shared between the callback,
 * setBasePlan and the back handling.
 */
package com.lantara.nucleus.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.lantara.nucleus.R;
import com.lantara.nucleus.fragments.TrainingGoalsFragment;
import com.lantara.nucleus.fragments.WorkoutFragment;
import com.lantara.nucleus.helpers.LoadingDialog;
import com.lantara.nucleus.models.response.category.WorkoutCategory;
import com.lantara.nucleus.models.response.promotion.Promotions;
import com.lantara.nucleus.models.response.trainingplansgoals.TrainingPlansAndGoals;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrainingPlanActivity extends BaseActivity {

    private Toolbar mToolBar;
    private TextView mTxtToolBarTitle;
    private ActionBar actionBar;


    private int cat_id = 0;
    private TrainingPlansAndGoals trainingPlansAndGoals;
    private WorkoutCategory.Data workoutCategoryModelsMainActivity;
    private TrainingGoalsFragment trainingGoalsFragment;
    private boolean isNewPlan = false;
    private SharedPreferences sharedPreferences;
    private LoadingDialog loadingDialog;
    private List<TrainingPlansAndGoals.Data.HowManyDay> mHowManyDayList;
    private List<TrainingPlansAndGoals.Data.Bygoal> mGoalsList;
    private Promotions promotionsModels;
    private List<Promotions.Data> promotionDataList;
    int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_plan);
        loadingDialog = new LoadingDialog(this);
        // The dialog is shown before the request starts. Every response and failure hides it.
        loadingDialog.showDialog();
        // A restore reuses the goals fragment the fragment manager already holds. A fresh start, or
        // a restore before any goals fragment was added, reads the intent and fetches from the server.
        initViews();
        // The cast relies on the container holding only a TrainingGoalsFragment; setBasePlan is
        // the only code here that adds one.
        trainingGoalsFragment = (TrainingGoalsFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (trainingGoalsFragment == null) {
            initScreen();
        } else {
            loadingDialog.hideDialog();
        }

    }

    @Override
    public void onBackPressed() {
        // A true return from the fragment means it consumed the press itself, so no result is set
        // and the activity stays open.
        if (trainingGoalsFragment != null && trainingGoalsFragment.onBackPressed()) return;
        Intent intent = new Intent();
        // Every back press that reaches this line returns is_sumbit=true with RESULT_OK.
        // onActivityResult in this class finishes on that same flag.
        intent.putExtra("is_sumbit", true);
        setResult(Activity.RESULT_OK, intent);

        super.onBackPressed();


    }

    private void initScreen() {
        Intent intent = getIntent();
        // Only workout_category feeds the request, through cat_id. isNew chooses between always
        // showing the goals fragment and first looking for an already taken plan.
        workoutCategoryModelsMainActivity = (WorkoutCategory.Data) intent.getSerializableExtra("workout_category");
        isNewPlan = intent.getBooleanExtra("isNew", false);
        promotionsModels = (Promotions) intent.getSerializableExtra("cat_id_promotion");
        position = intent.getIntExtra("list_position", 0);
        promotionDataList = (List<Promotions.Data>) intent.getSerializableExtra("promo_list");


        if (workoutCategoryModelsMainActivity != null) {
            cat_id = workoutCategoryModelsMainActivity.getId();
        } else {
            // Without a category extra, the id comes from the static WorkoutFragment.catId. It is
            // whatever value that field holds when this screen starts.
            cat_id = WorkoutFragment.catId;
        }


        getTrainingPlanGoalsApi();
    }


    private void initViews() {

        mToolBar = findViewById(R.id.toolbarTrainingPlan);
        mTxtToolBarTitle = findViewById(R.id.toolbarTitle);
        mTxtToolBarTitle.setText(getString(R.string.trainingplan));
        mTxtToolBarTitle.setVisibility(View.VISIBLE);
        setUpToolbar();

    }

    private void setUpToolbar() {
        /*Tool bar*/
        setSupportActionBar(mToolBar);
        actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls finish directly, so the toolbar arrow skips onBackPressed. No is_sumbit
                // result is set, and the fragment is not asked to handle the press.
                finish();
            }
        });
    }

    private void getTrainingPlanGoalsApi() {

        sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        // getInt returns 0 when the key is missing, so 0 means no regular login. For example,
        // userId 0 with socialUserId 42 sends 42.
        int userId = sharedPreferences.getInt("id", 0);
        // The same field is reused for the second preferences file; only the two local ids are
        // kept.
        sharedPreferences = getSharedPreferences("login_social", MODE_PRIVATE);
        int socialUserId = sharedPreferences.getInt("id", 0);
        // Fall back to the social login id when no regular login id is stored
        if (userId <= 0) {
            userId = socialUserId;
        }


        // enqueue runs the call in the background. Retrofit on Android delivers onResponse and
        // onFailure on the main thread, so the callbacks can touch views and start activities.
        ApiClient.getClient(this)
                .create(AuthApiHelper.class)
                .getTrainingPlans(userId, cat_id)
                .enqueue(new Callback<TrainingPlansAndGoals>() {
                    @Override
                    public void onResponse(Call<TrainingPlansAndGoals> call, Response<TrainingPlansAndGoals> response) {
                        if (response.isSuccessful()) {
                            trainingPlansAndGoals = response.body();
                            // A false status or a null body hides the dialog and is logged. No
                            // fragment is added in that case.
                            if (response.body() != null && trainingPlansAndGoals.getStatus()) {
                                Log.d("onSuccess", response.body().toString());
                                mHowManyDayList = trainingPlansAndGoals.getData().getHowManyDays();
                                mGoalsList = trainingPlansAndGoals.getData().getBygoals();
                                // A new plan skips the name matching below and always shows the
                                // goals fragment.
                                if (isNewPlan) {
                                    setBasePlan();

                                } else {
                                    // An already taken plan opens its plan list directly
                                    if (trainingPlansAndGoals.getData().getUserPlanVariation() != null) {
                                        if (trainingPlansAndGoals.getTrainingPlanName() != null) {
                                            // A nonzero goals id searches the plans nested under
                                            // each goal. A zero id searches the days-per-week list
                                            // instead.
                                            if (!(trainingPlansAndGoals.getTrainingGoalsId() == 0)) {
                                                //get by goal
                                                for (int i = 0; i < mGoalsList.size(); i++) {
                                                    for (int j = 0; j < mGoalsList.get(i).getTraininggoalsplan().size(); j++) {

                                                        // Matching is by exact, case-sensitive plan name. If
                                                        // the taken plan is named "Strength" and goal 1,
                                                        // plan 2 has that name, that goal plan and goal 1's
                                                        // title are passed on.
                                                        if (trainingPlansAndGoals.getTrainingPlanName().equals(mGoalsList.get(i).getTraininggoalsplan().get(j).getTrainingplan().getName())) {

                                                            Log.d("data1", "jordan");

                                                            // The inner break only leaves the loop over j. This
                                                            // flag lets the check after it stop the loop over
                                                            // goals too, so at most one activity is started.
                                                            isPlanFound = true;
                                                            Intent intent = new Intent(TrainingPlanActivity.this, PlanListGoalsActivity.class);
                                                            intent.putExtra("days_per_week_goal", (Serializable) mGoalsList.get(i).getTraininggoalsplan().get(j));
                                                            intent.putExtra("is_new", true);
                                                            intent.putExtra("plan_title", mGoalsList.get(i).getTitle());
                                                            intent.putExtra("already_taken_plan_id", trainingPlansAndGoals.getData().getUserPlanVariation().getPlan_variation_id());
                                                            startActivity(intent);
                                                            // After finish(), isFinishing() returns true, so the
                                                            // check further down skips setBasePlan and no
                                                            // fragment is added to the closing screen.
                                                            finish();

                                                            break;

                                                        }
                                                    }

                                                    if (isPlanFound) {
                                                        Log.d("data2", "jordan");
                                                        break;
                                                    }


                                                }
                                            } else {

                                                for (int i = 0; i < mHowManyDayList.size(); i++) {
                                                    // The first days entry whose name equals the taken
                                                    // plan's name wins. Its break stops the search, so
                                                    // later duplicates are ignored.
                                                    if (trainingPlansAndGoals.getTrainingPlanName().equals(mHowManyDayList.get(i).getName())) {
                                                        Intent intent = new Intent(TrainingPlanActivity.this, PlanListDaysActivity.class);
                                                        intent.putExtra("days_per_week", (Serializable) mHowManyDayList.get(i));
                                                        intent.putExtra("is_new", true);
                                                        intent.putExtra("already_taken_plan_id", trainingPlansAndGoals.getData().getUserPlanVariation().getPlan_variation_id());
                                                        startActivity(intent);
                                                        finish();
                                                        break;

                                                    }
                                                }
                                            }


                                        }
                                        // Runs whether or not a name matched. With no match, the
                                        // goals fragment is shown instead.
                                        loadingDialog.hideDialog();
                                        // The isFinishing check tells the two cases apart. A match
                                        // has already called finish(), while no match leaves the
                                        // activity running.
                                        if (!isFinishing()) {
                                            setBasePlan();
                                        }

                                    } else {
                                        setBasePlan();
                                    }


                                }
                            } else {
                                loadingDialog.hideDialog();
                                Log.d("onEmptyResponse", "Returned empty response");
                            }
                        } else {
                            loadingDialog.hideDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<TrainingPlansAndGoals> call, Throwable t) {
                        // Hides the loading dialog and shows the message. No fragment is added.
                        loadingDialog.hideDialog();
                        Toast.makeText(TrainingPlanActivity.this, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * isPlanFound is an instance field and is never reset. It starts false for each activity
     * instance and is set only by the goals search.
     */
    boolean isPlanFound = false;

    /**
     * Requires trainingPlansAndGoals and its data to be non-null. Both callback paths reach here
     * only after a successful response with a true status. The fragment gets the whole data object
     * plus the taken variation id, with 0 meaning no plan taken yet.
     */
    void setBasePlan() {
        loadingDialog.hideDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("training_plan_data", trainingPlansAndGoals.getData());
        if (trainingPlansAndGoals.getData().getUserPlanVariation() != null) {
            bundle.putInt("already_taken_plane_id", trainingPlansAndGoals.getData().getUserPlanVariation().getPlan_variation_id());
        } else {
            bundle.putInt("already_taken_plane_id", 0);
        }
        trainingGoalsFragment = new TrainingGoalsFragment();
        trainingGoalsFragment.setArguments(bundle);
        // replace keeps a single fragment in the container, so a repeated call does not stack
        // copies. A response that arrives after the state was saved still adds it.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, trainingGoalsFragment)
                .commitAllowingStateLoss();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes only when the returned intent carries is_sumbit set to true. A missing intent,
        // a missing extra or false leaves this screen open.
        if (data != null) {
            if (data.hasExtra("is_sumbit")) {
                if (data.getBooleanExtra("is_sumbit", false)) {
                    finish();
                }
            }
        }
    }
}
