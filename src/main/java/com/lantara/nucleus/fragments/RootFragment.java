/*
 * Each back press builds a new BackPressImpl around this fragment and returns its result to the
 * caller.
 */
package com.lantara.nucleus.fragments;

import androidx.fragment.app.Fragment;

import com.lantara.nucleus.activities.OnBackPressListener;
import com.lantara.nucleus.helpers.BackPressImpl;

public class RootFragment extends Fragment implements OnBackPressListener {

    @Override
    public boolean onBackPressed() {
        return new BackPressImpl(this).onBackPressed();
    }
}
