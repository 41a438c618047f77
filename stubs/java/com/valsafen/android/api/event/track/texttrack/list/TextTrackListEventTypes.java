// Stand-in for the unserved ValsaFen player SDK: the event types of the text track list.
package com.valsafen.android.api.event.track.texttrack.list;

import com.valsafen.android.api.event.EventType;

public final class TextTrackListEventTypes {
    public static final EventType<TrackListChangeEvent> TRACKLISTCHANGE = new EventType<>("change");

    private TextTrackListEventTypes() {
    }
}
