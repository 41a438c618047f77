// Stand-in for the unserved ValsaFen player SDK: a side-loaded text track of a source.
package com.valsafen.android.api.source;

import com.valsafen.android.api.player.track.texttrack.TextTrackKind;

public class TextTrackDescription {
    private final String src;
    private final boolean isDefault;
    private final TextTrackKind kind;
    private final String srclang;
    private final String label;

    public TextTrackDescription(String src, boolean isDefault, TextTrackKind kind, String srclang, String label) {
        this.src = src;
        this.isDefault = isDefault;
        this.kind = kind;
        this.srclang = srclang;
        this.label = label;
    }

    public String getSrc() {
        return src;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public TextTrackKind getKind() {
        return kind;
    }

    public String getSrclang() {
        return srclang;
    }

    public String getLabel() {
        return label;
    }
}
