package com.lantara.nucleus.adapters;

/**
 * Callback for a tapped day, receiving the day string and the id of its plan variation.
 */
public interface OnClickDayOfWeek {
    void onClickDay(String day,int planVariationId);
}
