package com.lantara.nucleus.activities;

/**
 * A subtitle track in the universe form of the content description.
 */
class TextTrackUniverse extends TextTrack {
}
