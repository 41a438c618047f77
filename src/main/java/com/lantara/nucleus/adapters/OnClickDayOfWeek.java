package com.lantara.nucleus.adapters;

/**
 * Callback for a tapped day, receiving the day string and its position.
 */
public interface OnClickDayOfWeek {
    void onClickDay(String day,int pos);
}
