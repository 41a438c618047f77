/*
 * Shows a vertical list of goal-based training plans in a RecyclerView. When the view is created,
 * the list and the id of the plan the user already took come from the fragment arguments and are
 * handed to ByYourGoalsAdapter. A second path, getTrainingPlanGoalsApi, fetches the same data from
 * the server for the resolved user and category and rebuilds the adapter from the response. Both
 * paths end in setUpByYourGoalAdapter.
 */
package com.lantara.nucleus.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.adapters.ByYourGoalsAdapter;
import com.lantara.nucleus.helpers.LoadingDialog;
import com.lantara.nucleus.models.response.category.WorkoutCategory;
import com.lantara.nucleus.models.response.promotion.Promotions;
import com.lantara.nucleus.models.response.trainingplansgoals.TrainingPlansAndGoals;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ByYourGoalsFragment extends RootFragment {

    private List<Promotions.Data> promotionDataList;
    private Promotions promotionsModels;
    private List<TrainingPlansAndGoals.Data.Bygoal> mBygoalList;
    private TrainingPlansAndGoals trainingPlansAndGoals;
    private Context mContext;
    private RecyclerView mRvByYourGoalsFragment;
    private ByYourGoalsAdapter mByYourGoalsAdapter;
    /**
     * cat_id comes from the passed workout category or, when none was passed, from
     * WorkoutFragment.catId. It is the category sent with the plans request.
     */
    int position,cat_id;
    int cat_id_promotion;
    private WorkoutCategory.Data workoutCategoryModels;
    private SharedPreferences sharedPreferences;
    private LoadingDialog loadingDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_by_your_goals,container, false);
        initViews(view);

        return view;
    }

    private void initViews(View v) {
        loadingDialog = new LoadingDialog(getActivity());
        mRvByYourGoalsFragment = v.findViewById(R.id.rvByYourGoalsFragment);
        // Arguments must be present: a missing bundle, a missing list_position (unboxed from
        // Integer) or a missing training_plan_data entry ends in a NullPointerException. The other
        // serializable entries may be null.
        workoutCategoryModels = (WorkoutCategory.Data) getArguments().getSerializable("workout_cate");
        promotionsModels = (Promotions) getArguments().getSerializable("cat_id_promotion");
        position = (Integer) getArguments().getSerializable("list_position");
        promotionDataList = (List<Promotions.Data>) getArguments().getSerializable("promo_list");
        // getInt returns 0 when already_taken_plane_id is absent, and the adapter receives that 0
        // as the taken plan id.
        int alreadyPlanId = getArguments().getInt("already_taken_plane_id");
        mBygoalList = ((TrainingPlansAndGoals.Data) getArguments().getSerializable("training_plan_data")).getBygoals();

        if (workoutCategoryModels!=null){
            cat_id = workoutCategoryModels.getId();
        }else {
            cat_id = WorkoutFragment.catId;
        }
        setUpByYourGoalAdapter(mBygoalList,alreadyPlanId);

    }

    private void getTrainingPlanGoalsApi() {
        sharedPreferences = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        int user_id = sharedPreferences.getInt("id", 0);

        sharedPreferences = getActivity().getSharedPreferences("login_social", Context.MODE_PRIVATE);
        int social_user_id = sharedPreferences.getInt("id", 0);

        // A positive id from the regular login wins; otherwise the social login id is used.
        // Example: login id 0 and social id 57 give userId 57, and if both are 0 the request is
        // sent with 0.
        int userId = 0;
        if (user_id > 0) {
            userId = user_id;
        } else {
            userId = social_user_id;
        }

        loadingDialog.showDialog();
        AuthApiHelper authApiHelper = ApiClient.getClient(mContext).create(AuthApiHelper.class);
        Call<TrainingPlansAndGoals> trainingPlansAndGoalsData = authApiHelper.getTrainingPlans(userId, cat_id);
        trainingPlansAndGoalsData.enqueue(new Callback<TrainingPlansAndGoals>() {
            @Override
            public void onResponse(Call<TrainingPlansAndGoals> call, Response<TrainingPlansAndGoals> response) {
                // The dialog is hidden for any HTTP result, including unsuccessful ones.
                loadingDialog.hideDialog();
                trainingPlansAndGoals = response.body();
                if (response.isSuccessful()) {
                    // Only a successful response with a body whose status is true replaces
                    // mBygoalList; other responses leave the current list and adapter in place.
                    if (response.body() != null && trainingPlansAndGoals.getStatus()) {
                        Log.d("onSuccess", response.body().toString());
                        mBygoalList = trainingPlansAndGoals.getData().getBygoals();
                        // Without a user plan variation, the adapter gets 0 as the taken plan id,
                        // the same value used when the argument is missing.
                        if (trainingPlansAndGoals.getData().getUserPlanVariation() != null) {
                            setUpByYourGoalAdapter(mBygoalList, trainingPlansAndGoals.getData().getUserPlanVariation().getPlan_variation_id());
                        } else {
                            setUpByYourGoalAdapter(mBygoalList, 0);
                        }

                    } else {
                        Log.d("onEmptyResponse", "Returned empty response");
                    }
                }
            }

            @Override
            public void onFailure(Call<TrainingPlansAndGoals> call, Throwable e) {
                Toast.makeText(mContext, "Error message: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }

    private void setUpByYourGoalAdapter(List<TrainingPlansAndGoals.Data.Bygoal> byGoalList, int taken_plan_id) {
        // Each call makes a new layout manager and adapter, so the shown list is fully replaced
        // rather than updated in place.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRvByYourGoalsFragment.setLayoutManager(layoutManager);
        mByYourGoalsAdapter = new ByYourGoalsAdapter(getActivity(), byGoalList,taken_plan_id);
        mRvByYourGoalsFragment.setAdapter(mByYourGoalsAdapter);
    }
}
