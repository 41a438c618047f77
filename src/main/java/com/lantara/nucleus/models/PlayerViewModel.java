package com.lantara.nucleus.models;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The state of the player controls that activity_vedio_valsafen binds: the controls shown or
 * hidden, the spinner while buffering, the skip buttons once the stream is seekable, and the
 * play/pause icon. The screen keeps it in step with the player's events.
 */
public class PlayerViewModel extends ViewModel {

    private final MutableLiveData<Boolean> isUIRequired = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isSeekable = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isPlaying = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isBuffering = new MutableLiveData<>();

    public PlayerViewModel() {
        isUIRequired.setValue(true);
        isSeekable.setValue(false);
        isPlaying.setValue(false);
        isBuffering.setValue(false);
    }

    public LiveData<Boolean> getIsUIRequired() {
        return isUIRequired;
    }

    public LiveData<Boolean> getIsSeekable() {
        return isSeekable;
    }

    public LiveData<Boolean> getIsPlaying() {
        return isPlaying;
    }

    public LiveData<Boolean> getIsBuffering() {
        return isBuffering;
    }

    /** Play was asked for; the stream is not playing yet. */
    public void markBuffering() {
        isBuffering.setValue(true);
    }

    public void markPlaying() {
        isBuffering.setValue(false);
        isPlaying.setValue(true);
        isSeekable.setValue(true);
    }

    /** Paused, ended or failed: the controls show again. */
    public void markPaused() {
        isBuffering.setValue(false);
        isPlaying.setValue(false);
        isUIRequired.setValue(true);
    }

    /** A tap on the video hides the controls while playing, and shows them again. */
    public void toggleUI() {
        isUIRequired.setValue(!Boolean.TRUE.equals(isUIRequired.getValue()) || !Boolean.TRUE.equals(isPlaying.getValue()));
    }
}
