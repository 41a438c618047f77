/*
 * Signs a user in through one of three paths and stores the resulting session in the "login"
 * SharedPreferences. The email and password form is checked by validate and sent by signInApi, and
 * success opens HomeActivity. Google sign-in starts in signIn and returns through
 * onActivityResult. Facebook sign-in runs through the LoginButton callback and a Graph request.
 * Both social paths end in loginWithSocialMedia, which opens SignUpSocialActivity. Click handlers
 * are attached only when the NoInternetDialog reports a connection; that dialog is rebuilt in
 * onResume and destroyed in onPause. The public statics login_type, login_id_social and picUrl
 * hold values from the most recent attempt.
 */
package com.lantara.nucleus.activities;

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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lantara.nucleus.R;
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

    private static final String TAG = LoginActivity.class.getSimpleName();

    private View mLayoutGoogleLogin, mLayoutFacebookLogin;
    private Button mbtnLogin;
    private TextView mTxtLogin, mTxtForgotPassword, mTvHelp;
    private CheckBox mCheckBoxRememberMe;
    /**
     * Read from the "login" preferences in initViews; when true the form is prefilled with the
     * remembered email and password.
     */
    private Boolean saveLogin;
    private SharedPreferences sharedPreferences;

    private EditText mEtEmailLogin, mEtPassLogin;

    /**
     * Public statics visible to other screens; picUrl is set by whichever social sign-in ran last
     * and becomes the string "null" when a Google account has no photo, since String.valueOf is
     * given a null Uri.
     */
    public static Uri uriMail;
    public static String picUrl;

    /**
     * Provider codes passed to loginWithSocialMedia; they become login_type and are mapped to
     * provider names by getLoginProviderName, so any new provider needs a case there too.
     */
    private static final int FB_OPTION = 2;
    private static final int G_OPTION = 3;

    private ProgressDialog mConnectionProgressDialog;

    /**
     * Request code sent with the Google sign-in intent and matched in onActivityResult.
     */
    private static final int RC_SIGN_IN = 100;
    private GoogleSignInClient mGoogleSignInClient;

    private SignInButton mBtnGoogleSignIn;
    /**
     * signInApi sets login_type to the app-login constant and loginWithSocialMedia sets it to
     * FB_OPTION or G_OPTION; login_id_social is the server id from the last social login.
     */
    public static int login_type;
    public static int login_id_social;

    public SharedPreferences sharedPreferencesAppLogin, sharedPreferencesSocialLogin;
    public SharedPreferences.Editor prefsEditorAppLogin, prefsEditorSocialLogin;


    /**
     * Progress dialog for the email and password flow; each indeterminateCircularProgress call
     * replaces it, and it closes on the server reply or after eight seconds, whichever comes
     * first.
     */
    private ProgressDialog dialog;
    /**
     * Its connection callback is the only caller of setListeners, so until a connection is
     * reported the buttons do nothing.
     */
    NoInternetDialog noInternetDialog;


    ///////////// facebook ///////////
    CallbackManager mFbCallbackManager;

    LoginButton loginButton;
    /**
     * Refers to the activity itself; inner callbacks use it where they need a Context.
     */
    Context mContext = this;

    /**
     * Inputs of the latest attempt; validate and signInApi both reread email and password from the
     * form, and updateUI fills them from the Google account.
     */
    String email, password, device_type, userIdOnGoogle;
    String name, mobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        // The Facebook SDK is initialised before initViews, which creates the callback manager and
        // configures the Facebook LoginButton.
        FacebookSdk.sdkInitialize(mContext);

        initViews();

        uriMail = Uri.parse("android.resource://com.lantara.nucleus/2131231319");

        // Listeners are not set here; the dialog's connection callback attaches them.
        initNoInternetDialog();
    }

    private void initNoInternetDialog() {
        // Any earlier instance is destroyed first, so repeated calls from onResume and from a
        // failed login leave a single dialog.
        if (noInternetDialog != null) {
            noInternetDialog.destroy();
        }
        // Check internet connection and show a dialog if there is no connection;
        // the listeners are attached once a connection is available.
        NoInternetDialog.Builder builder = new NoInternetDialog.Builder(this);
        builder.setConnectionCallback(new ConnectionCallback() {
            @Override
            public void hasActiveConnection(boolean hasActiveConnection) {
                // May run each time connectivity is reported; setOnClickListener replaces the
                // earlier handler, so repeated calls do not stack handlers.
                if (hasActiveConnection) {
                    setListeners();
                }
            }
        });

        // No Internet Dialog: Cancelable
        builder.setCancelable(true);

        // No Internet Dialog: No Internet Strings
        builder.setNoInternetConnectionTitle("No Internet");
        builder.setNoInternetConnectionMessage("Check your Internet connection and try again");

        // No Internet Dialog: Show on Disconnected/Disabled Internet
        builder.setShowInternetOnButtons(true);
        builder.setPleaseTurnOnText("Please turn on");
        builder.setWifiOnButtonText("Wifi");
        builder.setMobileDataOnButtonText("Mobile data");

        // No Internet Dialog: On Airplane Mode
        builder.setOnAirplaneModeTitle("No Internet");
        builder.setOnAirplaneModeMessage("You have turned on the airplane mode.");
        builder.setPleaseTurnOffText("Please turn off");
        builder.setAirplaneModeOffButtonText("Airplane mode");
        builder.setShowAirplaneModeOffButtons(true);

        // Build the dialog
        noInternetDialog = builder.build();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the Facebook callback manager first, which drives the callback
        // registered in onFbLoginClicked; the Google result is then picked out by RC_SIGN_IN.
        mFbCallbackManager.onActivityResult(requestCode, resultCode, data);

        Log.v(TAG, "ActivityResult: " + requestCode);
        if (requestCode == RC_SIGN_IN) {

            // Closes the "Signing in..." dialog shown by signIn, whether the user finished or
            // cancelled.
            mConnectionProgressDialog.dismiss();

            // A cancelled or failed Google sign-in surfaces as an ApiException when
            // handleSignInResult reads the task.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }


    }

    /**
     * Hands the account to updateUI; on ApiException only the status code and its text are logged,
     * and the user sees no message.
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


    /**
     * Binds widgets, prefills remembered credentials and builds the Google client and its dialog;
     * it must run before setListeners, which uses these fields.
     */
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
        // The email permission is needed by the Graph request that later reads the email field.
        loginButton.setReadPermissions(Arrays.asList("email"));

        mBtnGoogleSignIn = findViewById(R.id.sign_in_button);
        mBtnGoogleSignIn.setSize(SignInButton.SIZE_STANDARD);
        mBtnGoogleSignIn.setColorScheme(SignInButton.COLOR_LIGHT);


        sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        sharedPreferences.edit();

        // Defaults to false when the key is missing, for example on first launch.
        saveLogin = sharedPreferences.getBoolean("saveLogin", false); // initially false

        if (saveLogin == true) {
            mEtEmailLogin.setText(sharedPreferences.getString("email", ""));
            mEtPassLogin.setText(sharedPreferences.getString("password", ""));
            mCheckBoxRememberMe.setChecked(true);
        }

        // requestEmail and requestIdToken with the web client id ask Google to return the email
        // and an id token with the account.
        mGoogleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestIdToken(getString(R.string.default_web_client_id)).build());

        mConnectionProgressDialog = new ProgressDialog(this);
        mConnectionProgressDialog.setMessage("Signing in...");


    }

    /**
     * Logs in with the signed-in Google account, or shows an error if there is none.
     */
    private void updateUI(GoogleSignInAccount account) {
        if (account != null) {
            email = account.getEmail();
            mobile = "";
            userIdOnGoogle = account.getId();
            account.getIdToken();
            account.getServerAuthCode();
            name = account.getDisplayName();
            picUrl = String.valueOf(account.getPhotoUrl());

            // The Google account id is passed as the idToken argument, and mobile is reset to
            // empty.
            loginWithSocialMedia(G_OPTION,email, userIdOnGoogle, name, picUrl);

        } else {
            Toast.makeText(this, "Login error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts Facebook login only when there is no current token or it has expired, asking for
     * email and public_profile. It then registers a callback on loginButton with
     * mFbCallbackManager, and onActivityResult feeds the login result into that callback.
     */
    private final View.OnClickListener onFbLoginClicked = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.i(TAG, "facebook login, button clicked");
            if (AccessToken.getCurrentAccessToken() == null || AccessToken.getCurrentAccessToken().isExpired()) {
                LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("email", "public_profile"));
                loginButton.registerCallback(mFbCallbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {
                        Log.i(TAG, "facebook login isLoggedIn = " + !loginResult.getAccessToken().isExpired());
                        Log.i(TAG, "facebook login userId = " + loginResult.getAccessToken().getUserId());

                        // After login, a Graph "me" request fetches email, picture and name, the
                        // fields set below, and parses the reply when it completes.
                        GraphRequest graphRequest = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject json, GraphResponse response) {
                                        if (json != null) {
                                            try {
                                                // An empty email shows the explanatory dialog
                                                // instead of logging in; a missing email field
                                                // raises JSONException, which is only printed.
                                                if (!json.getString("email").isEmpty() && json.getString("email") != null) {
                                                    String email = json.getString("email");
                                                    String name = json.getString("name");
                                                    String fId = loginResult.getAccessToken().getUserId();
                                                    JSONObject picture = json.getJSONObject("picture");
                                                    JSONObject data = picture.getJSONObject("data");
                                                    // The profile picture URL sits at picture.data.url
                                                    // in the reply.
                                                    picUrl = data.getString("url");
                                                    // The Facebook user id from the access token is sent
                                                    // as the idToken argument.
                                                    loginWithSocialMedia(FB_OPTION, email, fId, name, picUrl);

                                                } else {
                                                    DialogHelper.showSimpleCustomDialog(mContext, "Either your facebook account has been created by mobile or your email verification is pending...");

                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });

                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "email,picture,name");
                        graphRequest.setParameters(parameters);
                        graphRequest.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        Log.e(TAG, "facebook login cancelled");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.e(TAG, "facebook login exception = " + error.getMessage());
                        error.printStackTrace();
                    }
                });
            }
        }
    };

    /**
     * Lets the Facebook layout act as the button by forwarding its click to loginButton, which
     * runs onFbLoginClicked.
     */
    public void onClickFacebookButton(View view) {
        if (view == mLayoutFacebookLogin) {
            loginButton.performClick();
        }
    }

    private final View.OnClickListener onGoogleLoginClicked = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            signIn();
        }
    };

    /**
     * Attaches the click handlers for the form, the links and both social sign-in buttons.
     */
    private void setListeners() {

        mTxtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, SignUpActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // Switching to sign-up finishes this screen, while forgot-password and help leave
                // it on the back stack.
                finish();
            }
        });


        mbtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // signInApi runs only when validate accepts the trimmed email and password.
                if (validate()) {
                    signInApi();
                }
            }
        });


        mTxtForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            }
        });

        loginButton.setOnClickListener(onFbLoginClicked);
        mBtnGoogleSignIn.setOnClickListener(onGoogleLoginClicked);
        mTvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ContactUsActivity.class);
                // Tells ContactUsActivity which screen opened it.
                intent.putExtra("call_from", "Login");
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

    }


    public void onClickGoogleButton(View view) {

    }


    /**
     * Shows the progress dialog and posts the trimmed credentials with the Android device type. A
     * true status stores the session and opens HomeActivity, and a false status shows the server
     * message. A null body only closes the dialog, and a network failure rebuilds the no-internet
     * dialog and shows the error in a toast.
     */
    private void signInApi() {
        indeterminateCircularProgress();
        LoginActivity.login_type = ConstHelper.LoginType.APP_LOGIN;
        email = mEtEmailLogin.getText().toString().trim();
        password = mEtPassLogin.getText().toString().trim();
        device_type = ConstHelper.LoginType.DEVICE_TYPE_ANDROID;

        AuthApiHelper authApiHelper = ApiClient.getClient(LoginActivity.this).create(AuthApiHelper.class);
        authApiHelper.signInResponse(email, password, device_type).enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                dismissDialog(dialog);

                Login login = response.body();
                if (login != null) {

                    if (login.getStatus() && response.body() != null) {

                        // contactNo is typed Object and may be null; it is stored as its string
                        // form, or as an empty string when absent.
                        Object contactNo = login.getData().getContactNo();

                        sharedPreferencesAppLogin = getSharedPreferences("login", Context.MODE_PRIVATE);
                        prefsEditorAppLogin = sharedPreferencesAppLogin.edit();
                        prefsEditorAppLogin.putString("name", login.getData().getName());
                        prefsEditorAppLogin.putBoolean("isLogin", true);
                        prefsEditorAppLogin.putInt("login_type", login_type);
                        prefsEditorAppLogin.putString("email", login.getData().getEmail());
                        prefsEditorAppLogin.putString("login_type", "normal");

                        if (contactNo != null) {
                            prefsEditorAppLogin.putString("contact_no", String.valueOf(contactNo));
                        } else {
                            prefsEditorAppLogin.putString("contact_no", "");
                        }
                        prefsEditorAppLogin.putInt("id", login.getData().getId());
                        // With remember-me, the typed email and password are stored. Otherwise
                        // clear() is called; Android applies an editor's clear before its puts, so
                        // the values put above are still written while older keys, such as a saved
                        // password or saveLogin, are removed.
                        if (mCheckBoxRememberMe.isChecked()) {
                            prefsEditorAppLogin.putBoolean("saveLogin", true);
                            prefsEditorAppLogin.putString("email", email);
                            prefsEditorAppLogin.putString("password", password);
                        } else {
                            prefsEditorAppLogin.clear();
                        }
                        prefsEditorAppLogin.apply();


                        startHomeActivity();
                    } else {
                        Toast.makeText(LoginActivity.this, login.getMessage(), Toast.LENGTH_LONG).show();
                        dismissDialog(dialog);
                    }
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                dismissDialog(dialog);
                initNoInternetDialog();
                Toast.makeText(LoginActivity.this, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shows the progress dialog and opens Google's sign-in screen; the result comes back to
     * onActivityResult under RC_SIGN_IN.
     */
    private void signIn() {
        Log.v(TAG, "Tapped sign in");
        mConnectionProgressDialog.show();
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Posts the provider's user data to the social login endpoint. loginType sets the static
     * login_type and, through getLoginProviderName, the provider name: FB_OPTION 2 sends
     * "facebook" and G_OPTION 3 sends "google". A true status stores the session and opens
     * SignUpSocialActivity; otherwise a toast shows the server message or the failure text.
     */
    private void loginWithSocialMedia(final int loginType, String email, String idToken, String name, String pic) {
        LoginActivity.login_type = loginType;
        String loginProviderName = getLoginProviderName(loginType);

        AuthApiHelper authApiHelper = ApiClient.getClient(this).create(AuthApiHelper.class);
        authApiHelper.signInSocialMediaResponse(name, email, idToken, loginProviderName, ConstHelper.LoginType.DEVICE_TYPE_ANDROID).enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                Login loginSocial = response.body();
                if (loginSocial != null && loginSocial.getStatus()) {
                    login_id_social = loginSocial.getData().getId();
                    Object contactNo = loginSocial.getData().getContactNo();
                    sharedPreferencesAppLogin = getSharedPreferences("login", Context.MODE_PRIVATE);
                    prefsEditorAppLogin = sharedPreferencesAppLogin.edit();
                    prefsEditorAppLogin.putBoolean("isLogin", true);
                    prefsEditorAppLogin.putInt("login_type", login_type);
                    prefsEditorAppLogin.putInt("id", login_id_social);
                    // The stored string says "gmail" for Google, while the server was sent
                    // "google" for the same option.
                    if (loginType == FB_OPTION) {
                        prefsEditorAppLogin.putString("login_type", "facebook");

                    } else if (loginType == G_OPTION) {
                        prefsEditorAppLogin.putString("login_type", "gmail");
                    }

                    prefsEditorAppLogin.putString("name", loginSocial.getData().getName());
                    prefsEditorAppLogin.putString("email", loginSocial.getData().getEmail());
                    if (contactNo != null) {
                        prefsEditorAppLogin.putString("contact_no", String.valueOf(contactNo));
                    } else {
                        prefsEditorAppLogin.putString("contact_no", "");
                    }
                    prefsEditorAppLogin.apply();

                    startSignUpInfo();

                } else if (loginSocial != null) {
                    Toast.makeText(LoginActivity.this, loginSocial.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                Toast.makeText(LoginActivity.this, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    private void logoutFromSocial(int loginType) {
        if (loginType == FB_OPTION) {
            AccessToken.setCurrentAccessToken(null);
        }

    }

    /**
     * Returns true when the given address is NOT a valid e-mail address.
     */
    Boolean isEmailInvalid(String email) {
        // EMAIL_ADDRESS must match the whole string, so trailing spaces would fail; validate trims
        // the text before calling this.
        boolean matches = Patterns.EMAIL_ADDRESS.matcher(email).matches();
        Boolean isInvalidEmail = true;
        if (email == null || matches) {
            isInvalidEmail = false;
        }
        return isInvalidEmail;
    }

    /**
     * Checks in order for an empty email, a malformed email and an empty password, and stops at
     * the first failure with an error and focus on that field. For example, email "abc" with an
     * empty password reports only the email error.
     */
    private boolean validate() {
        email = mEtEmailLogin.getText().toString().trim();
        password = mEtPassLogin.getText().toString().trim();

        if (TextUtils.isEmpty(email)) {
            mEtEmailLogin.setError("Field can't be empty.");
            mEtEmailLogin.requestFocus();
            return false;
        }

        if (isEmailInvalid(email)) {
            mEtEmailLogin.setError("Enter valid mail.");
            mEtEmailLogin.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            mEtPassLogin.setError("Field can't be empty.");
            mEtPassLogin.requestFocus();
            return false;
        }
        return true;

    }

    /**
     * Shows a cancelable progress dialog and starts a thread that dismisses it after 8000 ms; the
     * dismissal is posted through mHandler so that the dialog is touched on the main thread.
     */
    public void indeterminateCircularProgress() {
        dialog = new ProgressDialog(this);
        dialog.setTitle("Please wait ...");
        dialog.setMessage("Check login credential with server");
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.show();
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
     * Created while the activity is constructed on the main thread, so the runnables posted to it
     * run on the UI thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Callable from any thread; the dismissal runs later on mHandler's thread. If the timer and
     * the server callback both call it for the same dialog, dismiss simply runs twice.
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
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Social logins go here instead of to HomeActivity.
     */
    private void startSignUpInfo() {
        Intent intent = new Intent(this, SignUpSocialActivity.class);
        startActivity(intent);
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
        // Paired with onResume, which builds a new dialog.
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
     * Revokes the Google client's access and reports the outcome in a toast; does nothing if the
     * client was never built.
     */
    public void signOutGoogle() {
        if(mGoogleSignInClient != null) {
            mGoogleSignInClient.revokeAccess()
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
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

    private String getLoginProviderName(int optionTye) {
        // Codes other than FB_OPTION and G_OPTION return "Not Found".
        String loginProviderName = "Not Found";
        switch (optionTye) {
            case FB_OPTION:
                loginProviderName = "facebook";
                break;
            case G_OPTION:
                loginProviderName = "google";
                break;

        }
        return loginProviderName;
    }


}
