/*
 * Reads the user id from the intent, builds the form, and shows NoInternetDialogClass, whose
 * onClickData callback is what attaches the reset button's listener. A tap validates the three
 * fields in order, then sends id, code and password through AuthApiHelper behind a blocking
 * progress dialog. The server's message is toasted and, on a true status, the login screen is
 * started with CLEAR_TOP and this screen closes.
 */
package com.lantara.nucleus.activities;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.lantara.nucleus.models.response.forgotpass.ResetPassResponse;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes the one-time code sent by ForgotPasswordActivity and a new password, sends them with the
 * user id, and returns to the login screen on success.
 */
public class ResetPasswordActivity extends AppCompatActivity implements View.OnClickListener, NoInternetDialogClass.OnClickInternet {

    private Toolbar mToolBar;
    private TextView mTxtToolBarTitle;
    private EditText mEtOtpResetPass, mEtNewPasswordResetPass, mEtConfirmPasswordResetPass;
    private Button mBtnResetPass;
    private ProgressDialog progressDialog;
    ActionBar actionBar;
    /**
     * Read once from the intent; 0 when the USER_ID extra is absent, and sent to the server as is.
     */
    int userId;
    /**
     * Filled by validate() and read by callResetPassApi(), so validation must run before each
     * request.
     */
    String otp, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        userId = getIntent().getIntExtra(ConstHelper.Key.USER_ID, 0);
        initViews();
        setUpToolbar();
        // The reset button gets its listener only in onClickData, so taps do nothing until this
        // dialog reports back.
        new NoInternetDialogClass().showDialog(this, this);
    }

    private void initViews() {
        mToolBar = findViewById(R.id.toolbarResetPassword);
        mTxtToolBarTitle = findViewById(R.id.toolbarTitle);
        mTxtToolBarTitle.setVisibility(View.VISIBLE);
        mEtOtpResetPass = findViewById(R.id.etOtpResetPass);
        mEtNewPasswordResetPass = findViewById(R.id.etNewPasswordResetPass);
        mEtConfirmPasswordResetPass = findViewById(R.id.etConfirmPasswordResetPass);
        mBtnResetPass = findViewById(R.id.btnResetPass);
    }

    private void setUpToolbar() {
        setSupportActionBar(mToolBar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            mTxtToolBarTitle.setText(R.string.screen_title_reset_password);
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
    public void onClick(View view) {
        // Only the reset button is routed here; the toolbar's back arrow has its own listener.
        if (view == mBtnResetPass) {
            if (validate()) {
                callResetPassApi();
            }
        }
    }

    /**
     * Fields are trimmed and checked in order, and the first failure gets the error and the focus.
     * Example: code "1234", password " abc " and confirm "abc" both trim to "abc" and pass, while
     * a field of only spaces counts as empty.
     */
    private boolean validate() {
        otp = mEtOtpResetPass.getText().toString().trim();
        password = mEtNewPasswordResetPass.getText().toString().trim();
        String confirm = mEtConfirmPasswordResetPass.getText().toString().trim();
        if (TextUtils.isEmpty(otp)) {
            mEtOtpResetPass.setError(getString(R.string.field_cant_empty));
            mEtOtpResetPass.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(password)) {
            mEtNewPasswordResetPass.setError(getString(R.string.field_cant_empty));
            mEtNewPasswordResetPass.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(confirm)) {
            mEtConfirmPasswordResetPass.setError(getString(R.string.field_cant_empty));
            mEtConfirmPasswordResetPass.requestFocus();
            return false;
        } else if (!confirm.equals(password)) {
            mEtConfirmPasswordResetPass.setError(getString(R.string.screen_password_mismatch));
            mEtConfirmPasswordResetPass.requestFocus();
            return false;
        }
        return true;
    }

    private void callResetPassApi() {
        // The dialog cannot be cancelled, so the form stays covered until one of the callbacks
        // dismisses it.
        resetDialog();
        AuthApiHelper authApiHelper = ApiClient.getClient(this).create(AuthApiHelper.class);
        Call<ResetPassResponse> call = authApiHelper.resetPassResponse(userId, otp, password);
        call.enqueue(new Callback<ResetPassResponse>() {
            @Override
            public void onResponse(Call<ResetPassResponse> call, Response<ResetPassResponse> response) {
                progressDialog.dismiss();
                // Retrofit gives a null body for a non-2xx answer, which falls to the HTTP reason
                // phrase below.
                ResetPassResponse resetPassResponse = response.body();
                if (resetPassResponse != null) {
                    Toast.makeText(ResetPasswordActivity.this, resetPassResponse.getMessage(), Toast.LENGTH_LONG).show();
                    // The server's message is shown either way; only a true status leaves this
                    // screen.
                    if (resetPassResponse.getStatus()) {
                        Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
                        // CLEAR_TOP removes any activities above an existing LoginActivity in the
                        // task, so the reset screens do not stay behind it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        finish();
                    }
                } else {
                    Toast.makeText(ResetPasswordActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResetPassResponse> call, Throwable t) {
                progressDialog.dismiss();
                // Reached on network errors or when the body cannot be converted.
                Toast.makeText(ResetPasswordActivity.this, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void resetDialog() {
        // A new dialog for each request; the field holds the latest one, which both callbacks
        // dismiss.
        progressDialog = new ProgressDialog(this, R.style.StyledDialog);
        progressDialog.setMessage(getString(R.string.screen_please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    /**
     * Called back from NoInternetDialogClass; the button becomes clickable here.
     */
    @Override
    public void onClickData() {
        mBtnResetPass.setOnClickListener(this);
    }
}
