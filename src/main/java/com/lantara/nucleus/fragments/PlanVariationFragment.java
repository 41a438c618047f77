/*
 * Lets the user pick a plan variation for one days-per-week option and submit it to the server
 * after confirming. initViews resolves the user id from the "login" preferences, falling back to
 * "login_social", starts a request for the user's current training plan, then reads the option and
 * the already-taken plan id from the arguments and binds the option's variations to
 * PlanVariationAdapter with the taken one preselected. The submit button opens a confirm dialog
 * whose OK button reads the adapter's selected variation and posts uid, plan_type, the option id
 * and the variation id; the dialog closes only when the server reports success. Tapping a workout
 * day of the taken variation opens WorkoutViewActivity with a fixed category id for that workout
 * label.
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
import com.lantara.nucleus.adapters.PlanVariationAdapter;
import com.lantara.nucleus.helpers.LoadingDialog;
import com.lantara.nucleus.models.response.trainingplansgoals.GetTrainingPlanAndGoals;
import com.lantara.nucleus.models.response.trainingplansgoals.SubmitTrainingPlanGoals;
import com.lantara.nucleus.models.response.trainingplansgoals.TrainingPlansAndGoals;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;
import com.facebook.FacebookSdk;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlanVariationFragment extends RootFragment implements View.OnClickListener, OnClickDayOfWeek {

    private RecyclerView mRvPlanVariationFragment;
    private TrainingPlansAndGoals.Data.HowManyDay howManyDay;
    private Context mContext;
    private PlanVariationAdapter mPlanVariationAdapter;
    private Button mBtnSubmitHowManyDaysTrainingPlan;
    private TextView mTvTrainingPlan;
    private Dialog dialog;
    private SubmitTrainingPlanGoals submitTrainingPlanGoals;
    private GetTrainingPlanAndGoals getTrainingPlanAndGoals;
    private SharedPreferences sharedPreferences;
    /**
     * Stays 0 when neither preference file holds a positive id.
     */
    private int uid;
    private int days_per_week_id;
    private int plan_variation_id;
    private int alreadyTakenPlanId;
    /**
     * Sent to the submit endpoint as the plan type, exactly as written.
     */
    String plan_type = "How many days per week";
    private LoadingDialog loadingDialog;


    public PlanVariationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plan_variation, container, false);
        initViews(view);
        setListeners();

        return view;
    }

    private void setListeners() {
        mBtnSubmitHowManyDaysTrainingPlan.setOnClickListener(this);

    }

    private void initViews(View view) {
        loadingDialog = new LoadingDialog(getActivity());
        // Both files are read with the "id" key and default 0.
        sharedPreferences = getActivity().getSharedPreferences("login",Context.MODE_PRIVATE);
        int login_id = sharedPreferences.getInt("id",0);
        sharedPreferences = getActivity().getSharedPreferences("login_social",Context.MODE_PRIVATE);
        int social_login_id = sharedPreferences.getInt("id",0);
        // A positive login id wins; otherwise the social id is used, even if it is also 0.
        if (login_id >0){
            uid = login_id;
        }else {
            uid = social_login_id;
        }

        mRvPlanVariationFragment = view.findViewById(R.id.rvPlanVariationFragment);
        mBtnSubmitHowManyDaysTrainingPlan = view.findViewById(R.id.btnSubmitHowManyDaysTrainingPlan);
        mTvTrainingPlan = view.findViewById(R.id.mTvTrainingPlan);

        // Must run after uid is set, as the request is built with it; the response is only logged.
        getUserTrainingPlanApi(); // get user training plan

        Bundle args = getArguments();
        // "days_per_week" must be present, since getId() and getName() are called on it directly.
        howManyDay = (TrainingPlansAndGoals.Data.HowManyDay) args.getSerializable("days_per_week");
        alreadyTakenPlanId = args.getInt("already_taken_plan_id");
        days_per_week_id = howManyDay.getId();
        mTvTrainingPlan.setText(howManyDay.getName());
        loadingDialog.showDialog();
        setAdapterDaysPerWeek(howManyDay);
        loadingDialog.hideDialog();
    }

    private void setAdapterDaysPerWeek(TrainingPlansAndGoals.Data.HowManyDay howManyDay) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        mRvPlanVariationFragment.setLayoutManager(layoutManager);
        // Stays 0 when no variation matches the taken id, so the first row is preselected.
        int currTakenPos = 0;
        // Finds the index of the variation whose id equals the taken plan id; a later match
        // overrides an earlier one. For ids [7, 9, 12] and taken id 9, currTakenPos becomes 1.
        for (int i = 0; i < howManyDay.getTrainingplanvariation().size(); i++) {
            if (alreadyTakenPlanId == howManyDay.getTrainingplanvariation().get(i).getId()) {
                currTakenPos = i;
            }
        }
        mPlanVariationAdapter = new PlanVariationAdapter(getActivity(), false, howManyDay.getTrainingplanvariation(), currTakenPos, alreadyTakenPlanId, this);
        // Tells the RecyclerView that item changes do not change its own size.
        mRvPlanVariationFragment.setHasFixedSize(true);
        mRvPlanVariationFragment.setAdapter(mPlanVariationAdapter);
    }



    @Override
    public void onClick(View v) {
        if(v == mBtnSubmitHowManyDaysTrainingPlan) {
            showConfirmSubmitPopup();
        }
    }

    private void showConfirmSubmitPopup() {
        dialog = new Dialog(getActivity(),R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout_confirm_how_many_days);
        // Back presses and outside taps do not close it; only Cancel or a successful submit does.
        dialog.setCancelable(false);
        TextView cancelButton = dialog.findViewById(R.id.txtCancelLogout);
        TextView okButton = dialog.findViewById(R.id.txtOkObc);
        TextView dialogNameLogout = dialog.findViewById(R.id.textDialogNameLogout);
        TextView sureMsgtv = dialog.findViewById(R.id.tv_sure_messsageLogout);
        // The extra message line is hidden, leaving only the title set below.
        sureMsgtv.setVisibility(View.GONE);
        dialogNameLogout.setText(R.string.confirm_training_plan);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads whichever variation is currently selected in the adapter at the moment OK
                // is tapped.
                TrainingPlansAndGoals.Data.HowManyDay.Trainingplanvariation item = mPlanVariationAdapter.getSelected();
                plan_variation_id = item.getId();
                // The dialog stays open while the request runs and is closed in its success
                // callback.
                submitHowManyDaysPlanApi(uid, plan_type, days_per_week_id, plan_variation_id);
            }
        });

        // requireNonNull throws if the dialog has no window; the animation style is set before
        // show.
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.Dialog;
        dialog.show();
        // The layout is set after show so the dialog spans the screen width with content height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void getUserTrainingPlanApi() {

        // enqueue runs the call in the background; Retrofit on Android delivers the callbacks on
        // the main thread.
        ApiClient.getClient(mContext).create(AuthApiHelper.class).
                getUserTrainingPlan(uid).enqueue(new Callback<GetTrainingPlanAndGoals>() {
            @Override
            public void onResponse(Call<GetTrainingPlanAndGoals> call, Response<GetTrainingPlanAndGoals> response) {
                getTrainingPlanAndGoals = response.body();
                if (response.isSuccessful()) {

                    // Success is logged only when there is a body and its status is true; anything
                    // else is logged as an empty response.
                    if (response.body() != null && getTrainingPlanAndGoals.getStatus()) {
                        Log.d("onSuccess", response.body().toString());


                    } else {
                        Log.d("onEmptyResponse", "Returned empty response");
                    }
                }
            }

            @Override
            public void onFailure(Call<GetTrainingPlanAndGoals> call, Throwable t) {
                // Network or parse failures are reported with the exception message in a long
                // toast.
                Toast.makeText(FacebookSdk.getApplicationContext(),"Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void submitHowManyDaysPlanApi(int uid, String plan_type, int days_per_week_id, int plan_variation_id) {
        ApiClient.getClient(mContext).create(AuthApiHelper.class).
                submitTrainingPlanByHowManyDays(uid, plan_type, days_per_week_id, plan_variation_id).
                enqueue(new Callback<SubmitTrainingPlanGoals>() {
                    @Override
                    public void onResponse(Call<SubmitTrainingPlanGoals> call, Response<SubmitTrainingPlanGoals> response) {
                        submitTrainingPlanGoals = response.body();
                        // Non-2xx responses are ignored here, leaving the dialog open.
                        if (response.isSuccessful()) {

                            // Only a body with a true status counts as success, which shows a
                            // toast and closes the confirm dialog.
                            if (response.body() != null && submitTrainingPlanGoals.getStatus()) {
                                Toast.makeText(getActivity(), "Submit Training how many days", Toast.LENGTH_LONG).show();
                                dialog.cancel();
                                Log.d("onSuccess", response.body().toString());
                            } else {
                                Log.d("onEmptyResponse", "Returned empty response");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SubmitTrainingPlanGoals> call, Throwable t) {
                        // On failure the dialog stays open, so the user can tap OK again or
                        // cancel.
                        Toast.makeText(getActivity(),"Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onClickDay(String workoutType, int planVariationId) {
        // Taps on any variation other than the one already taken are ignored.
        if (alreadyTakenPlanId == planVariationId) {
            // Labels contain a newline and are compared ignoring case; any label other than the
            // three listed does nothing.
            if (workoutType.equalsIgnoreCase("Full\nBody")){
                Intent fullBody = new Intent(getActivity(), WorkoutViewActivity.class);
                // Each label opens the same activity with its own fixed cat_id and call_from set
                // to "training_plan".
                fullBody.putExtra("cat_id", 4);
                fullBody.putExtra("call_from","training_plan");
                startActivity(fullBody);
            }else if (workoutType.equalsIgnoreCase("Upper\nBody")){
                Intent upperBody = new Intent(getActivity(), WorkoutViewActivity.class);
                upperBody.putExtra("cat_id", 5);
                upperBody.putExtra("call_from","training_plan");
                startActivity(upperBody);
            }
            else if (workoutType.equalsIgnoreCase("Lower\nBody")){
                Intent lowerBody = new Intent(getActivity(), WorkoutViewActivity.class);
                lowerBody.putExtra("cat_id", 6);
                lowerBody.putExtra("call_from","training_plan");
                startActivity(lowerBody);
            }
        }
    }
}
