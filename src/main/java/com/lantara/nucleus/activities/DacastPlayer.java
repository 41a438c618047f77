/*
 * Builds the player view and its handler, then at once starts a two-step fetch on OkHttp's
 * threads. The json request is enqueued, and its callback runs the token request synchronously on
 * the same background thread before posting both parsed answers to the handler. The field call
 * names the request in flight, so onDestroy cancels whichever step is running, and a failure shows
 * a toast on the UI thread unless the call was cancelled.
 */
package com.lantara.nucleus.activities;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.valsafen.android.api.ValsaFenView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plays a content of the video host in a ValsaFen player view. The host sits under the app's
 * server address: "video-host/json/{contentId}" describes the content and
 * "video-host/token/{contentId}" gives its access token. Both are fetched off the main thread and
 * handed to PlayerHandler as a ContentInfo, which sets the player's source.
 */
public class DacastPlayer {
    private static final String TAG = "DacastPlayer";

    private final Activity activity;
    private final ValsaFenView valsaFen;
    private final PlayerHandler playerHandler;
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    /**
     * Volatile because the callback thread replaces it with the token request while onDestroy and
     * onFetchFailed read it on other threads.
     */
    private volatile Call call;

    public DacastPlayer(Activity activity, String contentId) {
        this.activity = activity;
        this.valsaFen = new ValsaFenView(activity);
        this.playerHandler = new PlayerHandler(valsaFen);
        fetchContentInfo(contentId);
    }

    public ValsaFenView getValsaFen() {
        return valsaFen;
    }

    public View getView() {
        return valsaFen;
    }

    public void onPause() {
        valsaFen.onPause();
    }

    public void onResume() {
        valsaFen.onResume();
    }

    public void onDestroy() {
        call.cancel();
        valsaFen.onDestroy();
    }

    private void fetchContentInfo(String contentId) {
        // addPathSegment encodes each segment, so a contentId such as "abc" yields
        // .../video-host/json/abc and any slash in it stays inside one segment.
        HttpUrl host = HttpUrl.get(ApiClient.getBaseUrl()).newBuilder().addPathSegment("video-host").build();
        call = client.newCall(new Request.Builder()
                .url(host.newBuilder().addPathSegment("json").addPathSegment(contentId).build()).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failedCall, IOException e) {
                onFetchFailed(e);
            }

            @Override
            public void onResponse(Call jsonCall, Response response) {
                try {
                    JsonResponse jsonResponse = read(response, JsonResponse.class);
                    // Assigned before execute so a cancel from onDestroy reaches this second
                    // request too.
                    call = client.newCall(new Request.Builder()
                            .url(host.newBuilder().addPathSegment("token").addPathSegment(contentId).build()).build());
                    ServiceResponse serviceResponse = read(call.execute(), ServiceResponse.class);
                    playerHandler.obtainMessage(PlayerHandler.SET_CONTENT_INFO,
                            new ContentInfo(jsonResponse, serviceResponse, null)).sendToTarget();
                } catch (IOException | RuntimeException e) {
                    // Gson parse errors are RuntimeExceptions, hence the multi-catch alongside
                    // IOException.
                    onFetchFailed(e);
                }
            }
        });
    }

    /**
     * try-with-resources closes the response whether parsing succeeds, throws, or the status check
     * fails; a non-2xx answer such as 404 becomes the IOException "Video host answered 404".
     */
    private <T> T read(Response response, Class<T> type) throws IOException {
        try (Response r = response) {
            if (!r.isSuccessful()) {
                throw new IOException("Video host answered " + r.code());
            }
            return gson.fromJson(r.body().string(), type);
        }
    }

    private void onFetchFailed(Exception e) {
        Log.d(TAG, e.toString());
        // A cancelled call also ends in failure; skipping the toast then keeps onDestroy silent.
        if (!call.isCanceled()) {
            activity.runOnUiThread(() -> Toast.makeText(activity, "Unable to play video", Toast.LENGTH_SHORT).show());
        }
    }
}
