/*
 * Shows one quick-clip workout taken from the intent and passes it on to the settings screen.
 * onCreate inflates the layout, then initViews finds the views and fills them from the extra, then
 * setUpToolbar installs the toolbar. The click listener is set last because the button field is
 * only assigned in initViews. The workout read in initViews is kept in a field, and onClick puts
 * that same field into the next intent. A missing extra leaves the screen unfilled and the start
 * button disabled.
 */
package com.lantara.nucleus.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantara.nucleus.R;
import com.lantara.nucleus.adapters.WorkoutQuickClipsAudioAdapter;
import com.lantara.nucleus.models.response.workout.Workouts;

/**
 * Shows one quick-clip workout passed in the "quick_clip_data" extra: its name, image and clips.
 * The start button opens WorkoutQuickClipSettingActivity with it under "quick_clips".
 */
public class WorkoutQuickClipDescriptionActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar mToolBar;
    private TextView mTxtToolBarTitle, mTxtQuickClipDescName;
    private ImageView mImgQuickClipDesc;
    private RecyclerView mRvQuickClipDesc;
    private Button mBtnStartQuickClipDesc;
    /**
     * Read once from "quick_clip_data" and null when that extra is missing. onClick forwards it
     * unchanged.
     */
    private Workouts.Data.Quickclipworkout quickclipworkoutModels;
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_quick_clip_description);
        // initViews has to run before setUpToolbar and before the listener is set, since both
        // dereference view fields that only it assigns; the other order throws
        // NullPointerException.
        initViews();
        setUpToolbar();
        mBtnStartQuickClipDesc.setOnClickListener(this);
    }

    private void initViews() {
        mToolBar = findViewById(R.id.toolbarQuickClipDesc);
        mTxtToolBarTitle = findViewById(R.id.toolbarTitle);
        mTxtQuickClipDescName = findViewById(R.id.txtQuickClipDescName);
        mImgQuickClipDesc = findViewById(R.id.imgQuickClipDesc);
        mRvQuickClipDesc = findViewById(R.id.rvQuickClipDesc);
        mBtnStartQuickClipDesc = findViewById(R.id.btnStartQuickClipDesc);
        // The toolbar's own title is switched off in setUpToolbar, so this TextView is the only
        // title shown.
        mTxtToolBarTitle.setVisibility(View.VISIBLE);

        // getSerializableExtra returns a Serializable, so an object of another type under this key
        // makes the cast throw ClassCastException.
        quickclipworkoutModels = (Workouts.Data.Quickclipworkout) getIntent().getSerializableExtra("quick_clip_data");
        if (quickclipworkoutModels != null) {
            mTxtToolBarTitle.setText(quickclipworkoutModels.getName());
            mTxtQuickClipDescName.setText(quickclipworkoutModels.getName());
            // img_not_available shows while the image loads, and stays if loading fails or the
            // image value is null.
            Glide.with(this).load(quickclipworkoutModels.getImage())
                    .error(R.drawable.img_not_available)
                    .placeholder(R.drawable.img_not_available).into(mImgQuickClipDesc);
            // With no clip list, the RecyclerView gets neither a layout manager nor an adapter and
            // stays empty.
            if (quickclipworkoutModels.getQuickclipworkoutclip() != null) {
                mRvQuickClipDesc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                mRvQuickClipDesc.setAdapter(new WorkoutQuickClipsAudioAdapter(this, quickclipworkoutModels.getQuickclipworkoutclip()));
            }
        } else {
            // With no workout the button can't be clicked, so onClick never forwards a null here.
            mBtnStartQuickClipDesc.setEnabled(false);
        }
    }

    private void setUpToolbar() {
        setSupportActionBar(mToolBar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Hides the ActionBar title and shows the up arrow; the title comes from
            // mTxtToolBarTitle instead.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        // The up arrow just finishes this activity, returning to whichever screen started it.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the start button routes to this listener, but the identity check keeps any other
        // view from starting the next screen.
        if (v == mBtnStartQuickClipDesc) {
            Intent intent = new Intent(WorkoutQuickClipDescriptionActivity.this, WorkoutQuickClipSettingActivity.class);
            intent.putExtra("quick_clips", quickclipworkoutModels);
            startActivity(intent);
            // Replaces the default activity transition with a fade.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }
}
