/*
 * Asks the user to pick a cast device and loads a fixed DASH stream on it once a cast session
 * starts. The sender first opens the route chooser dialog, then builds the load options and media
 * description. It then swaps in a new session listener on the shared session manager. Picking a
 * route starts a session, and the listener's start callback sends the media to the receiver
 * through the session's remote media client. The listener is kept in a static field so a later
 * call can unregister the earlier one.
 */
package com.lantara.nucleus.helpers;

import android.app.Activity;

import androidx.mediarouter.app.MediaRouteChooserDialog;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import org.json.JSONException;
import org.json.JSONObject;

public class ChromecastSender {
    /**
     * Static, so it is shared by every instance: after each call only the most recently built
     * listener stays registered.
     */
    private static SessionManagerListener<CastSession> castSessionSessionManagerListener;

    /**
     * The dialog's show() returns at once, so the listener below is registered while the chooser
     * is still open, before any route is picked.
     */
    public void sendSourceToChromecast(Activity activity) throws JSONException {
        CastContext castContext = CastContext.getSharedInstance(activity);
        showCastChooserDialog(activity, castContext);

        JSONObject customData = new JSONObject("file:///android_asset/test.json");

        // The custom data travels with the load request to the receiver.
        MediaLoadOptions mediaLoadOptions = new MediaLoadOptions.Builder()
                .setCustomData(customData)
                .build();


        // The content type tells the receiver to treat the URL as an MPEG-DASH manifest.
        MediaInfo mediaInfo = new MediaInfo.Builder("https://amssamples.streaming.mediaservices.windows.net/622b189f-ec39-43f2-93a2-201ac4e31ce1/BigBuckBunny.ism/manifest(format=mpd-time-csf)")
                .setContentType("application/dash+xml").build();



        SessionManager sessionManager = castContext.getSessionManager();
        // The session manager is shared, so the listener of an earlier call is taken off first.
        if (castSessionSessionManagerListener != null) {
            sessionManager.removeSessionManagerListener(castSessionSessionManagerListener, CastSession.class);
        }
        // Loads the media on the receiver once a cast session has started
        castSessionSessionManagerListener = new SessionManagerListener<CastSession>() {
            // Only onSessionStarted acts. A resumed session does not trigger a load, and failed or
            // ended sessions do nothing.
            @Override
            public void onSessionStarting(CastSession session) {

            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                // mediaInfo and mediaLoadOptions are captured from the enclosing call, so each
                // listener loads what its own call built.
                RemoteMediaClient remoteMediaClient = session.getRemoteMediaClient();
                remoteMediaClient.load(mediaInfo, mediaLoadOptions);
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {

            }

            @Override
            public void onSessionEnding(CastSession session) {

            }

            @Override
            public void onSessionEnded(CastSession session, int error) {

            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {

            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {

            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {

            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {

            }
        };
        sessionManager.addSessionManagerListener(castSessionSessionManagerListener, CastSession.class);

    }

    /**
     * The merged selector from the cast context limits the dialog to routes that the cast
     * framework can use.
     */
    private void showCastChooserDialog(Activity activity, CastContext castContext) {
        MediaRouteChooserDialog mediaRouteDialog = new MediaRouteChooserDialog(activity);
        mediaRouteDialog.setRouteSelector(castContext.getMergedSelector());
        mediaRouteDialog.show();
    }
}
