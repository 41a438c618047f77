/*
 * Feeds a two-tab pager: page 0 is a HowManyDaysFragment and page 1 is a ByYourGoalsFragment. Both
 * get the same kind of argument bundle, built from the constructor's workout category, promotions,
 * promotion list, training plan data and already-taken plan id, and their tab titles come from
 * string resources. instantiateItem and destroyItem keep a map from page index to the live
 * fragment, so callers can reach a page through getRegisteredFragment.
 */
package com.lantara.nucleus.adapters;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lantara.nucleus.R;
import com.lantara.nucleus.fragments.ByYourGoalsFragment;
import com.lantara.nucleus.fragments.HowManyDaysFragment;
import com.lantara.nucleus.models.response.category.WorkoutCategory;
import com.lantara.nucleus.models.response.promotion.Promotions;
import com.lantara.nucleus.models.response.trainingplansgoals.TrainingPlansAndGoals;

import java.io.Serializable;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    int alreadyPlanId;
    TrainingPlansAndGoals.Data data;
    private final Resources resources;
    /**
     * Holds fragments, keyed by page index, only between instantiateItem and destroyItem.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
    private WorkoutCategory.Data workoutCategory;
    private Promotions promotionsModels;
    int position;
    private List<Promotions.Data> promotionDataList;

    public ViewPagerAdapter(FragmentManager fm, Resources resources, WorkoutCategory.Data workoutCategory, Promotions promotionsModels, List<Promotions.Data> promotionDataList, int position, TrainingPlansAndGoals.Data data, int alreadyPlanId) {
        super(fm);
        this.resources = resources;
        this.workoutCategory = workoutCategory;
        this.promotionsModels = promotionsModels;
        this.promotionDataList = promotionDataList;
        this.position = position;
        this.data = data;
        this.alreadyPlanId = alreadyPlanId;

    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager has no fragment for the
        // page yet, so the arguments are fixed when the page is first created. A later change to
        // these fields does not reach a page that already exists.
        switch (position) {
            case 0:
                Bundle bundle = new Bundle();
                HowManyDaysFragment howManyDaysFragment = new HowManyDaysFragment();
                bundle.putSerializable("workout_cate", workoutCategory);
                bundle.putSerializable("cat_id_promotion", promotionsModels);
                // Here position is the method parameter, which hides the field of the same name.
                // So "list_position" holds the page index, which is 0 on this page.
                bundle.putSerializable("list_position", position);
                // The cast throws ClassCastException unless a non-null list given to the
                // constructor is a Serializable implementation such as ArrayList.
                bundle.putSerializable("promo_list", (Serializable) promotionDataList);
                bundle.putSerializable("training_plan_data", data);
                bundle.putInt("already_taken_plane_id", alreadyPlanId);
                howManyDaysFragment.setArguments(bundle);
                return howManyDaysFragment;
            case 1:
                // The bundle variable declared in case 0 is still in scope, because the cases of a
                // switch share one block. It gets a fresh Bundle so the two fragments don't share
                // one arguments object.
                bundle = new Bundle();
                ByYourGoalsFragment byYourGoalsFragment = new ByYourGoalsFragment();
                bundle.putSerializable("workout_cate", workoutCategory);
                bundle.putSerializable("cat_id_promotion", promotionsModels);
                bundle.putSerializable("list_position", position);
                bundle.putSerializable("promo_list", (Serializable) promotionDataList);
                bundle.putSerializable("training_plan_data", data);
                bundle.putInt("already_taken_plane_id", alreadyPlanId);
                byYourGoalsFragment.setArguments(bundle);
                return byYourGoalsFragment;
        }
        // Only positions other than 0 and 1 reach this line.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return resources.getString(R.string.tab1);
            case 1:
                return resources.getString(R.string.tab2);
        }

        return null;
    }

    // Returns total number of pages
    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass returns the fragment that already exists for this page, or else one from
        // getItem. Either way it is recorded for getRegisteredFragment.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getRegisteredFragment(int position) {
        // Returns null when the page has not been instantiated yet or has already been destroyed.
        return registeredFragments.get(position);
    }
}
