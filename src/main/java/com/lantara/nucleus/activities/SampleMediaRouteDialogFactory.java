package com.lantara.nucleus.activities;

import androidx.mediarouter.app.MediaRouteDialogFactory;

/**
 * The dialogs of the cast button: the library's default chooser and controller dialogs.
 */
public class SampleMediaRouteDialogFactory extends MediaRouteDialogFactory {
}
