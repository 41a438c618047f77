// Stand-in for the unserved ValsaFen player SDK: fired when play() was called.
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.Event;

public class PlayEvent extends Event {
    public PlayEvent() {
        super(PlayerEventTypes.PLAY);
    }
}
