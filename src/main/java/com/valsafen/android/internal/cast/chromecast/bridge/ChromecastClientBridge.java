/*
 * Connects a page running in a web view to the Cast framework. It exposes itself as a JavaScript
 * interface so the page can read the cast state, fetch the current session object, and start or
 * stop a session. Cast framework callbacks run the other way: they turn cast state changes into
 * calls on a page-side upward bridge object. The page is expected to call back into getState or
 * getCurrentSession to read the new values. Listener registration follows the host's lifecycle
 * through onPause, onResume and destroy.
 */
package com.valsafen.android.internal.cast.chromecast.bridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.valsafen.android.internal.cast.chromecast.GlobalChromecastImpl;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.ThreadUtil;

public class ChromecastClientBridge {

    /**
     * The page reaches this object under this name, as registered in the constructor.
     */
    private static final String CHROMECAST_CLIENT_EVENT_HANDLER = "chromecastClientBridge";

    /**
     * Page-side object on which notify functions are run; it has to exist in the page before these
     * scripts execute.
     */
    private static final String CHROMECAST_CLIENT_UPWARD_BRIDGE = "chromecastClientUpwardBridge";

    private final JavaScript javaScript;
    private final CastContext castContext;
    private final SessionManager sessionManager;
    private final ChromecastClientBridge.CastStateListener castStateListener;
    private final ChromecastClientBridge.SessionManagerListener sessionManagerListener;

    /**
     * Stays AVAILABLE until the first cast state callback differs from it, so the page sees
     * AVAILABLE even when no device is present yet.
     */
    private ChromecastClientState state = ChromecastClientState.AVAILABLE;

    /**
     * Set only on the main thread, after a change to CONNECTED, and cleared on any other state
     * change; the page receives null from getCurrentSession in the meantime.
     */
    private ChromecastSessionBridge chromecastSessionBridge = null;

    public ChromecastClientBridge(Context context,
                                  JavaScript javaScript) {
        ThreadUtil.assertMainThread();
        this.castContext = CastContext.getSharedInstance(context);
        this.javaScript = javaScript;
        this.sessionManager = castContext.getSessionManager();
        this.castStateListener = new ChromecastClientBridge.CastStateListener();
        this.sessionManagerListener = new ChromecastClientBridge.SessionManagerListener();
        // Listeners go on before the interface is exposed and before the page is told to read the
        // state, so no cast state change falls between the page's first read and the start of
        // tracking.
        attachListeners();
        javaScript.addJavaScriptInterface(this, CHROMECAST_CLIENT_EVENT_HANDLER);
        this.javaScript.execute(CHROMECAST_CLIENT_UPWARD_BRIDGE + ".notifySessionStateChange()");
    }

    private void attachListeners() {
        ThreadUtil.assertMainThread();
        castContext.addCastStateListener(castStateListener);
        sessionManager.addSessionManagerListener(sessionManagerListener);
    }

    private void detachListeners() {
        ThreadUtil.assertMainThread();
        castContext.removeCastStateListener(castStateListener);
        sessionManager.removeSessionManagerListener(sessionManagerListener);
    }

    @org.xwalk.core.JavascriptInterface
    @JavascriptInterface
    public String getState() {
        // The page receives the enum constant's name, for example "CONNECTING".
        return state.toString();
    }

    @org.xwalk.core.JavascriptInterface
    @JavascriptInterface
    public ChromecastSessionBridge getCurrentSession() {
        return chromecastSessionBridge;
    }

    @org.xwalk.core.JavascriptInterface
    @JavascriptInterface
    public void startSession() {
        // The Runnable given here reports a failed start to the page; when it runs is decided by
        // GlobalChromecastImpl, and success is reported separately by the cast state listener.
        GlobalChromecastImpl.getInstance().startSession(new Runnable() {
            @Override
            public void run() {
                javaScript.execute(CHROMECAST_CLIENT_UPWARD_BRIDGE + ".notifySessionStartFailed()");
            }
        });
    }

