// Stand-in for the unserved ValsaFen player SDK: fired when the Chromecast state changes.
package com.valsafen.android.api.event.chromecast;

import com.valsafen.android.api.cast.chromecast.PlayerCastState;
import com.valsafen.android.api.event.Event;

public class CastStateChangeEvent extends Event {
    private final PlayerCastState state;

    public CastStateChangeEvent(PlayerCastState state) {
        super(ChromecastEventTypes.STATECHANGE);
        this.state = state;
    }

    public PlayerCastState getState() {
        return state;
    }
}
