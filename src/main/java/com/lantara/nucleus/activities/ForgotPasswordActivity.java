/*
 * Asks the server to send a one-time password to an email address and then opens
 * ResetPasswordActivity with the user id returned. initViews pre-fills the email field from
 * whichever login preference file holds a positive id. The button's click listener is attached
 * only when the no-internet helper calls back onClickData, and the helper is shown at creation and
 * again on every resume. A click runs validate and, if it passes, callOtpApi, which keeps a
 * non-cancelable progress dialog up until the request either answers or fails.
 */
package com.lantara.nucleus.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lantara.nucleus.R;
import com.lantara.nucleus.helpers.ConstHelper;
import com.lantara.nucleus.models.response.forgotpass.OtpResponse;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;

import org.imaginativeworld.oopsnointernet.NoInternetDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener, NoInternetDialogClass.OnClickInternet {

    private Context mContext;
    private Toolbar mToolBar;
    private TextView mTxtToolBarTitle;
    private EditText mEtEmailOtpRequest;
    private Button mBtnGetOtpForgotPass;
    /**
     * Body of the most recent OTP response; it is null when the server returned no parseable body.
     */
    private OtpResponse otpResponse;
    private ProgressDialog progressDialog;
    /**
     * Written by validate and again by callOtpApi, so the request always uses the trimmed text
     * typed at click time.
     */
    String email;
    ActionBar actionBar;
    private NoInternetDialog noInternetDialog;
    String mBundleUserEmail;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        initViews();
        initNoInternetDialog();
        setUpToolbar();
    }

    /**
     * Called only from onClickData; until that callback fires, tapping the button does nothing.
     */
    private void setListeners() {
        mBtnGetOtpForgotPass.setOnClickListener(this);
    }

    private void setUpToolbar() {
        setSupportActionBar(mToolBar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            mTxtToolBarTitle.setText(R.string.title_forgot_password);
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

    private void initViews() {
        mContext = this;
        mToolBar = findViewById(R.id.toolbarForgotPassword);
        mTxtToolBarTitle = findViewById(R.id.toolbarTitle);
        mTxtToolBarTitle.setVisibility(View.VISIBLE);
        mEtEmailOtpRequest = findViewById(R.id.etEmailForgotPass);
        mBtnGetOtpForgotPass = findViewById(R.id.btnGetOtpForgotPass);

        // The regular login id takes precedence. When only the social id is positive,
        // sharedPreferences already points at "login_social" here, so its email is used. With
        // neither id, the field stays empty.
        sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        int idRegular = sharedPreferences.getInt("id", 0);
        sharedPreferences = getSharedPreferences("login_social", MODE_PRIVATE);
        int idSocial = sharedPreferences.getInt("id", 0);
        if (idRegular > 0) {
            mEtEmailOtpRequest.setText(getSharedPreferences("login", MODE_PRIVATE).getString("email", ""));
        } else if (idSocial > 0) {
            mEtEmailOtpRequest.setText(sharedPreferences.getString("email", ""));
        }
    }

    private void initNoInternetDialog() {
        // A new helper is created on each call, and this activity is passed as the OnClickInternet
        // listener whose onClickData enables the button.
        new NoInternetDialogClass().showDialog(this, this);
    }

    @Override
    public void onClick(View view) {
        // The activity is the listener only for the OTP button, so clicks from any other view are
        // ignored.
        if (view == mBtnGetOtpForgotPass) {
            if (validate()) {
                callOtpApi();
            }
        }
    }

    private void callOtpApi() {
        email = mEtEmailOtpRequest.getText().toString().trim();
        // The progress dialog is shown before the request is queued and is dismissed in both
        // callbacks.
        forgotDialog();
        Retrofit retrofit = ApiClient.getClient(ForgotPasswordActivity.this);
        AuthApiHelper authApiHelper = retrofit.create(AuthApiHelper.class);
        Call<OtpResponse> call = authApiHelper.otpSendResponse(email);
        call.enqueue(new Callback<OtpResponse>() {
            @Override
            public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                otpResponse = response.body();
                progressDialog.dismiss();
                // A non-null body is read as success: its data id becomes the USER_ID extra, and
                // this screen stays on the back stack beneath the reset screen. A null body, as
                // with an error status, shows only the HTTP reason phrase.
                if (response.body() != null) {
                    int userId = otpResponse.getData().getId();
                    Toast.makeText(ForgotPasswordActivity.this, otpResponse.getMessage(), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(ForgotPasswordActivity.this, ResetPasswordActivity.class);
                    intent.putExtra(ConstHelper.Key.USER_ID, userId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    Toast.makeText(ForgotPasswordActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<OtpResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(ForgotPasswordActivity.this, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private boolean validate() {
        email = mEtEmailOtpRequest.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            mEtEmailOtpRequest.setError(getString(R.string.field_cant_empty));
            mEtEmailOtpRequest.requestFocus();
            return false;
        } else if (!email.matches("[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+")) {
            mEtEmailOtpRequest.setError(getString(R.string.enter_valid_mail));
            mEtEmailOtpRequest.requestFocus();
            return false;
        }
        return true;
    }

    private void forgotDialog() {
        // A new dialog is created for each request and overwrites the field, so the callbacks
        // dismiss the dialog of the latest request.
        progressDialog = new ProgressDialog(this, R.style.StyledDialog);
        progressDialog.setMessage(getString(R.string.please_wait_email));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The no-internet helper is shown again on every resume, in addition to the call in
        // onCreate.
        initNoInternetDialog();
    }

    @Override
    public void onClickData() {
        setListeners();
    }
}
