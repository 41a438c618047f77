// Replacement for the unserved oopsnointernet library: callback with the device's connection state.
package org.imaginativeworld.oopsnointernet;

public interface ConnectionCallback {
    void hasActiveConnection(boolean hasActiveConnection);
}
