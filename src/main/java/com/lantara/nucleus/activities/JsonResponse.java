package com.lantara.nucleus.activities;

import java.util.ArrayList;

/**
 * The video host's description of a content: its playlist link (to which the service token is
 * appended), its splash image and its subtitle tracks.
 */
class JsonResponse {
    String hls;
    Stream stream;
    ArrayList<TextTrack> subtitles;

    static class Stream {
        String splash;
    }
}
