/*
 * Shows the variations of one goal-based training plan passed in through the fragment arguments,
 * lets the user pick one, and after a confirm dialog sends the choice to the server with the plan
 * type "By Goals". onCreateView calls initViews first, which works out the user id from two
 * preference files and fills the list. It then starts the user-plan request and wires the submit
 * button. The dialog's OK button reads the adapter's current selection and passes it, with ids
 * captured in initViews, to submitGoalsPlanApi. Tapping a day of the variation the user already
 * has opens a workout screen for a fixed category.
 */
package com.lantara.nucleus.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.activities.WorkoutViewActivity;
import com.lantara.nucleus.adapters.OnClickDayOfWeek;
import com.lantara.nucleus.adapters.PlanVariationGoalsAdapter;
import com.lantara.nucleus.models.response.trainingplansgoals.GetTrainingPlanAndGoals;
import com.lantara.nucleus.models.response.trainingplansgoals.SubmitTrainingPlanGoals;
import com.lantara.nucleus.models.response.trainingplansgoals.TrainingPlansAndGoals;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;
import com.facebook.FacebookSdk;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlanVariationGoalsFragment extends RootFragment implements View.OnClickListener,OnClickDayOfWeek {

    /**
     * Sent unchanged as the plan type in every submit request.
     */
    String plan_type = "By Goals";
    private int uid;
    private SharedPreferences sharedPreferences;
    private Context mContext;
    private TextView mTvTrainingPlan;
    private RecyclerView mRvPlanVariationGoalsFragment;
    private Button mBtnSubmitGoalsTrainingPlan;
    private PlanVariationGoalsAdapter mPlanVariationGoalsAdapter;
    private GetTrainingPlanAndGoals getTrainingPlanAndGoals;
    private SubmitTrainingPlanGoals submitTrainingPlanGoals;
    private List<TrainingPlansAndGoals.Data.Bygoal.Traininggoalsplan.Trainingplan.TrainingplanvariationGoals> trainingplanvariationGoalsList;
    private TrainingPlansAndGoals.Data.Bygoal.Traininggoalsplan traininggoalsplan;
    private Dialog dialog;
    /**
     * Filled from the adapter's selection only when OK is tapped in the confirm dialog, just
     * before the submit call.
     */
    private int plan_variation_id;
    private int days_per_week_id;
    private int goal_id;
    /**
     * Id of the variation the user already has, read from the arguments; it preselects a row and
     * decides whether onClickDay reacts at all.
     */
    private int alreadyTakenPlanId;

    public PlanVariationGoalsFragment() {

    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_plan_variation_goals, container, false);
        // initViews must run first: it sets uid, which the request below uses, and finds the
        // button that setListeners attaches to.
        initViews(view);
        getUserTrainingPlanApi();
        setListeners();
        return view;
    }

    private void setListeners() {
       mBtnSubmitGoalsTrainingPlan.setOnClickListener(this);
    }

    private void initViews(View view) {
        // The "login" id wins when it is greater than zero; otherwise the "login_social" id is
        // used, which is 0 when that file has none. Example: login 0 and social 42 give uid 42.
        sharedPreferences = getActivity().
                getSharedPreferences("login", Context.MODE_PRIVATE);
        int simpleUid = sharedPreferences.getInt("id", 0);

        sharedPreferences = getActivity().
                getSharedPreferences("login_social", Context.MODE_PRIVATE);
        int socialUid = sharedPreferences.getInt("id", 0);

        if (simpleUid > 0){
            uid = simpleUid;
        }else {
            uid = socialUid;
        }
        mTvTrainingPlan = view.findViewById(R.id.mTvTrainingPlan);
        mRvPlanVariationGoalsFragment = view.findViewById(R.id.rvPlanVariationGoalsFragment);
        mBtnSubmitGoalsTrainingPlan = view.findViewById(R.id.btnSubmitGoalsTrainingPlan);

        // The caller must put the plan under "days_per_week_goal" and the taken id under
        // "already_taken_plan_id"; a missing int reads as 0.
        Bundle bundle = getArguments();
        traininggoalsplan = (TrainingPlansAndGoals.Data.Bygoal.Traininggoalsplan )
                bundle.getSerializable("days_per_week_goal");
        alreadyTakenPlanId = bundle.getInt("already_taken_plan_id");
        trainingplanvariationGoalsList = traininggoalsplan.getTrainingplan().getTrainingplanvariation();
        // This id is the training plan's own id, not a count of days, and it is sent as
        // days_per_week_id when submitting.
        days_per_week_id = traininggoalsplan.getTrainingplan().getId();
        goal_id = traininggoalsplan.getTrainingGoalsId();
        mTvTrainingPlan.setText(traininggoalsplan.getTrainingplan().getName());
        setAdapterPlanVariationGoals(trainingplanvariationGoalsList);
    }

    private void setAdapterPlanVariationGoals(List<TrainingPlansAndGoals.Data.Bygoal.Traininggoalsplan.Trainingplan.TrainingplanvariationGoals> trainingplanvariationList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()
                , RecyclerView.VERTICAL, false);
        mRvPlanVariationGoalsFragment.setLayoutManager(layoutManager);

        // Mark the variation the user already has as selected
        int selectedPlanPosition = -1;
        // Scans every entry, so if several share the taken id each is marked and the last position
        // is kept; -1 means none matched. Example: ids [7, 9, 12] with taken id 9 give position 1.
        for (int i = 0; i < trainingplanvariationList.size(); i++) {
            if (alreadyTakenPlanId == trainingplanvariationList.get(i).getId()) {
                selectedPlanPosition = i;
                trainingplanvariationList.get(i).setSelected(true);
            }
        }
     // The fragment passes itself as the OnClickDayOfWeek listener, so day taps in a row come back
     // to onClickDay below.
     mPlanVariationGoalsAdapter = new PlanVariationGoalsAdapter(getActivity(), false, trainingplanvariationList, selectedPlanPosition, alreadyTakenPlanId,this);
        mRvPlanVariationGoalsFragment.setAdapter(mPlanVariationGoalsAdapter);
    }


    @Override
    public void onClick(View view) {
        if (view == mBtnSubmitGoalsTrainingPlan) {
            showConfirmSubmitPopup();
        }
    }

    private void getUserTrainingPlanApi() {
        AuthApiHelper authApiHelper = ApiClient.getClient(mContext).create(AuthApiHelper.class);
        Call<GetTrainingPlanAndGoals> call = authApiHelper.getUserTrainingPlan(uid);
        call.enqueue(new Callback<GetTrainingPlanAndGoals>() {
            @Override
            public void onResponse(Call<GetTrainingPlanAndGoals> call, Response<GetTrainingPlanAndGoals> response) {
                // Retrofit's body() is null for a non-2xx response, so the field is overwritten
                // with null then, and that case falls through with no log or message.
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
                // The toast uses the Facebook SDK's application context rather than the
                // fragment's.
                Toast.makeText(FacebookSdk.getApplicationContext(),
                        "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void submitGoalsPlanApi(int uid, String plan_type, int days_per_week_id, int goal_id, int plan_variation_id) {

        AuthApiHelper authApiHelper = ApiClient.getClient(mContext).create(AuthApiHelper.class);
        Call<SubmitTrainingPlanGoals> call = authApiHelper.submitTrainingPlanByGoals(uid,
                plan_type,
                days_per_week_id,
                goal_id,
                plan_variation_id);
        call.enqueue(new Callback<SubmitTrainingPlanGoals>() {
            @Override
            public void onResponse(Call<SubmitTrainingPlanGoals> call, Response<SubmitTrainingPlanGoals> response) {
                submitTrainingPlanGoals = response.body();
                if (response.isSuccessful()) {
                    if (response.body() != null && submitTrainingPlanGoals.getStatus()) {
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Submit Training Goals", Toast.LENGTH_LONG).show();
                        // The dialog closes only on a 2xx response whose status is true; otherwise
                        // it stays open, and because it is not cancelable Cancel is the way out.
                        dialog.cancel();
                        Log.d("onSuccess", response.body().toString());
                    } else {
                        Log.d("onEmptyResponse", "Returned empty response");
                    }
                }
            }

            @Override
            public void onFailure(Call<SubmitTrainingPlanGoals> call, Throwable t) {
                Toast.makeText(FacebookSdk.getApplicationContext(),
                        "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }

    private void showConfirmSubmitPopup() {
        // A new dialog is built on each submit tap and stored in the field, so the submit callback
        // closes the most recent one.
        dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout_confirm);
        // With this false, back presses and taps outside do not dismiss the dialog; only Cancel or
        // a successful submit closes it.
        dialog.setCancelable(false);
        TextView cancelButton = dialog.findViewById(R.id.txtCancelLogout);
        TextView okButton = dialog.findViewById(R.id.txtOkObc);
        TextView textDialogName = dialog.findViewById(R.id.textDialogNameLogout);
        TextView tv_sure_message = dialog.findViewById(R.id.tv_sure_messsageLogout);
        tv_sure_message.setVisibility(View.GONE);
        textDialogName.setText("Confirm Training Plan?");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is read at OK time, so whichever row was tapped last is the one
                // submitted.
                TrainingPlansAndGoals.Data.Bygoal.Traininggoalsplan.Trainingplan.TrainingplanvariationGoals trainingplanvariation = mPlanVariationGoalsAdapter.getSelected();
                plan_variation_id = trainingplanvariation.getId();
                submitGoalsPlanApi(uid, plan_type, days_per_week_id, goal_id, plan_variation_id);

            }
        });
        // requireNonNull throws if the dialog has no window, before any animation or layout is
        // applied.
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.Dialog;
        dialog.show();
        // Done after show() so the dialog spans the full screen width and wraps its content
        // height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClickDay(String dayName, int planVariationId) {
        // Only days of the already-taken variation react. The day name is compared
        // case-insensitively with labels that contain a newline: "Full\nBody" opens category 4,
        // "Upper\nBody" 5 and "Lower\nBody" 6. Any other name does nothing.
        if(alreadyTakenPlanId == planVariationId) {
            if (dayName.equalsIgnoreCase("Full\nBody")) {
                Intent intent = new Intent(getActivity(), WorkoutViewActivity.class);
                intent.putExtra("cat_id", 4);
                intent.putExtra("call_from", "training_plan");
                intent.putExtra("isShowFav", true);
                startActivity(intent);
            } else if (dayName.equalsIgnoreCase("Upper\nBody")) {
                Intent intent = new Intent(getActivity(), WorkoutViewActivity.class);
                intent.putExtra("cat_id", 5);
                intent.putExtra("call_from", "training_plan");
                intent.putExtra("isShowFav", true);
                startActivity(intent);
            } else if (dayName.equalsIgnoreCase("Lower\nBody")) {
                Intent intent = new Intent(getActivity(), WorkoutViewActivity.class);
                intent.putExtra("cat_id", 6);
                intent.putExtra("call_from", "training_plan");
                intent.putExtra("isShowFav", true);
                startActivity(intent);
            }
        }
    }
}
