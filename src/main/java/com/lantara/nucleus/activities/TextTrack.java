package com.lantara.nucleus.activities;

/**
 * A subtitle track as the video host describes it.
 */
class TextTrack {
    String src;
    String language;
    String name;

    public String getSrc() {
        return src;
    }

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }
}
