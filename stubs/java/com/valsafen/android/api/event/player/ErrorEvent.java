// Stand-in for the unserved ValsaFen player SDK: fired when the player cannot play its source.
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.Event;

public class ErrorEvent extends Event {
    private final String error;

    public ErrorEvent(String error) {
        super(PlayerEventTypes.ERROR);
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
