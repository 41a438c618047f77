/*
 * Hosts the main screen after login. It reads the signed-in user's id and email from one of two
 * preference files, shows WorkoutFragment in the fragment container, wires the toolbar, drawer and
 * bottom tabs, and asks for storage and camera permissions. Drawer items open other activities,
 * compose a support email, or open a logout dialog that clears the stored login and returns to
 * LoginActivity. At startup it fetches the user's subscription from the backend; on a 200 code it
 * connects to Play Billing and compares the device's purchases with the stored end date, either
 * resubmitting a purchase or cancelling the plan on the server.
 */
package com.lantara.nucleus.activities;

import android.Manifest.permission;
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
import androidx.core.view.GravityCompat;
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
import retrofit2.Retrofit;

/**
 * Registered as the purchases listener of the billing client that isUserHasSubscription builds.
 */
public class HomeActivity extends BaseActivity implements PurchasesUpdatedListener {
    private static final String TAG = HomeActivity.class.getSimpleName();
    DrawerLayout mDrawerLayout;
    NavigationView mNavigationDrawerView;
    BottomNavigationView mBottomNavigationView;
    ActionBarDrawerToggle mActionBarDrawerToggle;
    private Toolbar mToolBar;
    Fragment fragment = null;
    /**
     * Created with new in initViews and used only to call signOutGoogle during a Google logout.
     */
    LoginActivity loginActivity;
    /**
     * Assigned by showLogoutPopup; submitSubscriptionPlanApi shows and dismisses whatever dialog
     * this field holds at that moment.
     */
    private Dialog dialog;
    /**
     * The id from the app login file, the id from the social login file, and the one chosen for
     * API calls; 0 is the default when no id is stored.
     */
    private int uidSocialLogin;
    private int uidAppLogin;
    private int uid;
    private SharedPreferences sharedPreferencesApp;
    private SharedPreferences sharedPreferencesSocial;
    private Context mContext;
    private String email;
    private ImageView mImgToolbarLogo;
    private TextView mTvToolbarTitle, tvVersionApp;
    ActionBar actionBar;
    /**
     * Destroyed in onPause and rebuilt in onResume, so at most one instance held here is alive
     * while the activity is in front.
     */
    private NoInternetDialog noInternetDialog;
    /**
     * Replaced with a new client each time isUserHasSubscription runs; the purchase queries read
     * it inside the connection callback.
     */
    public BillingClient mBillingClient;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews must run first: setUpToolbar uses the toolbar and drawer views it finds, and
        // the subscription request sends the uid it reads from preferences. In another order the
        // request would send 0 as the user id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initViews();
        initNoInternetDialog();
        setUpToolbar();
        checkUserSubsCriptionDetailApi();
        // replace with the tag WORKOUTS leaves only the workout screen in the container; this runs
        // on every creation, including re-creation after a configuration change.
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.fragmentContainer, new WorkoutFragment(), "WORKOUTS").
                commit();
        requestRequiredPermissions();
    }
    /**
     * Requests each permission only when it is not yet granted, storage before camera; the second
     * argument is a message string handed to PermissionHelper.
     */
    private void requestRequiredPermissions() {
        PermissionHelper permissionHelper = new PermissionHelper(this);
        if(!permissionHelper.isPermissionGranted(permission.READ_EXTERNAL_STORAGE))
            permissionHelper.requestPermission(permission.READ_EXTERNAL_STORAGE,"Please Give Storage Permission...");
        if(!permissionHelper.isPermissionGranted(permission.CAMERA))
            permissionHelper.requestPermission(permission.CAMERA,"Please Give Camera Permission...");
    }
    /**
     * Finds the views, binds the bottom tabs through HomeTabs, links the drawer toggle to the
     * toolbar, then chooses the current user from the stored preferences.
     */
    private void initViews() {
        mToolBar = findViewById(R.id.main_activity_toolbar);
        mImgToolbarLogo = findViewById(R.id.toolbarLogo);
        mTvToolbarTitle = findViewById(R.id.toolbarTitle);
        mImgToolbarLogo.setVisibility(View.VISIBLE);
        mNavigationDrawerView = findViewById(R.id.navDrawerView);
        mDrawerLayout = findViewById(R.id.drawerLayout);
        mBottomNavigationView = findViewById(R.id.bottomNavigation);
        HomeTabs.bind(this, mBottomNavigationView);
        mActionBarDrawerToggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, mToolBar, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
            // syncState makes the toggle's indicator match the drawer's open or closed state right
            // after it is attached.
            mActionBarDrawerToggle.syncState();

        loginActivity=new LoginActivity();
        PackageInfo pInfo = null;
        try {
            // Flags 0 asks only for the basic package data of this app's own package, which
            // carries the version code and name.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int verCode = pInfo.versionCode;
        String verName = pInfo.versionName;
        // Two files are read: login for app logins and login_social for social ones; each keeps
        // the user id under the key id.
        sharedPreferencesApp = getSharedPreferences("login", MODE_PRIVATE);
        sharedPreferencesSocial = getSharedPreferences("login_social", MODE_PRIVATE);
        uidAppLogin = sharedPreferencesApp.getInt("id", 0);
        uidSocialLogin = sharedPreferencesSocial.getInt("id", 0);
        // An app login id above 0 wins; otherwise the social id is taken, even if it is also 0.
        // Example: login id 0 and login_social id 42 give uid 42 with the email from login_social,
        // while login id 7 gives uid 7 whatever login_social holds.
        if (uidAppLogin > 0) {
            uid = uidAppLogin;
            email = sharedPreferencesApp.getString("email", "");
        } else {
            uid = uidSocialLogin;
            email = sharedPreferencesSocial.getString("email", "");
        }
    }

    /**
     * Makes the toolbar the action bar and routes drawer clicks; the home button is shown so that
     * onOptionsItemSelected can open the drawer from it.
     */
    private void setUpToolbar() {
        setSupportActionBar(mToolBar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        // Each item except the support email and logout opens one activity with a fade transition,
        // and the drawer closes after any item, including ids that match no case.
        mNavigationDrawerView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_schedule_workout:
                        Intent scheduleWorkout = new Intent(HomeActivity.this, ScheduleOneTrainingActivity.class);
                        startActivity(scheduleWorkout);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;
                    case R.id.nav_fav:
                        Intent intent = new Intent(HomeActivity.this, FavoriteActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;
                    case R.id.nav_instagram_workout:
                        Intent instagramWorkout = new Intent(HomeActivity.this, InstagramActivity.class);
                        startActivity(instagramWorkout);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;
                    case R.id.nav_about_us:
                        Intent aboutus = new Intent(HomeActivity.this, AboutUsActivity.class);
                        startActivity(aboutus);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;
                    case R.id.nav_terms_conditions:
                        Intent terms_conditions = new Intent(HomeActivity.this, TermsConditionsActivity.class);
                        startActivity(terms_conditions);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;
                    case R.id.nav_privacy_policy:
                        Intent privacy_policy = new Intent(HomeActivity.this, PrivacyPolicyActivity.class);
                        startActivity(privacy_policy);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;
                    case R.id.bottom_nav_language:
                        Intent change_language = new Intent(HomeActivity.this, ChangeLangugaeActivity.class);
                        startActivity(change_language);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;
                    case R.id.bottom_nav_contact_us:

                        Intent contactUs = new Intent(HomeActivity.this, ContactUsActivity.class);
                        // Passes call_from with the value Home as an extra to the contact screen.
                        contactUs.putExtra("call_from","Home");
                        startActivity(contactUs);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;
                    case R.id.bottom_nav_contact_us1:

                         // Opens a mail composer to the support address with a fixed subject and
                         // an empty body rather than an activity of this app.
                         sentEmail(new String[]{"support@company.example"}, "I need help", "");

                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;
                    case R.id.bottom_nav_profile:
                        Intent updateProfile = new Intent(HomeActivity.this, ProfileActivity.class);
                        startActivity(updateProfile);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;
                    // Logout goes through a confirmation dialog; no activity is started from this
                    // case.
                    case R.id.nav_logout:
                        showLogoutPopup();
                        break;
                }
                mDrawerLayout.closeDrawer(GravityCompat.START);
                // Returning false leaves the tapped item unselected in the drawer.
                return false;
            }
        });

    }



    /**
     * Builds a plain-text ACTION_SEND intent for the given recipients, subject and body, then pins
     * it to an installed mail app that matches by name if there is one. A null subject or body
     * shows only a toast, and the intent is still sent without that extra.
     */
    private void sentEmail(String[] targetEmailAddresses, String subject, String body) {
        Intent gmailIntent = new Intent(Intent.ACTION_SEND);
        gmailIntent.setType("text/plain");
        gmailIntent.putExtra(Intent.EXTRA_EMAIL, targetEmailAddresses);

        if(subject!=null) {
            gmailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        else
        {
            Toast.makeText(HomeActivity.this, "Subject can't be blank.", Toast.LENGTH_SHORT).show();
        }
        if(body!=null) {
            gmailIntent.putExtra(Intent.EXTRA_TEXT,body);
        }
        else
        {
            Toast.makeText(HomeActivity.this, "Body can't be blank.", Toast.LENGTH_SHORT).show();
        }

        PackageManager pm = this.getPackageManager();
        // Lists every activity that can take the intent so one can be picked by package or class
        // name.
        List<ResolveInfo> appsList = pm.queryIntentActivities(gmailIntent, 0);

        ResolveInfo bestResolve = null;

        // Prefer the Gmail app if it can handle the intent
        for (ResolveInfo info : appsList) {
            // The loop does not stop at a match, so the last matching entry wins. If nothing
            // matches, the intent stays implicit and the system picks the handler or asks the
            // user.
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                bestResolve = info;
        }
        if (bestResolve != null)
            gmailIntent.setClassName(bestResolve.activityInfo.packageName, bestResolve.activityInfo.name);

        startActivity(gmailIntent);
    }

    /**
     * Builds a custom dialog with no title that cannot be cancelled, so only Cancel or OK close
     * it. OK maps the stored login_type to a login type constant and runs the matching logout.
     */
    private void showLogoutPopup() {
        dialog = new Dialog(HomeActivity.this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.logout_dialog_layout);
        dialog.setCancelable(false);
        TextView txt_cancel = dialog.findViewById(R.id.txtCancelLogout);
        TextView txt_ok = dialog.findViewById(R.id.txtOkObc);
        TextView textDialogName = dialog.findViewById(R.id.textDialogNameLogout);
        TextView textMessage = dialog.findViewById(R.id.tv_sure_messsageLogout);
        textMessage.setText(R.string.are_you_sure_to_logout);
        textDialogName.setText(R.string.press_ok_logout);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String loginType = sharedPreferencesApp.getString("login_type", "normal");
                // facebook maps to FACEBOOK_LOGIN, gmail to GOOGLE_LOGIN, and any other value,
                // including the default normal when none is stored, maps to APP_LOGIN.
                int socialLoginType = loginType.equals("facebook") ? ConstHelper.LoginType.FACEBOOK_LOGIN : loginType.equals("gmail") ? ConstHelper.LoginType.GOOGLE_LOGIN : ConstHelper.LoginType.APP_LOGIN;
                logoutFromSocial(socialLoginType);
                // By this point the logout has already started LoginActivity and called
                // finishAffinity.
                dialog.dismiss();
            }
        });
        // The animation style is set on the window attributes before show, and the full-width,
        // wrap-height size is set after it.
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.Dialog;
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Picks the logout path from the login type; a value that matches no case does nothing, and
     * the dialog still closes.
     */
    private void logoutFromSocial(int socialLoginType) {
        switch (socialLoginType) {
            case ConstHelper.LoginType.APP_LOGIN:
                logoutFromApp();
                break;
            case ConstHelper.LoginType.FACEBOOK_LOGIN:
                // Clearing the current access token ends the Facebook SDK session on the device
                // before the stored login is wiped.
                AccessToken.setCurrentAccessToken(null);
                logoutFromSocial();
                break;
            case ConstHelper.LoginType.GOOGLE_LOGIN:
                logoutFromGoogle();
                break;
        }
    }

    /**
     * Signs out through LoginActivity's signOutGoogle, then clears the stored login the same way
     * as the Facebook path.
     */
    private void logoutFromGoogle() {
        loginActivity.signOutGoogle();
        logoutFromSocial();
    }

    /**
     * Clears only the isLogin flag and the id in the login file; the email and login_type stay. It
     * then opens LoginActivity, and finishAffinity closes this activity and those below it in the
     * task, so Back does not return here.
     */
    private void logoutFromApp() {
        SharedPreferences.Editor editor = sharedPreferencesApp.edit();
        editor.putBoolean("isLogin", false);
        editor.remove("id");
        editor.apply();

        Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
        startActivity(intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finishAffinity();
    }

    /**
     * Unlike logoutFromApp, this removes every key in login_social, while in login only isLogin
     * and id change.
     */
    private void logoutFromSocial() {
        SharedPreferences.Editor editor = sharedPreferencesSocial.edit();
        editor.clear();
        editor.apply();
        // A social login keeps its id in "login" too.
        sharedPreferencesApp.edit().putBoolean("isLogin", false).remove("id").apply();

        Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
        startActivity(intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finishAffinity();
    }

    /**
     * The home button, shown by setDisplayHomeAsUpEnabled, opens the drawer from the start edge
     * instead of navigating up; every item is reported as handled by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        super.onOptionsItemSelected(item);
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation first. Yes closes this activity and those below it in
        // the task through finishAffinity; No just dismisses the alert.
        new AlertDialog.Builder(HomeActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Really Exit?")
                .setMessage("Are you sure, you want to exit the application?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishAffinity();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
    /**
     * Destroys any existing instance before building a new one, so repeated calls from onResume do
     * not leave earlier dialogs held here alive.
     */
    private void initNoInternetDialog() {
        if (noInternetDialog != null) {
            noInternetDialog.destroy();
        }
        final NoInternetDialog.Builder builder = new NoInternetDialog.Builder(this);
        builder.setConnectionCallback(new ConnectionCallback() {
            @Override
            public void hasActiveConnection(boolean hasActiveConnection) {
            }
        });
        // Not cancelable, so Back or a tap outside does not dismiss it while the device is
        // offline.
        builder.setCancelable(false);

        // Dialog Title and Message
        builder.setNoInternetConnectionTitle("No Internet");
        builder.setNoInternetConnectionMessage("Check your Internet connection and try again");

        // Shows buttons to turn on Wi-Fi or mobile data, labelled with the texts set below.
        builder.setShowInternetOnButtons(true);

        builder.setPleaseTurnOnText("Please turn on");
        builder.setWifiOnButtonText("Wifi");
        builder.setMobileDataOnButtonText("Mobile data");

        // Airplane Mode Title and Message
        builder.setOnAirplaneModeTitle("No Internet");
        builder.setOnAirplaneModeMessage("You have turned on the airplane mode.");
        builder.setPleaseTurnOffText("Please turn off");
        builder.setAirplaneModeOffButtonText("Airplane mode");
        // Shows a button to turn airplane mode off, labelled with the text set above.
        builder.setShowAirplaneModeOffButtons(true);

        // Building the Dialog
        noInternetDialog = builder.build();
    }
    /**
     * Paired with onResume: each build there has a matching destroy here.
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
        // Also runs on the first resume right after onCreate, so the instance built in onCreate is
        // destroyed and replaced at once.
        initNoInternetDialog();
    }

    /**
     * Fetches the subscription for uid asynchronously. Retrofit on Android delivers the callbacks
     * on the main thread, so the toast and the billing setup run there. Only an HTTP success whose
     * body code is 200 goes on to the Play Billing check; any other code is ignored without a
     * message, and a network failure shows its message in a toast.
     */
    private void checkUserSubsCriptionDetailApi() {

        Retrofit retrofit = ApiClient.getClient(getApplicationContext());
        AuthApiHelper api = retrofit.create(AuthApiHelper.class);
        Call<GetUserSubscriptionDetail> call = api.getUserSubscriptionDetail(uid);
        call.enqueue(new Callback<GetUserSubscriptionDetail>() {
            @Override
            public void onResponse(Call<GetUserSubscriptionDetail> call, Response<GetUserSubscriptionDetail> response) {
                if (response.isSuccessful()) {
                    GetUserSubscriptionDetail responseData = response.body();
                    if (responseData.getCode() == 200) {
                        isUserHasSubscription(responseData);
                    }
                }
            }
            @Override
            public void onFailure(Call<GetUserSubscriptionDetail> call, Throwable t) {
                Toast.makeText(HomeActivity.this.getApplicationContext(), "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Asks the backend to cancel the given user subscription record, with 0 as the second
     * argument; only a network failure is reported, as a toast.
     */
    private void cancelUserSubscriptionApi(int userSubscriptionId) {
        Retrofit retrofit = ApiClient.getClient(getApplicationContext());
        AuthApiHelper api = retrofit.create(AuthApiHelper.class);
        Call<ResponseBody> call = api.sendCancellationUserDetail(userSubscriptionId, 0);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(HomeActivity.this.getApplicationContext(), "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends a purchase's order id and purchase time to the backend, together with an empty string,
     * the label Subscription Plan, 0, and the category and plan ids copied from the stored
     * subscription. The dialog field is shown while the request runs and dismissed on failure.
     */
    private void submitSubscriptionPlanApi(String orderId, String purchaseTime, GetUserSubscriptionDetail responseData) {
        dialog.show();
        Retrofit retrofit = ApiClient.getClient(this);
        AuthApiHelper api = retrofit.create(AuthApiHelper.class);
        Call<SubmitSubscriptionPlan> call = api.submitSubscriptionPlan(uid, orderId, purchaseTime, "", "Subscription Plan", 0, responseData.getUserSubscriptionData().getSubscriptionCatId(), responseData.getUserSubscriptionData().getSubscriptionPlanId());
        call.enqueue(new Callback<SubmitSubscriptionPlan>() {
            @Override
            public void onFailure(Call<SubmitSubscriptionPlan> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(HomeActivity.this, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<SubmitSubscriptionPlan> call, Response<SubmitSubscriptionPlan> response) {
            }
        });
    }

    /**
     * Keeps only the text before the first space in endingDate and parses it as yyyy-MM-dd, which
     * gives midnight local time, then compares that with now. Example: an end value of day D at
     * 14:00 is cut to D at 00:00, so any moment on D after midnight already counts as expired.
     */
    Boolean isSubscriptionDateExpire(String endingDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date endingDateObj = null, currentDateObj = new Date();
        try {
            endingDateObj = simpleDateFormat.parse(endingDate.split(" ")[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (currentDateObj.after(endingDateObj)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Builds a new billing client with this activity as its listener and connects it. When setup
     * finishes, it reads the device's SUBS and INAPP purchases and then requests the SUBS purchase
     * history. In that callback, a past end date with response code 0 and at least one
     * subscription purchase leads to resubmitting the first purchase; a past end date in any other
     * case leads to a cancel request. Before the end date nothing is sent.
     */
    private void isUserHasSubscription(GetUserSubscriptionDetail responseData) {
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Toast.makeText(HomeActivity.this, "Service is disconnected ", Toast.LENGTH_SHORT).show();
                Log.d("billingprocess", "onBillingServiceDisconnected");
            }

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // queryPurchases returns the purchases the Play Store app has cached on the
                // device, synchronously and without a network call.
                Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
                Purchase.PurchasesResult purchasesResult1 = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);

                Log.d("billingprocess", "purchasesResult.getPurchasesList():" + purchasesResult1.getBillingResult());

                // Response code 0 is BillingResponseCode.OK.
                mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, (billingResult1, list) -> {
                    Log.d("billingprocess", "purchasesResult.getPurchasesList():" + purchasesResult.getPurchasesList());
                    // Active purchase: resubmit it once the stored plan has expired; otherwise cancel the expired plan
                    if (billingResult1.getResponseCode() == 0 && !Objects.requireNonNull(purchasesResult.getPurchasesList()).isEmpty()) {
                        if (isSubscriptionDateExpire(responseData.getUserSubscriptionData().getEnd_date())) {
                            List<Purchase> pureList = purchasesResult.getPurchasesList();
                            // Only the first purchase in the list is submitted; its purchase time,
                            // in epoch milliseconds, is sent as decimal text.
                            submitSubscriptionPlanApi(pureList.get(0).getOrderId(), String.valueOf(pureList.get(0).getPurchaseTime()), responseData);
                        }
                    } else {
                        if (isSubscriptionDateExpire(responseData.getUserSubscriptionData().getEnd_date())) {
                            cancelUserSubscriptionApi(responseData.getUserSubscriptionData().getId());
                        }
                    }
                });
            }
        });
    }

    /**
     * Uses the BillingProcessor library: loadOwnedPurchasesFromGoogle reloads owned products and
     * subscriptions and returns whether that worked. On success, curDate is passed as the product
     * id to getSubscriptionTransactionDetails; otherwise userId is sent to
     * cancelUserSubscriptionApi.
     */
    void checkIfUserIsSusbcribed(String curDate, int userId) {
        BillingProcessor bp = new BillingProcessor(this, GoogleSubscriptionHelper.licenseKey, GoogleSubscriptionHelper.merchantId, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {

            }

            @Override
            public void onPurchaseHistoryRestored() {
                // Shows a toast when the library reports that purchase history was restored.
                Toast.makeText(HomeActivity.this, "Subscription history", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBillingError(int errorCode, @Nullable Throwable error) {
            }

            @Override
            public void onBillingInitialized() {
                /*
                 * Called when BillingProcessor was initialized and it's ready to purchase
                 */
            }
        });
        boolean connectionStateUser = bp.loadOwnedPurchasesFromGoogle();
        if (connectionStateUser) {
            bp.getSubscriptionTransactionDetails(curDate);
        } else {
            cancelUserSubscriptionApi(userId);
        }
    }
    /**
     * Required by PurchasesUpdatedListener, since this activity is set as the billing client's
     * listener in isUserHasSubscription.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {

    }
}
