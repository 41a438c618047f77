/*
 * Shows the training-plan variations for one "days per week" option and lets the user pick one and
 * submit it. The option arrives as a serialized extra, along with the id of any variation already
 * taken and an is_new flag. initViews reads these, resolves the user id from shared preferences
 * and builds the list through setAdapterDaysPerWeek. isNew decides which top buttons
 * showTopButtons displays and how the adapter is built; a successful submit sets it to true,
 * re-marks the chosen variation and rebuilds both. Tapping a day of the taken variation opens a
 * workout view for a fixed category id, and going back returns isNew to the caller.
 */
package com.lantara.nucleus.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.adapters.OnClickDayOfWeek;
import com.lantara.nucleus.adapters.PlanVariationAdapter;
import com.lantara.nucleus.adapters.WorkoutCategoryAdapter;
import com.lantara.nucleus.helpers.LoadingDialog;
import com.lantara.nucleus.helpers.LocalizationForApiStrings;
import com.lantara.nucleus.models.response.trainingplansgoals.GetTrainingPlanAndGoals;
import com.lantara.nucleus.models.response.trainingplansgoals.SubmitTrainingPlanGoals;
import com.lantara.nucleus.models.response.trainingplansgoals.TrainingPlansAndGoals;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PlanListDaysActivity extends BaseActivity implements View.OnClickListener, OnClickDayOfWeek {
    /**
     * Sent unchanged as the plan type on every submit request.
     */
    String plan_type = "How many days per week";
    private ActionBar actionBar;
    private Toolbar mToolBar;
    private TextView mTxtToolBarTitle;
    private RecyclerView mRvPlanVariationFragment;
    private Button mBtnSubmitHowManyDaysTrainingPlan;
    private TextView mTvTrainingPlan;
    private Dialog dialog;
    /**
     * Resolved in initViews from the two login preference files; it stays 0 when neither holds a
     * positive id.
     */
    private int uid;
    private GetTrainingPlanAndGoals getTrainingPlanAndGoals;
    private SubmitTrainingPlanGoals submitTrainingPlanGoals;
    private TrainingPlansAndGoals.Data.HowManyDay howManyDay;
    private PlanVariationAdapter mPlanVariationAdapter;
    private Context mContext;
    private ImageView toolback;
    private int days_per_week_id;
    private int plan_variation_id;
    private SharedPreferences sharedPreferences;
    /**
     * True when the screen shows a plan that is already chosen, either from the "is_new" extra or
     * after a successful submit; false while the user is still choosing and the submit button is
     * visible.
     */
    private boolean isNew;
    /**
     * Id of the variation the user has taken, 0 when the extra is absent; onClickDay reacts only
     * to days of this variation, and a successful submit updates it.
     */
    private int alreadyTakenPlanId;

    RelativeLayout mTvNewPlan, mRlHome;
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_list_days);
        initViews();
        setListeners();
    }

    @Override
    public void onBackPressed() {
        // Hands isNew back under the key "is_sumbit" so the caller can tell whether a plan is now
        // taken; the result is set before super.onBackPressed() finishes the activity, so it is
        // delivered.
        Intent intent = new Intent();
        intent.putExtra("is_sumbit", isNew);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("fsagxhs","sdnjdf");
    }

    private void setListeners() {
        mBtnSubmitHowManyDaysTrainingPlan.setOnClickListener(this);
    }

    private void initViews() {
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
        loadingDialog = new LoadingDialog(this);

        // Both preference files store the id under the same key "id", and 0 is the default when it
        // is missing.
        sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        int uidLogin = sharedPreferences.getInt("id", 0);

        sharedPreferences = getSharedPreferences("login_social", Context.MODE_PRIVATE);
        int uidLoginSocial = sharedPreferences.getInt("id", 0);

        // Prefer the regular login id, fall back to the social login id
        if (uidLogin > 0) {
            uid = uidLogin;
        } else {
            uid = uidLoginSocial;
        }
        mRvPlanVariationFragment = findViewById(R.id.rvPlanVariationFragment);
        mBtnSubmitHowManyDaysTrainingPlan = findViewById(R.id.btnSubmitHowManyDaysTrainingPlan);
        mTvTrainingPlan = findViewById(R.id.mTvTrainingPlan);
        // The request runs asynchronously and needs uid, so it comes after uid is resolved; its
        // response is only stored and logged, and nothing below waits for it.
        getUserTrainingPlanApi();
        Intent i = getIntent();
        // The extra must be present, because the getId() call below dereferences howManyDay
        // straight away.
        howManyDay = (TrainingPlansAndGoals.Data.HowManyDay) i.getSerializableExtra("days_per_week");
        // A missing extra gives 0, so no variation matches and the list falls back to position 0.
        alreadyTakenPlanId = i.getIntExtra("already_taken_plan_id", 0);
        isNew = i.getBooleanExtra("is_new", false);
        // showTopButtons reads isNew and the views found above, so it has to run after both are
        // set.
        showTopButtons();

        days_per_week_id = howManyDay.getId();
        // A name of at least three words keeps its first word and localizes the next two. For
        // example, "3 Days Per Week" keeps "3", looks up "DAYS PER", and drops "Week". A shorter
        // name is shown as it is.
        if (howManyDay.getName().split(" ").length > 2) {
            String title = howManyDay.getName().split(" ")[1] + " " + howManyDay.getName().split(" ")[2];
            String localizedTitle = new LocalizationForApiStrings().getStringInputString(this, title.toUpperCase());
            mTvTrainingPlan.setText(howManyDay.getName().split(" ")[0] + " " + localizedTitle);
        } else {
            mTvTrainingPlan.setText(howManyDay.getName());
        }
        // Adapter setup runs synchronously on this thread, so the dialog is hidden as soon as
        // setAdapterDaysPerWeek returns.
        loadingDialog.showDialog();
        setAdapterDaysPerWeek(howManyDay);
        loadingDialog.hideDialog();
    }

    /**
     * Builds a vertical list of listData's variations, marks the one whose id equals
     * alreadyTakenPlanId as selected and passes its position to the adapter. For example, ids [11,
     * 12, 13] with alreadyTakenPlanId 12 give position 1, while no match leaves position 0.
     */
    private void setAdapterDaysPerWeek(TrainingPlansAndGoals.Data.HowManyDay listData) {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        mRvPlanVariationFragment.setLayoutManager(mLinearLayoutManager);

        // In this branch every other variation is explicitly deselected, which matters when the
        // list is rebuilt after a submit. The else branch sets only the match and leaves the other
        // flags as they were.
        if (isNew) {
            int mSelectedItemPosition = 0;

            for (int i = 0; i < listData.getTrainingplanvariation().size(); i++) {

                if (alreadyTakenPlanId == listData.getTrainingplanvariation().get(i).getId()) {
                    listData.getTrainingplanvariation().get(i).setSelected(true);
                    mSelectedItemPosition = i;
                } else {
                    listData.getTrainingplanvariation().get(i).setSelected(false);
                }
            }
            // The second argument tells the adapter which mode it is in: true here and false in
            // the branch below, matching isNew.
            mPlanVariationAdapter = new PlanVariationAdapter(this, true, listData.getTrainingplanvariation(), mSelectedItemPosition, alreadyTakenPlanId, this);
            mRvPlanVariationFragment.setHasFixedSize(true);
            mRvPlanVariationFragment.setAdapter(mPlanVariationAdapter);
        } else {

            int mSelectedItemPosition = 0;
            for (int i = 0; i < listData.getTrainingplanvariation().size(); i++) {
                if (alreadyTakenPlanId == listData.getTrainingplanvariation().get(i).getId()) {

                    listData.getTrainingplanvariation().get(i).setSelected(true);
                    mSelectedItemPosition = i;
                }
            }
            mPlanVariationAdapter = new PlanVariationAdapter(this, false, listData.getTrainingplanvariation(), mSelectedItemPosition, alreadyTakenPlanId, this);
            mRvPlanVariationFragment.setHasFixedSize(true);
            mRvPlanVariationFragment.setAdapter(mPlanVariationAdapter);
        }
    }

    /**
     * Switches between two modes. With isNew, Home and New Plan are shown and submit is hidden;
     * otherwise it is the reverse. Listeners are attached only in the isNew branch, and a later
     * call attaches them again.
     */
    void showTopButtons() {
        if (isNew) {
            mRlHome.setVisibility(View.VISIBLE);
            mTvNewPlan.setVisibility(View.VISIBLE);
            mBtnSubmitHowManyDaysTrainingPlan.setVisibility(View.GONE);

            mTvNewPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(PlanListDaysActivity.this, TrainingPlanActivity.class);
                    // WorkoutCategoryAdapter.data is a static field. Both extras are added only
                    // when it is non-null, so TrainingPlanActivity may start without either of
                    // them.
                    if (WorkoutCategoryAdapter.data != null) {
                        i.putExtra("workout_category", WorkoutCategoryAdapter.data);
                        i.putExtra("isNew", true);
                    }
                    // If TrainingPlanActivity is already in the task, CLEAR_TOP removes the
                    // activities above it, and finish() closes this screen as well.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
            });

            mRlHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(PlanListDaysActivity.this, HomeActivity.class);
                    startActivity(i);
                    // finishAffinity() closes this activity and the ones below it with the same
                    // affinity, so pressing back from Home does not return to this flow.
                    finishAffinity();
                }
            });


        } else {
            mBtnSubmitHowManyDaysTrainingPlan.setVisibility(View.VISIBLE);
            mRlHome.setVisibility(View.GONE);
            mTvNewPlan.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener, and a selection must exist
        // before the confirm dialog opens.
        if (v == mBtnSubmitHowManyDaysTrainingPlan) {
            TrainingPlansAndGoals.Data.HowManyDay.Trainingplanvariation variation = mPlanVariationAdapter.getSelected();
            if (variation == null) {
                Toast.makeText(this, "Please select any plan", Toast.LENGTH_SHORT).show();
            } else {
                plan_variation_id = variation.getId();
                showConfirmSubmitPopup();
            }
        }
    }

    /**
     * The dialog cannot be cancelled with back or an outside touch, so the user must press Cancel
     * or OK. It stays open while the request runs and is closed in the response handler only when
     * the submit succeeds.
     */
    private void showConfirmSubmitPopup() {
        dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout_confirm_how_many_days);
        dialog.setCancelable(false);
        TextView cancel = dialog.findViewById(R.id.txtCancelLogout);
        TextView ok = dialog.findViewById(R.id.txtOkObc);
        TextView title = dialog.findViewById(R.id.textDialogNameLogout);
        TextView text = dialog.findViewById(R.id.tv_sure_messsageLogout);
        text.setVisibility(View.GONE);
        title.setText(R.string.confirm_training_plan);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the adapter's selection again instead of reusing the stored
                // plan_variation_id, so the value submitted is the one currently selected.
                TrainingPlansAndGoals.Data.HowManyDay.Trainingplanvariation variation = mPlanVariationAdapter.getSelected();
                plan_variation_id = variation.getId();
                submitHowManyDaysPlanApi(uid, plan_type, days_per_week_id, plan_variation_id);
            }
        });
        // The animation style is set on the window before show() so that it applies to the
        // opening.
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.Dialog;
        dialog.show();
        // Sizes the window to full width and content height once it has been shown.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Fetches the user's training plan for uid. The body is stored before success is checked, so a
     * failed HTTP response leaves getTrainingPlanAndGoals null; no other method here reads the
     * field.
     */
    private void getUserTrainingPlanApi() {
        Retrofit retrofit = ApiClient.getClient(mContext);
        AuthApiHelper service = retrofit.create(AuthApiHelper.class);
        {
            Call<GetTrainingPlanAndGoals> call = service.getUserTrainingPlan(uid);
            call.enqueue(new Callback<GetTrainingPlanAndGoals>() {
                @Override
                public void onResponse(Call<GetTrainingPlanAndGoals> call, Response<GetTrainingPlanAndGoals> response) {
                    getTrainingPlanAndGoals = response.body();
                    if (response.isSuccessful()) {
                        if (response.body() != null && getTrainingPlanAndGoals.getStatus()) {
                            Log.d("onSuccess", response.body().toString());
                        } else {
                            Log.d("onEmptyResponse", "Returned empty response");
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetTrainingPlanAndGoals> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }

    }

    /**
     * Installs the toolbar as the action bar with titles hidden and up navigation enabled; its
     * navigation button finishes the activity without setting a result.
     */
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
     * Posts the days-per-week id and the variation id for uid. When the response has status true,
     * it closes the confirm dialog, and if the returned variation id is nonzero, it makes that
     * variation the only selected one in howManyDay, records it as alreadyTakenPlanId, switches to
     * isNew mode and rebuilds the buttons and the list.
     */
    private void submitHowManyDaysPlanApi(int uid, String plan_type, int days_per_week_id, int plan_variation_id) {
        Retrofit retrofit = ApiClient.getClient(mContext);
        AuthApiHelper service = retrofit.create(AuthApiHelper.class);
        {
            Call<SubmitTrainingPlanGoals> call = service.submitTrainingPlanByHowManyDays(uid, plan_type, days_per_week_id, plan_variation_id);
            call.enqueue(new Callback<SubmitTrainingPlanGoals>() {
                @Override
                public void onResponse(Call<SubmitTrainingPlanGoals> call, Response<SubmitTrainingPlanGoals> response) {
                    submitTrainingPlanGoals = response.body();
                    if (response.isSuccessful()) {
                        if (response.body() != null && submitTrainingPlanGoals.getStatus()) {
                            Toast.makeText(PlanListDaysActivity.this, "Submit Training how many days", Toast.LENGTH_LONG).show();
                            // dialog is the one shown by showConfirmSubmitPopup, which is the only
                            // path that calls this method.
                            dialog.cancel();

                            // The variation id is a boxed value compared by equals. For example, a
                            // returned 12 with variations [11, 12, 13] selects only 12, sets
                            // alreadyTakenPlanId to 12 and rebuilds the adapter in isNew mode at
                            // position 1. With 0, the list and mode stay as they were.
                            if (submitTrainingPlanGoals.getData().getPlanvariationdata().getPlanVariationId() != 0) {
                                for (int i = 0; i < howManyDay.getTrainingplanvariation().size(); i++) {
                                    if (submitTrainingPlanGoals.getData().getPlanvariationdata().getPlanVariationId().equals(howManyDay.getTrainingplanvariation().get(i).getId())) {
                                        howManyDay.getTrainingplanvariation().get(i).setSelected(true);
                                        alreadyTakenPlanId = howManyDay.getTrainingplanvariation().get(i).getId();
                                    } else {
                                        howManyDay.getTrainingplanvariation().get(i).setSelected(false);
                                    }
                                }
                                // Setting isNew before both calls makes showTopButtons show Home
                                // and New Plan and makes setAdapterDaysPerWeek take the branch
                                // that clears the other selections.
                                isNew = true;
                                showTopButtons();
                                Log.d("listData", String.valueOf(howManyDay.getTrainingplanvariation().size()));
                                setAdapterDaysPerWeek(howManyDay);
                            }

                            Log.d("onSuccess", response.body().toString());
                        } else {
                            Log.d("onEmptyResponse", "Returned empty response");
                        }
                    }
                }

                @Override
                public void onFailure(Call<SubmitTrainingPlanGoals> call, Throwable t) {
                    Toast.makeText(PlanListDaysActivity.this, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }

    }

    @Override
    public void onClickDay(String dayName, int planVariationId) {
        if (alreadyTakenPlanId == planVariationId) {
            if (dayName.equalsIgnoreCase(getString(R.string.full_body_newline))) {
                Intent i = new Intent(this, WorkoutViewActivity.class);
                i.putExtra("cat_id", 4);
                i.putExtra("call_from", "training_plan");
                i.putExtra("isShowFav", true);
                startActivity(i);
            } else if (dayName.equalsIgnoreCase(getString(R.string.upper_body_newline))) {
                Intent i = new Intent(this, WorkoutViewActivity.class);
                i.putExtra("cat_id", 5);
                i.putExtra("call_from", "training_plan");
                i.putExtra("isShowFav", true);
                startActivity(i);
            } else if (dayName.equalsIgnoreCase(getString(R.string.lower_body_newline))) {
                Intent i = new Intent(this, WorkoutViewActivity.class);
                i.putExtra("cat_id", 6);
                i.putExtra("call_from", "training_plan");
                i.putExtra("isShowFav", true);
                startActivity(i);
            }
        }
    }
}
