/*
 * Shows a support form filled in from whichever stored login profile is present, and posts the
 * user's feedback through a Retrofit service. onCreate reads the app version, binds the views and
 * fills them from shared preferences, then sets up the toolbar, listeners and subject spinner, in
 * that order. Submitting validates the form, builds a message with device and version lines, shows
 * a progress dialog and queues the request. A success response opens the home screen and finishes;
 * anything else shows a toast. The dialog is closed by either callback or an 8-second background
 * thread, all through one main-thread Handler.
 */
package com.lantara.nucleus.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lantara.nucleus.R;
import com.lantara.nucleus.models.ContactRequestModel;
import com.lantara.nucleus.models.response.Feedback;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;

import org.imaginativeworld.oopsnointernet.ConnectionCallback;
import org.imaginativeworld.oopsnointernet.NoInternetDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsActivity extends AppCompatActivity {

    private Toolbar mToolBar;
    private EditText
            mEtUserNameContactUs,
            mEtMobileContactUs,
            mEtMessageContactUs,
            mEtEmailFromContactUs,
            mEtEmailToContactUs;

    private Button mBtnSubmitContactUs;
    private TextView mTxtToolBarTitle;
    private Spinner mSpinnerSubject;
    private String[] mSubjectArray;
    private ArrayAdapter<String> mSpinnerArrayAdapterSubject;
    private Feedback feedback;
    private SharedPreferences sharedPreferencesApp, sharedPreferencesSocial;
    /**
     * uid takes the app-login id when that id is positive, otherwise the social-login id, which
     * may be 0.
     */
    private int uidAppLogin, uidSocialLogin, uid;
    private String name,toEmail,fromEmail;
    /**
     * subject is set only by the spinner listener, for positions 0 and 1; it holds its previous
     * value for any other selection.
     */
    private String emailFrom,emailTo,subject,message,mobile,not_available = "NA";
    private String msgContent;
    private ActionBar actionBar;
    private String nameSharedPref, emailSharedPref, mobileSharedPref;

    private NoInternetDialog noInternetDialog;

    String version;
    ProgressDialog progressDialog;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted here run
     * where dialog calls are allowed.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        // If the package lookup fails, version stays null and the message line reads "App Version
        // Android : null".
        getBuildVersion();
        // initViews must run first, because setUpToolbar, setListeners and setSubjectAdapter use
        // the views it finds.
        initViews();
        setUpToolbar();
        setListeners();
        setSubjectAdapter();

    }

    private void setSubjectAdapter() {
        // Spinner entries come from a resource array, but the listener maps only the first two
        // positions to a subject text.
        mSubjectArray = getResources().getStringArray(R.array.array_subject);
        mSpinnerArrayAdapterSubject = new ArrayAdapter<>(ContactUsActivity.this, R.layout.simple_spinner_items, mSubjectArray);
        mSpinnerArrayAdapterSubject.setDropDownViewResource(R.layout.simple_spinner_items);
        mSpinnerSubject.setAdapter(mSpinnerArrayAdapterSubject);
    }

    private void setListeners() {
        mBtnSubmitContactUs.setOnClickListener(this::submitContactUs);

        mSpinnerSubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // Reads the position from the parent, which matches the i argument.
                int position = parent.getSelectedItemPosition();
                if (position == 0) {
                    subject = "I NEED HELP";
                } else if (position == 1) {
                    subject = "I HAVE A SUGGESTION";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }
    /**
     * Sends nothing when validation fails; validate has already marked and focused the first empty
     * field.
     */
    private void submitContactUs(View view) {
        if (validate()) {
            submitFeedbackApi();
        }
    }

    void getBuildVersion(){
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Avoids repeating the maker name. For example, manufacturer "abc" and model "Abc 5" returns
     * "Abc 5", while model "Z9" returns "Abc Z9".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }
    /**
     * Changes only the first character; null or empty input gives "", and a leading uppercase
     * letter returns the string unchanged.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    private void submitFeedbackApi() {
        fromEmail = mEtEmailFromContactUs.getText().toString().trim();
        toEmail = mEtEmailToContactUs.getText().toString().trim();
        String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);

        // The body is the trimmed user text followed by four newline-separated lines: device name,
        // device type, API level and app version name.
        msgContent = mEtMessageContactUs.getText().toString().trim()
                + "\n" + "DeviceName" + " : " + getDeviceName()
                + "\n" + "DeviceType" + " : " + "Android"
                + "\n" + "Version" + sdkVersion
                + "\n" + "App Version Android"+" : "+version;

        // The dialog is shown before the call is queued. Both callbacks below dismiss it, and so
        // does the timeout thread; each keeps its own, as a later submission replaces the field.
        loadingCircularProgress();
        final ProgressDialog shownDialog = progressDialog;
        // The request body carries only the two emails, the spinner subject and the composed text;
        // name and mobile go only to validate.
        ApiClient.getClient(ContactUsActivity.this).create(AuthApiHelper.class).submitFeedback(
                new ContactRequestModel(fromEmail,toEmail,subject,msgContent))
                .enqueue(new Callback<Feedback>() {
                    @Override
                    public void onResponse(Call<Feedback> call, Response<Feedback> response) {

                        dismissDialog(shownDialog);

                        // Kept in the field; the branch below tests it together with the response
                        // status.
                        feedback = response.body();
                        // Only a successful response with a body leaves the screen. Any other
                        // response closes the dialog, shows the error and keeps the form open.
                        if (response.isSuccessful() && feedback != null && response.body() != null) {
                            Toast.makeText(ContactUsActivity.this, "Your feedback submit successfully.",
                                    Toast.LENGTH_SHORT).show();
                            startHomeActivity();
                        } else {
                            // response.message() is the HTTP status reason phrase, not a
                            // server-side error body.
                            Toast.makeText(ContactUsActivity.this, "Error message: " + response.message(),
                                    Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<Feedback> call, Throwable t) {
                        // Reached when no HTTP response arrives, for example on a network error or
                        // a failed conversion.
                        dismissDialog(shownDialog);
                        Toast.makeText(ContactUsActivity.this, "Error message: " + t.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void initViews() {
        mToolBar = findViewById(R.id.toolbarFrag);

        mTxtToolBarTitle = findViewById(R.id.toolbarTitle);
        mTxtToolBarTitle.setVisibility(View.VISIBLE);

        mEtUserNameContactUs = findViewById(R.id.etUserNameContactUs);
        mEtEmailFromContactUs = findViewById(R.id.etEmailFromContactUs);
        mEtEmailToContactUs = findViewById(R.id.etEmailToContactUs);
        mEtMobileContactUs = findViewById(R.id.etMobileContactUs);
        mEtMessageContactUs = findViewById(R.id.etMessageContactUs);
        mBtnSubmitContactUs = findViewById(R.id.btnSubmitContactUs);
        mSpinnerSubject = findViewById(R.id.spinnerSubject);
        // The from and to email fields are not editable
        mEtEmailFromContactUs.setEnabled(false);
        mEtEmailToContactUs.setEnabled(false);
        // Two separate preference files; an id of 0, the default when the key is absent, is
        // treated as no app login.
        sharedPreferencesApp = getSharedPreferences("login", MODE_PRIVATE);
        uidAppLogin = sharedPreferencesApp.getInt("id", 0);

        sharedPreferencesSocial = getSharedPreferences("login_social", MODE_PRIVATE);
        uidSocialLogin = sharedPreferencesSocial.getInt("id", 0);

        // App-login values take priority. Otherwise the social-login values are read even if its
        // id is also 0, and each string then defaults to "".
        if (uidAppLogin > 0) {
            uid = uidAppLogin;
            nameSharedPref = sharedPreferencesApp.getString("name", "");
            emailSharedPref = sharedPreferencesApp.getString("email", "");
            mobileSharedPref = sharedPreferencesApp.getString("contact_no", "");
        } else {
            uid = uidSocialLogin;
            nameSharedPref = sharedPreferencesSocial.getString("name", "");
            emailSharedPref = sharedPreferencesSocial.getString("email", "");
            mobileSharedPref = sharedPreferencesSocial.getString("contact_no", "");
        }

        if (!nameSharedPref.isEmpty()) {
            mEtUserNameContactUs.setText(nameSharedPref);
        } else {
            mEtUserNameContactUs.setText("");
        }

        if (!mobileSharedPref.isEmpty()) {
            mEtMobileContactUs.setText(mobileSharedPref);
        } else {
            mEtMobileContactUs.setText("");
        }

        if (!emailSharedPref.isEmpty()) {
            mEtEmailFromContactUs.setText(emailSharedPref);
        } else {
            mEtEmailFromContactUs.setText("");
        }

        // The destination address comes from a string resource, so validate's to-address check
        // passes whenever that resource is non-empty.
        mEtEmailToContactUs.setText(R.string.email_feedback);
    }

    private void startHomeActivity() {
        startActivity(new Intent(ContactUsActivity.this, HomeActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    private void initNoInternetDialog() {
        NoInternetDialog.Builder builder = new NoInternetDialog.Builder(ContactUsActivity.this);
        // Every connection callback re-runs setListeners, which replaces the button and spinner
        // listeners with equivalent ones rather than adding more.
        builder.setConnectionCallback(new ConnectionCallback() {
            @Override
            public void hasActiveConnection(boolean hasActiveConnection) {
                setListeners();
            }
        });

        // The user cannot dismiss the dialog; it closes only through the library's own handling or
        // destroy in onPause.
        builder.setCancelable(false);
        builder.setNoInternetConnectionTitle("No Internet");
        builder.setNoInternetConnectionMessage("Check your Internet connection and try again");
        builder.setShowInternetOnButtons(true);
        builder.setPleaseTurnOnText("Please turn on");
        builder.setWifiOnButtonText("Wifi");
        builder.setMobileDataOnButtonText("Mobile data");

        builder.setOnAirplaneModeTitle("No Internet");
        builder.setOnAirplaneModeMessage("You have turned on the airplane mode.");
        builder.setPleaseTurnOffText("Please turn off");
        builder.setAirplaneModeOffButtonText("Airplane mode");
        builder.setShowAirplaneModeOffButtons(true);

        noInternetDialog = builder.build();
    }

    private void setUpToolbar() {
        setSupportActionBar(mToolBar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            mTxtToolBarTitle.setText(R.string.text_nav_support);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        // The navigation icon finishes this activity instead of starting the home screen as a
        // successful submit does.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Checks the from address, then the to address, then the message; the first empty one gets an
     * error and focus, and the method returns false. Name and mobile are read but never checked.
     */
    private boolean validate() {
        name = mEtUserNameContactUs.getText().toString().trim();
        emailFrom = mEtEmailFromContactUs.getText().toString().trim();
        emailTo = mEtEmailToContactUs.getText().toString().trim();
        mobile = mEtMobileContactUs.getText().toString().trim();
        message = mEtMessageContactUs.getText().toString().trim();

        if (TextUtils.isEmpty(emailFrom)) {
            mEtEmailFromContactUs.setError(getString(R.string.field_cant_empty));
            mEtEmailFromContactUs.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(emailTo)) {
            mEtEmailToContactUs.setError(getString(R.string.enter_valid_mail));
            mEtEmailToContactUs.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(message)) {
            mEtMessageContactUs.setError(getString(R.string.field_cant_empty));
            mEtMessageContactUs.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Each call creates a new dialog and overwrites the field, so earlier dialogs are reached only
     * through the references that callers captured.
     */
    public void loadingCircularProgress() {
        progressDialog = new ProgressDialog(ContactUsActivity.this);
        progressDialog.setTitle("Please wait ...");
        progressDialog.setMessage("Your feedback is being submitted.....");
        progressDialog.setIndeterminate(true);
        // Cancelling the dialog with back does not cancel the queued request; its callbacks still
        // run.
        progressDialog.setCancelable(true);
        progressDialog.show();
        final ProgressDialog shownDialog = progressDialog;

        // Dismiss the dialog after 8 seconds at the latest
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Caps the wait at 8000 ms. An interruption or any other exception skips the
                    // rest of the wait and dismisses at once.
                    Thread.sleep(8000);

                    dismissDialog(shownDialog);
                } catch (Exception e) {
                    dismissDialog(shownDialog);
                }
            }
        }).start();
    }

    /**
     * Posts to the main-thread handler so the background timer can close the dialog too.
     * Dialog.dismiss does nothing if the dialog is already gone, so the second or third dismissal
     * is harmless.
     */
    public void dismissDialog(ProgressDialog pd) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                pd.dismiss();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (noInternetDialog != null) {
            // Torn down on every pause; onResume builds a new one.
            noInternetDialog.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on each resume so the connection check is active again after a pause.
        initNoInternetDialog();
    }

}