    @org.xwalk.core.JavascriptInterface
    @JavascriptInterface
    public void stopSession(boolean killSession) {
        // JavaScript interface calls can arrive off the main thread, so the Cast call is moved to
        // it.
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                // With true the receiver app is also asked to stop casting; with false only this
                // sender's session ends.
                sessionManager.endCurrentSession(killSession);
            }
        });
    }

    /**
     * The session bridge is paused before cast listeners are detached, so neither one keeps
     * pushing updates to the page while paused.
     */
    public void onPause() {
        ChromecastSessionBridge currentSession = getCurrentSession();
        if (currentSession != null) {
            currentSession.onPause();
        }
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                detachListeners();
            }
        });
    }

    public void onResume() {
        ChromecastSessionBridge currentSession = getCurrentSession();
        if (currentSession != null) {
            currentSession.onResume();
        }
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                attachListeners();
            }
        });
    }

    /**
     * Listeners come off first, then the session ends without stopping the receiver app, because
     * stopSession passes false.
     */
    public void destroy() {
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                detachListeners();
            }
        });
        stopSession(false);
    }

    /**
     * Only a failed start is forwarded to the page; every other session event is ignored here, and
     * success is seen through the cast state change.
     */
    private class SessionManagerListener implements com.google.android.gms.cast.framework.SessionManagerListener {

        @Override
        public void onSessionStartFailed(Session session, int error) {
            javaScript.execute(CHROMECAST_CLIENT_UPWARD_BRIDGE + ".notifySessionStartFailed()");
        }

        @Override
        public void onSessionSuspended(Session session, int reason) {

        }

        @Override
        public void onSessionStarting(Session session) {

        }

        @Override
        public void onSessionResuming(Session session, String sessionId) {

        }

        @Override
        public void onSessionStarted(Session session, String sessionId) {

        }

        @Override
        public void onSessionResumeFailed(Session session, int error) {

        }

        @Override
        public void onSessionResumed(Session session, boolean wasSuspended) {

        }

        @Override
        public void onSessionEnding(Session session) {

        }

        @Override
        public void onSessionEnded(Session session, int error) {

        }
    }

    private class CastStateListener implements com.google.android.gms.cast.framework.CastStateListener {

        @Override
        public void onCastStateChanged(int castState) {
            // Any cast state other than the three checked values maps to UNAVAILABLE, for example
            // when no devices are available.
            ChromecastClientState state = ChromecastClientState.UNAVAILABLE;
            if (castState == CastState.NOT_CONNECTED) {
                state = ChromecastClientState.AVAILABLE;
            } else if (castState == CastState.CONNECTING) {
                state = ChromecastClientState.CONNECTING;
            } else if (castState == CastState.CONNECTED) {
                state = ChromecastClientState.CONNECTED;
            }

            // Repeated callbacks with the same mapped state send nothing to the page.
            if (state == ChromecastClientBridge.this.state) {
                return;
            }

            ChromecastClientBridge.this.state = state;
            // The session bridge is built on the main thread, and the page learns of success and
            // the new state only after it exists, so a getCurrentSession call made in response
            // sees it.
            if (castState == CastState.CONNECTED) {
                ThreadUtil.runOrPostToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ChromecastClientBridge.this.chromecastSessionBridge = new ChromecastSessionBridge(sessionManager.getCurrentCastSession(), javaScript);
                        ChromecastClientBridge.this.javaScript.execute(CHROMECAST_CLIENT_UPWARD_BRIDGE + ".notifySessionStartSucceeded()");
                        ChromecastClientBridge.this.javaScript.execute(CHROMECAST_CLIENT_UPWARD_BRIDGE + ".notifySessionStateChange()");
                    }
                });
            } else {
                // Leaving CONNECTED drops the session bridge at once, before the page is told of
                // the change.
                ChromecastClientBridge.this.chromecastSessionBridge = null;
                ChromecastClientBridge.this.javaScript.execute(CHROMECAST_CLIENT_UPWARD_BRIDGE + ".notifySessionStateChange()");
            }
        }
    }
}
