/*
 * Shows the subscription plans for one category and runs a Google Play subscription purchase for
 * the plan the user picks. onCreate sets up a pager that advances on a timer, then keeps only the
 * plan details from the intent's catalogue whose subscription category id matches the CatId extra
 * and lists them. A plan click copies its price, ids and product id into fields and creates a
 * GoogleSubscriptionHelper, whose readiness callback starts the purchase. The billing result
 * arrives in onActivityResult, which parses the purchase JSON and posts it to the server through
 * Retrofit, closing the screen when the server returns a true status.
 */
package com.lantara.nucleus.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.lantara.nucleus.R;
import com.lantara.nucleus.adapters.PlansPagerAdapter;
import com.lantara.nucleus.adapters.SubscriptionPlanNew;
import com.lantara.nucleus.models.response.subscriptionplan.SubmitSubscriptionPlan;
import com.lantara.nucleus.models.response.subscriptionplan.SubmitSubscriptionVideo;
import com.lantara.nucleus.models.response.subscriptionplan.SubscriptionPlanType;
import com.lantara.nucleus.models.response.workout.Workouts;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as both the plan adapter's click listener and the billing helper's result callback, so
 * both report back into this activity's fields.
 */
public class NewPlanActivity extends AppCompatActivity implements SubscriptionPlanNew.PlanItemAdapterListener, GoogleSubscriptionHelper.GoogleSubscriptionResult {

