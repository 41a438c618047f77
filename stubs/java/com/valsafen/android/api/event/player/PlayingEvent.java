// Stand-in for the unserved ValsaFen player SDK: fired when playback has started.
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.Event;

public class PlayingEvent extends Event {
    public PlayingEvent() {
        super(PlayerEventTypes.PLAYING);
    }
}
