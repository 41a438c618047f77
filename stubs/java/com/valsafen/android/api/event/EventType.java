// Stand-in for the unserved ValsaFen player SDK: an event type, typed by the event it delivers.
package com.valsafen.android.api.event;

public final class EventType<E extends Event> {
    private final String name;

    public EventType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
