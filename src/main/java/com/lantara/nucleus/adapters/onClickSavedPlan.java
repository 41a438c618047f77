/*
 * Callback reporting a clicked saved plan to its listener as a String.
 */
package com.lantara.nucleus.adapters;

public interface onClickSavedPlan {
    void onClickItem(String item);
}
