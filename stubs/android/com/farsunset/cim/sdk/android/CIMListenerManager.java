// Stand-in for the CIM push client 4.x (com.farsunset.cim.sdk.android), which no registry serves:
// the listeners CIMPushManager reports to. Used on the main thread only.
package com.farsunset.cim.sdk.android;

import java.util.ArrayList;
import java.util.List;

public class CIMListenerManager {

    private static final List<CIMEventListener> listeners = new ArrayList<>();

    public static void registerMessageListener(CIMEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeMessageListener(CIMEventListener listener) {
        listeners.remove(listener);
    }

    /** A copy, so a listener may remove itself while being told. */
    static List<CIMEventListener> listeners() {
        return new ArrayList<>(listeners);
    }
}
