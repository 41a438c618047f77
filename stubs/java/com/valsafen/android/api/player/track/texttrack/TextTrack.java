// Stand-in for the unserved ValsaFen player SDK: a text track of the current source; a mode change fires the list's TRACKLISTCHANGE.
package com.valsafen.android.api.player.track.texttrack;

import com.valsafen.android.api.source.TextTrackDescription;

public class TextTrack {
    private final TextTrackList list;
    private final int id;
    private final TextTrackDescription description;
    private TextTrackMode mode;

    TextTrack(TextTrackList list, int id, TextTrackDescription description) {
        this.list = list;
        this.id = id;
        this.description = description;
        this.mode = description.isDefault() ? TextTrackMode.SHOWING : TextTrackMode.DISABLED;
    }

    public int getId() {
        return id;
    }

    public TextTrackKind getKind() {
        return description.getKind();
    }

    public String getLanguage() {
        return description.getSrclang();
    }

    public String getLabel() {
        return description.getLabel();
    }

    public TextTrackMode getMode() {
        return mode;
    }

    public void setMode(TextTrackMode mode) {
        if (this.mode != mode) {
            this.mode = mode;
            list.changed(this);
        }
    }
}
