/*
 * Builds playback details from a parsed stream response and a token response: the HLS link with
 * the token appended, a splash poster, an ad tag and subtitle tracks.
 */
package com.lantara.nucleus.activities;

class ContentInfo {
    public String m3u8Link;
    public String posterLink;
    public String adUrl;
    public java.util.List<TextTrack> textTracks;


    public ContentInfo(JsonResponse jsonResponse, ServiceResponse serviceResponse,String ultra_adtag) {
        // Joined with no separator, so any query delimiter must already end hls.
        this.m3u8Link = jsonResponse.hls+serviceResponse.token;
        this.posterLink = jsonResponse.stream.splash;
        this.adUrl = ultra_adtag;
        this.textTracks = jsonResponse.subtitles;
    }
}
