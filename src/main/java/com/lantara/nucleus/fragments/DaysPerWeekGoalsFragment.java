/*
 * Shows the training plans under one goal as a vertical list and opens a plan detail screen when a
 * row is tapped. initViews reads the goal and the id of the plan the user already holds from the
 * fragment arguments, sets the goal title, and hands the goal's plan list to
 * DaysPerWeekGoalsAdapter with this fragment as its click callback. The adapter reports a tapped
 * row's position through onClickGoalTYpe, which indexes traininggoalsplanList, so that field and
 * the adapter must hold the same list. The chosen plan is sent to PlanListGoalsActivity, started
 * for a result under ConstHelper.BACK_TO_TRAINING_PLAN.
 */
package com.lantara.nucleus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.activities.PlanListGoalsActivity;
import com.lantara.nucleus.adapters.DaysPerWeekGoalsAdapter;
import com.lantara.nucleus.adapters.onClickGoalsType;
import com.lantara.nucleus.helpers.ConstHelper;
import com.lantara.nucleus.helpers.LoadingDialog;
import com.lantara.nucleus.helpers.LocalizationForApiStrings;
import com.lantara.nucleus.models.response.trainingplansgoals.TrainingPlansAndGoals;

import java.util.List;

public class DaysPerWeekGoalsFragment extends RootFragment implements onClickGoalsType {
    /**
     * Goal passed in under "by_your_goal"; its title is also forwarded as "plan_title" when a plan
     * is opened.
     */
    private TrainingPlansAndGoals.Data.Bygoal bygoal;
    /**
     * Same list given to the adapter, so adapter positions index straight into it.
     */
    private List<TrainingPlansAndGoals.Data.Bygoal.Traininggoalsplan> traininggoalsplanList;
    private RecyclerView mRvDaysPerWeekGoalsFragment;
    private TextView mTvTrainingPlan;

    private DaysPerWeekGoalsAdapter daysPerWeekGoalsAdapter;
    /**
     * Id of the plan the user already has, read from "already_taken_plane_id"; getInt yields 0
     * when the key is absent.
     */
    private int alreadyTakenPlanId;
    private LoadingDialog loadingDialog;

    public DaysPerWeekGoalsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_days_per_week_goals, container, false);
        initViews(view);

        return view;
    }

    private void initViews(View view) {
        loadingDialog = new LoadingDialog(getActivity());
        mRvDaysPerWeekGoalsFragment = view.findViewById(R.id.rvDaysPerWeekGoalsFragment);
        mTvTrainingPlan = view.findViewById(R.id.mTvTrainingPlan);

        // The fragment must be created with an arguments Bundle, as args is used without a null
        // check.
        Bundle args = getArguments();
        bygoal = (TrainingPlansAndGoals.Data.Bygoal) args.getSerializable("by_your_goal");
        alreadyTakenPlanId = args.getInt("already_taken_plane_id");
        // With no goal, the title and list stay empty and traininggoalsplanList stays null.
        if(bygoal != null) {
            // The title is upper-cased before LocalizationForApiStrings turns it into the text
            // shown.
            mTvTrainingPlan.setText(new LocalizationForApiStrings().getStringInputString(getContext(),bygoal.getTitle().toUpperCase()));
            traininggoalsplanList = bygoal.getTraininggoalsplan();
            // The dialog is shown and hidden around the adapter setup, which runs synchronously on
            // this thread.
            loadingDialog.showDialog();
            setAdapterTrainingGoalsPlan(traininggoalsplanList);
            loadingDialog.hideDialog();
        }
    }

    /**
     * Builds a vertical list; the adapter gets the taken plan id and this fragment as its row
     * click listener.
     */
    private void setAdapterTrainingGoalsPlan(List<TrainingPlansAndGoals.Data.Bygoal.Traininggoalsplan> traininggoalsplanList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvDaysPerWeekGoalsFragment.setLayoutManager(layoutManager);
        daysPerWeekGoalsAdapter = new DaysPerWeekGoalsAdapter(getActivity(), traininggoalsplanList, alreadyTakenPlanId, this);
        mRvDaysPerWeekGoalsFragment.setAdapter(daysPerWeekGoalsAdapter);
    }

    @Override
    public void onClickGoalTYpe(int daysPosition) {
        traininggoalsplanList.get(daysPosition).getTrainingplan().getName();
        Intent intent = new Intent(getActivity(), PlanListGoalsActivity.class);
        // The plan item goes in as an extra, so its type must be Serializable or Parcelable.
        intent.putExtra("days_per_week_goal" , traininggoalsplanList.get(daysPosition));
        // This extra is written under "already_taken_plan_id", not the "already_taken_plane_id"
        // key read from the arguments.
        intent.putExtra("already_taken_plan_id" , alreadyTakenPlanId);
        intent.putExtra("plan_title" , bygoal.getTitle());
        intent.putExtra("is_new" , false);
        // The request code lets the result be matched in onActivityResult.
        startActivityForResult(intent, ConstHelper.BACK_TO_TRAINING_PLAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Toast.makeText(getActivity(), "fragment" ,Toast.LENGTH_SHORT);
    }
}
