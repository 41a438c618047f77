// Stand-in for the unserved ValsaFen player SDK: the listener of one event type.
package com.valsafen.android.api.event;

public interface EventListener<E extends Event> {
    void handleEvent(E event);
}
