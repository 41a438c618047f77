package com.lantara.nucleus.activities;

/**
 * A subtitle track in the universe form of the content description.
 */
class TextTrackUniverse {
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
