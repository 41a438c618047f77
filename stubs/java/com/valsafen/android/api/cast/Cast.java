// Stand-in for the unserved ValsaFen player SDK: the cast integrations of a ValsaFenView.
package com.valsafen.android.api.cast;

import android.content.Context;

import com.valsafen.android.api.cast.chromecast.Chromecast;

public class Cast {
    private final Chromecast chromecast;

    public Cast(Context context) {
        chromecast = new Chromecast(context);
    }

    public Chromecast getChromecast() {
        return chromecast;
    }
}
