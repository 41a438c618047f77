/*
 * Fragment that only inflates the fragment_goals layout into its container, with no arguments,
 * state or listeners of its own.
 */
package com.lantara.nucleus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lantara.nucleus.R;

public class GoalsFragment extends Fragment {

    public GoalsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goals, container, false);
    }
}
