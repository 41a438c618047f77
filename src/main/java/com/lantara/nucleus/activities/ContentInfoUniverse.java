/*
 * Gathers playback fields from two responses: the HLS link from the service response, and the
 * poster and subtitle tracks from the parsed response's contentInfo.
 */
package com.lantara.nucleus.activities;

class ContentInfoUniverse {
    public String m3u8Link;
    public String posterLink;
    public String adUrl;
    public java.util.List<TextTrackUniverse> textTracks;


    public ContentInfoUniverse(JsonResponseUniverse jsonResponse, ServiceUniverseResponse serviceResponse, String ultra_adtag) {
        // Used unchanged; unlike ContentInfo, no token is appended.
        this.m3u8Link = serviceResponse.hls;
        this.posterLink = jsonResponse.contentInfo.splashscreenUrl;
        this.adUrl = ultra_adtag;
        this.textTracks = jsonResponse.contentInfo.features.subtitles;
    }

}
