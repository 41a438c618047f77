/*
 * Hosts a tabbed ViewPager for training plans and gives ViewPagerAdapter the plan data and
 * already-taken plan id read from the arguments. initViews finds the pager and tabs and reads the
 * arguments during onCreateView. onActivityCreated runs later, builds the adapter from those
 * fields and attaches it. Back presses are forwarded to the fragment on the visible page.
 */
package com.lantara.nucleus.fragments;

import android.app.ActionBar;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.lantara.nucleus.R;
import com.lantara.nucleus.activities.OnBackPressListener;
import com.lantara.nucleus.adapters.ViewPagerAdapter;
import com.lantara.nucleus.models.response.category.WorkoutCategory;
import com.lantara.nucleus.models.response.promotion.Promotions;
import com.lantara.nucleus.models.response.trainingplansgoals.TrainingPlansAndGoals;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class TrainingGoalsFragment extends RootFragment {
    TrainingPlansAndGoals.Data data;
    /**
     * Both ints stay 0 unless set; alreadyPlanId is read from the arguments under the key
     * "already_taken_plane_id".
     */
    int position;
    int alreadyPlanId;
    private Promotions promotionsModels;
    private WorkoutCategory.Data workoutCategoryModelsTrainingGoalFrag;
    private List<Promotions.Data> promotionDataList;
    private TextView mTxtToolBarTitle;
    private Toolbar mToolBar;
    private int cat_id;
    private TabLayout tabLayout;
    private ViewPagerAdapter adapter;
    protected ViewPager pager;
    ActionBar actionBar;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_training_goals, container, false);
        // Now get the extra data
        initViews(view);


        return view;
    }

    /**
     * Makes the layout's toolbar the activity's action bar and hides the built-in title in favor
     * of the custom title TextView; the navigation icon triggers the activity's back press.
     */
    private void setUpToolbar()
    {
        ((AppCompatActivity)getActivity()).setSupportActionBar(mToolBar);
        androidx.appcompat.app.ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if(actionBar != null) {
            mTxtToolBarTitle.setText(getString(R.string.trainingplan));
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Resources resources = getResources();

        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity, and this needs pager, which initViews has already set.
        adapter = new ViewPagerAdapter(getChildFragmentManager(), resources,
               workoutCategoryModelsTrainingGoalFrag,promotionsModels,promotionDataList,position, data, alreadyPlanId);

        pager.setAdapter(adapter);
    }


    @Override
    public boolean onBackPressed() {
        // The cast requires each page fragment to implement OnBackPressListener. When no fragment
        // is registered for the current page, false is returned and the caller handles the back
        // press itself.
        OnBackPressListener pager_fragment = ( OnBackPressListener ) adapter.getRegisteredFragment(pager.getCurrentItem());
        if(pager_fragment != null){
            return pager_fragment.onBackPressed();
        }
        return false;
    }




    
    private void initViews(View view) {
        pager =  view.findViewById(R.id.vp_pages);
        tabLayout = view.findViewById(R.id.tabs);

        // The tabs are linked before the pager has an adapter; they follow it once
        // onActivityCreated sets one.
        tabLayout.setupWithViewPager(pager);

        // Without arguments, data stays null and alreadyPlanId stays 0, and those values are still
        // passed to the adapter.
        if (getArguments() != null) {
            data = (TrainingPlansAndGoals.Data) getArguments().getSerializable("training_plan_data");
            alreadyPlanId = getArguments().getInt("already_taken_plane_id", 0);
        }
    }
}
