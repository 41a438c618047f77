/*
 * Shows two vertical lists of challenge entries: challengers, then challenges. Both lists are
 * filled from fixed entries built in memory. onCreate finds the views and creates the empty lists,
 * configures the toolbar, then fills each list just before its adapter is created. The item click
 * listeners have empty bodies, so button taps change nothing.
 */
package com.lantara.nucleus.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.adapters.ViewChallengersAdapter;
import com.lantara.nucleus.adapters.ViewChallengersAdapterTwo;
import com.lantara.nucleus.models.ViewChallengers;
import com.lantara.nucleus.models.ViewChallenges;

import java.util.ArrayList;

/**
 * The listener fields are initialized with the object, before onCreate runs, so they are non-null
 * when setAdapters passes them to the adapters.
 */
public class ViewChallengersActivity extends AppCompatActivity {

    private Toolbar mToolBar;
    private TextView mTxtToolBarTitle;
    private ImageView mImgToolbarLogo;
    ActionBar actionBar;
    private ViewChallengersAdapter viewChallengersAdapter;
    private ViewChallengersAdapterTwo viewChallengersAdapterTwo;
    private RecyclerView mRecyclerViewChallenger, mRecyclerViewChallengerTwo;
    private ArrayList<ViewChallengers> viewChallengersDataList;
    private ArrayList<ViewChallenges> viewChallengesDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_challengers);
        initViews();
        setUpToolbar();
        setAdapters();
        setListener();
    }

    private void initViews() {
        mToolBar = findViewById(R.id.toolbarViewChallenger);
        mTxtToolBarTitle = findViewById(R.id.toolbarTitle);
        mImgToolbarLogo = findViewById(R.id.toolbarLogo);
        mRecyclerViewChallenger = findViewById(R.id.recyclerViewChallenger);
        mRecyclerViewChallengerTwo = findViewById(R.id.recyclerViewChallengerTwo);
        mTxtToolBarTitle.setVisibility(View.VISIBLE);
        // Both lists must exist before setAdapters, because the data methods add to them and the
        // adapters receive these same list objects.
        viewChallengersDataList = new ArrayList<>();
        viewChallengesDataList = new ArrayList<>();


    }

    private void setUpToolbar() {
        /*Tool bar*/
        setSupportActionBar(mToolBar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title text is set only inside this check, so without an action bar the toolbar
            // title stays at its layout value.
            mTxtToolBarTitle.setText(R.string.title_view_challengers);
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

    private void setAdapters() {

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerViewChallenger.setLayoutManager(mLayoutManager);
        // Filled before the adapter is built, so the first layout already shows all three entries
        // without a change notification.
        viewChallengersData();
        viewChallengersAdapter = new ViewChallengersAdapter(this, viewChallengersDataList, viewChallengersAdapterListener);
        mRecyclerViewChallenger.setAdapter(viewChallengersAdapter);


        LinearLayoutManager mLayoutManagerTwo = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerViewChallengerTwo.setLayoutManager(mLayoutManagerTwo);
        // Adds two entries to the second list. The first entry's text uses \n to span three lines.
        viewChallengersTwoData();
        viewChallengersAdapterTwo = new ViewChallengersAdapterTwo(this, viewChallengesDataList, viewChallengersAdapterTwoListener);
        mRecyclerViewChallengerTwo.setAdapter(viewChallengersAdapterTwo);
    }

    private void viewChallengersTwoData() {
        ViewChallenges viewChallenges = new ViewChallenges("A GOOD WAY TO START\n3 TIMES A WEEK FOR 10 WEEKS \n OFFICIAL PRIZE CHALLENGE");
        viewChallengesDataList.add(viewChallenges);
        viewChallenges = new ViewChallenges("NOBODY CAN STOP ME");
        viewChallengesDataList.add(viewChallenges);
    }

    private void viewChallengersData() {
        ViewChallengers challengersData = new ViewChallengers("MICKEL", "FULL BODY FIRE", "DAY 20 OF 30 DAY CHALLENGE FOR A PRIZE");
        viewChallengersDataList.add(challengersData);
        challengersData = new ViewChallengers("DEEN JOHNS", "FULL BODY FIRE", "DAY 20 OF 30 DAY CHALLENGE FOR A PRIZE");
        viewChallengersDataList.add(challengersData);
        challengersData = new ViewChallengers("DEON SMITH", "FULL BODY FIRE", "DAY 20 OF 30 DAY CHALLENGE FOR A PRIZE");
        viewChallengersDataList.add(challengersData);
    }

    /**
     * Has no body, so calling it registers nothing.
     */
    private void setListener() {
    }

    private ViewChallengersAdapter.ViewChallengersAdapterListener viewChallengersAdapterListener = new ViewChallengersAdapter.ViewChallengersAdapterListener() {
        @Override
        public void joinInBtnOnClick(View view, int position) {
        }
    };

    private ViewChallengersAdapterTwo.ViewChallengersAdapterTwoListener viewChallengersAdapterTwoListener = new ViewChallengersAdapterTwo.ViewChallengersAdapterTwoListener() {
        @Override
        public void viewBtnOnClick(View view, int position) {
        }

        @Override
        public void joinInBtnOnClick(View view, int position) {
        }
    };
}
