/*
 * Binds the layout to an activity-scoped PlayerViewModel, maps the player's events onto the
 * model's state calls, and routes the buttons and overlay to player and model calls. Only after
 * that does it turn on autoplay and set the source from the intent. The ValsaFen view's pause,
 * resume and destroy follow the activity's own callbacks.
 */
package com.lantara.nucleus.activities;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.lantara.nucleus.R;
import com.lantara.nucleus.databinding.ActivityVedioValsafenBinding;
import com.lantara.nucleus.models.PlayerViewModel;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.api.source.SourceDescription;

/**
 * Plays an uploaded promotion video ("video_url", with "thumbnail_image" as its poster) in the
 * ValsaFen player of the activity_vedio_valsafen binding. The player's events drive the
 * PlayerViewModel that the binding shows; the buttons play/pause and skip, and a tap on the video
 * shows or hides the controls.
 */
public class PromoVideoValsaFenActivity extends AppCompatActivity {
    /**
     * Skip step in seconds, applied to getCurrentTime; from 25.0 a forward tap seeks to 35.0 and a
     * backward tap to 15.0.
     */
    private static final double SKIP_SECONDS = 10;

    private ActivityVedioValsafenBinding binding;
    private PlayerViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vedio_valsafen);
        // The provider returns the same PlayerViewModel across configuration changes of this
        // activity; NewInstanceFactory builds it through its no-argument constructor.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(PlayerViewModel.class);
        binding.setViewModel(viewModel);
        // Lets observable data in the view model refresh the layout while the activity is active.
        binding.setLifecycleOwner(this);

        Player player = binding.valsaFenView.getPlayer();
        // PLAY means playback was asked for, so the model shows buffering until PLAYING arrives.
        player.addEventListener(PlayerEventTypes.PLAY, event -> viewModel.markBuffering());
        player.addEventListener(PlayerEventTypes.PLAYING, event -> viewModel.markPlaying());
        player.addEventListener(PlayerEventTypes.PAUSE, event -> viewModel.markPaused());
        // ENDED and ERROR reuse the paused state.
        player.addEventListener(PlayerEventTypes.ENDED, event -> viewModel.markPaused());
        player.addEventListener(PlayerEventTypes.ERROR, event -> {
            viewModel.markPaused();
            Toast.makeText(this, "Unable to play video", Toast.LENGTH_SHORT).show();
        });

        binding.playPauseButton.setOnClickListener(view -> {
            // The button acts on the player's own paused flag, not on the view model.
            if (player.isPaused()) {
                player.play();
            } else {
                player.pause();
            }
        });
        binding.skipForwardButton.setOnClickListener(view -> player.setCurrentTime(player.getCurrentTime() + SKIP_SECONDS));
        binding.skipBackwardButton.setOnClickListener(view -> player.setCurrentTime(player.getCurrentTime() - SKIP_SECONDS));
        binding.playerClickableOverlay.setOnClickListener(view -> viewModel.toggleUI());

        player.setAutoplay(true);
        player.setSource(SourceDescription.Builder.sourceDescription(getIntent().getStringExtra("video_url"))
                .poster(getIntent().getStringExtra("thumbnail_image"))
                .build());
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.valsaFenView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.valsaFenView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.valsaFenView.onDestroy();
    }
}
