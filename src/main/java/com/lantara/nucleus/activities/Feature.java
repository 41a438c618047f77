/*
 * Holds a WaterMarkData value alongside a list of TextTrack subtitles.
 */
package com.lantara.nucleus.activities;

import java.util.ArrayList;

class Feature {
    WaterMarkData watermark;
    ArrayList<TextTrack> subtitles;
}
