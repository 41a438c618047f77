/*
 * Callback through which a click hands an int item to its listener.
 */
package com.lantara.nucleus.adapters;

public interface onClickDaysTypeItem {
    void onClickDaysType(int item);
}
