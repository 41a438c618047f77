// Stand-in for the unserved ValsaFen player SDK: fired when the text tracks are replaced or one changes its mode.
package com.valsafen.android.api.event.track.texttrack.list;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.player.track.texttrack.TextTrack;

public class TrackListChangeEvent extends Event {
    private final TextTrack track;

    public TrackListChangeEvent(TextTrack track) {
        super(TextTrackListEventTypes.TRACKLISTCHANGE);
        this.track = track;
    }

    /** The track that changed, or null when the whole list was replaced. */
    public TextTrack getTrack() {
        return track;
    }
}
