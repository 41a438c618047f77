/*
 * Keeps timing and control-visibility state: a duration and current time in seconds with mm:ss or
 * HH:mm:ss text, and flags for seekable, playing, buffering and seeking. toggleUI and markPlaying
 * set isUIRequired true and schedule a TimerTask on the supplied Timer that clears it after
 * AUTO_HIDE_UI_DELAY ms, but only if canHideUI still holds then. setHideUITaskScheduler must be
 * called before either one, and resetUI sets the starting flags. Flags the timer thread reads are
 * volatile.
 */
package com.lantara.nucleus.models.response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class ValsaFenModel {

    private Float duration;

    private Float currentTime;

    private String durationText;

    private String currentTimeText;

    private volatile Boolean isUIRequired;
    private Boolean isSeekable;
    private volatile Boolean isPlaying;
    private volatile Boolean isBuffering;
    private volatile boolean seeking;

    private Timer hideUITaskScheduler;
    private TimerTask hideUITask;

    /**
     * Milliseconds, since Timer.schedule takes its delay in ms, so five seconds.
     */
    private static final int AUTO_HIDE_UI_DELAY = 5000;

    public Float getDuration() {
        return duration;
    }

    public void setDuration(Float duration) {
        this.duration = duration;
    }

    /**
     * Unlike the Float overload, this also formats durationText and marks the model seekable; for
     * example, 3725.4 gives "01:02:05".
     */
    public void setDuration(double time) {
        this.duration = (float) time;
        this.durationText = formatTimeValue(time);
        this.isSeekable = true;
    }

    public String getDurationText() {
        return durationText;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    public Float getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(Float currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Any time update ends buffering. While seeking, currentTime keeps its earlier value so the
     * position is not overwritten, yet currentTimeText still follows the reported time.
     */
    public void setCurrentTime(double time) {
        isBuffering = false;
        if (!seeking) {
            currentTime = (float) time;
        }
        this.currentTimeText = formatTimeValue(time);
    }

    public String getCurrentTimeText() {
        return currentTimeText;
    }

    public void setCurrentTimeText(String currentTimeText) {
        this.currentTimeText = currentTimeText;
    }

    public Boolean getUIRequired() {
        return isUIRequired;
    }

    public void setUIRequired(Boolean UIRequired) {
        isUIRequired = UIRequired;
    }

    public Boolean getSeekable() {
        return isSeekable;
    }

    public void setSeekable(Boolean seekable) {
        isSeekable = seekable;
    }

    public Boolean getBuffering() {
        return isBuffering;
    }

    public void setBuffering(Boolean buffering) {
        isBuffering = buffering;
    }

    public Boolean getPlaying() {
        return isPlaying;
    }

    public void setPlaying(Boolean playing) {
        isPlaying = playing;
    }

    public boolean isSeeking() {
        return seeking;
    }

    public void setSeeking(boolean seeking) {
        this.seeking = seeking;
    }

    public Timer getHideUITaskScheduler() {
        return hideUITaskScheduler;
    }

    public void setHideUITaskScheduler(Timer hideUITaskScheduler) {
        this.hideUITaskScheduler = hideUITaskScheduler;
    }

    public TimerTask getHideUITask() {
        return hideUITask;
    }

    public void setHideUITask(TimerTask hideUITask) {
        this.hideUITask = hideUITask;
    }

    /**
     * Clears both times and turns off all flags except isUIRequired. It does not cancel a pending
     * hideUITask, but that task finds isPlaying false and so leaves the controls shown.
     */
    public void resetUI() {
        this.duration = null;
        this.durationText = null;
        this.currentTime = null;
        this.currentTimeText = null;
        this.isUIRequired = true;
        this.isSeekable = false;
        this.isPlaying = false;
        this.isBuffering = false;
        this.seeking = false;
    }

    /**
     * Hides at once only when shown and canHideUI holds; otherwise it shows and restarts the hide
     * timer, so tapping while paused or buffering shows instead of hiding.
     */
    public void toggleUI() {
        if (Boolean.TRUE.equals(isUIRequired) && canHideUI()) {
            isUIRequired = false;
        } else {
            isUIRequired = true;
            scheduleHidingUI();
        }
    }

    public void markBuffering() {
        isBuffering = true;
    }

    /**
     * Restarts the hide timer, so the controls clear five seconds later if still playing and
     * neither buffering nor seeking.
     */
    public void markPlaying() {
        isBuffering = false;
        isPlaying = true;
        scheduleHidingUI();
    }

    public void markPaused() {
        isPlaying = false;
    }

    void markSeeking() {
        seeking = true;
    }

    void markSought() {
        seeking = false;
    }

    /**
     * Rounds to whole seconds: 59.6 becomes 60, giving "01:00"; 3725 s is at least an hour, so
     * "HH:mm:ss" yields "01:02:05".
     */
    String formatTimeValue(double timeVal) {
        long time = Math.round(timeVal);
        String dateFormat = "mm:ss";
        if (TimeUnit.SECONDS.toHours(time) > 0) {
            dateFormat = "HH:mm:ss";
        }

        Date date = new Date(TimeUnit.SECONDS.toMillis(time));
        SimpleDateFormat df = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        // UTC keeps the local time-zone offset from shifting the hour field.
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        return df.format(date);
    }

    /**
     * Null flags count as false through Boolean.TRUE.equals.
     */
    private boolean canHideUI() {
        return Boolean.TRUE.equals(isPlaying) && !(Boolean.TRUE.equals(isBuffering) || seeking);
    }

    /**
     * Cancels any earlier task so only the latest one can hide. Calling this before
     * setHideUITaskScheduler throws NullPointerException, and Timer throws IllegalStateException
     * if that Timer was cancelled.
     */
    private void scheduleHidingUI() {
        if (hideUITask != null) {
            hideUITask.cancel();
        }
        hideUITask = new TimerTask() {
            @Override
            public void run() {
                // Rechecked when the task fires, on the Timer's thread, since play state may have
                // changed during the delay.
                if (canHideUI()) {
                    isUIRequired = false;
                }
            }
        };
        hideUITaskScheduler.schedule(hideUITask, AUTO_HIDE_UI_DELAY);
        // purge drops cancelled earlier tasks from the Timer's queue so repeated rescheduling does
        // not pile them up.
        hideUITaskScheduler.purge();
    }

}
