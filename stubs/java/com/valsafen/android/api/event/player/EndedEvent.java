// Stand-in for the unserved ValsaFen player SDK: fired when playback has reached the end.
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.Event;

public class EndedEvent extends Event {
    public EndedEvent() {
        super(PlayerEventTypes.ENDED);
    }
}
