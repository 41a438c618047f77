/*
 * Plays the video named by the "contentId" intent extra in a player view added to the layout, and
 * moves playback between the phone and a Cast receiver. onCreate reads the intent extras, and
 * initViews then builds the toolbar, the favourite toggle and the player. setUpCasting links the
 * shared CastContext to the player's Chromecast object through listeners, and currentTextTrack is
 * shared between two of them so a shown subtitle track comes back on after casting starts. Each
 * favourite tap flips isFav and sends the new value through updateFav. The lifecycle callbacks
 * forward pause, resume and destroy to the player, and onDestroy also detaches the cast listener.
 */
package com.lantara.nucleus.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.lantara.nucleus.R;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.valsafen.android.api.cast.chromecast.Chromecast;
import com.valsafen.android.api.cast.chromecast.PlayerCastState;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.chromecast.CastErrorEvent;
import com.valsafen.android.api.event.chromecast.CastStateChangeEvent;
import com.valsafen.android.api.event.chromecast.ChromecastEventTypes;
import com.valsafen.android.api.event.player.EndedEvent;
import com.valsafen.android.api.event.player.ErrorEvent;
import com.valsafen.android.api.event.player.PauseEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.PlayingEvent;
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes;
import com.valsafen.android.api.event.track.texttrack.list.TrackListChangeEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackKind;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TextTrackDescription;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DacastVideoActivity extends AppCompatActivity implements CastStateListener{
    private ActionBar actionBar;
    private Toolbar mToolBar;
    private TextView mTxtToolBarTitle;
    private CastContext castContext;
    private CastStateListener castStateListener;
    private DacastPlayer dacastPlayer;
    private Chromecast theoChromecast;
    /**
     * Stays empty when the extra is missing, and in that case no player or views are set up and
     * only a toast is shown.
     */
    private String content_id = "";

    private SampleMediaRouteDialogFactory mDialogFactory;
    /**
     * Static and overwritten in each onCreate; concatenating with "" turns a null uriMail into the
     * text "null".
     */
    public static String urlMail = "";
    private MediaRouteButton mMediaRouteButton;
    private MediaRouteSelector mMediaRouteSelector;
    private MediaRouter mMediaRouter;
    private MediaRouter.Callback mMediaRouterCallback;
    private int videoId;
    private int userId;
    private String videoUrl = "";
    private ImageView mImgFavVideo;
    /**
     * Mirrors the heart icon; the click listener flips it before calling updateFav with the new
     * value.
     */
    private Boolean isFav = false;
    private LinearLayout mllFavLayout;
    private ImageView ivEmail;
    /**
     * A value of 1 marks the video as a favourite; it is read only when the "isFavVideo" extra
     * exists and otherwise stays 0.
     */
    int fav ;
    /**
     * The favourite layout is made visible only when this is true.
     */
    boolean isFavShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dacast_video);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        urlMail = LoginActivity.uriMail+"";

        content_id = getIntent().getStringExtra("contentId");
        videoId = getIntent().getIntExtra("videoId", 0);
        userId = getIntent().getIntExtra("userId", 0);
        // "isShowFav" is read under the same key check, so it stays false whenever "isFavVideo" is
        // absent.
        if (getIntent().getExtras().containsKey("isFavVideo")){
            fav = getIntent().getIntExtra("isFavVideo", 0);
            isFavShow = getIntent().getBooleanExtra("isShowFav", false);
        }

        // Without a content id, mToolBar is never found, so setUpToolbar below returns at once.
        if (content_id != null && !TextUtils.isEmpty(content_id)) {
            initViews();
        } else {
            Toast.makeText(DacastVideoActivity.this, "Unable to play video", Toast.LENGTH_SHORT).show();
        }
        setUpToolbar();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Finds the views, wires the favourite toggle, creates the autoplaying player that fills the
     * layout, and then starts the cast setup. An exception anywhere is only logged, and every step
     * after it is skipped.
     */
    private void initViews() {
        try {

            mToolBar = findViewById(R.id.toolbar);
            mTxtToolBarTitle = mToolBar.findViewById(R.id.toolbarTitle);
            ivEmail = findViewById(R.id.ivEmail);
            mTxtToolBarTitle.setVisibility(View.VISIBLE);
            mTxtToolBarTitle.setText("");
            mImgFavVideo = findViewById(R.id.mImgFav);
            mllFavLayout = findViewById(R.id.mNewFav);
            // The heart turns red only when the layout is shown and fav is 1; otherwise it keeps
            // its layout default.
            if (isFavShow) {
                mllFavLayout.setVisibility(View.VISIBLE);
                if (fav == 1) {
                    isFav = true;
                    mImgFavVideo.setImageResource(R.drawable.svg_like_red);
                }
            }

            mllFavLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap flips the state. For example, when isFav is true the icon changes
                    // to unliked and updateFav(0) is sent.
                    if (isFav) {
                        isFav = false;
                        mImgFavVideo.setImageResource(R.drawable.svg_unlike_fav);
                        updateFav(0);
                    } else {
                        isFav = true;
                        mImgFavVideo.setImageResource(R.drawable.svg_like_red);
                        updateFav(1);

                    }
                }
            });


            RelativeLayout videoLayout = findViewById(R.id.layoutDacastVideoActivity);
            // The player is built from the content id and set to autoplay, so playback begins as
            // soon as the source loads.
            dacastPlayer = new DacastPlayer(this, content_id);
            dacastPlayer.getValsaFen().getPlayer().setAutoplay(true);
            dacastPlayer.getView().setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoLayout.addView(dacastPlayer.getView());

            // setUpCasting registers its listener on castContext, so this assignment has to come
            // before that call.
            castContext = CastContext.getSharedInstance(this);
            setUpCasting();


        } catch (Exception e) {
            Log.d("exception1", e.toString());
        }


    }



    /**
     * Runs only when the player exposes a cast object. It adds a CastContext listener that moves
     * playback on connect and disconnect, a PLAY listener that starts casting when a session is
     * already open, a cast-error fallback to local play, several logging listeners, and the
     * subtitle tracking.
     */
    void setUpCasting() {
        try {
            if (dacastPlayer.getValsaFen().getCast() != null) {
                theoChromecast = dacastPlayer.getValsaFen().getCast().getChromecast();
                // No cast device: bring playback back to the phone; device connected: hand playback to the receiver
                castStateListener = state -> {
                    if (state == CastState.NO_DEVICES_AVAILABLE || state == CastState.NOT_CONNECTED) {
                        try {
                            // The local player is resumed only if ValsaFen itself was casting. A
                            // Cast session that ends while the player is local changes nothing.
                            if (theoChromecast.getState() == PlayerCastState.CONNECTED) {
                                theoChromecast.stop();
                                dacastPlayer.getValsaFen().getPlayer().play();
                            }
                        } catch (Exception e) {
                        }
                    } else if (state == CastState.CONNECTED) {
                        try {
                            // A paused player stays local when the session connects; pressing play
                            // later reaches the PLAY listener below, which then starts casting.
                            if (!dacastPlayer.getValsaFen().getPlayer().isPaused()) {
                                theoChromecast.start();
                            }
                        } catch (Exception e) {
                        }
                    }
                };
                castContext.addCastStateListener(castStateListener);


                dacastPlayer.getValsaFen().getPlayer().addEventListener(PlayerEventTypes.PLAY, event -> {
                    // Checking the Chromecast state keeps a second start from firing when casting
                    // is already running.
                    if (castContext.getCastState() == CastState.CONNECTED && theoChromecast.getState() != PlayerCastState.CONNECTED) {
                        theoChromecast.start();
                    }
                });

                final EventListener<PlayingEvent> playingHandler = event -> {

                };

                dacastPlayer.getValsaFen().getPlayer().addEventListener(PlayerEventTypes.PLAYING, playingHandler);

                EventListener<PauseEvent> pauseHandler = event -> {
                    Log.i("ChromeDacast", "Event: PAUSE");
                };

                dacastPlayer.getValsaFen().getPlayer().addEventListener(PlayerEventTypes.PAUSE, pauseHandler);

                EventListener<EndedEvent> endedHandler = event -> {
                    Log.i("ChromeDacast", "Event: ENDED");
                };

                dacastPlayer.getValsaFen().getPlayer().addEventListener(PlayerEventTypes.ENDED, endedHandler);




                EventListener<ErrorEvent> errorHandler = event -> {
                    Log.i("ChromeDacast", "Event: ERROR, error=" + event.getError());
                };

                dacastPlayer.getValsaFen().getPlayer().addEventListener(PlayerEventTypes.ERROR, errorHandler);


                EventListener<CastStateChangeEvent> castStateChangeHandler = event -> {
                    Log.i("ChromeDacast", "Event: CAST_STATECHANGE, state=" + event.getState());

                };

                theoChromecast.addEventListener(ChromecastEventTypes.STATECHANGE, castStateChangeHandler);




                EventListener<CastErrorEvent> castErrorHandler = event -> {
                    // A cast error while casting falls back to local playback in the same way that
                    // a disconnect does.
                    if (theoChromecast.getState() == PlayerCastState.CONNECTED) {
                        theoChromecast.stop();
                        dacastPlayer.getValsaFen().getPlayer().play();
                    }
                    Log.i("ChromeDacast", "Event: CAST_ERROR, error=" + event.getError());
                };

                theoChromecast.addEventListener(ChromecastEventTypes.ERROR, castErrorHandler);

                dacastPlayer.getValsaFen().getPlayer().getTextTracks().addEventListener(TextTrackListEventTypes.TRACKLISTCHANGE, new EventListener<TrackListChangeEvent>() {
                    @Override
                    public void handleEvent(TrackListChangeEvent event) {
                        // If several tracks are SHOWING, the last one in list order is kept; if
                        // none are, the earlier value stays.
                        for (TextTrack t : dacastPlayer.getValsaFen().getPlayer().getTextTracks()) {
                            if (t.getMode() == TextTrackMode.SHOWING) {
                                currentTextTrack = t;
                            }
                        }
                    }

                });

                // When casting connects, the remembered subtitle track is switched back on once
                // playback reports PLAYING; that listener then removes itself.
                dacastPlayer.getValsaFen().getCast().getChromecast().addEventListener(ChromecastEventTypes.STATECHANGE, new EventListener<CastStateChangeEvent>() {
                    @Override
                    public void handleEvent(CastStateChangeEvent event) {
                        if (dacastPlayer.getValsaFen().getCast().getChromecast().getState() == PlayerCastState.CONNECTED) {
                            dacastPlayer.getValsaFen().getPlayer().addEventListener(PlayerEventTypes.PLAYING, new EventListener<PlayingEvent>() {
                                @Override
                                public void handleEvent(PlayingEvent event) {
                                    for(TextTrack t : dacastPlayer.getValsaFen().getPlayer().getTextTracks()){
                                        if(currentTextTrack != null && t.getId() == currentTextTrack.getId())
                                            t.setMode(TextTrackMode.SHOWING);
                                    }
                                    // Without this removal, every later PLAYING event, for example
                                    // after a pause, would force the track back on.
                                    dacastPlayer.getValsaFen().getPlayer().removeEventListener(PlayerEventTypes.PLAYING, this);
                                }
                            });
                        }
                    }
                });
            }

        } catch (Exception e) {
            // Listeners registered before a failure stay attached.
            Log.d("excetion3", e.toString());
        }
    }

    /**
     * Written only by the TRACKLISTCHANGE listener in setUpCasting(), so it stays null until a track
     * is shown.
     */
    com.valsafen.android.api.player.track.texttrack.TextTrack currentTextTrack;
    /**
     * Built once when the class loads: one HLS manifest with one WebVTT track of kind SUBTITLES
     * and language "en".
     */
    public static final SourceDescription SOURCE_WITH_SUBS = SourceDescription.Builder.sourceDescription("//path/to/your-manifest.m3u8")
            .textTracks(
                    new TextTrackDescription("path/to/your-subs-track1.vtt",
                            true,
                            TextTrackKind.SUBTITLES,
                            "en",
                            "en")).build();


    /**
     * Returns early when initViews did not run or failed before it found the toolbar. The
     * navigation arrow closes the activity.
     */
    private void setUpToolbar() {
        if (mToolBar == null) return;
        setSupportActionBar(mToolBar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            mTxtToolBarTitle.setText("");
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        mToolBar.setNavigationOnClickListener(view -> {
            finish();
        });
    }


    /**
     * Cast state changes are handled by the listener registered in setUpCasting(), not here.
     */
    @Override
    public void onCastStateChanged(int castState) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers the case with no content id, where no player exists.
        if (dacastPlayer != null) dacastPlayer.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (dacastPlayer != null) {
            dacastPlayer.onResume();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cast context is shared, so the screen's listener is taken off it.
        if (castStateListener != null) castContext.removeCastStateListener(castStateListener);
        // stop() is called whenever the cast object was obtained, whether or not a session is
        // active.
        if (theoChromecast != null) {
            theoChromecast.stop();
        }

        // The player is destroyed last, after the CastContext listener that calls into it has been
        // removed.
        if (dacastPlayer != null) dacastPlayer.onDestroy();
    }

    /**
     * Sends userId, videoId and 1 or 0 asynchronously through Retrofit. Responses and failures are
     * ignored, so the icon keeps its new state either way.
     */
    void updateFav(int isFavorite) {

        ApiClient.getClient(this).create(AuthApiHelper.class)
                .favoriteVideo(userId, videoId, isFavorite).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });

    }

}
