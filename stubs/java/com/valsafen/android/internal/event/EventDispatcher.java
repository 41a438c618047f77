// Stand-in for the unserved ValsaFen player SDK: keeps listeners per event type and calls them in the order they were added.
package com.valsafen.android.internal.event;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventDispatcher {
    private final Map<EventType<?>, List<EventListener<?>>> listeners = new HashMap<>();

    public <E extends Event> void addEventListener(EventType<E> type, EventListener<E> listener) {
        List<EventListener<?>> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        list.add(listener);
    }

    public <E extends Event> void removeEventListener(EventType<E> type, EventListener<E> listener) {
        List<EventListener<?>> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** A listener added while the event is being delivered gets the next one. */
    @SuppressWarnings("unchecked")
    public <E extends Event> void dispatchEvent(E event) {
        List<EventListener<?>> list = listeners.get(event.getType());
        if (list == null) {
            return;
        }
        for (EventListener<?> listener : new ArrayList<>(list)) {
            ((EventListener<E>) listener).handleEvent(event);
        }
    }
}
