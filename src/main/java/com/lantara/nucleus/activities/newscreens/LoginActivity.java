/*
 * Runs the sign-in screen: an email/password form sent through the AuthApiHelper Retrofit service,
 * plus Facebook and Google sign-in that both feed one social-login call on the same service. Click
 * listeners are attached only after NoInternetDialog reports an active connection, and that dialog
 * is rebuilt on every resume and destroyed on every pause. Both login paths write the user's name,
 * email, id, contact number and login type into the private "login" SharedPreferences. They then
 * open the next screen: home for email login, SignUpSocialActivity for social login. The
 * login_type, login_id_social and picUrl fields are static, so their last values are held at class
 * level rather than per instance.
 */
package com.lantara.nucleus.activities.newscreens;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lantara.nucleus.R;
import com.lantara.nucleus.activities.BaseActivity;
import com.lantara.nucleus.activities.ContactUsActivity;
import com.lantara.nucleus.activities.ForgotPasswordActivity;
import com.lantara.nucleus.activities.SignUpActivity;
import com.lantara.nucleus.activities.SignUpSocialActivity;
import com.lantara.nucleus.helpers.ConstHelper;
import com.lantara.nucleus.helpers.DialogHelper;
import com.lantara.nucleus.models.response.login.Login;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;

import org.imaginativeworld.oopsnointernet.ConnectionCallback;
import org.imaginativeworld.oopsnointernet.NoInternetDialog;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    private static final String TAG = com.lantara.nucleus.activities.LoginActivity.class.getSimpleName();

    /**
     * Overwritten on every login attempt: login_type takes the app, Facebook or Google constant,
     * and login_id_social the server user id returned by a successful social login.
     */
    public static int login_type, login_id_social;
    private TextView mTxtForgotPassword, mbtnLogin, mTxtLogin, mTvHelp;
    private EditText mEtEmailLogin, mEtPassLogin;
    private CheckBox mCheckBoxRememberMe;
    /**
     * Read once in initViews from the "saveLogin" preference; it is true only after an earlier
     * email login with Remember me checked.
     */
    private Boolean saveLogin;
    private View mLayoutFacebookLogin, mLayoutGoogleLogin;
    private SignInButton mBtnGoogleSignIn;
    LoginButton loginButton;
    /**
     * Receives every activity result in onActivityResult, so the Facebook login started from
     * onFbLoginClicked can deliver its callbacks.
     */
    CallbackManager mFbCallbackManager;
    private ProgressDialog mConnectionProgressDialog;
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Shared scratch fields: validate and signInApi both fill email and password from the form,
     * and updateUI overwrites email, name and mobile for Google sign-in.
     */
    String email, name, device_type, mobile, password, userIdOnGoogle;
    public SharedPreferences sharedPreferencesAppLogin, sharedPreferencesSocialLogin;
    public SharedPreferences.Editor prefsEditorAppLogin, prefsEditorSocialLogin;
    NoInternetDialog noInternetDialog;
    Context mContext = this;
    /**
     * Set from the Google photo URL or the Facebook picture data just before the social login
     * call.
     */
    public static String picUrl;
    private SharedPreferences sharedPreferences;
    public static Uri uriMail;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted by
     * dismissDialog run on the UI thread even when posted from the timer thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Replaced by each call to indeterminateCircularProgress; both the API callback and the
     * 8-second timer dismiss whichever instance is current when they run.
     */
    private ProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);

        // Initialises the Facebook SDK before initViews creates the CallbackManager and configures
        // the LoginButton.
        FacebookSdk.sdkInitialize(mContext);

        initViews();

        uriMail = Uri.parse("android.resource://com.lantara.nucleus/2131231319");

        // Listeners are not set here; this dialog's connection callback calls setListeners once an
        // active connection is reported.
        initNoInternetDialog();
    }

    /**
     * Destroys any earlier dialog before building a new one, so only one instance watches
     * connectivity at a time. Because the callback attaches click listeners only when
     * hasActiveConnection is true, the buttons have no listeners until a connection is seen.
     */
    private void initNoInternetDialog() {
        if (noInternetDialog != null)
            noInternetDialog.destroy();
        NoInternetDialog.Builder builder = new NoInternetDialog.Builder(this);
        builder.setConnectionCallback(new ConnectionCallback() {
            @Override
            public void hasActiveConnection(boolean hasActiveConnection) {
                if (hasActiveConnection)
                    setListeners();
            }
        });
        // Cancelable, so the user can dismiss the prompt; the following builder calls set its
        // texts for the offline and airplane-mode cases.
        builder.setCancelable(true);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager first, whatever the request code, so
        // the Facebook flow receives its login result here.
        mFbCallbackManager.onActivityResult(requestCode, resultCode, data);
        Log.v(TAG, "ActivityResult: " + requestCode);

        if (requestCode == ConstHelper.RequestCode.REQ_CODE_GOOGLE_LOGIN) {
            // Hides the "Signing in..." dialog shown by signIn before the Google result is parsed,
            // whether or not sign-in succeeded.
            mConnectionProgressDialog.dismiss();
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * getResult throws ApiException when Google sign-in failed or was cancelled; that case is only
     * logged with its status code and name, and no toast is shown. On success the account goes to
     * updateUI.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            updateUI(account);
        } catch (ApiException e) {
            Log.d(TAG, "handleGoogleSignIn: Error status code:" + e.getStatusCode());
            Log.d(TAG, "handleGoogleSignIn: Error status message:" + GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode()));
        }
    }

    private void initViews() {
        mFbCallbackManager = CallbackManager.Factory.create();
        mTxtLogin = findViewById(R.id.txtLogin);
        mTxtForgotPassword = findViewById(R.id.textForgotPassword);
        mCheckBoxRememberMe = findViewById(R.id.checkBoxRememberMe);
        mTvHelp = findViewById(R.id.mTvHelp);
        mbtnLogin = findViewById(R.id.btnLogin);
        mEtEmailLogin = findViewById(R.id.etEmailLogin);
        mEtPassLogin = findViewById(R.id.etPassLogin);
        mLayoutFacebookLogin = findViewById(R.id.layoutFacebookLogin);
        mLayoutGoogleLogin = findViewById(R.id.layoutGoogleLogin);
        loginButton = findViewById(R.id.login_button);
        // Read permission for the Facebook LoginButton itself; onFbLoginClicked separately asks
        // LoginManager for email and public_profile.
        loginButton.setReadPermissions(Arrays.asList("email"));
        mBtnGoogleSignIn = findViewById(R.id.sign_in_button);
        mBtnGoogleSignIn.setSize(SignInButton.SIZE_STANDARD);
        mBtnGoogleSignIn.setColorScheme(SignInButton.COLOR_LIGHT);

        sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // saveLogin defaults to false when the key is absent, so the form starts empty on first
        // launch; when true, the stored email and password are put back into the fields and
        // Remember me is ticked.
        saveLogin = sharedPreferences.getBoolean("saveLogin", false);
        if (saveLogin == true) {
            mEtEmailLogin.setText(sharedPreferences.getString("email", ""));
            mEtPassLogin.setText(sharedPreferences.getString("password", ""));
            mCheckBoxRememberMe.setChecked(true);
        }

        // requestIdToken with the web client id makes the returned account carry an ID token, and
        // requestEmail asks for the account email that updateUI reads.
        mGoogleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestIdToken(getString(R.string.default_web_client_id)).build());

        // Shown by signIn and dismissed in onActivityResult for the Google request code.
        mConnectionProgressDialog = new ProgressDialog(this);
        mConnectionProgressDialog.setMessage("Signing in...");
    }

    /**
     * A null account only shows a toast. Otherwise email, name and picUrl come from the account
     * and mobile is cleared. The Google account id, not the ID token, is passed as the id_token
     * argument of loginWithSocialMedia.
     */
    private void updateUI(GoogleSignInAccount mGoogleSignInAccount) {
        if (mGoogleSignInAccount != null) {

            email = mGoogleSignInAccount.getEmail();
            mobile = "";
            userIdOnGoogle = mGoogleSignInAccount.getId();

            String googleToken = mGoogleSignInAccount.getIdToken();
            String authcode = mGoogleSignInAccount.getServerAuthCode();
            name = mGoogleSignInAccount.getDisplayName();
            // String.valueOf turns a missing photo URL into the text "null" rather than a null
            // reference.
            picUrl = String.valueOf(mGoogleSignInAccount.getPhotoUrl());

            loginWithSocialMedia(ConstHelper.LoginType.GOOGLE_LOGIN, email, userIdOnGoogle, name, picUrl);

        } else {
            Toast.makeText(this, "Login error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Forwards a tap on the custom Facebook layout to the LoginButton, which runs onFbLoginClicked
     * once setListeners has attached it; taps from any other view are ignored.
     */
    public void onClickFacebookButton(View v) {
        if (v == mLayoutFacebookLogin) {
            loginButton.performClick();
        }
    }

    public void onClickGoogleButton(View v) {
    }

    /**
     * Called from the NoInternetDialog connection callback, possibly many times across resumes;
     * each call replaces the previous listener on every view, so handlers do not stack.
     */
    private void setListeners() {

        mTxtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signUpIntent = new Intent(LoginActivity.this, SignUpActivity.class);
                startActivity(signUpIntent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // finish removes the login screen, so going back from sign-up does not return
                // here.
                finish();
            }
        });

        mbtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The API is called only when validate passes; otherwise validate has already
                // marked the first bad field.
                if (validate()) {
                    signInApi();
                }
            }
        });

        mTxtForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        loginButton.setOnClickListener(onFbLoginClicked);

        mBtnGoogleSignIn.setOnClickListener(onGoogleLoginClicked);

        mTvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent help = new Intent(LoginActivity.this, ContactUsActivity.class);
                help.putExtra("call_from", "Login");
                startActivity(help);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

    }

    /**
     * Shows the progress dialog, sends the trimmed email and password with the Android device
     * type, and handles the Login reply in Retrofit's enqueue callback on the main thread.
     */
    private void signInApi() {
        indeterminateCircularProgress();
        login_type = ConstHelper.LoginType.APP_LOGIN;
        email = mEtEmailLogin.getText().toString().trim();
        password = mEtPassLogin.getText().toString().trim();
        device_type = ConstHelper.LoginType.DEVICE_TYPE_ANDROID;
        ApiClient.getClient(this).create(AuthApiHelper.class).signInResponse(email, password, device_type).enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                // Dismissed before the body is inspected, so the dialog closes even when the body
                // is null; a null body, as from a non-2xx reply, shows nothing else.
                dismissDialog(dialog);
                Login signInResponse = response.body();
                if (signInResponse != null) {
                    if (signInResponse.getStatus() && response.body() != null) {

                        // The contact number arrives as an untyped Object: null is stored as an
                        // empty string and anything else through String.valueOf, e.g. a number
                        // 98765 becomes "98765".
                        Object number = signInResponse.getData().getContactNo();

                        sharedPreferencesAppLogin = getSharedPreferences("login", Context.MODE_PRIVATE);
                        prefsEditorAppLogin = sharedPreferencesAppLogin.edit();
                        prefsEditorAppLogin.putString("name", signInResponse.getData().getName());
                        prefsEditorAppLogin.putString("email", signInResponse.getData().getEmail());
                        prefsEditorAppLogin.putString("login_type", "normal");
                        if (number != null)

                            prefsEditorAppLogin.putString("contact_no", String.valueOf(number));

                        else
                            prefsEditorAppLogin.putString("contact_no", "");

                        prefsEditorAppLogin.putInt("id", signInResponse.getData().getId());
                        // When Remember me is checked, saveLogin and the typed email and password
                        // are kept for the next launch, and the typed email overwrites the server
                        // one. When unchecked, clear() is applied before this editor's own puts on
                        // apply. The server fields written above therefore remain, while saveLogin
                        // and password from an earlier session are removed.
                        if (mCheckBoxRememberMe.isChecked()) {
                            prefsEditorAppLogin.putBoolean("saveLogin", true);
                            prefsEditorAppLogin.putString("email", email);
                            prefsEditorAppLogin.putString("password", password);
                        } else
                            prefsEditorAppLogin.clear();

                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so the next screen can read the values immediately.
                        prefsEditorAppLogin.apply();

                        // Unlike the sign-up link, this path does not finish the login screen, so
                        // it stays beneath HomeActivity.
                        startHomeActivity();

                    } else {
                        // A false status shows the server's message.
                        Toast.makeText(LoginActivity.this, signInResponse.getMessage(), Toast.LENGTH_LONG).show();
                        dismissDialog(dialog);
                    }
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                dismissDialog(dialog);
                // On a transport failure the no-connection dialog is rebuilt so it can report a
                // lost connection, and then the error text is toasted.
                initNoInternetDialog();
                Toast.makeText(LoginActivity.this, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shows the progress dialog and launches Google's sign-in screen; the answer comes back
     * through onActivityResult under REQ_CODE_GOOGLE_LOGIN.
     */
    private void signIn() {
        Log.v(TAG, "Tapped sign in");
        mConnectionProgressDialog.show();
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, ConstHelper.RequestCode.REQ_CODE_GOOGLE_LOGIN);
    }

    private final View.OnClickListener onFbLoginClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.i(TAG, "facebook login, button clicked");

            // A still-valid Facebook token ends the click here, so no login or server request is
            // made while such a token exists.
            if (AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired()) {
                return;
            }

            // Starts Facebook login for email and public_profile, then registers the result
            // callback on the LoginButton. The result arrives later through onActivityResult and
            // mFbCallbackManager, and the callback is registered again on each tap.
            LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("email", "public_profile"));
            // Callback registration
            loginButton.registerCallback(mFbCallbackManager, new FacebookCallback<LoginResult>() {

                @Override
                public void onSuccess(LoginResult loginResult) {
                    Log.i(TAG, "facebook login isLoggedIn = " + !loginResult.getAccessToken().isExpired());
                    Log.i(TAG, "facebook login userId = " + loginResult.getAccessToken().getUserId());
                    // Fetches the logged-in user's profile; email, picture and name are requested
                    // through the parameters set after this callback.
                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject jsonObject, GraphResponse graphResponse) {
                            if (jsonObject == null)
                                return;
                            try {
                                // getString throws JSONException when the email key is absent,
                                // which lands in the catch below, so only a present but empty
                                // email reaches the dialog branch.
                                if (!jsonObject.getString("email").isEmpty() && jsonObject.getString("email") != null) {
                                    String fbMail = jsonObject.getString("email");
                                    String fbName = jsonObject.getString("name");
                                    // The Facebook user id, not the access token, is sent as
                                    // id_token.
                                    String id = loginResult.getAccessToken().getUserId();
                                    // The picture URL sits at picture.data.url in the Graph reply.
                                    picUrl = jsonObject.getJSONObject("picture").getJSONObject("data").getString("url");
                                    loginWithSocialMedia(ConstHelper.LoginType.FACEBOOK_LOGIN, fbMail, id, fbName, picUrl);
                                } else {
                                    DialogHelper.showSimpleCustomDialog(mContext,
                                            "Either your facebook account has been created by mobile or your email verification is pending...");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "email,picture,name");
                    request.setParameters(parameters);
                    // Sends the Graph request asynchronously; onCompleted receives the reply.
                    request.executeAsync();
                }

                @Override
                public void onCancel() {
                    Log.e(TAG, "facebook login cancelled");
                }

                @Override
                public void onError(FacebookException exception) {
                    Log.e(TAG, "facebook login exception = " + exception.getMessage());
                    exception.printStackTrace();
                }
            });

        }
    };

    private final View.OnClickListener onGoogleLoginClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            signIn();
        }
    };

    /**
     * Shared by the Google and Facebook paths: sends the name, email, provider user id and
     * provider name to the social login endpoint. A true status stores the session in the "login"
     * preferences and opens SignUpSocialActivity. A false status toasts the server message, a null
     * body does nothing, and a transport failure toasts the error.
     */
    private void loginWithSocialMedia(final int loginType, String email,
                                      String id_token, String name, String img_url) {

        login_type = loginType;

        // Maps the type to the provider text sent to the server; e.g. GOOGLE_LOGIN gives "google",
        // although the stored login_type is "gmail".
        final String provider_name = getLoginProviderName(loginType);
        ApiClient.getClient(this).create(AuthApiHelper.class).signInSocialMediaResponse(name, email, id_token, provider_name, ConstHelper.LoginType.DEVICE_TYPE_ANDROID).enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                Login signInSocialMediaResponse = response.body();
                if (signInSocialMediaResponse != null && signInSocialMediaResponse.getStatus()) {
                    login_id_social = signInSocialMediaResponse.getData().getId();
                    Object number = signInSocialMediaResponse.getData().getContactNo();

                    sharedPreferencesAppLogin = getSharedPreferences("login", Context.MODE_PRIVATE);
                    prefsEditorAppLogin = sharedPreferencesAppLogin.edit();
                    // isLogin is written only on this path; the email login writes no isLogin key.
                    prefsEditorAppLogin.putBoolean("isLogin", true);
                    prefsEditorAppLogin.putInt("id", login_id_social);
                    // Any other loginType leaves login_type unwritten in this edit.
                    if (loginType == ConstHelper.LoginType.FACEBOOK_LOGIN)
                        prefsEditorAppLogin.putString("login_type", "facebook");
                    else if (loginType == ConstHelper.LoginType.GOOGLE_LOGIN)
                        prefsEditorAppLogin.putString("login_type", "gmail");

                    prefsEditorAppLogin.putString("name", signInSocialMediaResponse.getData().getName());
                    prefsEditorAppLogin.putString("email", signInSocialMediaResponse.getData().getEmail());

                    if (number != null)

                        prefsEditorAppLogin.putString("contact_no", String.valueOf(number));

                    else
                        prefsEditorAppLogin.putString("contact_no", "");

                    prefsEditorAppLogin.apply();

                    startSignUpInfo();

                } else if (signInSocialMediaResponse != null) {
                    Toast.makeText(LoginActivity.this, signInSocialMediaResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                Toast.makeText(LoginActivity.this, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void logoutFromSocial(int option) {
        // logs out of Facebook
        if (option == ConstHelper.LoginType.FACEBOOK_LOGIN) {
            AccessToken.setCurrentAccessToken(null);
        }
    }

    // returns true when the address is NOT a valid e-mail
    Boolean isEmailInvalid(String email) {
        // matches() tests the whole string against the platform e-mail pattern; validate passes an
        // already trimmed value.
        boolean matches = Patterns.EMAIL_ADDRESS.matcher(email).matches();
        if (email == null) {
            return false;
        } else if (matches) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks in a fixed order and stops at the first failure: empty email, malformed email, then
     * empty password. Only one field therefore shows an error and takes focus; e.g. email "abc"
     * with an empty password reports only "Enter valid mail.".
     */
    private boolean validate() {
        boolean valid = true;

        // Also fills the email and password fields that signInApi reads again right after.
        email = mEtEmailLogin.getText().toString().trim();
        password = mEtPassLogin.getText().toString().trim();

        if (TextUtils.isEmpty(email)) {
            mEtEmailLogin.setError("Field can't be empty.");
            mEtEmailLogin.requestFocus();
            valid = false;
        } else if (isEmailInvalid(email)) {
            mEtEmailLogin.setError("Enter valid mail.");
            mEtEmailLogin.requestFocus();
            valid = false;
        } else if (TextUtils.isEmpty(password)) {
            mEtPassLogin.setError("Field can't be empty.");
            mEtPassLogin.requestFocus();
            valid = false;
        }
        return valid;
    }

    /**
     * Builds a fresh cancellable dialog and starts a plain thread that sleeps 8000 ms and then
     * dismisses it, so the dialog closes after 8 seconds even if the server has not answered. An
     * interrupt during the sleep dismisses it at once.
     */
    public void indeterminateCircularProgress() {
        dialog = new ProgressDialog(this);
        dialog.setTitle("Please wait ...");
        dialog.setMessage("Check login credential with server");
        dialog.setIndeterminate(true);

        dialog.setCancelable(true);
        dialog.show();

        // To dismiss the dialog

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Thread.sleep(8000);
                    dismissDialog(dialog);
                } catch (Exception e) {
                    dismissDialog(dialog);
                }
            }
        }).start();
    }

    /**
     * Posts the dismissal through mHandler so it runs on the UI thread whichever thread calls it;
     * both the timer thread and the API callback call it for the same dialog.
     */
    public void dismissDialog(final ProgressDialog pd) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                pd.dismiss();
            }
        });
    }

    private void startHomeActivity() {
        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Opened after any successful social login.
     */
    private void startSignUpInfo() {
        startActivity(new Intent(LoginActivity.this, SignUpSocialActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Destroyed on pause and rebuilt in onResume, so connectivity is watched only while the
        // screen is in front.
        if (noInternetDialog != null)
            noInternetDialog.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the dialog built there is destroyed and replaced.
        initNoInternetDialog();
    }

    /**
     * Revokes this app's Google access for the signed-in account and toasts the outcome; nothing
     * happens when the client is null.
     */
    public void signOutGoogle() {
        if (mGoogleSignInClient != null) {
            mGoogleSignInClient.revokeAccess().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        Toast.makeText(LoginActivity.this, "User logged out.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LoginActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Values other than the Facebook and Google constants fall through the switch and return "Not
     * Found".
     */
    private String getLoginProviderName(int option) {
        String provider_name = "Not Found";
        switch (option) {
            case ConstHelper.LoginType.FACEBOOK_LOGIN:
                provider_name = "facebook";
                break;
            case ConstHelper.LoginType.GOOGLE_LOGIN:
                provider_name = "google";
                break;
        }

        return provider_name;
    }


}
