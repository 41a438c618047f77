// Stand-in for the unserved ValsaFen player SDK: starts a Cast session by selecting a cast route of the Cast framework.
package com.valsafen.android.internal.cast.chromecast;

import android.content.Context;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.valsafen.android.internal.util.ThreadUtil;

public final class GlobalChromecastImpl {
    private static GlobalChromecastImpl instance;
    private Context context;

    private GlobalChromecastImpl() {
    }

    public static synchronized GlobalChromecastImpl getInstance() {
        if (instance == null) {
            instance = new GlobalChromecastImpl();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /** onFailure runs when there is no session and no cast device to start one on. */
    public void startSession(Runnable onFailure) {
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                if (!requestSession()) {
                    onFailure.run();
                }
            }
        });
    }

    private boolean requestSession() {
        try {
            CastContext castContext = CastContext.getSharedInstance(context);
            int castState = castContext.getCastState();
            if (castState == CastState.CONNECTED || castState == CastState.CONNECTING) {
                return true;
            }
            MediaRouter router = MediaRouter.getInstance(context);
            for (MediaRouter.RouteInfo route : router.getRoutes()) {
                if (!route.isDefault() && route.matchesSelector(castContext.getMergedSelector())) {
                    router.selectRoute(route);
                    return true;
                }
            }
        } catch (RuntimeException e) {
            // the Cast framework is not available
        }
        return false;
    }
}
