// Stand-in for the unserved ValsaFen player SDK: fired when casting fails.
package com.valsafen.android.api.event.chromecast;

import com.valsafen.android.api.event.Event;

public class CastErrorEvent extends Event {
    private final String error;

    public CastErrorEvent(String error) {
        super(ChromecastEventTypes.ERROR);
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
