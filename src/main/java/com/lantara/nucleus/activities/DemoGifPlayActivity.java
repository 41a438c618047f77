/*
 * Runs a quick-clip workout passed in as the serializable "workout_setting" extra. The video view
 * plays each clip followed by the rest clip, looping back to the start after the last one. A
 * countdown of the workout's rest period drives a circular progress bar and an mm:ss label. The
 * start/pause button toggles the timer, and mTimeLeftInMillis is shared by start, pause and reset
 * so a paused countdown resumes where it stopped. The video plays while the timer ticks and is
 * paused on pause, on reset and when the time reaches zero.
 */
package com.lantara.nucleus.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lantara.nucleus.R;
import com.lantara.nucleus.helpers.CustomVideoView;
import com.lantara.nucleus.models.response.workout.Workouts;
import com.lantara.nucleus.utils.PicassoCustom;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DemoGifPlayActivity extends AppCompatActivity {
    ActionBar actionBar;
    private Context mContext;
    private Toolbar mToolBar;
    private TextView mTxtToolBarTitle;
    private List<String> quickClipUrlList;
    private List<String> getQuickClipUrlWithRestClipList;
    private Workouts.Data.Quickclipworkout quickclipworkoutModels;

    private ProgressBar progressBarCircle;
    private ImageView imageViewReset;
    private ImageView imageViewStartPause;
    private TextView textViewTime;
    private TextView textViewTimeUnits;
    private CustomVideoView videoViewGifExercise;
    private ImageView ivVideoFrame;
    /**
     * Set in initViews to the rest period in milliseconds, and used as the full length for every
     * reset.
     */
    private long mStartTimeInMillis;
    private CountDownTimer mCountDownTimer;
    private boolean mTimerRunning;
    /**
     * This initialiser runs while mStartTimeInMillis is still 0; initViews assigns the real value.
     */
    private long mTimeLeftInMillis = mStartTimeInMillis;
    private int minutes;
    private int seconds;
    /**
     * Index into quickClipUrlList of the loaded clip, starting at 0.
     */
    private int clipIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_gif_play);
        initViews();
        setUpToolbar();
        initListeners();
        updateCountDownText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running countdown would keep ticking on this screen's views after it is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    private void initViews() {
        mToolBar = findViewById(R.id.toolbarDemo);
        mTxtToolBarTitle = findViewById(R.id.toolbarTitle);

        progressBarCircle = findViewById(R.id.progressBarCircle);
        textViewTime = findViewById(R.id.textViewTime);
        textViewTimeUnits = findViewById(R.id.textViewTimeUnits);
        imageViewReset = findViewById(R.id.imgStop);
        imageViewStartPause = findViewById(R.id.imgPlayPause);
        videoViewGifExercise = findViewById(R.id.videoViewGifExercise);
        ivVideoFrame = findViewById(R.id.ivVideoFrame);




        mTxtToolBarTitle.setVisibility(View.VISIBLE);
        ivVideoFrame.setImageResource(R.drawable.calf_raise);
        ivVideoFrame.setVisibility(View.VISIBLE);

        quickClipUrlList = new ArrayList<>();
        getQuickClipUrlWithRestClipList = new ArrayList<>();

        int color = Color.parseColor("#FFF5FA55");
        textViewTime.setTextColor(color);


        // Play the next clip; after the last, the first again, so the workout loops
        videoViewGifExercise.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // With three workout clips the list holds six entries, so index 5 wraps to 0.
                clipIndex = (clipIndex + 1) % quickClipUrlList.size();
                videoViewGifExercise.setVideoURI(Uri.parse(quickClipUrlList.get(clipIndex)));
                videoViewGifExercise.start();
            }
        });



        Intent intent = getIntent();
        if (intent != null) {
            // The model is dereferenced right after this, so the screen requires the extra.
            quickclipworkoutModels = (Workouts.Data.Quickclipworkout) intent.getSerializableExtra("workout_setting");

        }
        PicassoCustom.getInstance(mContext).load(quickclipworkoutModels.getImage()).into(ivVideoFrame);

        // Each clip is followed by the rest clip. For example, three clips give clip 1, rest,
        // clip 2, rest, clip 3, rest.
        for (int i = 0; i < quickclipworkoutModels.getQuickclipworkoutclip().size(); i++) {

            quickClipUrlList.add(quickclipworkoutModels.getQuickclipworkoutclip().get(i).getQuickclips().getClip());
            quickClipUrlList.add(quickclipworkoutModels.getRestClip());

        }
        // The rest period in seconds becomes milliseconds; for example, 30 gives 30000.
        mStartTimeInMillis = Long.valueOf(quickclipworkoutModels.getRestPeriod())*1000;
        mTimeLeftInMillis = mStartTimeInMillis;

        if (!quickClipUrlList.isEmpty()) {
            // The first clip is only loaded here; it starts playing on the first timer tick.
            Uri clipUri = Uri.parse(quickClipUrlList.get(clipIndex));
            videoViewGifExercise.setVideoURI(clipUri);
        }

        setProgressBarValues();
    }

    private void setUpToolbar() {
        setSupportActionBar(mToolBar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            mTxtToolBarTitle.setText("Full Body");
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initListeners() {
        imageViewStartPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTimerRunning) {
                    pauseTimer();
                } else {
                    startTimer();
                }
            }
        });

        imageViewReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetTimer();
            }
        });
    }

    private void startTimer() {
        // Counting from the remaining time rather than the full period is what makes
        // resume-after-pause work; ticks come every 1000 ms.
        mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimeLeftInMillis = millisUntilFinished;
                // Calling start on each tick is what begins playback after a start or resume, and
                // the placeholder frame is hidden from the first tick on.
                videoViewGifExercise.start();
                ivVideoFrame.setVisibility(View.GONE);

                // Progress is in whole seconds; for example, 29500 ms gives 29, against the
                // maximum set by setProgressBarValues.
                progressBarCircle.setProgress((int) (millisUntilFinished / 1000));

                updateCountDownText();
            }

            @Override
            public void onFinish() {
                mTimerRunning = false;
                // Restores the full period so that the next start counts it again and the bar
                // refills.
                mTimeLeftInMillis = mStartTimeInMillis;
                setProgressBarValues();
                imageViewStartPause.setImageResource(R.drawable.ic_play);
            }
        }.start();

        mTimerRunning = true;
        imageViewStartPause.setImageResource(R.drawable.ic_pause);
    }

    private void pauseTimer() {
        // mTimeLeftInMillis keeps the last tick's value, so the next startTimer continues from
        // there. This is reached only while mTimerRunning is true, which means a timer exists.
        mCountDownTimer.cancel();
        videoViewGifExercise.pause();
        mTimerRunning = false;
        imageViewStartPause.setImageResource(R.drawable.ic_play);
    }

    private void resetTimer() {
        // Before the first start there is nothing to reset, because the display already shows the
        // full period.
        if (mCountDownTimer == null){
            return;
        }

        mCountDownTimer.cancel();
        videoViewGifExercise.pause();
        mTimerRunning = false;
        mTimeLeftInMillis = mStartTimeInMillis;
        updateCountDownText();
        setProgressBarValues();
        imageViewStartPause.setImageResource(R.drawable.ic_play);
    }

    private void updateCountDownText() {
        // For example, 95000 ms is 95 s, which gives 1 minute and 35 seconds, shown as "01:35"
        // with the unit "Minutes".
        minutes = (int) (mTimeLeftInMillis / 1000) / 60;
        seconds = (int) (mTimeLeftInMillis / 1000) % 60;

        if (minutes != 0) {
            textViewTimeUnits.setVisibility(View.VISIBLE);
            textViewTimeUnits.setText("Minutes");
        }else if (minutes == 0 && seconds == 0) {
            textViewTimeUnits.setVisibility(View.GONE);
            videoViewGifExercise.pause();

        } else {
            textViewTimeUnits.setVisibility(View.VISIBLE);
            textViewTimeUnits.setText("Seconds");
        }

        String timeLeft = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        textViewTime.setText(timeLeft);
    }

    private void setProgressBarValues() {
        // The cast applies before the division, so the long becomes an int first; for example,
        // 30000 gives 30 for both max and progress.
        progressBarCircle.setMax((int) mTimeLeftInMillis / 1000);
        progressBarCircle.setProgress((int) mTimeLeftInMillis / 1000);
    }

    /**
     * Formats the minutes and seconds within the current hour; for example, 3,725,000 ms (1 h 2
     * min 5 s) gives 62 − 60 = 2 and 3725 − 3720 = 5, which is "02:05".
     */
    private String hmsTimeFormatter(long milliSeconds) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(milliSeconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSeconds)),
                TimeUnit.MILLISECONDS.toSeconds(milliSeconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds)));
    }


}
