/*
 * Shows the buyer's name, mobile, email and amount for a premium video or a subscription plan,
 * starts a Google Play subscription purchase, and reports a completed purchase to the backend.
 * onCreate reads the launching Intent and the stored login data, then builds a
 * GoogleSubscriptionHelper for ProductId. The helper calls IsSubscriptionReadyToPurchase, which
 * launches the subscribe flow through the helper's billing processor. The Play result returns in
 * onActivityResult, whose purchase JSON leads to either submitSubscriptionPlanApi or
 * submitPurchaseVideoApi, and each closes the screen on a success status. ProductId,
 * price_for_pay, uid and the plan ids are set in initViews and read by every later step, so
 * initViews has to run before subscribeData.
 */
package com.lantara.nucleus.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.lantara.nucleus.R;
import com.lantara.nucleus.models.response.subscriptionplan.SubmitSubscriptionPlan;
import com.lantara.nucleus.models.response.subscriptionplan.SubmitSubscriptionVideo;
import com.lantara.nucleus.models.response.subscriptionplan.SubscriptionPlanType;
import com.lantara.nucleus.models.response.workout.Workouts;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the helper's callback interface, so billing readiness and purchase success are
 * delivered back to this activity.
 */
public class BillingPaymentNew extends AppCompatActivity implements GoogleSubscriptionHelper.GoogleSubscriptionResult {
    SkuDetails skuDetails = null;
    /**
     * Play product id of the plan, passed to both the helper and subscribe; it stays empty when no
     * plan detail was passed in the Intent.
     */
    private String ProductId = "";
    private String FinalPayAmount = "";
    private List<SkuDetails> mSkuDetailsList = new ArrayList<>();
    private Toolbar mToolBar;
    private ActionBar actionBar;
    private TextView mTxtToolBarTitle,mTxtViewNamePaymentPage,mTxtViewMobilePaymentPage,mTxtViewEmailPaymentPage,mTxtViewPayAmountPaymentPage;
    private SharedPreferences sharedPreferencesApp,sharedPreferencesSocial;
    private String TAG = "BillingPayment";
    private SubscriptionPlanType mSubscriptionPlanTypeModelsData;
    private Workouts.Data.Premiumworkouts premiumworkoutsModels;
    private String mSubscriptionPlan,mVideo;
    private SubscriptionPlanType.Data.Details.Subscriptionplandetail subscriptionplandetail;
    private SubmitSubscriptionVideo mSubmitSubscriptionVideo;
    private SubmitSubscriptionPlan mSubmitSubscriptionPlan;
    private ProgressDialog progressDialog,dialog;
    int category_id;
    int subscription_plan_id,subscription_category_id;
    int premium_video_price;
    int premium_video_id;
    private GoogleSubscriptionHelper googleSubscriptionHelper = null;
    private String product,email,name,mobile;
    /**
     * price_for_pay is the amount shown on screen and sent to the backend; plan_price stays 0.0
     * when no plan detail arrives, and that selects the video price below.
     */
    double price_for_pay,plan_price;
    public BillingClient mBillingClient;
    List<String> skuList;
    private long mLastPurchaseClickTime = 0;
    private ImageButton GooglePayBtn;
    /**
     * Set only by the helper's readiness callback and cleared on back and on destroy;
     * purchaseSubscription launches nothing while it is false.
     */
    private Boolean IsReadyToPurchase = false;
    private int SUBSCRIPTION_REQUEST_CODE = 1231;
    int uid,uidAppLogin,uidSocialLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_page);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...\nPlease Wait..");
        progressDialog.show();
        // Views and Intent data are read only on Android N and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            initViews();

        }
        setUpToolbar();
        // Runs after initViews so that the helper is created with the ProductId taken from the
        // plan detail.
        subscribeData();
    }
    private void setUpToolbar() {
        setSupportActionBar(mToolBar);
        actionBar = getSupportActionBar();
        if(actionBar != null) {
            mTxtToolBarTitle.setText(R.string.title_payment_method);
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
    private void initViews() {
        // This second dialog covers the backend submit calls and is dismissed in both of their
        // callbacks.
        dialog = new ProgressDialog(this);
        dialog.setTitle("Please wait ...");
        dialog.setMessage("Subscription plan updating.....");
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);

        mToolBar = findViewById(R.id.toolbarPaymentPageActivity);
        mTxtToolBarTitle = findViewById(R.id.toolbarTitle);
        mTxtViewNamePaymentPage = findViewById(R.id.txtViewNamePaymentPage);
        mTxtViewMobilePaymentPage = findViewById(R.id.txtViewMobilePaymentPage);
        mTxtViewEmailPaymentPage = findViewById(R.id.txtViewEmailPaymentPage);
        mTxtViewPayAmountPaymentPage = findViewById(R.id.txtViewPayAmountPaymentPage);
        mTxtToolBarTitle.setVisibility(View.VISIBLE);
        GooglePayBtn = findViewById(R.id.googlePayBtn);
        GooglePayBtn.setVisibility(View.GONE);

        Intent intent = getIntent();
        // Missing int extras default to 0, which the price choice below treats as no video price.
        premium_video_id = intent.getIntExtra("premium_video_id", 0);
        premiumworkoutsModels = (Workouts.Data.Premiumworkouts) intent.getSerializableExtra("premium_workout");
        mSubscriptionPlan = intent.getStringExtra("product_subscription_plan");
        subscriptionplandetail = (SubscriptionPlanType.Data.Details.Subscriptionplandetail) intent.getSerializableExtra("subscribe_plan_data");
        mVideo = intent.getStringExtra("product_video");
        premium_video_price = intent.getIntExtra("video_price",0);
        mSubscriptionPlanTypeModelsData = (SubscriptionPlanType) intent.getSerializableExtra("subscription_data");

        // Plan fields, the category of the premium workout and the Play product id are copied only
        // when a plan detail was passed.
        if(subscriptionplandetail != null){
            plan_price = subscriptionplandetail.getPlanDurationPrice();
            subscription_category_id = subscriptionplandetail.getSubscriptionCategoryId();
            subscription_plan_id = subscriptionplandetail.getSubscriptionPlanId();
            category_id = premiumworkoutsModels.getCategoryId();
            ProductId = subscriptionplandetail.getProduct_id();
        }

        // With no plan price, the video price is paid: a video_price of 99 shows "99.0". With a
        // plan price of 499.0 and no video price, 499.0 is paid. If both are non-zero, neither
        // branch runs and price_for_pay stays 0.
        if(plan_price == 0.00){
            price_for_pay = premium_video_price;
            mTxtViewPayAmountPaymentPage.setText(String.valueOf(price_for_pay));
        }else if(premium_video_price == 0){
            price_for_pay = plan_price;
            mTxtViewPayAmountPaymentPage.setText(String.valueOf(price_for_pay));
        }

        sharedPreferencesApp = getSharedPreferences("login", MODE_PRIVATE);
        sharedPreferencesSocial = getSharedPreferences("login_social", MODE_PRIVATE);
        uidAppLogin = sharedPreferencesApp.getInt("id", 0);
        uidSocialLogin = sharedPreferencesSocial.getInt("id", 0);
        // App login wins when its stored id is positive; otherwise the social login is used, and
        // its id is also 0 when neither store has one.
        if (uidAppLogin > 0) {
            uid = uidAppLogin;
            name = sharedPreferencesApp.getString("name", "");
            email = sharedPreferencesApp.getString("email", "");
            mobile = sharedPreferencesApp.getString("contact_no", "");
        } else {
            uid = uidSocialLogin;
            name = sharedPreferencesSocial.getString("name", "");
            email = sharedPreferencesSocial.getString("email", "");
            mobile = sharedPreferencesSocial.getString("contact_no", "");
        }

        // Missing keys read as "" because of the getString defaults, so both absent and empty
        // values show "NA".
        if (!name.isEmpty()) {
            mTxtViewNamePaymentPage.setText(name);
        } else {
            mTxtViewNamePaymentPage.setText("NA");
        }
        if (!mobile.isEmpty()) {
            mTxtViewMobilePaymentPage.setText(mobile);
        } else {
            mTxtViewMobilePaymentPage.setText("NA");
        }
        if (!email.isEmpty()) {
            mTxtViewEmailPaymentPage.setText(email);
        } else {
            mTxtViewEmailPaymentPage.setText("NA");
        }
    }


    /**
     * Records a premium video purchase for uid with the current price_for_pay and
     * premium_video_id; the two order fields are fixed literals here.
     */
    private void submitPurchaseVideoApi(String videoName) {
        dialog.show();
        ApiClient.getClient(BillingPaymentNew.this).create(AuthApiHelper.class)
                .submitPurchasePremiumVideo(uid, "12345", "tra32145",
                        String.valueOf(price_for_pay), videoName,premium_video_id).enqueue(new Callback<SubmitSubscriptionVideo>() {

            @Override
            public void onResponse(Call<SubmitSubscriptionVideo> call, Response<SubmitSubscriptionVideo> response) {
                // Dismissed before the response is checked, so the dialog closes on every outcome;
                // a non-2xx response only closes the dialog.
                dialog.dismiss();
                mSubmitSubscriptionVideo = response.body();
                if (response.isSuccessful()) {
                    // The null check on the body comes before getStatus, so a missing body is
                    // logged instead of throwing.
                    if (response.body() != null && mSubmitSubscriptionVideo.getStatus()) {
                        Log.d("onSuccess", response.body().toString());
                        finish();

                    } else {
                        Log.d("onEmptyResponse","Returned empty response");
                    }
                }
            }
            @Override
            public void onFailure(Call<SubmitSubscriptionVideo> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(BillingPaymentNew.this,"Error message: " + t.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Records a subscription purchase with the Play order id and purchase time, together with the
     * price, plan, category and subscription ids set in initViews; the screen finishes when the
     * backend reports a success status.
     */
    private void submitSubscriptionPlanApi(String planName, String order_id, String purchaseTime) {
        dialog.show();
        ApiClient.getClient(BillingPaymentNew.this).create(AuthApiHelper.class)
                .submitSubscriptionPlan(uid, order_id, purchaseTime,
                        String.valueOf(price_for_pay), planName, category_id,
                        subscription_category_id, subscription_plan_id).enqueue(new Callback<SubmitSubscriptionPlan>() {

            @Override
            public void onResponse(Call<SubmitSubscriptionPlan> call, Response<SubmitSubscriptionPlan> response) {
                dialog.dismiss();
                mSubmitSubscriptionPlan = response.body();
                if (response.isSuccessful()) {
                    if (response.body() != null && mSubmitSubscriptionPlan.getStatus()) {
                        Log.d("onSuccess", response.body().toString());
                        finish();
                    } else {
                        Log.d("onEmptyResponse","Returned empty response");
                    }
                }
            }
            @Override
            public void onFailure(Call<SubmitSubscriptionPlan> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(BillingPaymentNew.this,"Error message: " + t.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Billing is released before finish. IsReadyToPurchase is cleared, so purchaseSubscription
        // does nothing afterwards unless the helper reports readiness again.
        super.onBackPressed();
        IsReadyToPurchase = false;
        googleSubscriptionHelper.releaseBillingProcess();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with this request code are handled. A RESPONSE_CODE of 0 marks a completed
        // purchase, and a missing extra reads as -1 and is ignored.
        if (requestCode == 32459) {
            if (data != null) {
                int responseCode = data.getIntExtra("RESPONSE_CODE", -1);
                if (responseCode == 0) {
                    String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                    if(purchaseData != null){
                        Toast.makeText(this, "purchaseData has data", Toast.LENGTH_SHORT).show();
                        try {
                            // For a plan, the purchase JSON has to hold orderId and purchaseTime.
                            // A missing key throws JSONException, which is only printed, so
                            // nothing is submitted.
                            JSONObject jsonObject = new JSONObject(purchaseData);

                            // The plan path takes priority: the video path is checked only when no
                            // plan extra was passed, and each path needs its exact marker string.
                            if(mSubscriptionPlan != null){
                                Toast.makeText(this, "purchaseData has data", Toast.LENGTH_SHORT).show();

                                if(mSubscriptionPlan.equals("Subscription Plan")){
                                    product = mSubscriptionPlan;
                                    submitSubscriptionPlanApi(product,jsonObject.getString("orderId"),""+jsonObject.getString("purchaseTime"));
                                }
                            }else {
                                if(mVideo != null){
                                    if(mVideo.equals("Video")){
                                        product = mVideo;
                                        submitPurchaseVideoApi(product);
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Shown whenever the response code is 0, even when the purchase data was
                    // missing or could not be parsed.
                    Toast.makeText(this, "onPurchaseSuccess", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void subscribeData() {
        // The helper receives this activity both as the context and as the result listener, along
        // with the product id chosen in initViews.
        googleSubscriptionHelper = new GoogleSubscriptionHelper( this, this,ProductId);
    }
    @Override
    public void onDestroy() {
        // Readiness is cleared and billing is released before super.onDestroy runs.
        IsReadyToPurchase = false;
        googleSubscriptionHelper.releaseBillingProcess();
        super.onDestroy();
    }

    /**
     * Starts the Play subscribe flow for ProductId through the helper's billing processor, and
     * only after the helper has reported readiness.
     */
    public void purchaseSubscription() {
        if (IsReadyToPurchase) {
            googleSubscriptionHelper.getBillingProcessorObj().subscribe( this, ProductId);
        }
    }
    @Override
    public void IsSubscriptionReadyToPurchase(Boolean IsReadyToPurchase, com.anjlab.android.iab.v3.SkuDetails skuDetails) {
        this.IsReadyToPurchase = IsReadyToPurchase;
        if (IsReadyToPurchase) {
            purchaseSubscription();
        }
    }

    @Override
    public void onPurchaseSuccess(String productId, TransactionDetails details) {
        Log.d("data", "data");
    }
}
