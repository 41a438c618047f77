/*
 * Shows a week-mode calendar with today selected, plus a row that opens the compilation video
 * screen. initViews finds both views before setListeners attaches the click handler.
 */
package com.lantara.nucleus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lantara.nucleus.R;
import com.lantara.nucleus.activities.CompilationVideoActivity;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Calendar;

public class ProgressFragment extends Fragment implements View.OnClickListener {
    private View mLayoutCompilationVideo;
     MaterialCalendarView materialCalendarView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_progress, container, false);
        initViews(view);
        setListeners();
        return view;
    }

    private void setListeners() {
        mLayoutCompilationVideo.setOnClickListener(this);
    }

    private void initViews(View view) {
        materialCalendarView = view.findViewById(R.id.calendarVieww);
        mLayoutCompilationVideo = view.findViewById(R.id.layoutCompilationVideo);

        Calendar calendar = Calendar.getInstance();
        // Setting the day of month to its own value leaves the date at today, so the current and
        // selected dates are both today.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        materialCalendarView.setCurrentDate(calendar);
        materialCalendarView.setSelectedDate(calendar);

        // Null arrow masks and a hidden top bar leave only the week row, with no month header or
        // navigation arrows.
        materialCalendarView.setLeftArrowMask(null);
        materialCalendarView.setRightArrowMask(null);
        materialCalendarView.setTopbarVisible(false);

        // Moving two days ahead makes the maximum date today plus two; for example, the 10th gives
        // a maximum of the 12th. Weeks start on Monday.
        calendar.add(Calendar.DAY_OF_MONTH, 2);
        materialCalendarView.state().edit()
                .setMaximumDate(calendar)
                .setFirstDayOfWeek(Calendar.MONDAY)
                .setCalendarDisplayMode(CalendarMode.WEEKS)
                .commit();


    }

    @Override
    public void onClick(View view) {
        if (view == mLayoutCompilationVideo){
            startActivity(new Intent(getActivity(), CompilationVideoActivity.class));
        }

    }
}
