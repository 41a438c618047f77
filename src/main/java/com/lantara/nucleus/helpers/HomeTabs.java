/*
 * Connects the home screen's bottom navigation to its fragment container. Each tab selection
 * creates a new fragment instance and swaps it into fragmentContainer under its ConstHelper tag.
 * An item id that isn't matched falls back to the workouts fragment.
 */
package com.lantara.nucleus.helpers;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lantara.nucleus.R;
import com.lantara.nucleus.fragments.CommunityFragment;
import com.lantara.nucleus.fragments.GoalsFragment;
import com.lantara.nucleus.fragments.ProgressFragment;
import com.lantara.nucleus.fragments.TimerFragment;
import com.lantara.nucleus.fragments.WorkoutFragment;

/**
 * The home screens' bottom tabs: each tab replaces fragmentContainer with its fragment under its
 * ConstHelper.FragmentTag tag.
 */
public class HomeTabs {

    public static void bind(final AppCompatActivity home, BottomNavigationView tabs) {
        // Only one listener is kept, so calling bind again replaces the earlier one.
        tabs.setOnNavigationItemSelectedListener(item -> {
            Fragment fragment;
            String tag;
            switch (item.getItemId()) {
                case R.id.bottom_nav_community: fragment = new CommunityFragment(); tag = ConstHelper.FragmentTag.COMMUNITY_FRAG; break;
                case R.id.bottom_nav_progress: fragment = new ProgressFragment(); tag = ConstHelper.FragmentTag.PROGRESS_FRAG; break;
                case R.id.bottom_nav_timer: fragment = new TimerFragment(); tag = ConstHelper.FragmentTag.TIMER_FRAG; break;
                case R.id.bottom_nav_goals: fragment = new GoalsFragment(); tag = ConstHelper.FragmentTag.GOALS_FRAG; break;
                // Any item id not listed above ends here and opens the workouts fragment.
                default: fragment = new WorkoutFragment(); tag = ConstHelper.FragmentTag.WORKOUTS_FRAG;
            }
            // replace removes whatever the container holds, and no back-stack entry is added, so
            // back does not return to the previous tab. commit runs the swap asynchronously, not
            // before this line returns.
            home.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment, tag).commit();
            // Returning true marks the tapped item as selected.
            return true;
        });
    }
}
