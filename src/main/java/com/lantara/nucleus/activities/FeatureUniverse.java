/*
 * Holds a WaterMarkData value alongside a list of TextTrackUniverse subtitles.
 */
package com.lantara.nucleus.activities;

import java.util.ArrayList;

class FeatureUniverse {
    WaterMarkData watermark;
    ArrayList<TextTrackUniverse> subtitles;
}
