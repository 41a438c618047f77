// Stand-in for the unserved ValsaFen player SDK: fired when playback has paused.
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.Event;

public class PauseEvent extends Event {
    public PauseEvent() {
        super(PlayerEventTypes.PAUSE);
    }
}
