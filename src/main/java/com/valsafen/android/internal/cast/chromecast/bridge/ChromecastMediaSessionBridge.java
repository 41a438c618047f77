/*
 * Links one remote media session to the page: the page calls play, pause, seek, rate, track and
 * receiver-version methods, and the page receives status, source, time and seek results through a
 * page-side upward bridge object. Nothing is sent and no playback command runs until initialize
 * has received a status reply; at that point the source and the first status are sent and a
 * progress listener is attached. That listener then reports the position every 250 ms.
 * onMediaStatusUpdate sets no listener of its own and is public for outside callers; it gathers
 * duration, pause state, rate, tracks, buffers and an ended flag into one JSON object. unload
 * turns the flag off again and detaches the listener.
 */
package com.valsafen.android.internal.cast.chromecast.bridge;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.gson.Gson;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.ThreadUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChromecastMediaSessionBridge {

    private static final String CHROMECAST_MEDIA_SESSION_UPWARD_BRIDGE = "chromecastMediaSessionUpwardBridge";
    /**
     * Milliseconds between progress callbacks, so the page gets about four time updates a second.
     */
    private static final long PROGRESS_INTERVAL = 250L;
    private final RemoteMediaClient remoteMediaClient;
    private final JavaScript javaScript;
    private final Gson gson;

    private final ProgressListener progressListener;

    /**
     * Gates both outgoing scripts and incoming playback commands; it is set only when the status
     * request made by initialize completes and cleared by unload.
     */
    private boolean initialized = false;

    /**
     * Null or a value of 0 or less makes updateSource read only the content id; a positive value
     * makes it read the receiver's custom data.
     */
    private Integer receiverVersion = null;

    public ChromecastMediaSessionBridge(RemoteMediaClient remoteMediaClient,
                                        JavaScript javaScript) {
        ThreadUtil.assertMainThread();
        this.remoteMediaClient = remoteMediaClient;
        this.javaScript = javaScript;
        this.gson = new Gson();
        this.progressListener = new ProgressListener();
    }

    private void attachListeners() {
        ThreadUtil.assertMainThread();
        remoteMediaClient.addProgressListener(progressListener, PROGRESS_INTERVAL);
    }

    private void detachListeners() {
        ThreadUtil.assertMainThread();
        remoteMediaClient.removeProgressListener(progressListener);
    }

    @org.xwalk.core.JavascriptInterface
    @JavascriptInterface
    public void initialize() {
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                // The callback runs whatever the result status is, so initialization completes
                // even if the status request failed.
                remoteMediaClient.requestStatus().setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                    @Override
                    public void onResult(RemoteMediaClient.MediaChannelResult mediaChannelResult) {
                        initialized = true;
                        updateSource();
                        attachListeners();
                        onMediaStatusUpdate();
                    }
                });
            }
        });
    }

    /**
     * Every script sent to the page goes through here, so anything produced before initialization
     * or after unload is dropped.
     */
    private void executeJavascript(String javascriptToRun) {
        if (initialized) {
            javaScript.execute(javascriptToRun);
        }
    }

    /**
     * Keys are only added when their data exists, so the page must treat missing buffers,
     * playbackRate, tracks or activeTracks as unknown.
     */
    public void onMediaStatusUpdate() {
        ThreadUtil.assertMainThread();

        JSONObject mediaStatusUpdateObject = new JSONObject();
        updateBuffers(mediaStatusUpdateObject);
        updateDuration(mediaStatusUpdateObject);
        updatePaused(mediaStatusUpdateObject);
        updatePlaybackRate(mediaStatusUpdateObject);
        updateTracks(mediaStatusUpdateObject);
        updateActiveTracks(mediaStatusUpdateObject);

        // "ended" is present only when the player is idle because the media finished; in every
        // other case the key is absent rather than false.
        if (remoteMediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE &&
                remoteMediaClient.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED) {
            addToMediaStatusUpdate(mediaStatusUpdateObject, "ended", true);
        }

        // The JSON text is encoded again as a JavaScript string literal, so the page receives a
        // string it must parse, with quotes and backslashes escaped.
        executeJavascript(CHROMECAST_MEDIA_SESSION_UPWARD_BRIDGE + ".notifyMediaStatusUpdate(" + gson.toJson(mediaStatusUpdateObject.toString()) + ")");
    }

    /**
     * A failing put is logged and the key is left out, so one bad value does not stop the rest of
     * the update.
     */
    private void addToMediaStatusUpdate(JSONObject mediaStatusUpdate,
                                        String key,
                                        Object value) {
        try {
            mediaStatusUpdate.put(key, value);
        } catch (JSONException jsonException) {
            Log.e("ChromecastMediaSession", "JSONException from JSONObject.put while" +
                    "constructing media status update", jsonException);
        }
    }

    private void updateBuffers(JSONObject mediaStatusUpdate) {
        MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
        if (mediaStatus == null || mediaStatus.getCustomData() == null) {
            return;
        }
        // Buffer data comes only from the receiver's custom data under "buffers"; anything that is
        // not an object there is skipped.
        JSONObject buffers = mediaStatus.getCustomData().optJSONObject("buffers");
        if (buffers == null) {
            return;
        }
        addToMediaStatusUpdate(mediaStatusUpdate, "buffers", buffers);
    }

    private void updateDuration(JSONObject mediaStatusUpdate) {
        // Stream duration in milliseconds is turned into seconds, for example 90500 becomes 90.5.
        addToMediaStatusUpdate(mediaStatusUpdate, "duration", (double) remoteMediaClient.getStreamDuration() / 1000);
    }

    private void updatePaused(JSONObject mediaStatusUpdate) {
        addToMediaStatusUpdate(mediaStatusUpdate, "paused", remoteMediaClient.isPaused());
    }

    private void updatePlaybackRate(JSONObject mediaStatusUpdate) {
        if (remoteMediaClient.getMediaStatus() == null) {
            return;
        }
        addToMediaStatusUpdate(mediaStatusUpdate, "playbackRate", remoteMediaClient.getMediaStatus().getPlaybackRate());
    }

    private void updateTracks(JSONObject mediaStatusUpdate) {
        MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
        List<MediaTrack> tracks = mediaInfo == null ? null : mediaInfo.getMediaTracks();
        if (tracks == null) {
            return;
        }
        JSONArray tracksArray = new JSONArray();
        for (MediaTrack track : tracks) {
            tracksArray.put(track.toJson());
        }

        addToMediaStatusUpdate(mediaStatusUpdate, "tracks", tracksArray);
    }

    private void updateActiveTracks(JSONObject mediaStatusUpdate) {
        if (remoteMediaClient.getMediaStatus() == null) {
            return;
        }
        // Stored as a JSON string inside the object, for example "[1,3]", rather than as a nested
        // array.
        addToMediaStatusUpdate(mediaStatusUpdate, "activeTracks", gson.toJson(remoteMediaClient.getMediaStatus().getActiveTrackIds()));
    }

    private void updateSource() {
        JSONObject currentSource = null;
        JSONObject sourceDescription = null;
        // A positive receiver version means the receiver describes its source in custom data; in
        // any other case only the content id is known.
        if (receiverVersion != null && receiverVersion > 0) {
            MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
            if (mediaStatus != null && mediaStatus.getCustomData() != null) {
                {
                    JSONObject customData = mediaStatus.getCustomData();
                    sourceDescription = customData.optJSONObject("sourceDescription");
                    currentSource = customData.optJSONObject("currentSource");
                }
            }
        } else {
            MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
            if (mediaInfo != null) {
                try {
                    sourceDescription = new JSONObject();
                    // The content id goes under "sources" as a single string, and no current
                    // source is sent in this branch.
                    sourceDescription.put("sources", mediaInfo.getContentId());
                } catch (JSONException jsonException) {
                    // handled with null sourceDescription, we're just responsible for construction error
                    sourceDescription = null;
                }
            }
        }
        // String.valueOf turns a missing object into the text "null", so the page always receives
        // two string arguments.
        executeJavascript(CHROMECAST_MEDIA_SESSION_UPWARD_BRIDGE + ".notifySourceChange(" + gson.toJson(String.valueOf(currentSource)) + ", " + gson.toJson(String.valueOf(sourceDescription)) + ")");
    }

    private void updateTime() {
        // The approximate position in milliseconds is sent as seconds, for example 12345 becomes
        // 12.345.
        double currentTime = (double) remoteMediaClient.getApproximateStreamPosition() / 1000;
        executeJavascript(CHROMECAST_MEDIA_SESSION_UPWARD_BRIDGE + ".notifyTimeChange(" + currentTime + ")");
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void setPlaybackRate(double playbackRate) {
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                if (initialized) {
                    // clamp the rate to the range 0.5 .. 2.0
                    double clippedRate = Math.max(Math.min(playbackRate, 2.0), 0.5);
                    // Out-of-range requests are pinned to the limits, for example 3.0 becomes 2.0
                    // and 0.25 becomes 0.5.
                    remoteMediaClient.setPlaybackRate(clippedRate);
                }
            }
        });
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void setActiveTracks(String activeTracks) {
        try {
            // Expects a JSON array of numeric track ids such as "[1,3]"; malformed input throws
            // and is dropped without any reply to the page.
            JSONArray activeTracksArray = new JSONArray(activeTracks);
            long[] trackIds = new long[activeTracksArray.length()];
            for (int i = 0; i < activeTracksArray.length(); i++) {
                trackIds[i] = activeTracksArray.getLong(i);
            }
            ThreadUtil.runOrPostToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (initialized) {
                        remoteMediaClient.setActiveMediaTracks(trackIds);
                    }
                }
            });
        } catch (JSONException jsonException) {
            // ignored
        }
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void setReceiverVersion(int receiverVersion) {
        // Only read by updateSource, so it has to be set before initialize to affect the first
        // source report.
        this.receiverVersion = receiverVersion;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void pause() {
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                if (initialized) {
                    remoteMediaClient.pause();
                }
            }
        });
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void play() {
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                if (initialized) {
                    remoteMediaClient.play();
                }
            }
        });
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void seek(double time) {
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                if (initialized) {
                    // Seconds become rounded milliseconds, for example 12.3456 becomes 12346, and
                    // the resume state leaves play or pause as it was.
                    long positionMillis = Math.round(time * 1000);
                    MediaSeekOptions seekOptions = new MediaSeekOptions.Builder()
                            .setPosition(positionMillis).setResumeState(MediaSeekOptions.RESUME_STATE_UNCHANGED).build();
                    // The result callback goes through executeJavascript, so the reply is dropped
                    // if unload ran before the seek completed.
                    remoteMediaClient.seek(seekOptions).setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                        @Override
                        public void onResult(RemoteMediaClient.MediaChannelResult mediaChannelResult) {
                            if (mediaChannelResult.getStatus().isSuccess()) {
                                executeJavascript(CHROMECAST_MEDIA_SESSION_UPWARD_BRIDGE + ".notifySeekSuccess()");
                            } else {
                                executeJavascript(CHROMECAST_MEDIA_SESSION_UPWARD_BRIDGE + ".notifySeekError(" + gson.toJson(mediaChannelResult.getStatus().getStatusMessage()) + ")");
                            }
                        }
                    });
                }
            }
        });
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void stop() {
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                if (initialized) {
                    remoteMediaClient.stop();
                }
            }
        });
    }

    /**
     * Only the progress listener is removed; the initialized flag is left alone, so commands from
     * the page still work while paused.
     */
    public void onPause() {
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                detachListeners();
            }
        });
    }

    /**
     * Reattaches the progress listener whether or not initialize has completed.
     */
    public void onResume() {
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                attachListeners();
            }
        });
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void unload() {
        // Cleared on the calling thread before the detach is posted, so commands and scripts stop
        // at once even if the detach runs later.
        initialized = false;
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                detachListeners();
            }
        });
    }

    private class ProgressListener implements RemoteMediaClient.ProgressListener {

        @Override
        public void onProgressUpdated(long currentPositionMillis, long durationMillis) {
            ThreadUtil.assertMainThread();
            // Each tick reports only the current position; the callback's own position and
            // duration arguments are not used.
            updateTime();
        }
    }
}
