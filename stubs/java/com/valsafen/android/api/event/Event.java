// Stand-in for the unserved ValsaFen player SDK: base class of the events its objects fire.
package com.valsafen.android.api.event;

public class Event {
    private final EventType<?> type;

    public Event(EventType<?> type) {
        this.type = type;
    }

    public EventType<?> getType() {
        return type;
    }
}
