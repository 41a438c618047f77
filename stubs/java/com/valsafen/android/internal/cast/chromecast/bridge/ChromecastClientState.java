// Stand-in for the unserved ValsaFen player SDK: the Cast client state reported to the JavaScript side.
package com.valsafen.android.internal.cast.chromecast.bridge;

public enum ChromecastClientState {
    AVAILABLE, UNAVAILABLE, CONNECTING, CONNECTED
}
