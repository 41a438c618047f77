/*
 * Exercises the app's video screens under Robolectric: promotions opened from the home carousel,
 * the hosted-stream player started directly, cast handoff, and the favourite heart. Tests reach
 * the player through the ValsaFenView that is the first child of the player layout. They wait for
 * its source to load asynchronously, then compare URLs built from the test server's base URL. Cast
 * behaviour is driven by a shadow of CastContext whose static state and listener list the test
 * sets directly, and its @Resetter clears them between tests. Favourites are checked by calling
 * the favourites API directly, not through the UI.
 */
package com.lantara.nucleus.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.lantara.nucleus.R;
import com.lantara.nucleus.ScreenTestBase;
import com.lantara.nucleus.activities.DacastVideoActivity;
import com.lantara.nucleus.activities.PromoOtherVideosActivity;
import com.lantara.nucleus.activities.PromoVideoValsaFenActivity;
import com.lantara.nucleus.models.FavoriteModelList;
import com.lantara.nucleus.models.PlayerViewModel;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;
import com.synnapps.carouselview.CarouselView;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.cast.chromecast.Chromecast;
import com.valsafen.android.api.cast.chromecast.PlayerCastState;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TextTrackDescription;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoPromotionTest extends ScreenTestBase {

    /** Logs a new user in and clicks the home carousel's page at this position (seed order). */
    private Activity openPromotion(int position) throws IOException {
        Activity home = loginAs(newUser("Video Fan"), MEMBER_PASSWORD);
        CarouselView carousel = home.findViewById(R.id.carouselView);
        // Relies on the ViewPager being the carousel's first child; any other first child makes
        // this cast throw ClassCastException.
        ViewPager pager = (ViewPager) carousel.getChildAt(0);
        // Pages arrive asynchronously, so this waits until the adapter exists and holds at least
        // position + 1 pages; position 2 needs a count of 3 or more.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > position);
        ((View) pager.getAdapter().instantiateItem(pager, position)).performClick();
        return follow(home);
    }

    /**
     * Reads the player from the view at index 0 of the player layout; on an empty layout
     * getChildAt gives null and getPlayer throws.
     */
    private static Player player(Activity activity) {
        ViewGroup layout = activity.findViewById(R.id.layoutDacastVideoActivity);
        return ((ValsaFenView) layout.getChildAt(0)).getPlayer();
    }

    /**
     * The source is set only after the content lookup completes, so this polls until it is
     * non-null before returning it.
     */
    private static SourceDescription waitForSource(Player player) {
        waitFor(() -> player.getSource() != null);
        return player.getSource();
    }

    @Test
    public void hostedVideoPromotionPlaysTheHostsStreamWithPosterAndSubtitles() throws IOException {
        // Carousel position 1 is the hosted-video promotion, which opens the stream player screen.
        Activity screen = openPromotion(1);
        assertEquals(DacastVideoActivity.class, screen.getClass());

        Player player = player(screen);
        SourceDescription source = waitForSource(player);
        String base = server.baseUrl();
        // The stream, poster and subtitle URLs all sit under the test server's video-host path, so
        // they must match the host's answer exactly.
        assertEquals(base + "video-host/streams/vod-1001/index.m3u8?token=tk-vod-1001-5f2c", source.getSources().get(0).getSrc());
        assertEquals(base + "video-host/images/vod-1001.jpg", source.getPoster());
        List<TextTrackDescription> tracks = source.getTextTracks();
        // Two text tracks are expected, but only the second one's source, language and label are
        // checked.
        assertEquals(2, tracks.size());
        assertEquals(base + "video-host/subtitles/vod-1001-es.vtt", tracks.get(1).getSrc());
        assertEquals("es", tracks.get(1).getSrclang());
        assertEquals("Español", tracks.get(1).getLabel());
        // Not paused means playback started by itself once the source loaded.
        assertFalse(player.isPaused());
    }

    @Test
    public void emptyOrUnknownContentIdShowsUnableToPlay() {
        // An empty content id fails before any player view is added, so the toast is already
        // showing and the layout has no children.
        Activity empty = start(DacastVideoActivity.class, new Intent().putExtra("contentId", ""));
        assertEquals("Unable to play video", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) empty.findViewById(R.id.layoutDacastVideoActivity)).getChildCount());

        // Clears the first toast so the next check cannot pass on the earlier message.
        ShadowToast.reset();
        // An unknown id fails only after the lookup, so the test waits for the toast; the player
        // then exists but has no source.
        Activity unknown = start(DacastVideoActivity.class, new Intent().putExtra("contentId", "vod-9999"));
        assertEquals("Unable to play video", waitForToast());
        assertNull(player(unknown).getSource());
    }

    /**
     * Installs ShadowCastContext and instruments the Cast framework package, so the shadow's
     * methods replace CastContext's own.
     */
    @Test
    @Config(shadows = ShadowCastContext.class, instrumentedPackages = "com.google.android.gms.cast.framework")
    public void castStateChangesMovePlaybackToTheChromecastAndBack() {
        // Set before setup so the screen finds no connected device when it starts; the chromecast
        // then reports AVAILABLE.
        ShadowCastContext.state = CastState.NOT_CONNECTED;
        ActivityController<DacastVideoActivity> controller = Robolectric.buildActivity(DacastVideoActivity.class,
                new Intent().putExtra("contentId", "vod-1002")).setup();
        Activity screen = controller.get();
        Player player = player(screen);
        waitForSource(player);
        TextTrack subtitles = player.getTextTracks().getItem(0);
        // Turning the first track on here sets up the later check that a track turned off is not
        // switched back on.
        subtitles.setMode(TextTrackMode.SHOWING);
        Chromecast chromecast = ((ValsaFenView) ((ViewGroup) screen.findViewById(R.id.layoutDacastVideoActivity)).getChildAt(0))
                .getCast().getChromecast();
        assertEquals(PlayerCastState.AVAILABLE, chromecast.getState());

        // A device connecting while playing takes the video.
        ShadowCastContext.change(CastState.CONNECTED);
        assertEquals(PlayerCastState.CONNECTED, chromecast.getState());

        // The device going away brings playback back to the phone.
        player.pause();
        ShadowCastContext.change(CastState.NOT_CONNECTED);
        assertEquals(PlayerCastState.AVAILABLE, chromecast.getState());
        assertFalse(player.isPaused());

        // A device connecting while paused takes the video only once it plays.
        player.pause();
        ShadowCastContext.change(CastState.CONNECTED);
        assertEquals(PlayerCastState.AVAILABLE, chromecast.getState());
        player.play();
        assertEquals(PlayerCastState.CONNECTED, chromecast.getState());

        // Back on the phone, subtitles turned off stay off when the video plays again.
        ShadowCastContext.change(CastState.NOT_CONNECTED);
        subtitles.setMode(TextTrackMode.DISABLED);
        player.pause();
        player.play();
        assertEquals(TextTrackMode.DISABLED, subtitles.getMode());

        // A closed screen's video does not start again when the cast device goes away later.
        ShadowCastContext.change(CastState.CONNECTED);
        // Tears the screen down while a device is still connected, so the next change tests the
        // return path for a destroyed screen.
        controller.pause().stop().destroy();
        ShadowCastContext.change(CastState.NOT_CONNECTED);
        assertTrue(player.isPaused());
    }

    @Test
    public void uploadedPromoVideoPlaysItsUrlAndTheViewModelFollowsPlayPause() throws IOException {
        // Carousel position 0 is the uploaded-video promotion.
        Activity screen = openPromotion(0);
        assertEquals(PromoVideoValsaFenActivity.class, screen.getClass());
        // Drains the main looper so tasks posted during setup run before the source and view model
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        Player player = ((ValsaFenView) screen.findViewById(R.id.valsaFenView)).getPlayer();
        assertEquals(server.baseUrl() + "videos/promo-welcome.mp4", player.getSource().getSources().get(0).getSrc());
        // ViewModelProvider on the same activity returns the instance already held in its
        // ViewModelStore, so the test sees the state the screen updates; the factory is used only
        // if none exists.
        PlayerViewModel model = new ViewModelProvider((PromoVideoValsaFenActivity) screen,
                new ViewModelProvider.NewInstanceFactory()).get(PlayerViewModel.class);
        assertTrue(model.getIsPlaying().getValue());

        // Each click toggles both the player and the model's isPlaying flag, so two clicks return
        // to playing.
        click(screen, R.id.playPauseButton);
        assertTrue(player.isPaused());
        assertFalse(model.getIsPlaying().getValue());

        click(screen, R.id.playPauseButton);
        assertFalse(player.isPaused());
        assertTrue(model.getIsPlaying().getValue());
    }

    @Test
    public void linkPromotionLoadsItsPage() throws IOException {
        // Position 2 is a link promotion, whose URL is loaded into a WebView rather than played.
        Activity screen = openPromotion(2);
        assertEquals(PromoOtherVideosActivity.class, screen.getClass());
        WebView webView = screen.findViewById(R.id.mWebview);
        assertEquals(server.baseUrl() + "pages/summer-offer.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Promo Video", text(screen, R.id.toolbarTitle));
    }

    @Test
    public void favouriteHeartAddsAndRemovesTheVideoOnTheServer() throws IOException {
        loginAs(newUser("Fav Fan"), MEMBER_PASSWORD);
        // The logged-in user's id comes from the login preferences; 0 is the fallback when none
        // was stored.
        int userId = prefs("login").getInt("id", 0);
        // The intent WorkoutPreviewActivity builds for an unlocked workout (Full Body Kickstart, video 101).
        Activity screen = start(DacastVideoActivity.class, new Intent()
                .putExtra("contentId", "vod-1002").putExtra("videoId", 101).putExtra("userId", userId)
                .putExtra("isFavVideo", 0).putExtra("isShowFav", true));
        View heart = screen.findViewById(R.id.mNewFav);
        ImageView icon = screen.findViewById(R.id.mImgFav);
        assertEquals(View.VISIBLE, heart.getVisibility());

        heart.performClick();
        // getCreatedFromResId tells which drawable resource the icon was last set from; the icon
        // changes at once on click.
        assertEquals(R.drawable.svg_like_red, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The server call is asynchronous, so this polls the favourites list until the add shows
        // up.
        waitFor(() -> favourites(userId).size() == 1);
        assertEquals("Full Body Kickstart", favourites(userId).get(0).getName());

        heart.performClick();
        assertEquals(R.drawable.svg_unlike_fav, shadowOf(icon.getDrawable()).getCreatedFromResId());
        waitFor(() -> favourites(userId).isEmpty());
    }

    /**
     * Fetches the user's favourites synchronously with execute; an I/O failure is rethrown as
     * AssertionError, so callers need not handle IOException.
     */
    private static List<FavoriteModelList.Datum> favourites(int userId) {
        try {
            return ApiClient.getClient(null).create(AuthApiHelper.class).getFavoriteList(userId).execute().body().getData();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Stands for the Cast framework, which has no Play services here: the test sets the cast state. */
    @Implements(value = CastContext.class, isInAndroidSdk = false)
    public static class ShadowCastContext {
        /**
         * Cast state returned by getCastState; tests assign it directly or through change.
         */
        static int state = CastState.NO_DEVICES_AVAILABLE;
        /**
         * The one CastContext that getSharedInstance hands out, created lazily.
         */
        static CastContext instance;
        /**
         * Listeners the app registered; change notifies each of them.
         */
        static final List<CastStateListener> listeners = new ArrayList<>();

        /**
         * Robolectric calls this between tests so static state from one test does not leak into
         * the next.
         */
        @Resetter
        public static void reset() {
            state = CastState.NO_DEVICES_AVAILABLE;
            instance = null;
            listeners.clear();
        }

        static void change(int newState) {
            // The state is stored before notifying, so a listener that reads getCastState sees the
            // new value; iterating a copy lets a listener add or remove listeners during the
            // callback without ConcurrentModificationException.
            state = newState;
            for (CastStateListener listener : new ArrayList<>(listeners)) {
                listener.onCastStateChanged(newState);
            }
        }

        /**
         * Replaces the real constructor with a no-op, so a CastContext can be built with null
         * arguments and without Play services.
         */
        @Implementation
        protected void __constructor__(Context context, CastOptions options, List<?> providers) {
        }

        @Implementation
        protected static CastContext getSharedInstance() {
            // Returns null until the overload that takes a Context has created the instance.
            return instance;
        }

        @Implementation
        protected static CastContext getSharedInstance(Context context) {
            if (instance == null) {
                // Builds the instance through Robolectric with null for all three constructor
                // arguments, which the empty __constructor__ above accepts.
                instance = Shadow.newInstance(CastContext.class, new Class<?>[]{Context.class, CastOptions.class, List.class},
                        new Object[]{null, null, null});
            }
            return instance;
        }

        @Implementation
        protected int getCastState() {
            return state;
        }

        @Implementation
        protected void addCastStateListener(CastStateListener listener) {
            listeners.add(listener);
        }

        @Implementation
        protected void removeCastStateListener(CastStateListener listener) {
            listeners.remove(listener);
        }
    }
}
