// Stand-in for the unserved ValsaFen player SDK: the kind of a text track.
package com.valsafen.android.api.player.track.texttrack;

public enum TextTrackKind {
    SUBTITLES, CAPTIONS
}
