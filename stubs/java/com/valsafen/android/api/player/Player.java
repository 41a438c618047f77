// Stand-in for the unserved ValsaFen player SDK: the player of a ValsaFenView. It renders nothing: it keeps its source, its
// paused state and its position, and fires the events its calls imply.
package com.valsafen.android.api.player;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.ErrorEvent;
import com.valsafen.android.api.event.player.PauseEvent;
import com.valsafen.android.api.event.player.PlayEvent;
import com.valsafen.android.api.event.player.PlayingEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrackList;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.internal.event.EventDispatcher;

import java.util.Collections;

public class Player {
    private final EventDispatcher events = new EventDispatcher();
    private final TextTrackList textTracks = new TextTrackList();
    private SourceDescription source;
    private boolean autoplay;
    private boolean paused = true;
    private double currentTime;

    /** A new source starts at 0; it plays at once when autoplay is on or play() was asked for before. */
    public void setSource(SourceDescription source) {
        this.source = source;
        currentTime = 0;
        textTracks.setTracks(source == null ? Collections.emptyList() : source.getTextTracks());
        if (source == null) {
            pause();
        } else if (!hasStream(source)) {
            pause();
            events.dispatchEvent(new ErrorEvent("The source has no stream"));
        } else if (!paused) {
            events.dispatchEvent(new PlayingEvent());
        } else if (autoplay) {
            play();
        }
    }

    public SourceDescription getSource() {
        return source;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    /** Fires PLAY, then PLAYING once there is a source to play. */
    public void play() {
        if (!paused) {
            return;
        }
        paused = false;
        events.dispatchEvent(new PlayEvent());
        if (source != null && hasStream(source)) {
            events.dispatchEvent(new PlayingEvent());
        }
    }

    public void pause() {
        if (paused) {
            return;
        }
        paused = true;
        events.dispatchEvent(new PauseEvent());
    }

    public boolean isPaused() {
        return paused;
    }

    public double getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(double currentTime) {
        this.currentTime = Math.max(0, currentTime);
    }

    public TextTrackList getTextTracks() {
        return textTracks;
    }

    public <E extends Event> void addEventListener(EventType<E> type, EventListener<E> listener) {
        events.addEventListener(type, listener);
    }

    public <E extends Event> void removeEventListener(EventType<E> type, EventListener<E> listener) {
        events.removeEventListener(type, listener);
    }

    private static boolean hasStream(SourceDescription source) {
        for (TypedSource typedSource : source.getSources()) {
            if (typedSource != null && typedSource.getSrc() != null && !typedSource.getSrc().isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
