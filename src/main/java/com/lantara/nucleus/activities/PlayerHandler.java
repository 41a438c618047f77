/*
 * Turns content descriptions posted as messages into a player source and loads it into the given
 * ValsaFenView. The message's what value chooses between a ContentInfo and a ContentInfoUniverse
 * payload in obj. Both go through the same steps: subtitle tracks are copied into an array, fixed
 * cast metadata plus the stream and poster links are added, an ad link is added when present, and
 * the result is set on the view's player. Messages run on the Looper of the thread that created
 * the handler.
 */
package com.lantara.nucleus.activities;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.player.track.texttrack.TextTrackKind;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TextTrackDescription;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.source.metadata.ChromecastMetadataDescription;

import java.util.List;

class PlayerHandler extends Handler {
    /**
     * Values for msg.what. The obj must match them: ContentInfo for 1, ContentInfoUniverse for 2.
     */
    public static final int SET_CONTENT_INFO = 1;
    public static final int SET_CONTENT_INFO_UNIVERSE = 2;
    ValsaFenView valsafen;
    public PlayerHandler(ValsaFenView valsafen) {
        this.valsafen = valsafen;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SET_CONTENT_INFO:
                try {
                    ContentInfo contentInfo = (ContentInfo) msg.obj;
                    List<TextTrack> textTrackList = contentInfo.textTracks;
                    final int sizeOfArray = textTrackList.size();
                    // The array size equals the track count, so an empty list gives an empty array
                    // and the source has no subtitles.
                    TextTrackDescription[] textTrackArr = new TextTrackDescription[sizeOfArray];

                    for (int i = 0; i < sizeOfArray; i++) {
                        TextTrack textTrack = textTrackList.get(i);

                        // Each track becomes a subtitle track with the same fixed false flag,
                        // keeping its source, language and name.
                        textTrackArr[i] = new TextTrackDescription(textTrack.getSrc(), false, TextTrackKind.SUBTITLES, textTrack.getLanguage(), textTrack.getName());
                    }

                    ChromecastMetadataDescription.Builder builder = ChromecastMetadataDescription.Builder.chromecastMetadata()
                            .title("Play video on other screen");

                    SourceDescription.Builder sourceBuilder = SourceDescription.Builder.sourceDescription(
                            TypedSource.Builder.typedSource(contentInfo.m3u8Link).build())
                            .poster(contentInfo.posterLink)
                            .metadata(builder.build())
                            .textTracks(textTrackArr);

                    // Ads are set on the source only when an ad link exists.
                    if(contentInfo.adUrl!= null ){
                        sourceBuilder.ads(contentInfo.adUrl);
                    }
                    valsafen.getPlayer().setSource(sourceBuilder.build());
                }catch (Exception e){

                }
                break;

            case SET_CONTENT_INFO_UNIVERSE:
                try {
                    ContentInfoUniverse contentInfo = (ContentInfoUniverse) msg.obj;
                    List<TextTrackUniverse> textTrackList = contentInfo.textTracks;
                    final int sizeOfArray = textTrackList.size();
                    TextTrackDescription[] textTrackArr = new TextTrackDescription[sizeOfArray];

                    for (int i = 0; i < sizeOfArray; i++) {
                        TextTrackUniverse textTrack = textTrackList.get(i);
                        textTrackArr[i] = new TextTrackDescription(textTrack.getSrc(), false, TextTrackKind.SUBTITLES, textTrack.getLanguage(), textTrack.getName());
                    }

                    ChromecastMetadataDescription.Builder builder = ChromecastMetadataDescription.Builder.chromecastMetadata()
                            .title("Play video on other screen");

                    SourceDescription.Builder sourceBuilder = SourceDescription.Builder.sourceDescription(
                            TypedSource.Builder.typedSource(contentInfo.m3u8Link).build())
                            .poster(contentInfo.posterLink)
                            .metadata(builder.build())
                            .textTracks(textTrackArr);

                    if(contentInfo.adUrl!= null){
                        sourceBuilder.ads(contentInfo.adUrl);
                    }
                    valsafen.getPlayer().setSource(sourceBuilder.build());
                }catch (Exception e){
                    // Unlike the first case, failures here are logged before being dropped.
                    Log.d("dasctplay",e.toString());
                }
                break;

            default:
                // Any other what value throws from the handler instead of being ignored.
                throw new IllegalStateException("Unexpected value: " + msg.what);
        }
    }
}
