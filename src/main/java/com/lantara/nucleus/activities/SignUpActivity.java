/*
 * Runs the account sign-up screen. It collects name, email, mobile, password and country, checks
 * them in validate, and posts them through the Retrofit AuthApiHelper before sending the user on
 * to LoginActivity. Click handlers are attached only from the NoInternetDialog connection
 * callback, and that dialog is rebuilt in onResume and destroyed in onPause. A progress dialog
 * covers each request and is closed both by the response and by an eight-second timer. The outcome
 * appears in a message popup whose dismissal runs the pending handler/myRunnable pair, so closing
 * the popup early acts like the timer firing.
 */
package com.lantara.nucleus.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lantara.nucleus.R;
import com.lantara.nucleus.helpers.ConstHelper;
import com.lantara.nucleus.models.response.signup.SignUp;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;
import com.mukesh.countrypicker.Country;
import com.mukesh.countrypicker.CountryPicker;
import com.mukesh.countrypicker.listeners.OnCountryPickerListener;

import java.util.Calendar;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.imaginativeworld.oopsnointernet.ConnectionCallback;
import org.imaginativeworld.oopsnointernet.NoInternetDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnCountryPickerListener so the country bottom sheet reports its choice to
 * onSelectCountry.
 */
public class SignUpActivity extends BaseActivity implements OnCountryPickerListener  {
    //views
    private TextView mTvError, mTxtSignIn, mTvDobSignUp, mTvCountrySignUp;
    private EditText mEtPass, mEtConfirmPass, mEtUserName, mEtEmail, mEtConfirmEmail, mEtMobile;
    /**
     * Body of the most recent sign-up response; null when the server sent no body.
     */
    private SignUp signUpResponse;
    private Button mBtnSignUp;
    private CountryPicker mCountryPicker;
    /**
     * Shared by the password-hint popup and the date picker, so opening one replaces the reference
     * to the other.
     */
    private Dialog dialog;
    private Spinner mSpinnerGenderSignUp;
    private ArrayAdapter<String> spinnerArrayAdapterGender;
    private String []genderArray;

    //ProgressBar
    private ProgressDialog dialogProgress;
    private Uri uriFinal;
    /**
     * Created with the activity on the main thread; dismissDialog posts through it so the progress
     * dialog is closed on the UI thread even when the timeout thread calls it.
     */
    private Handler mHandler = new Handler();

    /**
     * handler and myRunnable hold the delayed action scheduled after a response, and the message
     * popup's dismiss listener cancels and runs it. Both stay null until the first response
     * arrives.
     */
    Handler handler;
    Runnable myRunnable;
    /**
     * The message popup last shown by setAlert; each call replaces it.
     */
    AlertDialog alertDialog=null;

    //connectivity
    private NoInternetDialog noInternetDialog;

    //form values
    private static final String TAG = SignUpActivity.class.getSimpleName();
    /**
     * Filled by validate and again by signUpApi from the trimmed inputs; gender is set by the
     * spinner listener.
     */
    String name,email,password,mobile,country,device_type,gender;

