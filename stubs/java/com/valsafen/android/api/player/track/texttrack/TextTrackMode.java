// Stand-in for the unserved ValsaFen player SDK: whether a text track is off, loaded but hidden, or shown.
package com.valsafen.android.api.player.track.texttrack;

public enum TextTrackMode {
    DISABLED, HIDDEN, SHOWING
}
