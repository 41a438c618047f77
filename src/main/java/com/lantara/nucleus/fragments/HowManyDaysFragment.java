/*
 * Lists the days-per-week training plan options and opens PlanListDaysActivity for the one tapped.
 * initViews pulls the category, promotion data, list position, promotion list, already-taken plan
 * id and the TrainingPlansAndGoals.Data from the fragment arguments, then binds that data's
 * getHowManyDays() list to a DaysPerWeekPlanAdapter with this fragment as click target. cat_id
 * comes from the category argument when one is given and otherwise from the static
 * WorkoutFragment.catId. A tapped row's position indexes mHowManyDayList, which must be the same
 * list the adapter holds.
 */
package com.lantara.nucleus.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.activities.PlanListDaysActivity;
import com.lantara.nucleus.adapters.DaysPerWeekPlanAdapter;
import com.lantara.nucleus.adapters.onClickDaysTypeItem;
import com.lantara.nucleus.helpers.ConstHelper;
import com.lantara.nucleus.models.response.category.WorkoutCategory;
import com.lantara.nucleus.models.response.promotion.Promotions;
import com.lantara.nucleus.models.response.trainingplansgoals.TrainingPlansAndGoals;

import java.util.List;

public class HowManyDaysFragment extends RootFragment implements onClickDaysTypeItem {
    TrainingPlansAndGoals.Data data;

    private SharedPreferences sharedPreferences;
    private List<TrainingPlansAndGoals.Data.HowManyDay> mHowManyDayList;
    private List<TrainingPlansAndGoals.Data.Bygoal> mGoalsList;
    /**
     * Plan id the user already holds, passed both to the adapter and to the next activity.
     */
    int alreadyTakenPlanId;
    private RecyclerView mRvHowManyDaysFragment;
    private DaysPerWeekPlanAdapter mDaysPerWeekPlanAdapter;
    private Context mContext;
    private WorkoutCategory.Data workoutCategoryModels;
    private Promotions promotionsModels;
    private TrainingPlansAndGoals trainingPlansAndGoals;
    private List<Promotions.Data> promotionDataList;
    /**
     * Read from the "list_position" argument.
     */
    int position;
    int cat_id_promotion;
    int cat_id;
    public HowManyDaysFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_how_many_days, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        mRvHowManyDaysFragment = view.findViewById(R.id.rvHowManyDaysFragment);
        // getArguments() must be non-null; every line below reads from it without a check.
        workoutCategoryModels = (WorkoutCategory.Data)getArguments().getSerializable("workout_cate");
        promotionsModels = (Promotions) getArguments().getSerializable("cat_id_promotion");
        // The value is unboxed from an Integer, so "list_position" must be present; a null there
        // would throw on unboxing.
        position = (int)getArguments().getSerializable("list_position");
        promotionDataList = (List<Promotions.Data>)getArguments().getSerializable("promo_list");
        // Defaults to 0 when no plan has been taken.
        alreadyTakenPlanId = getArguments().getInt("already_taken_plane_id",0);
        // "training_plan_data" must be present, since getHowManyDays() is called on it directly.
        mHowManyDayList = ((TrainingPlansAndGoals.Data) getArguments().getSerializable("training_plan_data")).getHowManyDays();

        // With no category argument, the id falls back to the static value held by
        // WorkoutFragment.
        if (workoutCategoryModels != null){
            cat_id = workoutCategoryModels.getId();
        }
        else {
            cat_id = WorkoutFragment.catId;
        }
        setUpHowManyDaysAdapter(mHowManyDayList, alreadyTakenPlanId);
    }

    private void setUpHowManyDaysAdapter(List<TrainingPlansAndGoals.Data.HowManyDay> mHowManyDayList, int alreadyTakenPlanId) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvHowManyDaysFragment.setLayoutManager(mLayoutManager);
        // The adapter gets the taken plan id and this fragment, which receives row taps through
        // onClickDaysType.
        mDaysPerWeekPlanAdapter = new DaysPerWeekPlanAdapter(getActivity(), mHowManyDayList,alreadyTakenPlanId, this);
        mRvHowManyDaysFragment.setAdapter(mDaysPerWeekPlanAdapter);
    }

    @Override
    public void onClickDaysType(int daysPosition) {
        // The tapped option is sent as an extra, so its type must be Serializable or Parcelable.
        Intent intent = new Intent( getContext(), PlanListDaysActivity.class);
        intent.putExtra("days_per_week" , mHowManyDayList.get(daysPosition));
        intent.putExtra("already_taken_plan_id" , alreadyTakenPlanId);
        intent.putExtra("is_new" , false);
        // The request code lets a later result from PlanListDaysActivity be matched.
        startActivityForResult(intent, ConstHelper.BACK_TO_TRAINING_PLAN);


    }
}