    //for alerts
    public void setAlert(String msg) {
        // Shows msg in the layout_message view. A tap on that view cancels the pending runnable
        // and dismisses, and the dismiss listener then runs myRunnable at once, so after a success
        // the login screen opens right away instead of after five seconds. Any exception is
        // printed and swallowed.
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = this.getLayoutInflater();
            View view = inflater.inflate(R.layout.layout_message,null);
            TextView mTvMessage = view.findViewById(R.id.mTvMessage);
            mTvMessage.setText(msg);
            //this will dismiss dialog if use will touch the screen
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(handler!=null){
                        handler.removeCallbacks(myRunnable);
                    }
                    if (alertDialog!=null && alertDialog.isShowing() ) {
                        alertDialog.dismiss();
                    }
                }
            });
            builder.setView(view);
            alertDialog = builder.create();
            Window window = alertDialog.getWindow();
            // A transparent window background leaves only the inflated layout visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();

            //run the pending runnable at once when the popup is dismissed
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(handler!=null){
                        // Removing the callback before running it keeps the runnable from firing a
                        // second time when its timer ends.
                        handler.removeCallbacks(myRunnable);
                        // myRunnable is set whenever handler is, since the response callback
                        // assigns both together.
                        myRunnable.run();
                    }
                    if (alertDialog!=null && alertDialog.isShowing() ) {
                        alertDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_up);

        initViews();
        String.valueOf(LoginActivity.uriMail);

        // Click listeners are attached from this dialog's connection callback, not here.
        initNoInternetDialog();

        setGenderAdapter();
    }

    /**
     * Fills the spinner from R.array.array_gender; the selection listener in initViews maps
     * positions 0 to 2 to gender values.
     */
    private void setGenderAdapter(){
        genderArray= getResources().getStringArray(R.array.array_gender);
        spinnerArrayAdapterGender = new ArrayAdapter<String>(this, R.layout.simple_spinner_items,genderArray);
        spinnerArrayAdapterGender.setDropDownViewResource(R.layout.simple_spinner_items);
        mSpinnerGenderSignUp.setAdapter(spinnerArrayAdapterGender);
    }

    //java method which set the clickListeners
    private void setListeners() {
        // setOnClickListener replaces any earlier listener, so repeated connection callbacks leave
        // one handler per view.
        mTvDobSignUp.setOnClickListener((View view) -> selectDob(view));

        mTvCountrySignUp.setOnClickListener((View view) -> countryPicker(view));

        mBtnSignUp.setOnClickListener((View view) -> {
            // The request is sent only when every field passes validate.
            if (validate()) {
                signUpApi();
            }
        });

        // Opens login and finishes, so back does not return to this form.
        mTxtSignIn.setOnClickListener((View view) -> {
            startActivity(new Intent(SignUpActivity.this, LoginActivity.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        });
    }

    private void countryPicker(View view) {
        showCountryPicker();
    }

    //show country picker
    private void showCountryPicker() {
        // Search is enabled and the list is sorted by name; the chosen country arrives in
        // onSelectCountry.
        CountryPicker.Builder builder = new CountryPicker.Builder().with(this).listener(this);
        builder.style(R.style.CountryPickerStyle);
        builder.canSearch(true);
        builder.sortBy(CountryPicker.SORT_BY_NAME);
        mCountryPicker = builder.build();
        mCountryPicker.showBottomSheet(this);
    }

    private void selectDob(View view) {
        showDatePickerPopup();
    }

    /**
     * Reads the inputs again instead of reusing validate's values, then posts them as one call. If
     * status is true and code is 200, it shows the message and opens login after 5000 ms. If
     * status is true and code is 208, it marks the email field. Any other code with status true
     * only closes the progress dialog. A null body or a false status shows the server message, or
     * the HTTP status message when there is no body, and closes it after 2000 ms.
     */
    private void signUpApi() {
        indeterminateCircularProgress();
        name = mEtUserName.getText().toString().trim();
        email = mEtEmail.getText().toString().trim();
        mobile = mEtMobile.getText().toString().trim();
        password = mEtPass.getText().toString().trim();
        country = mTvCountrySignUp.getText().toString().trim();
        // The device type is fixed to the Android constant from ConstHelper.
        device_type = ConstHelper.LoginType.DEVICE_TYPE_ANDROID;

        AuthApiHelper apiHelper = ApiClient.getClient(this).create(AuthApiHelper.class);
        Call<SignUp> call = apiHelper.signUpResponse(name, email, mobile, password, country, device_type);
        // enqueue runs the request off the main thread, and Retrofit delivers both callbacks on
        // the Android main thread.
        call.enqueue(new Callback<SignUp>() {
            @Override
            public void onResponse(Call<SignUp> call, Response<SignUp> response) {
                dismissDialog(dialogProgress);
                signUpResponse = response.body();

                // response.body() is checked before signUpResponse is dereferenced; both refer to
                // the same object.
                if (response.body() != null && signUpResponse.getStatus()) {
                     if (signUpResponse.getCode() == 200) {
                         setAlert(signUpResponse.getMessage());
                         handler = new Handler();
                         myRunnable = new Runnable() {
                             public void run() {
                                 startLoginActivity();
                             }
                         };
                         //this will open login screen in 5 sec
                         handler.postDelayed(myRunnable, 5000);
                    } else if (signUpResponse.getCode() == 208) {
                         dismissDialog(dialogProgress);
                         mEtEmail.setError(getString(R.string.enter_valid_mail));
                         mEtEmail.requestFocus();
                    }
                } else {
                    dismissDialog(dialogProgress);
                    // Falls back to response.message(), the HTTP reason text, because
                    // signUpResponse is null when there is no body.
                    setAlert(signUpResponse != null ? signUpResponse.getMessage() : response.message());
                    handler = new Handler();
                    myRunnable = new Runnable() {
                        public void run() {
                            // The popup may already be closed by a tap; dismiss runs only when a
                            // popup exists.
                            if (alertDialog != null) {
                                alertDialog.dismiss();
                            }
                        }
                    };
                    //this will dismiss popup dialog in 2 sec
                    handler.postDelayed(myRunnable, 2000);
                }
            }

            @Override
            public void onFailure(Call<SignUp> call, Throwable t) {
                dismissDialog(dialogProgress);
                // Transport failures, timeouts and bodies the converter cannot parse arrive here
                // and show the throwable's message in a long toast.
                Toast.makeText(SignUpActivity.this, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    //progress bar
    public void indeterminateCircularProgress() {
        // Each call creates a new dialog and overwrites dialogProgress; it is cancelable, so back
        // can close it.
        ProgressDialog dialog = new ProgressDialog(this);
        dialogProgress = dialog;
        dialog.setTitle("Please wait ...");
        dialog.setMessage("Sending the user data to server");
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.show();
        // After sleeping 8000 ms, or on interruption, it closes whatever dialog dialogProgress
        // refers to at that moment.
        Thread cancelTask = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(8 * 1000);
                    dismissDialog(dialogProgress);
                } catch (Exception e) {
                    dismissDialog(dialogProgress);
                }
            }
        });
        cancelTask.start();

    }

    /**
     * Posting through mHandler lets callers on any thread close pd; pd must be non-null by the
     * time the runnable runs.
     */
    public void dismissDialog(final ProgressDialog pd) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                pd.dismiss();
            }
        });
    }

    //open login screen
    private void startLoginActivity() {
        startActivity(new Intent(SignUpActivity.this, LoginActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    /**
     * Must run after setContentView, because every lookup reads the activity_sign_up layout.
     */
    private void initViews() {
        mTvError = findViewById(R.id.mTvError);
        mBtnSignUp = findViewById(R.id.btnSignUp);
        mTxtSignIn = findViewById(R.id.txtSignIn);
        mEtUserName = findViewById(R.id.etUserName);
        mEtEmail = findViewById(R.id.etEmail);
        mEtConfirmEmail = findViewById(R.id.etConfirmEmail);
        mTvDobSignUp = findViewById(R.id.tvDobSignUp);
        mEtMobile = findViewById(R.id.etMobile);
        mEtPass = findViewById(R.id.etPass);
        mEtConfirmPass = findViewById(R.id.etconfirmPass);
        mTvCountrySignUp = findViewById(R.id.tvCountrySignUp);
        mSpinnerGenderSignUp= findViewById(R.id.spinnerGenderSignUp);
        mSpinnerGenderSignUp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextSize(18);
                // Position 0 is the placeholder, with grey text and the value "SELECT GENDER";
                // positions 1 and 2 switch to white text and MALE or FEMALE. The first child is
                // the collapsed spinner's own text view, resized to 18 sp on every selection.
                int selectedPosition = parent.getSelectedItemPosition();

                if (selectedPosition == 0) {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.rgb(192, 192, 192));
                    gender= "SELECT GENDER";
                } else if (selectedPosition == 1) {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.rgb(255, 255, 255));
                    gender= "MALE";
                } else if (selectedPosition == 2) {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.rgb(255, 255, 255));
                    gender= "FEMALE";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    //no network Related
    private void initNoInternetDialog() {
        // Destroys any earlier instance first, since this runs from both onCreate and onResume.
        if (noInternetDialog != null) {
            noInternetDialog.destroy();
        }
        NoInternetDialog.Builder builder = new NoInternetDialog.Builder(this);
        builder.setConnectionCallback(new ConnectionCallback() {
            @Override
            public void hasActiveConnection(boolean hasActiveConnection) {
                // Runs whatever state is reported, so the click handlers exist once the first
                // check comes back.
                setListeners();
            }
        });
        // Back press and outside touches cannot close the dialog.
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

    //validations
    private boolean validate() {
        // Checks run in form order and stop at the first failure, which gets an error and focus.
        // The order is name, email presence and format, confirm email, country, password presence
        // and strength, confirm password presence and strength, then the password match. Values
        // are trimmed, so "Test12 " and "Test12" count as equal.
        name = mEtUserName.getText().toString().trim();
        email = mEtEmail.getText().toString().trim();
        mobile = mEtMobile.getText().toString().trim();
        password = mEtPass.getText().toString().trim();
        String confirm = mEtConfirmPass.getText().toString().trim();
        String confirmEmail = mEtConfirmEmail.getText().toString().trim();
        // This local copy shadows the country field; signUpApi sets the field later.
        String country = mTvCountrySignUp.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            mEtUserName.setError(getString(R.string.name_cant_empty));
            mEtUserName.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(email)) {
            mEtEmail.setError(getString(R.string.email_cant_empty));
            mEtEmail.requestFocus();
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mEtEmail.setError(getString(R.string.enter_valid_mail));
            mEtEmail.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(confirmEmail)) {
            mEtConfirmEmail.setError(getString(R.string.confrim_email_cannt_empty));
            mEtConfirmEmail.requestFocus();
            return false;
        } else if (!(email.equals(confirmEmail))) {
            mEtConfirmEmail.setError(getString(R.string.confrim_email_doest_match));
            mEtConfirmEmail.requestFocus();
            return false;
        } else if (country.isEmpty()) {
            Toast.makeText(this, getString(R.string.select_country), Toast.LENGTH_SHORT).show();
            mTvCountrySignUp.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(password)) {
            mEtPass.setError(getString(R.string.password_cant_empty));
            mEtPass.requestFocus();
            return false;
        } else if (!isValidPassword(password)) {
            mEtPass.setError(getString(R.string.password_valid));
            mEtPass.requestFocus();
            // Also opens the popup that lists the password rules.
            showValidPassHintPopup();
            return false;
        } else if (TextUtils.isEmpty(confirm)) {
            mEtConfirmPass.setError(getString(R.string.confirm_password_cant_empty));
            mEtConfirmPass.requestFocus();
            return false;
        } else if (!isValidPassword(confirm)) {
            mEtConfirmPass.setError(getString(R.string.confirm_valid));
            mEtConfirmPass.requestFocus();
            showValidPassHintPopup();
            return false;
        } else if (!(password.equals(confirm))) {
            mEtConfirmPass.setError(getString(R.string.confirm_password_doest_match));
            mEtConfirmPass.requestFocus();
            return false;
        }
        return true;
    }

    // Function to validate the password.
    public boolean isValidPassword(String password) {
        // Regex to check valid password.
        String regex = "^(?=.*[0-9])"
                + "(?=.*[a-z])(?=.*[A-Z])(?=.*[a-zA-Z])"
                + "(?=\\S+$).{6,}$";
        // The lookaheads require at least one digit, one lower-case and one upper-case ASCII
        // letter, and no whitespace; the rest requires six or more characters. "Test12" passes,
        // "test12" fails for lack of an upper-case letter, and "Te12" fails on length. The pattern
        // is compiled on every call.
        Pattern p = Pattern.compile(regex);

        // Pattern class contains matcher() method
        // to find matching between given password
        // and regular expression.
        Matcher m = p.matcher(password);

        // Return if the password
        // matched the ReGex
        return m.matches();
    }

    /**
     * Opens a non-cancelable popup at the top of the screen listing the password rules; only the
     * ivCancel icon gets a click handler that closes it.
     */
    private void showValidPassHintPopup() {
        dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.password_hint_dialog_layout);
        dialog.setCancelable(false);

        TextView txtCancelLogout = dialog.findViewById(R.id.txtCancelLogout);
        TextView txtOkObc = dialog.findViewById(R.id.txtOkObc);
        TextView textDialogName = dialog.findViewById(R.id.textDialogName);
        ImageView ivCancel = dialog.findViewById(R.id.ivCancel);
        TextView tv_sure_messsage = dialog.findViewById(R.id.tv_sure_messsage);

        String hints = "=> at least 1 digit\n=> at least 1 lower case letter\n=> at least 1 upper case letter\n=> no white spaces\n=> at least 6 characters\n=> like Test12";
        tv_sure_messsage.setText(hints);

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.TOP;
        window.getAttributes().windowAnimations = R.style.Dialog; //style id
        dialog.show();
        // setLayout runs after show and stretches the popup to full width.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Opens a date picker popup limited to today or earlier. OK writes the picked date to
     * mTvDobSignUp as month-day-year, so 5 March 2001 becomes "03-05-2001"; Cancel discards it.
     */
    private void showDatePickerPopup() {
        dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.date_picker_popup);
        dialog.setCancelable(false);

        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvOk = dialog.findViewById(R.id.tvOk);
        DatePicker mDatePicker = dialog.findViewById(R.id.datePicker);
        TextView txtDateUpdate=dialog.findViewById(R.id.txtDateUpdate);

        // Shows the picker's opening date before any change; %02d still prints all four digits of
        // the year.
        txtDateUpdate.setText(String.format("%02d-%02d-%02d", (mDatePicker.getMonth() + 1),mDatePicker.getDayOfMonth(),mDatePicker.getYear()));

        Calendar newCalendar = (Calendar) Calendar.getInstance().clone();
        newCalendar.add(Calendar.DATE, 0);
        // Setting the maximum to now blocks future birth dates.
        mDatePicker.setMaxDate(newCalendar.getTimeInMillis());

        // setOnDateChangedListener exists only from API 26, so on older devices the preview text
        // stays at the opening date while OK still reads the picker directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            mDatePicker.setOnDateChangedListener(
                    new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                            String date = String.format("%02d-%02d-%02d", (monthOfYear + 1),dayOfMonth, year);
                            txtDateUpdate.setText(date);
                        }
            });
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date = String.format("%02d-%02d-%02d", (mDatePicker.getMonth() + 1),mDatePicker.getDayOfMonth(), mDatePicker.getYear());
                mTvDobSignUp.setText(date);
                dialog.dismiss();
            }
        });

        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.Dialog; //style id
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the rebuild in onResume, so no connectivity dialog stays alive while the
        // screen is paused.
        if (noInternetDialog != null) {
            noInternetDialog.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initNoInternetDialog();
    }

    @Override
    public void onSelectCountry(Country country) {
        // This display name is what validate checks and signUpApi sends.
        mTvCountrySignUp.setText(country.getName());
    }
}
