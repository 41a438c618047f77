// Stand-in for the unserved ValsaFen player SDK: the player view. It draws nothing of a video; it holds the Player and
// the Cast object and follows the host's lifecycle (onPause pauses the player).
package com.valsafen.android.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.valsafen.android.api.cast.Cast;
import com.valsafen.android.api.player.Player;

public class ValsaFenView extends FrameLayout {
    private final Player player = new Player();
    private final Cast cast;

    public ValsaFenView(Context context) {
        this(context, null);
    }

    public ValsaFenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cast = new Cast(context);
    }

    public Player getPlayer() {
        return player;
    }

    public Cast getCast() {
        return cast;
    }

    public void onPause() {
        player.pause();
    }

    public void onResume() {
    }

    public void onDestroy() {
        player.pause();
    }
}
