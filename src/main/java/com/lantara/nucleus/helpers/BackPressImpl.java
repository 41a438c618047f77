package com.lantara.nucleus.helpers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Back press for a page fragment: first pops the fragment's own child back stack, then the
 * hosting activity's back stack (ByYourGoalsAdapter adds a goal's plans there). Returns true
 * when something was popped.
 */
public class BackPressImpl {

    private Fragment parentFragment;

    public BackPressImpl(Fragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    public boolean onBackPressed() {
        if (parentFragment == null || !parentFragment.isAdded()) {
            return false;
        }
        FragmentManager childManager = parentFragment.getChildFragmentManager();
        if (childManager.getBackStackEntryCount() > 0) {
            return childManager.popBackStackImmediate();
        }
        FragmentActivity activity = parentFragment.getActivity();
        if (activity != null) {
            FragmentManager activityManager = activity.getSupportFragmentManager();
            if (activityManager.getBackStackEntryCount() > 0) {
                return activityManager.popBackStackImmediate();
            }
        }
        return false;
    }
}
