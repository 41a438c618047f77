// Stand-in for the unserved ValsaFen player SDK: the casting state of the player.
package com.valsafen.android.api.cast.chromecast;

public enum PlayerCastState {
    UNAVAILABLE, AVAILABLE, CONNECTING, CONNECTED
}