    private ViewPager mPager = null;
    /**
     * Index of the page the timer shows next; the page listener and the timer runnable both write
     * it, always on the main thread.
     */
    private Integer mCurrentPage = 0;
    private Timer timer = null;
    /**
     * Timer start delay and repeat interval in milliseconds: the first advance comes after half a
     * second, then one every three seconds.
     */
    private Long DELAY_MS = 500L;
    private Long PERIOD_MS = 3000L;
    private LinearLayout mLinearLayoutDots = null;
    private PlansPagerAdapter tutorialAdapter;
    private RecyclerView mRecyclerViewPlans;
    /**
     * Set by the helper's readiness callback and cleared in onDestroy; purchaseSubscription does
     * nothing while it is false.
     */
    private Boolean IsReadyToPurchase = false;
    private GoogleSubscriptionHelper googleSubscriptionHelper = null;
    /**
     * Plans whose subscription category id equals the CatId extra, in catalogue order; filled once
     * in initView and handed to the adapter.
     */
    private List<SubscriptionPlanType.Data.Details.Subscriptionplandetail> subscriptionplandetailList = new ArrayList<>();
    private TabLayout mLinePageIndicator = null;
    SubscriptionPlanType.Data.Details.Subscriptionplandetail subscriptionplandetail;
    private String uidAppLogin;
    int uid;
    /**
     * price_for_pay is the value both submit calls send as the price, as a string; plan_price
     * holds the selected plan's duration price.
     */
    double price_for_pay, plan_price;
    private SubmitSubscriptionPlan mSubmitSubscriptionPlan;
    private SubmitSubscriptionVideo mSubmitSubscriptionVideo;
    SubscriptionPlanNew subscriptionPlanNew;
    private SubscriptionPlanType mSubscriptionPlanTypeModels;
    int category_id, premium_video_id, subscription_category_id, subscription_plan_id;
    private Workouts.Data.Premiumworkouts premiumworkoutsModels;
    /**
     * mSubscriptionPlan and mVideo decide which submit call onActivityResult makes; product is the
     * label sent in the product field.
     */
    private String product, mSubscriptionPlan, mVideo;
    /**
     * Play product id of the selected plan; it stays empty until a plan is clicked.
     */
    private String ProductId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_plan);
        mRecyclerViewPlans = findViewById(R.id.mRecyclerViewPlans);
        mPager = findViewById(R.id.mViewPager);
        mLinearLayoutDots = findViewById(R.id.mLinearLayoutDots);
        mLinePageIndicator = findViewById(R.id.mLinePageIndicator);

        // setPager must run before autoScrollViewPager, because the timer's runnable moves mPager
        // and relies on the page listener being attached.
        setPager();
        autoScrollViewPager();
        initView();
    }


    void initView() {
        Intent intent = getIntent();
        // Serializable extras from the launching screen: the full plan catalogue, and the premium
        // workout whose category id is later submitted.
        mSubscriptionPlanTypeModels = (SubscriptionPlanType) intent.getSerializableExtra("subscription_data");
        premiumworkoutsModels = (Workouts.Data.Premiumworkouts) intent.getSerializableExtra("workout_subscription_plan");
        String catName = intent.getStringExtra("CatName");
        // CatId defaults to 0 when absent, in which case only plans with category id 0 are kept.
        int catId = intent.getIntExtra("CatId", 0);

        // Filters by category: with plan category ids [1, 2, 1] and CatId 1, items 0 and 2 are
        // added. Every id is logged, including ids that do not match.
        for (int i = 0; i < mSubscriptionPlanTypeModels.getData().getDetails().getSubscriptionplandetails().size(); i++) {
            if (mSubscriptionPlanTypeModels.getData().getDetails().getSubscriptionplandetails().get(i).getSubscriptioncategory().getId() == catId) {
                subscriptionplandetailList.add(mSubscriptionPlanTypeModels.getData().getDetails().getSubscriptionplandetails().get(i));
            }
            Log.d("categoryId", String.valueOf(mSubscriptionPlanTypeModels.getData().getDetails().getSubscriptionplandetails().get(i).getSubscriptioncategory().getId()));
        }
        setAdapterSubscriptionItem(catName, catId);
    }


    private void setAdapterSubscriptionItem(String catName, int catId) {
        LinearLayoutManager linearLayout = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        // Reverse layout draws item 0 at the bottom, so the last filtered plan appears at the top
        // of the list.
        linearLayout.setReverseLayout(true);
        linearLayout.setStackFromEnd(true);
        mRecyclerViewPlans.setLayoutManager(linearLayout);
        if (mSubscriptionPlanTypeModels != null) {
            // The adapter receives both the whole model and the filtered list, and uses this
            // activity as its click listener.
            subscriptionPlanNew = new SubscriptionPlanNew(this, mSubscriptionPlanTypeModels, subscriptionplandetailList, catName, catId, this);
            mRecyclerViewPlans.setHasFixedSize(true);
            mRecyclerViewPlans.setAdapter(subscriptionPlanNew);
        }
    }

    private void setPager() {
        tutorialAdapter = new PlansPagerAdapter(this);
        mPager.setAdapter(tutorialAdapter);
        mLinePageIndicator.setupWithViewPager(mPager);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Records manual swipes, so the timer carries on from the page the user chose.
                mCurrentPage = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Advances the plans pager periodically, wrapping around after the third page
     */
    private void autoScrollViewPager() {
        // Created on the main thread in onCreate, so the posted runnable runs on the UI thread,
        // where mPager may be touched.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            @Override
            public void run() {
                // The wrap check runs before the post-increment, so as the counter climbs from 0,
                // setCurrentItem receives 0, 1, 2 and then 0 again, never 3.
                if (mCurrentPage == 3) {
                    mCurrentPage = 0;
                }
                mPager.setCurrentItem(mCurrentPage++, true);
            }
        };

        timer = new Timer(); // giving timer to autoScrollViewPager.
        // This will create a new Thread
        timer.schedule(new TimerTask() { // task to be scheduled
            @Override
            public void run() {
                // The Timer thread only posts; all pager work happens on the UI thread through the
                // handler.
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);

    }

    /**
     * Stores the selected plan and starts the subscription flow
     */
    @Override
    public void subscriptionBtnOnClick(SubscriptionPlanType.Data.Details.Subscriptionplandetail subscriptions) {
        this.subscriptionplandetail = subscriptions;
        // Order matters: subsCriptionData must fill ProductId before subscribeData passes it to
        // the helper's constructor.
        subsCriptionData();
        subscribeData();


    }

    /**
     * Copies the selected plan's price, category and plan ids and product id into fields read
     * later by the billing helper and the submit call. It also sets the subscription label that
     * makes onActivityResult take the plan branch. It does nothing if no plan is stored.
     */
    void subsCriptionData() {
        if (this.subscriptionplandetail != null) {
            mSubscriptionPlan = "Subscription Plan";
            plan_price = subscriptionplandetail.getPlanDurationPrice();
            subscription_category_id = subscriptionplandetail.getSubscriptionCategoryId();
            subscription_plan_id = subscriptionplandetail.getSubscriptionPlanId();
            // The category id comes from the premium workout extra, not from the plan itself.
            category_id = premiumworkoutsModels.getCategoryId();
            ProductId = subscriptionplandetail.getProduct_id();
        }

    }

    /**
     * Builds a new helper on each click; the helper answers through IsSubscriptionReadyToPurchase,
     * and that callback is what starts the purchase.
     */
    public void subscribeData() {
        //set Subscription billing process listener
        googleSubscriptionHelper = new GoogleSubscriptionHelper(this, this, ProductId);


    }

    /**
     * On destroy stop the pager timer and release subscription process
     */
    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        // With the flag cleared, any later purchaseSubscription call does nothing.
        IsReadyToPurchase = false;
        if (googleSubscriptionHelper != null) {
            googleSubscriptionHelper.releaseBillingProcess();
        }
        super.onDestroy();
    }


    /**
     * Starts the subscription purchase once the billing processor is ready
     */

    public void purchaseSubscription() {
        if (IsReadyToPurchase) {
            // Opens the Play subscription flow for the stored product id; the code handles the
            // outcome in onActivityResult below.
            googleSubscriptionHelper.getBillingProcessorObj().subscribe(this, ProductId);
        }
    }

    @Override
    public void IsSubscriptionReadyToPurchase(Boolean isReady, SkuDetails skuDetails) {
        //Get the subscription status whether it is initiates loaded from processor
        IsReadyToPurchase = isReady;
        if (isReady) {
            purchaseSubscription();
        }
    }

    @Override
    public void onPurchaseSuccess(String productId, TransactionDetails details) {
        // Purchase Success
    }

    /**
     * Posts Play's order id and purchase time together with the stored user id, price, product
     * label and category and plan ids. A 2xx response with a body whose status is true closes the
     * screen. A false status or empty body only logs, a non-2xx response does nothing, and a
     * network failure shows a toast.
     */
    private void submitSubscriptionPlanApi(String product, String orderId, String purchaseTime) {

        Call<SubmitSubscriptionPlan> call = ApiClient.getClient(this)
                .create(AuthApiHelper.class)
                .submitSubscriptionPlan(uid, orderId, purchaseTime, String.valueOf(price_for_pay), product
                        , category_id, subscription_category_id, subscription_plan_id);
        call.enqueue(new Callback<SubmitSubscriptionPlan>() {
            @Override
            public void onResponse(Call<SubmitSubscriptionPlan> call, Response<SubmitSubscriptionPlan> response) {
                // For a non-2xx response body() is null, so the null check below stops getStatus
                // from being called on it.
                mSubmitSubscriptionPlan = response.body();
                if (response.isSuccessful()) {
                    if (response.body() != null && mSubmitSubscriptionPlan.getStatus() == true) {
                        Log.d("onSuccess", response.body().toString());
                        finish();
                    } else {
                        Log.d("onEmptyResponse", "Returned empty response");
                    }
                }

            }

            @Override
            public void onFailure(Call<SubmitSubscriptionPlan> call, Throwable t) {
                Toast.makeText(NewPlanActivity.this, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 32459 is the billing purchase flow request code
        if (requestCode == 32459 && data != null) {
            // A missing RESPONSE_CODE becomes -1 and is ignored; only 0, the billing OK code, goes
            // on.
            int responseCode = data.getIntExtra("RESPONSE_CODE", -1);
            if (responseCode == 0) {
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                if (purchaseData != null) {
                    try {

                        // A malformed JSON string, or a missing orderId or purchaseTime key,
                        // throws JSONException, which is caught below, so nothing is submitted.
                        JSONObject json = new JSONObject(purchaseData);

                        // The subscription branch wins when both labels are set; the video branch
                        // runs only when mSubscriptionPlan is null.
                        if (mSubscriptionPlan != null) {
                            if (mSubscriptionPlan.equals("Subscription Plan")) {
                                product = mSubscriptionPlan;
                                submitSubscriptionPlanApi(product, json.getString("orderId"), "" + json.getString("purchaseTime"));
                            }
                        } else if (mVideo != null) {
                            if (mVideo.equals("Video")) {
                                product = mVideo;
                                submitPurchaseVideoApi(product);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Shown for any response code of 0, even when purchase data is absent or parsing
                // failed.
                Toast.makeText(this, "onPurchaseSuccess", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Uses the same request and response handling as the plan submission, but for one premium
     * video. It sends premium_video_id instead of the category and plan ids, and the two literal
     * strings shown fill the slots where the plan call puts Play's order id and purchase time.
     */
    private void submitPurchaseVideoApi(String product) {

        Call<SubmitSubscriptionVideo> call = ApiClient.getClient(this)
                .create(AuthApiHelper.class)
                .submitPurchasePremiumVideo(uid, "12345", "tra32145", String.valueOf(price_for_pay), product
                        , premium_video_id);
        call.enqueue(new Callback<SubmitSubscriptionVideo>() {
            @Override
            public void onResponse(Call<SubmitSubscriptionVideo> call, Response<SubmitSubscriptionVideo> response) {
                mSubmitSubscriptionVideo = response.body();
                if (response.isSuccessful()) {
                    if (response.body() != null && mSubmitSubscriptionVideo.getStatus() == true) {
                        Log.d("onSuccess", response.body().toString());
                        finish();
                    } else {
                        Log.d("onEmptyResponse", "Returned empty response");
                    }
                }

            }

            @Override
            public void onFailure(Call<SubmitSubscriptionVideo> call, Throwable t) {
                Toast.makeText(NewPlanActivity.this, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();

            }
        });
    }

}
