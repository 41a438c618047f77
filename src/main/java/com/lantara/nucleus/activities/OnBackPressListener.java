/*
 * Declares a single back-press hook whose boolean result is left to the caller to interpret.
 */
package com.lantara.nucleus.activities;

public interface OnBackPressListener {

    boolean onBackPressed();
}
