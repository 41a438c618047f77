/*
 * Callback reporting a selected goal type to its listener as an int.
 */
package com.lantara.nucleus.adapters;

public interface onClickGoalsType {
    void onClickGoalTYpe(int item);
}
