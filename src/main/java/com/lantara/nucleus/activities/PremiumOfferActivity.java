/*
 * Shows the subscription plans of one category and runs a Google Play subscription purchase for
 * the plan the user taps. onCreate reads the plan data, the category and the user id from the
 * intent and the login preferences. Tapping a plan copies its price and ids into fields, and then
 * a GoogleSubscriptionHelper is built for its product id. When the helper reports readiness, the
 * billing processor opens the purchase. onActivityResult reads the returned purchase data, posts
 * it to the server, and closes the screen when the server answers with a true status. The fields
 * are state shared across these steps, so they must be filled in that order.
 */
package com.lantara.nucleus.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.lantara.nucleus.R;
import com.lantara.nucleus.adapters.SubscriptionPlanItemAdapter;
import com.lantara.nucleus.models.response.subscriptionplan.SubmitSubscriptionPlan;
import com.lantara.nucleus.models.response.subscriptionplan.SubmitSubscriptionVideo;
import com.lantara.nucleus.models.response.subscriptionplan.SubscriptionPlanType;
import com.lantara.nucleus.models.response.workout.Workouts;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PremiumOfferActivity extends BaseActivity implements SubscriptionPlanItemAdapter.PlanItemAdapterListener,
        GoogleSubscriptionHelper.GoogleSubscriptionResult {
    private Toolbar mToolBar;
    private TextView mTxtToolBarTitle, mTxtTitlePremiumOffer;
    private RecyclerView mRvSubscriptionPlanItem;
    private SubscriptionPlanItemAdapter mSubscriptionPlanItemAdapter;
    /**
     * Holds only the plan details whose category id matches the CatId extra. It is filled once in
     * initViews and handed to the adapter.
     */
    private List<SubscriptionPlanType.Data.Details.Subscriptionplandetail> subscriptionplandetailList = new ArrayList<>();
    private SubscriptionPlanType mSubscriptionPlanTypeModels;
    private SubmitSubscriptionPlan mSubmitSubscriptionPlan;
    private SubmitSubscriptionVideo mSubmitSubscriptionVideo;
    private Workouts.Data.Premiumworkouts premiumworkoutsModels;
    /**
     * mSubscriptionPlan also acts as a route selector: onActivityResult posts a plan purchase only
     * when it is set, and subsCriptionData is what sets it.
     */
    private String product, mSubscriptionPlan, mVideo;

    ActionBar actionBar;
    public SharedPreferences sharedPreferencesApp;
    int premium_video_id,
            subscription_plan_id, category_id, uid, subscription_category_id;
    /**
     * Both take the tapped plan's duration price. price_for_pay goes to the server through
     * String.valueOf, so 4.99 is sent as "4.99" and 10 as "10.0".
     */
    double price_for_pay, plan_price;
    /**
     * Set only by the readiness callback and cleared in onDestroy. While it is false,
     * purchaseSubscription does nothing.
     */
    private Boolean IsReadyToPurchase = false;
    private GoogleSubscriptionHelper googleSubscriptionHelper = null;

    private String uidAppLogin;
    /**
     * Stays empty until a plan is tapped. subscribeData passes whatever value it holds at that
     * moment to the helper.
     */
    private String ProductId = "";
    SubscriptionPlanType.Data.Details.Subscriptionplandetail subscriptionplandetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_offer);
        // initViews also builds the adapter, so the layout must be set first. It expects the
        // subscription_data extra, which its filter loop reads directly.
        initViews();
        setUpToolbar();
        sharedPreferencesApp = getSharedPreferences("login", MODE_PRIVATE);
        // Both login types read the same "id" key, and the value is 0 when no id was stored.
        uidAppLogin = sharedPreferencesApp.getString("login_type", "normal");
        if (uidAppLogin.equals("normal")) {
            uid = sharedPreferencesApp.getInt("id", 0);
        } else {
            uid = sharedPreferencesApp.getInt("id", 0);
        }
        // Only the video purchase request uses this id. It is 0 when the extra is absent.
        premium_video_id = getIntent().getIntExtra("premium_video_id", 0);
    }


    private void setAdapterSubscriptionItem(String mCatTitle, int mCatId) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        // Reverse layout puts item 0 at the bottom, and together with stack-from-end the filtered
        // plans appear in reverse order.
        mLayoutManager.setReverseLayout(true);
        mLayoutManager.setStackFromEnd(true);
        mRvSubscriptionPlanItem.setLayoutManager(mLayoutManager);
        // Without the model, no adapter is attached and the list stays empty.
        if (null != mSubscriptionPlanTypeModels) {
            mSubscriptionPlanItemAdapter = new SubscriptionPlanItemAdapter(PremiumOfferActivity.this, mSubscriptionPlanTypeModels, subscriptionplandetailList, mCatTitle, mCatId, this);
            mRvSubscriptionPlanItem.setHasFixedSize(true);
            mRvSubscriptionPlanItem.setAdapter(mSubscriptionPlanItemAdapter);
        }
    }

    private void initViews() {
        mToolBar = findViewById(R.id.toolbarPremiumOfferActivity);
        mTxtToolBarTitle = findViewById(R.id.toolbarTitle);
        mTxtTitlePremiumOffer = findViewById(R.id.txtTitlePremiumOffer);
        mRvSubscriptionPlanItem = findViewById(R.id.rvSubscriptionPlanItem);
        mTxtToolBarTitle.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        mSubscriptionPlanTypeModels = (SubscriptionPlanType) intent.getSerializableExtra("subscription_data");
        premiumworkoutsModels = (Workouts.Data.Premiumworkouts) intent.getSerializableExtra("workout_subscription_plan");
        String mCateName = intent.getStringExtra("CatName");
        int mCateId = intent.getIntExtra("CatId", 0);
        mTxtTitlePremiumOffer.setText(mCateName);
        // Keeps each plan detail whose subscription category id equals CatId, which is 0 if the
        // extra is missing. For example, with category ids 1, 2, 1 and CatId 1, the list gets the
        // first and third entries in their original order.
        for (int i = 0; i < mSubscriptionPlanTypeModels.getData().getDetails().getSubscriptionplandetails().size(); i++) {
            if (mSubscriptionPlanTypeModels.getData().getDetails().getSubscriptionplandetails().get(i).getSubscriptioncategory().getId() == mCateId) {
                subscriptionplandetailList.add(mSubscriptionPlanTypeModels.getData().getDetails().getSubscriptionplandetails().get(i));
            }
            Log.d("categoryId", String.valueOf(mSubscriptionPlanTypeModels.getData().getDetails().getSubscriptionplandetails().get(i).getSubscriptioncategory().getId()));
        }
        setAdapterSubscriptionItem(mCateName, mCateId);
    }

    private void setUpToolbar() {
        setSupportActionBar(mToolBar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The toolbar's own title is cleared and hidden, so the category name in the separate
            // title view is the visible heading.
            mTxtToolBarTitle.setText("");
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void subscriptionBtnOnClick(SubscriptionPlanType.Data.Details.Subscriptionplandetail model) {
        // The tapped plan must be stored before subsCriptionData reads it. subsCriptionData must
        // run before subscribeData, because the helper is created with the ProductId it sets.
        this.subscriptionplandetail = model;
        subsCriptionData();
        subscribeData();

    }

    void subsCriptionData() {
        // With no plan, every field keeps its previous value, so the helper gets the last
        // ProductId or an empty one.
        if (subscriptionplandetail != null) {
            mSubscriptionPlan = "Subscription Plan";
            plan_price = subscriptionplandetail.getPlanDurationPrice();
            price_for_pay = plan_price;
            subscription_category_id = subscriptionplandetail.getSubscriptionCategoryId();
            subscription_plan_id = subscriptionplandetail.getSubscriptionPlanId();
            // This id comes from the workout_subscription_plan extra, which must be present when a
            // plan is tapped.
            category_id = premiumworkoutsModels.getCategoryId();
            ProductId = subscriptionplandetail.getProduct_id();
        }
    }


    public void subscribeData() {
        // Each tap builds a new helper. The purchase itself starts from
        // IsSubscriptionReadyToPurchase, not here.
        googleSubscriptionHelper = new GoogleSubscriptionHelper(this, this, ProductId);
    }

    @Override
    public void onDestroy() {
        // Clearing the flag turns any later purchaseSubscription call into a no-op. The helper
        // exists only after a plan was tapped, hence the null check.
        IsReadyToPurchase = false;
        if (googleSubscriptionHelper != null) {
            googleSubscriptionHelper.releaseBillingProcess();
        }
        super.onDestroy();
    }

    public void purchaseSubscription() {
        if (IsReadyToPurchase) {
            // The anjlab BillingProcessor opens the Play subscription flow for ProductId, with
            // this activity as host.
            googleSubscriptionHelper.getBillingProcessorObj().subscribe(this, ProductId);

        }
    }


    @Override
    public void onPurchaseSuccess(String productId, TransactionDetails details) {

    }

    @Override
    public void IsSubscriptionReadyToPurchase(Boolean result, SkuDetails skuDetails) {

        // A false result only records that the plan cannot be bought yet; a true result opens the
        // purchase at once.
        IsReadyToPurchase = result;
        if (IsReadyToPurchase) {
            purchaseSubscription();
        }
    }

    /*Subscription Plan Api*/
    private void submitSubscriptionPlanApi(String name, String orderId, String purchaseTime) {
        AuthApiHelper apiInterface = ApiClient.getClient(this).create(AuthApiHelper.class);
        // Order id and purchase time come from the Play purchase JSON. The other values are the
        // fields filled by onCreate and subsCriptionData.
        Call<SubmitSubscriptionPlan> call = apiInterface.submitSubscriptionPlan(uid, orderId, purchaseTime, String.valueOf(price_for_pay), name, category_id, subscription_category_id, subscription_plan_id);
        call.enqueue(new Callback<SubmitSubscriptionPlan>() {
            @Override
            public void onResponse(Call<SubmitSubscriptionPlan> call, Response<SubmitSubscriptionPlan> response) {
                mSubmitSubscriptionPlan = response.body();
                // A non-2xx response does nothing visible. Only a body whose status is true closes
                // the screen; anything else is just logged.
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
                // Network and conversion failures arrive here, and the throwable's message is
                // shown in a long toast.
                Toast.makeText(PremiumOfferActivity.this, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 32459 are handled here, and only a RESPONSE_CODE of 0
        // counts as a completed purchase.
        if (requestCode == 32459) {
            if (data.getIntExtra("RESPONSE_CODE", -1) == 0) {

                String strPurchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

                if (strPurchaseData != null) {
                    try {

                        // Malformed JSON, or a missing orderId or purchaseTime key, throws
                        // JSONException. It is caught below, so no server call is made.
                        JSONObject jsonObject = new JSONObject(strPurchaseData);

                        // A set mSubscriptionPlan selects the plan route. Only when it is null is
                        // the video route tried, and that route also needs mVideo to equal
                        // "Video".
                        if (mSubscriptionPlan != null) {
                            if (mSubscriptionPlan.equals("Subscription Plan")) {

                                product = mSubscriptionPlan;
                                submitSubscriptionPlanApi(product, jsonObject.getString("orderId"), "" + jsonObject.getString("purchaseTime"));

                            }
                        } else {
                            if (mVideo != null && mVideo.equals("Video")) {
                                product = mVideo;
                                submitPurchaseVideoApi(product);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // The toast shows for every result with response code 0, even when parsing failed
                // and nothing was sent.
                Toast.makeText(this, "onPurchaseSuccess", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*Purchase Video Api*/
    private void submitPurchaseVideoApi(String name) {
        AuthApiHelper apiInterface = ApiClient.getClient(this).create(AuthApiHelper.class);
        // Sends premium_video_id from the launching intent, with the same price_for_pay string
        // used by the plan call.
        Call<SubmitSubscriptionVideo> call = apiInterface.submitPurchasePremiumVideo(uid, "12345", "tra32145", String.valueOf(price_for_pay), name, premium_video_id);
        call.enqueue(new Callback<SubmitSubscriptionVideo>() {
            @Override
            public void onResponse(Call<SubmitSubscriptionVideo> call, Response<SubmitSubscriptionVideo> response) {
                mSubmitSubscriptionVideo = response.body();
                if (response.isSuccessful()) {
                    // Handled the same way as the plan call: the screen finishes only on a
                    // successful body whose status is true.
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
                Toast.makeText(PremiumOfferActivity.this, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


}
