// Stand-in for the unserved ValsaFen player SDK: the bridge of one Cast session; it bridges the session's media client.
package com.valsafen.android.internal.cast.chromecast.bridge;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.valsafen.android.internal.util.JavaScript;

public class ChromecastSessionBridge {
    private final ChromecastMediaSessionBridge mediaSessionBridge;

    public ChromecastSessionBridge(CastSession castSession, JavaScript javaScript) {
        RemoteMediaClient client = castSession == null ? null : castSession.getRemoteMediaClient();
        mediaSessionBridge = client == null ? null : new ChromecastMediaSessionBridge(client, javaScript);
    }

    public void onPause() {
        if (mediaSessionBridge != null) {
            mediaSessionBridge.onPause();
        }
    }

    public void onResume() {
        if (mediaSessionBridge != null) {
            mediaSessionBridge.onResume();
        }
    }
}
