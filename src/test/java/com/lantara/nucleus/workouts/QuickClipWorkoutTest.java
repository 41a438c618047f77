/*
 * Walks a quick clip workout from the category list through its description and settings screens
 * into the clip player. It then drives the player's clip sequence by firing VideoView completion
 * callbacks, and its rest countdown by advancing the main looper's clock. The countdown is checked
 * through the time text and the play/pause icon across pausing, stopping, a full run and
 * destroying the screen.
 */
package com.lantara.nucleus.workouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.VideoView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.activities.DemoGifPlayActivity;
import com.lantara.nucleus.activities.WorkoutQuickClipDescriptionActivity;
import com.lantara.nucleus.activities.WorkoutQuickClipSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

public class QuickClipWorkoutTest extends WorkoutScreens {

    private static void seconds(int n) {
        // Advances the main looper's clock by n seconds, running every delayed callback that falls
        // due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    @Test
    public void aQuickClipWorkoutRunsThroughItsRestTimer() throws Exception {
        Activity view = openCategory(loginAs(newUser("Quinn Quick"), MEMBER_PASSWORD), "LOWER BODY");
        // Quick clips sit on the second tab, so the test switches tabs before tapping a row.
        click(view, R.id.radioQuickClips);
        tapRow(view, R.id.rvViewWorkoutQuickClip, R.id.textViewWorkoutNameQuickClip, "Lower Body Express");

        Activity description = follow(view);
        assertEquals(WorkoutQuickClipDescriptionActivity.class, description.getClass());
        assertEquals("Lower Body Express", text(description, R.id.txtQuickClipDescName));
        assertEquals(2, rows(description, R.id.rvQuickClipDesc));
        assertNotNull(row(description.findViewById(R.id.rvQuickClipDesc), R.id.txtWorkoutViewNameQuickClip, "Squats"));
        assertNotNull(row(description.findViewById(R.id.rvQuickClipDesc), R.id.txtWorkoutViewNameQuickClip, "Lunges"));
        click(description, R.id.btnStartQuickClipDesc);

        Activity setting = follow(description);
        assertEquals(WorkoutQuickClipSettingActivity.class, setting.getClass());
        assertEquals("Lower Body Express", text(setting, R.id.toolbarTitle));
        click(setting, R.id.btnStartWorkoutQuickClipVideo);

        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(DemoGifPlayActivity.class.getName(), next.getComponent().getClassName());
        // Builds the player from the started intent through a controller, so the test can later
        // pause and destroy it.
        ActivityController<DemoGifPlayActivity> controller = Robolectric.buildActivity(DemoGifPlayActivity.class, next).setup();
        Activity play = controller.get();
        ShadowVideoView video = shadowOf((VideoView) play.findViewById(R.id.videoViewGifExercise));
        assertEquals(server.baseUrl() + "videos/clip-squats.mp4", video.getVideoURIString());
        // Each completion moves to the next video; clips alternate with rest, so the order after
        // squats is rest, lunges, rest, squats.
        for (String clip : new String[] {"rest", "clip-lunges", "rest", "clip-squats"}) {
            video.getOnCompletionListener().onCompletion(null);
            assertEquals(server.baseUrl() + "videos/" + clip + ".mp4", video.getVideoURIString());
        }
        // The timer shows the full 12-second period and does not count until play is pressed.
        assertEquals("00:12", text(play, R.id.textViewTime));
        assertEquals("Seconds", text(play, R.id.textViewTimeUnits));

        click(play, R.id.imgPlayPause);
        // Three seconds of running take the display from 12 to 9.
        seconds(3);
        assertEquals("00:09", text(play, R.id.textViewTime));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(R.drawable.ic_pause, imageRes(play, R.id.imgPlayPause));

        click(play, R.id.imgPlayPause);
        // Paused for five seconds, the countdown does not move and the video is paused too.
        seconds(5);
        assertEquals("00:09", text(play, R.id.textViewTime));
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        assertEquals(R.drawable.ic_play, imageRes(play, R.id.imgPlayPause));

        click(play, R.id.imgPlayPause);
        // Resuming continues from 9, so four more seconds give 5.
        seconds(4);
        assertEquals("00:05", text(play, R.id.textViewTime));

        // Stop resets to the full 12 seconds and leaves the timer idle, so the three seconds after
        // it change nothing.
        click(play, R.id.imgStop);
        assertEquals("00:12", text(play, R.id.textViewTime));
        assertEquals(R.drawable.ic_play, imageRes(play, R.id.imgPlayPause));
        seconds(3);
        assertEquals("00:12", text(play, R.id.textViewTime));

        click(play, R.id.imgPlayPause);
        // Thirteen seconds run past the 12-second period, so the countdown has ended and the icon
        // is back to play.
        seconds(13);
        assertEquals(R.drawable.ic_play, imageRes(play, R.id.imgPlayPause));

        // The next run lasts the whole rest period again.
        click(play, R.id.imgPlayPause);
        seconds(3);
        assertEquals("00:09", text(play, R.id.textViewTime));
        assertEquals(R.drawable.ic_pause, imageRes(play, R.id.imgPlayPause));

        // Leaving the screen stops the countdown.
        controller.pause().stop().destroy();
        seconds(3);
        assertEquals("00:09", text(play, R.id.textViewTime));
    }
}
