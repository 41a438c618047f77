// Stand-in for the unserved ValsaFen player SDK: the text tracks of the current source, made from its text track descriptions.
package com.valsafen.android.api.player.track.texttrack;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.list.TrackListChangeEvent;
import com.valsafen.android.api.source.TextTrackDescription;
import com.valsafen.android.internal.event.EventDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TextTrackList implements Iterable<TextTrack> {
    private final List<TextTrack> tracks = new ArrayList<>();
    private final EventDispatcher events = new EventDispatcher();
    private int nextId;

    public int length() {
        return tracks.size();
    }

    public TextTrack getItem(int index) {
        return tracks.get(index);
    }

    @Override
    public Iterator<TextTrack> iterator() {
        return new ArrayList<>(tracks).iterator();
    }

    public <E extends Event> void addEventListener(EventType<E> type, EventListener<E> listener) {
        events.addEventListener(type, listener);
    }

    /** Replaces the tracks with those of a new source. */
    public void setTracks(List<TextTrackDescription> descriptions) {
        if (tracks.isEmpty() && descriptions.isEmpty()) {
            return;
        }
        tracks.clear();
        for (TextTrackDescription description : descriptions) {
            tracks.add(new TextTrack(this, nextId++, description));
        }
        events.dispatchEvent(new TrackListChangeEvent(null));
    }

    void changed(TextTrack track) {
        events.dispatchEvent(new TrackListChangeEvent(track));
    }
}
