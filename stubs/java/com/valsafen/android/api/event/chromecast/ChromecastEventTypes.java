// Stand-in for the unserved ValsaFen player SDK: the event types of the Chromecast object.
package com.valsafen.android.api.event.chromecast;

import com.valsafen.android.api.event.EventType;

public final class ChromecastEventTypes {
    public static final EventType<CastStateChangeEvent> STATECHANGE = new EventType<>("statechange");
    public static final EventType<CastErrorEvent> ERROR = new EventType<>("error");

    private ChromecastEventTypes() {
    }
}
