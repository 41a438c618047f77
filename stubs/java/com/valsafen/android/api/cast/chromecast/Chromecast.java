// Stand-in for the unserved ValsaFen player SDK: casting to a Chromecast. Its state is read from the Cast framework
// when it is made and on start() and stop(); a change fires STATECHANGE.
package com.valsafen.android.api.cast.chromecast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.chromecast.CastErrorEvent;
import com.valsafen.android.api.event.chromecast.CastStateChangeEvent;
import com.valsafen.android.internal.cast.chromecast.GlobalChromecastImpl;
import com.valsafen.android.internal.event.EventDispatcher;

public class Chromecast {
    private final Context context;
    private final EventDispatcher events = new EventDispatcher();
    private PlayerCastState state;

    public Chromecast(Context context) {
        this.context = context;
        GlobalChromecastImpl.getInstance().setContext(context);
        state = readState();
    }

    public PlayerCastState getState() {
        return state;
    }

    /** Asks the Cast framework for a session; without a cast device it fails with an ERROR event. */
    public void start() {
        GlobalChromecastImpl.getInstance().startSession(new Runnable() {
            @Override
            public void run() {
                events.dispatchEvent(new CastErrorEvent("No cast session could be started"));
            }
        });
        updateState();
    }

    /** Ends the Cast framework's current session. */
    public void stop() {
        try {
            CastContext.getSharedInstance(context).getSessionManager().endCurrentSession(true);
        } catch (RuntimeException e) {
            // the Cast framework is not available
        }
        updateState();
    }

    public <E extends Event> void addEventListener(EventType<E> type, EventListener<E> listener) {
        events.addEventListener(type, listener);
    }

    private void updateState() {
        PlayerCastState newState = readState();
        if (newState != state) {
            state = newState;
            events.dispatchEvent(new CastStateChangeEvent(newState));
        }
    }

    private PlayerCastState readState() {
        int castState;
        try {
            castState = CastContext.getSharedInstance(context).getCastState();
        } catch (RuntimeException e) {
            return PlayerCastState.UNAVAILABLE;
        }
        switch (castState) {
            case CastState.CONNECTED:
                return PlayerCastState.CONNECTED;
            case CastState.CONNECTING:
                return PlayerCastState.CONNECTING;
            case CastState.NOT_CONNECTED:
                return PlayerCastState.AVAILABLE;
            default:
                return PlayerCastState.UNAVAILABLE;
        }
    }
}
