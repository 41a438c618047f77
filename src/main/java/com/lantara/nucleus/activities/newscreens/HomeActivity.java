/*
 * Runs the main screen after login: it sets up a toolbar, a navigation drawer and bottom tabs,
 * shows the workout list fragment, and asks for storage and camera permissions. onCreate calls
 * initViews first because that is where the logged-in user id is read from one of two preference
 * files, and the subscription check that follows sends that id to the server. When the server
 * reports a subscription, a Play Billing connection compares the store's active subscriptions with
 * the server's end date. It then either resubmits the first store purchase or asks the server to
 * cancel. Drawer items open other screens, and logout clears the stored login and returns to the
 * login screen.
 */
package com.lantara.nucleus.activities.newscreens;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.lantara.nucleus.R;
import com.lantara.nucleus.activities.AboutUsActivity;
import com.lantara.nucleus.activities.BaseActivity;
import com.lantara.nucleus.activities.ChangeLangugaeActivity;
import com.lantara.nucleus.activities.ContactUsActivity;
import com.lantara.nucleus.activities.FavoriteActivity;
import com.lantara.nucleus.activities.GoogleSubscriptionHelper;
import com.lantara.nucleus.activities.InstagramActivity;
import com.lantara.nucleus.activities.PrivacyPolicyActivity;
import com.lantara.nucleus.activities.ProfileActivity;
import com.lantara.nucleus.activities.ScheduleOneTrainingActivity;
import com.lantara.nucleus.activities.TermsConditionsActivity;
import com.lantara.nucleus.fragments.WorkoutFragment;
import com.lantara.nucleus.helpers.ConstHelper;
import com.lantara.nucleus.helpers.HomeTabs;
import com.lantara.nucleus.helpers.PermissionHelper;
import com.lantara.nucleus.models.response.GetUserSubscriptionDetail;
import com.lantara.nucleus.models.response.subscriptionplan.SubmitSubscriptionPlan;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;
import com.facebook.AccessToken;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.imaginativeworld.oopsnointernet.ConnectionCallback;
import org.imaginativeworld.oopsnointernet.NoInternetDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends BaseActivity implements PurchasesUpdatedListener {
    private static final String TAG = HomeActivity.class.getSimpleName();
    NavigationView mNavigationDrawerView;
    Fragment fragment = null;
    com.lantara.nucleus.activities.LoginActivity loginActivity;
    ActionBar actionBar;
    DrawerLayout mDrawerLayout;
    ActionBarDrawerToggle mActionBarDrawerToggle;
    private Toolbar mToolBar;
    private ImageView mImgToolbarLogo;
    private TextView mTvToolbarTitle;
    private SharedPreferences sharedPreferencesApp;
    private SharedPreferences sharedPreferencesSocial;
    /**
     * Set in initViews. uid takes the app-login id when it is positive, otherwise the social-login
     * id, and is 0 when neither file holds an id.
     */
    private int uidAppLogin, uidSocialLogin, uid;
    private String email;
    private TextView tvVersionApp;
    /**
     * Holds the logout dialog once showLogoutPopup has run. submitSubscriptionPlanApi shows and
     * dismisses whatever dialog is stored here, and does nothing with it while the field is still
     * null.
     */
    private Dialog dialog;
    /**
     * Destroyed in onPause and rebuilt in onResume, so at most one instance is live at a time.
     */
    private NoInternetDialog noInternetDialog;
    private Context mContext;
    /**
     * A new client is built on every isUserHasSubscription call, with this activity registered as
     * the purchases listener.
     */
    public BillingClient mBillingClient;
    BottomNavigationView mBottomNavigationView;


    /**
     * The order matters: the subscription request reads uid, which initViews sets, and the toolbar
     * setup needs the drawer view that initViews looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home2);
        initViews();
        initNoInternetDialog();
        setUpToolbar();
        checkUserSubsCriptionDetailApi();
        // Replaces whatever is in the container and registers the fragment under the tag WORKOUTS.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, new WorkoutFragment(), "WORKOUTS").commit();
        requestRequiredPermissions();
    }

    /**
     * Each permission is checked and requested on its own, so a fresh install can get two separate
     * requests, one after the other.
     */
    private void requestRequiredPermissions() {
        PermissionHelper permissionHelper = new PermissionHelper(this);

        // request storage permission
        if(!permissionHelper.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionHelper.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, "Please Give Storage Permission...");

        //request camera permission
        if(!permissionHelper.isPermissionGranted(Manifest.permission.CAMERA)){
            permissionHelper.requestPermission(Manifest.permission.CAMERA, "Please Give Camera Permission...");
        }

    }


    private void initViews() {
        mToolBar = findViewById(R.id.main_activity_toolbar);
        mImgToolbarLogo = findViewById(R.id.toolbarLogo);
        mTvToolbarTitle = findViewById(R.id.toolbarTitle);
        mImgToolbarLogo.setVisibility(View.VISIBLE);
        mNavigationDrawerView = findViewById(R.id.navDrawerView);
        mDrawerLayout = findViewById(R.id.drawerLayout);
        mBottomNavigationView = findViewById(R.id.bottomNavigation);
        HomeTabs.bind(this, mBottomNavigationView);
        // The toggle ties the drawer to the toolbar's navigation icon. As a drawer listener it
        // tracks each slide, and syncState then matches the icon to the drawer's current open or
        // closed state.
        mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolBar, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
        mActionBarDrawerToggle.syncState();

        // This instance is never started as a screen; logoutFromGoogle uses it only to call
        // signOutGoogle.
        loginActivity = new com.lantara.nucleus.activities.LoginActivity();
        PackageInfo pinfo = null;
        try {
            // Looks up this app's own package with no extra flags; the version fields read below
            // are not used later in this method.
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int versionNumber = pinfo.versionCode;

        String versionName = pinfo.versionName;

        // The two logins use separate preference files, "login" and "login_social", and both store
        // the user id under "id" with 0 as the default.
        sharedPreferencesApp = getSharedPreferences("login", Context.MODE_PRIVATE);
        uidAppLogin = sharedPreferencesApp.getInt("id", 0);
        sharedPreferencesSocial = getSharedPreferences("login_social", Context.MODE_PRIVATE);
        uidSocialLogin = sharedPreferencesSocial.getInt("id", 0);

        // Example: app id 42 and social id 7 give uid 42, with the email taken from "login". App
        // id 0 and social id 7 give uid 7, with the email taken from "login_social". If both are
        // 0, uid is 0 and the email is "".
        if (uidAppLogin > 0) {
            uid = uidAppLogin;
            email = sharedPreferencesApp.getString("email", "");
        } else {
            uid = uidSocialLogin;
            email = sharedPreferencesSocial.getString("email", "");
        }


    }

    private void setUpToolbar() {
        setSupportActionBar(mToolBar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            // Home-as-up shows the toolbar button whose android.R.id.home click opens the drawer
            // in onOptionsItemSelected.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        // Each handled item opens its screen with the same fade transition. Logout only opens a
        // confirmation dialog, and the real logout runs when the user presses OK there.
        mNavigationDrawerView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                int id = menuItem.getItemId();
                switch (id) {
                    case R.id.bottom_nav_contact_us1:
                        // Builds a help email with a fixed recipient and subject and an empty
                        // body; sentEmail treats an empty body as valid.
                        sentEmail(new String[]{"support@app.example"}, "I need help", "");
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;

                    case R.id.bottom_nav_profile:
                        Intent intentProfile = new Intent(HomeActivity.this, ProfileActivity.class);
                        startActivity(intentProfile);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;

                    case R.id.bottom_nav_contact_us:
                        Intent intentContactUs = new Intent(HomeActivity.this, ContactUsActivity.class);
                        intentContactUs.putExtra("call_from", "Home");
                        startActivity(intentContactUs);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;

                    case R.id.bottom_nav_language:
                        Intent intent = new Intent(HomeActivity.this, ChangeLangugaeActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;

                    case R.id.nav_instagram_workout:
                        Intent intentInstagramWorkout = new Intent(HomeActivity.this, InstagramActivity.class);
                        startActivity(intentInstagramWorkout);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;

                    case R.id.nav_fav:
                        Intent intentFavroritesWorkout = new Intent(HomeActivity.this, FavoriteActivity.class);
                        startActivity(intentFavroritesWorkout);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;

                    case R.id.nav_schedule_workout:
                        Intent intentScheduleWorkout = new Intent(HomeActivity.this, ScheduleOneTrainingActivity.class);
                        startActivity(intentScheduleWorkout);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;

                    case R.id.nav_about_us:
                        Intent intentAboutUs = new Intent(HomeActivity.this, AboutUsActivity.class);
                        startActivity(intentAboutUs);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;

                    case R.id.nav_privacy_policy:
                        Intent intentPrivacy = new Intent(HomeActivity.this, PrivacyPolicyActivity.class);
                        startActivity(intentPrivacy);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;

                    case R.id.nav_terms_conditions:
                        Intent intentTermsCondition = new Intent(HomeActivity.this, TermsConditionsActivity.class);
                        startActivity(intentTermsCondition);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;

                    case R.id.nav_logout:
                        showLogoutPopup();
                        break;


                }
                // Runs for every item, including ids the switch does not match, so the drawer
                // always closes after a tap.
                mDrawerLayout.closeDrawer(Gravity.START);
                // Returning false keeps the tapped item from being shown as the selected entry in
                // the drawer.
                return false;
            }
        });
    }



    /**
     * Builds a plain-text ACTION_SEND intent. A null subject or body only shows a toast, and the
     * intent is still sent without that extra, while an empty string is accepted as is.
     */
    private void sentEmail(String[] recipients, String subject, String message) {
        Intent sendEmail = new Intent(Intent.ACTION_SEND);
        sendEmail.setType("text/plain");
        sendEmail.putExtra(Intent.EXTRA_EMAIL, recipients);
        if (subject != null)
            sendEmail.putExtra(Intent.EXTRA_SUBJECT, subject);
        else
            Toast.makeText(this, "Subject can't be blank.", Toast.LENGTH_SHORT).show();
        if (message != null)
            sendEmail.putExtra(Intent.EXTRA_TEXT, message);
        else
            Toast.makeText(this, "Body can't be blank.", Toast.LENGTH_SHORT).show();

        // Find a Gmail activity that can handle the intent

        PackageManager pm = getPackageManager();
        // Lists every activity that can handle the send intent. The loop keeps the last one whose
        // package name ends in ".gm" or whose activity name contains "gmail" in any letter case.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendEmail, 0);
        ResolveInfo best = null;
        // keep the last Gmail match
        for (final ResolveInfo info : resInfo)
            if (info.activityInfo.packageName.endsWith(".gm") ||
                    info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        // When a match is found, setClassName sends the intent straight to that activity and skips
        // the app chooser. With no match, the system picks the handler as usual.
        if (best != null)
            sendEmail.setClassName(best.activityInfo.packageName, best.activityInfo.name);


        startActivity(sendEmail);
    }


    private void showLogoutPopup() {
        dialog = new Dialog(HomeActivity.this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.logout_dialog_layout);
        // Because the dialog is not cancelable, back presses and outside touches leave it open;
        // only the Cancel and OK texts close it.
        dialog.setCancelable(false);

        TextView txtCancel = dialog.findViewById(R.id.txtCancelLogout);
        TextView txtOk = dialog.findViewById(R.id.txtOkObc);

        TextView tvSureMsg = dialog.findViewById(R.id.tv_sure_messsageLogout);
        TextView tvPointMsg = dialog.findViewById(R.id.textDialogNameLogout);

        tvSureMsg.setText(R.string.are_you_sure_to_logout);
        tvPointMsg.setText(R.string.press_ok_logout);

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginActivity.login_type picks the logout path. Each path starts the login
                // screen and calls finishAffinity, and the dialog is then dismissed.
                logoutFromSocial(LoginActivity.login_type);

                dialog.dismiss();

            }
        });
        // The window animation is set before show. setLayout runs after show and widens the window
        // to the full screen width, while the height still wraps the content.
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.Dialog;
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A login type that none of the three cases matches does nothing, and the stored login stays
     * in place.
     */
    private void logoutFromSocial(int loginType) {
        switch (loginType) {
            case ConstHelper.LoginType.APP_LOGIN:
                logoutFromApp();
                break;
            case ConstHelper.LoginType.FACEBOOK_LOGIN:
                // Clears the Facebook SDK's current access token before the social preferences are
                // wiped and the login screen opens.
                AccessToken.setCurrentAccessToken(null);
                logoutFromSocial();
                break;

            case ConstHelper.LoginType.GOOGLE_LOGIN:
                logoutFromGoogle();
                break;
        }
    }

    /**
     * Signs out through the separately built LoginActivity instance, then takes the same path as a
     * Facebook logout: wipe the social preferences and go to login.
     */
    private void logoutFromGoogle() {
        loginActivity.signOutGoogle();
        logoutFromSocial();
    }

    /**
     * Only "id" is removed from the "login" file, and the stored email stays. Without an id, the
     * next initViews reads 0 for the app login and falls back to the social file.
     */
    private void logoutFromApp() {
        SharedPreferences.Editor editor = sharedPreferencesApp.edit();
        editor.remove("id");
        editor.apply();
        Intent intent = new Intent(HomeActivity.this, com.lantara.nucleus.activities.LoginActivity.class);
        startActivity(intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // finishAffinity closes this activity and those below it in the task, so pressing back
        // from the login screen does not return here.
        finishAffinity();
    }

    /**
     * clear() removes every key in "login_social", while the app-login path removes only "id".
     */
    private void logoutFromSocial() {
        SharedPreferences.Editor editor = sharedPreferencesSocial.edit();
        editor.clear();
        editor.apply();
        Intent intent = new Intent(HomeActivity.this, com.lantara.nucleus.activities.LoginActivity.class);
        startActivity(intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finishAffinity();
    }

    /**
     * Only the home button has its own action, which opens the drawer. The method returns true for
     * every item, so all of them count as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                mDrawerLayout.openDrawer(Gravity.START);
                break;
        }
        return true;
    }

    /**
     * super.onBackPressed is not called, so back never simply closes the screen. Yes ends the
     * whole task through finishAffinity, and No, which has a null listener, only closes the alert.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Really Exit?")
                .setMessage("Are you sure, you want to exit the application?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        finishAffinity();
                    }

                })
                .setNegativeButton("No", null)
                .show();

    }

    /**
     * Any earlier instance is destroyed before a new one is built, so onCreate followed by the
     * first onResume leaves one dialog, not two.
     */
    private void initNoInternetDialog() {
        if (noInternetDialog != null) {
            noInternetDialog.destroy();
        }
        NoInternetDialog.Builder builder = new NoInternetDialog.Builder(this);
        // The callback body is empty, so connection changes trigger no action in this activity
        // beyond what the dialog itself shows.
        builder.setConnectionCallback(new ConnectionCallback() {
            @Override
            public void hasActiveConnection(boolean hasActiveConnection) {

            }
        });
        //set dialog cancellable false
        builder.setCancelable(false);
        //set no internet connection dialog title
        builder.setNoInternetConnectionTitle("No Internet");
        //set no internet connection dialog detail messages
        builder.setNoInternetConnectionMessage("Check your Internet connection and try again");
        //set show internet on buttons as true/false
        builder.setShowInternetOnButtons(true);
        //set please turn on text
        builder.setPleaseTurnOnText("Please turn on");
        //set wifi on button text
        builder.setWifiOnButtonText("Wifi");
        //set mobile data button text
        builder.setMobileDataOnButtonText("Mobile data");
        //set airplane mode title
        builder.setOnAirplaneModeTitle("No Internet");
        //set airplane mode message
        builder.setOnAirplaneModeMessage("You have turned on the airplane mode.");
        //set please turn off text
        builder.setPleaseTurnOffText("Please turn off");
        //set airplane mode button text
        builder.setAirplaneModeOffButtonText("Airplane mode");
        //set show airplane mode button as true/false
        builder.setShowAirplaneModeOffButtons(true);

        // The built dialog watches connectivity on its own from this point; the activity keeps the
        // reference only so it can be destroyed later.
        noInternetDialog = builder.build();

    }

    /**
     * Destroying the dialog here and rebuilding it in onResume means it only watches connectivity
     * while the screen is in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (noInternetDialog != null) {
            noInternetDialog.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initNoInternetDialog();
    }

    /**
     * Left empty: purchase updates sent to this listener are ignored, and subscription state is
     * read only through the queries in isUserHasSubscription.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {

    }


    /**
     * Asynchronous. Only an HTTP success whose body code is 200 goes on to the billing check.
     * Other HTTP responses end silently, and network failures show a toast with the error message.
     */
    private void checkUserSubsCriptionDetailApi() {
        ApiClient.getClient(getApplicationContext()).create(AuthApiHelper.class).getUserSubscriptionDetail(uid).enqueue(new Callback<GetUserSubscriptionDetail>() {
            @Override
            public void onResponse(Call<GetUserSubscriptionDetail> call, Response<GetUserSubscriptionDetail> response) {
                if (response.isSuccessful()) {
                    GetUserSubscriptionDetail getUserSubscriptionDetail = response.body();
                    if (getUserSubscriptionDetail.getCode() == 200) {
                        isUserHasSubscription(getUserSubscriptionDetail);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetUserSubscriptionDetail> call, Throwable t) {
                //error msg
                Toast.makeText(getApplicationContext(), "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Sends the record id together with a fixed 0. A successful reply is not inspected further,
     * and a failure shows the error as a toast.
     */
    private void cancelUserSubscriptionApi(int id) {
        ApiClient.getClient(getApplicationContext()).create(AuthApiHelper.class).sendCancellationUserDetail(id, 0).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                //error msg
                Toast.makeText(getApplicationContext(), "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    //submit api for subscribtion plan
    private void submitSubscriptionPlanApi(String transactionOrderId, String transactionTime, GetUserSubscriptionDetail getUserSubscriptionDetail) {
        // Shows the stored dialog field, which holds the logout dialog if one was created earlier.
        // It is dismissed again only in onFailure.
        if (dialog != null) {
            dialog.show();
        }
        // Arguments in order: user id, store order id, purchase time as epoch milliseconds in
        // string form, an empty string, a fixed label, 0, and the category and plan ids from the
        // server's subscription data.
        ApiClient.getClient(this).create(AuthApiHelper.class).submitSubscriptionPlan(
                uid, transactionOrderId, transactionTime, /*gold_silver*/"", "Subscription Plan", 0, getUserSubscriptionDetail.getUserSubscriptionData().getSubscriptionCatId(), getUserSubscriptionDetail.getUserSubscriptionData().getSubscriptionPlanId()).enqueue(new Callback<SubmitSubscriptionPlan>() {
            @Override
            public void onResponse(Call<SubmitSubscriptionPlan> call, Response<SubmitSubscriptionPlan> response) {

            }

            @Override
            public void onFailure(Call<SubmitSubscriptionPlan> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Toast.makeText(HomeActivity.this, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Keeps only the text before the first space and parses it as yyyy-MM-dd, which gives local
     * midnight at the start of that day. An end date such as "YYYY-MM-DD hh:mm:ss" therefore
     * counts as expired from the first moment of its end day, whatever time it carried.
     */
    Boolean isSubscriptionDateExpire(String end_date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date dateValue = null;
        try {
            dateValue = simpleDateFormat.parse(end_date.split(" ")[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date cDate = new Date();
        if (cDate.after(dateValue)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * The decision is made inside the history callback. If the history result is OK, active
     * subscriptions exist, and the server end date has passed, it submits the first purchase. If
     * the result is not OK or no subscriptions exist, and the end date has passed, it cancels the
     * server record. When the date has not passed, neither branch does anything.
     */
    @SuppressLint("NewApi")
    private void isUserHasSubscription(GetUserSubscriptionDetail responseData) {
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // These synchronous queries read the Play Store's cached purchases. They run for
                // any setup result code, and the in-app result is only logged.
                Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
                Purchase.PurchasesResult purchasesResult2 = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
                Log.d("billingprocess", "purchasesResult.getPurchasesList():" + purchasesResult2.getBillingResult());
                // The history query's response code gates the branch below, and the history list
                // it returns is not used.
                mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, (billingResult1, list) -> {
                    Log.d("billingprocess", "purchasesResult.getPurchasesList():" + purchasesResult.getPurchasesList());
                    if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK && !Objects.requireNonNull(purchasesResult.getPurchasesList()).isEmpty()) {
                        if (isSubscriptionDateExpire(responseData.getUserSubscriptionData().getEnd_date())) {
                            List<Purchase> purchases = purchasesResult.getPurchasesList();
                            submitSubscriptionPlanApi(purchases.get(0).getOrderId(), String.valueOf(purchases.get(0).getPurchaseTime()), responseData);
                        }
                    } else {
                        if (isSubscriptionDateExpire(responseData.getUserSubscriptionData().getEnd_date())) {
                            cancelUserSubscriptionApi(responseData.getUserSubscriptionData().getId());
                        }
                    }

                });
            }

            // Only reports the disconnect; this listener does not try to reconnect.
            @Override
            public void onBillingServiceDisconnected() {
                Toast.makeText(HomeActivity.this, "Service is disconnected ", Toast.LENGTH_SHORT).show();
                Log.d("billingprocess", "onBillingServiceDisconnected");
            }
        });

    }


    /**
     * Builds a BillingProcessor whose handlers are empty, except for a toast when history is
     * restored. loadOwnedPurchasesFromGoogle refreshes the owned-purchase cache and reports
     * whether that worked. On success, the subscription details for productId are looked up;
     * otherwise the server is asked to cancel for userId.
     */
    void checkIfUserIsSusbcribed(String productId, int userId) {
        BillingProcessor billingProcessor = new BillingProcessor(this, GoogleSubscriptionHelper.licenseKey, GoogleSubscriptionHelper.merchantId, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(@NonNull String s, @Nullable TransactionDetails transactionDetails) {
            }

            @Override
            public void onBillingError(int i, @Nullable Throwable throwable) {
            }

            @Override
            public void onPurchaseHistoryRestored() {
                Toast.makeText(HomeActivity.this, "Subscription history", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBillingInitialized() {

            }
        });
        Boolean isOkay = billingProcessor.loadOwnedPurchasesFromGoogle();
        if (isOkay) {
            billingProcessor.getSubscriptionTransactionDetails(productId);
        } else {
            cancelUserSubscriptionApi(userId);
        }
    }


}
