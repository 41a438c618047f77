/*
 * Inflates the timer layout and returns it. The fragment holds no state and has no logic, so
 * anything on screen comes from the layout itself.
 */
package com.lantara.nucleus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lantara.nucleus.R;

public class TimerFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_timer, container, false);
    }
}
