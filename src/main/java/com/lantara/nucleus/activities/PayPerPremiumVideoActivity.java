/*
 * Shows the price of one premium workout video and sends the user to BillingPayment to pay for it.
 * onCreate copies a static content id from WorkoutPremiumDescriptionActivity, reads the video id,
 * plan catalogue and premium workout from the intent, writes "COST n USD." and sets up the toolbar
 * and button. Tapping the button forwards the video id, catalogue, price and a "Video" product
 * label to BillingPayment and closes this screen.
 */
package com.lantara.nucleus.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lantara.nucleus.R;
import com.lantara.nucleus.models.response.subscriptionplan.SubscriptionPlanType;
import com.lantara.nucleus.models.response.workout.Workouts;

public class PayPerPremiumVideoActivity extends AppCompatActivity implements View.OnClickListener {

    private Context mContext;
    private Toolbar mToolBar;
    private TextView mTxtToolBarTitle, mTxtDesc1PayPerVideo;
    private Button mBtnGoWithThisPayPerPremiumVideo;
    ActionBar actionBar;
    private Workouts.Data.Premiumworkouts premiumworkoutsModels;
    /**
     * video_price stays 0 unless the premium workout extra is present on Android N or newer; it is
     * shown in the description and forwarded to billing.
     */
    int premium_video_id, video_price;
    private SubscriptionPlanType mSubscriptionPlanTypeModels;
    String desc = "", content_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_per_premium_video);

        // Read from a static field of WorkoutPremiumDescriptionActivity rather than from the
        // intent.
        content_id = WorkoutPremiumDescriptionActivity.Content_id;
        // initViews must run first, because setUpToolbar and setListeners use the views it looks
        // up.
        initViews();
        setUpToolbar();
        setListeners();


    }


    /**
     * Get Intent Data
     * Initialize all the views
     */
    private void initViews() {
        mToolBar = findViewById(R.id.toolbarPayPerPremiumVideoActivity);
        mTxtToolBarTitle = findViewById(R.id.toolbarTitle);
        mTxtToolBarTitle.setVisibility(View.VISIBLE);
        mTxtDesc1PayPerVideo = findViewById(R.id.txtDesc1PayPerVideo);
        mBtnGoWithThisPayPerPremiumVideo = findViewById(R.id.btnGoWithThisPayPerPremiumVideo);

        Intent intent = getIntent();

        // Defaults to 0 when the extra is absent and is forwarded unchanged.
        premium_video_id = intent.getIntExtra("premium_video_id", 0);
        mSubscriptionPlanTypeModels = (SubscriptionPlanType) intent.getSerializableExtra("subscription_data");
        premiumworkoutsModels = (Workouts.Data.Premiumworkouts) intent.getSerializableExtra("workout_subscription_plan");

        if (premiumworkoutsModels != null) {
            // Below API level N the price is never read, so the text shows "COST 0 USD."; on N or
            // later a workout price of 5 gives "COST 5 USD.".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                video_price = premiumworkoutsModels.getPrice();
            }
        }

        desc = "COST " + video_price + " USD.";
        mTxtDesc1PayPerVideo.setText(desc);

    }

    /**
     * Set the listener on the widgets
     */
    private void setListeners() {
        mBtnGoWithThisPayPerPremiumVideo.setOnClickListener(this);
    }

    /**
     * Setup the toolbar with toolbar elements
     */

    private void setUpToolbar() {
        setSupportActionBar(mToolBar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title view is emptied and the action bar's own title is hidden, so no title
            // shows, while the up arrow stays.
            mTxtToolBarTitle.setText("");
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // The up arrow just closes this activity rather than navigating to a parent screen.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * onClick events of the widgets
     */
    @Override
    public void onClick(View v) {
        // Only the pay button is handled, since this listener is registered on no other view.
        if (v == mBtnGoWithThisPayPerPremiumVideo) {

            Intent intent = new Intent(PayPerPremiumVideoActivity.this, BillingPayment.class);
            intent.putExtra("product_video", "Video");
            intent.putExtra("premium_video_id", premium_video_id);
            intent.putExtra("subscription_data", mSubscriptionPlanTypeModels);
            // The price is sent as an int extra.
            intent.putExtra("video_price", video_price);
            startActivity(intent);
            // Finishing here removes this screen from the back stack, so pressing back in billing
            // returns past it.
            finish();
        }
    }

}
