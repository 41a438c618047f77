/*
 * Lets the signed-in user view and change which profile details are shown publicly or kept
 * private. onCreate binds the views, fills the profile header from the Profile passed in the
 * intent, sets up the toolbar and requests the current settings for the user id stored in the
 * "login" preferences. When that load succeeds, the two switches are set from the name and email
 * values, and the six spinners get public/private adapters preselected to the stored values. The
 * save button opens a confirmation dialog whose OK button collects the switch and spinner states
 * and submits them; a success response closes the dialog and opens HomeActivity. A submitting flag
 * shared by the dialog and the submit callbacks keeps one submit in flight at a time.
 */
package com.lantara.nucleus.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lantara.nucleus.R;
import com.lantara.nucleus.models.response.profile.Profile;
import com.lantara.nucleus.models.response.socialsetting.GetSocialPrivacySetting;
import com.lantara.nucleus.models.response.socialsetting.SubmitSocialPrivacySetting;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;
import com.bumptech.glide.Glide;
import com.suke.widget.SwitchButton;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the click listener only for the save button; the toolbar's navigation uses its own
 * anonymous listener.
 */
public class SocialPrivacySettingActivity extends AppCompatActivity implements View.OnClickListener {
    /*
        Context
     */
    private Context mContext;

    /**
     * Support action bar obtained in setUpToolbar; when it is null, the title and up-button setup
     * there is skipped.
     */
    ActionBar actionBar;


    /*
        Views
     */
    private Toolbar mToolBar;
    /**
     * Public/private labels beside the two switches; after a successful load, the label matching
     * the loaded setting is made bold and 9dp in size.
     */
    private TextView mTxtToolBarTitle, mTxtPublicName, mTxtPrivateName, mTxtPublicEmail, mTxtPrivateEmail;//TextViews
    /**
     * One spinner per profile field whose visibility is chosen from the public/private array. All
     * six get adapters together in setAdapters, and none has one before a settings load succeeds.
     */
    private Spinner mSpinnerGenderSetting,mSpinnerAgeSetting,mSpinnerHeightSetting,mSpinnerWeightSetting,mSpinnerWorkoutImage,mSpinnerWorkoutResult;
    private ImageView mImgProfileSocialPrivacySetting;
    private TextView mTvUserNameProfile,mTvUserEmailProfile;
    private Button mBtnSavePrivacySetting;
    private SharedPreferences sharedPreferences;
    /**
     * Checked means PRIVATE and unchecked means PUBLIC, both when loading and when submitting.
     */
    private SwitchButton mSwitchButtonUserName,mSwitchButtonMail;
    /**
     * Confirmation dialog, recreated on each save tap; the submit callback cancels it only on a
     * successful response.
     */
    private Dialog dialog;
    /*
 Global Fields..
 */
    private int uid;
    /**
     * Values sent by the last submit, filled from the switches and spinners in
     * submitSocialSettingApi just before the request.
     */
    private String name, email, gender, age, weight, height, images_video, workout_result;

    /**
     * Body of the latest load response; setAdapters reads the per-field values from it, so it must
     * be assigned before that call.
     */
    private GetSocialPrivacySetting getSocialPrivacySetting;
    private SubmitSocialPrivacySetting socialPrivacySetting;
    private Profile profileModels;

    /*
    Public/private choices shown in every privacy spinner
     */
    private String[] public_private;

    private ArrayAdapter<String> spinnerArrayAdapterAge;
    /** True from a submit until its response or failure arrives. */
    private boolean submitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_privacy_setting);
        initViews();
        // Runs after initViews because it uses mToolBar and mTxtToolBarTitle, which initViews
        // assigns.
        setUpToolbar();
        setListeners();
        // The load runs last, once views exist, because its callback writes into the switches,
        // labels and spinners.
        getSocialPrivacySettingApi();
    }


    /**
     * This Method will be for initialize the Widgets & Fields..
     */
    private void initViews() {
        /**
         * Toolbar
         */
        mToolBar = findViewById(R.id.toolbarActivitySocialPrivacySetting);
        // Setup the TextView
        mTxtToolBarTitle = findViewById(R.id.toolbarTitle);
        /*
          tvTextViews
         */
        mTxtPublicName = findViewById(R.id.txtPublicName);
        mTxtPrivateName = findViewById(R.id.txtPrivateName);
        mTxtPublicEmail = findViewById(R.id.txtPublicEmail);
        mTxtPrivateEmail = findViewById(R.id.txtPrivateEmail);

        mSpinnerGenderSetting = findViewById(R.id.spinnerGenderSetting);

        mSpinnerAgeSetting = findViewById(R.id.spinnerAgeSetting);

        mSpinnerHeightSetting = findViewById(R.id.spinnerHeightSetting);

        mSpinnerWeightSetting = findViewById(R.id.spinnerWeightSetting);

        mSpinnerWorkoutImage = findViewById(R.id.spinnerWorkoutImage);

        mSpinnerWorkoutResult = findViewById(R.id.spinnerWorkoutResult);

        mImgProfileSocialPrivacySetting = findViewById(R.id.imgProfileSocialPrivacySetting);

        mTvUserNameProfile = findViewById(R.id.tvUserNameProfile);

        mTvUserEmailProfile = findViewById(R.id.tvUserEmailProfile);

        mBtnSavePrivacySetting = findViewById(R.id.btnSavePrivacySetting);

        mSwitchButtonUserName = findViewById(R.id.switchButtonUserName);
        mSwitchButtonMail = findViewById(R.id.switchButtonMail);
        mTxtToolBarTitle.setVisibility(View.VISIBLE);
        // With no stored "id", the default 0 is used as uid for both the load and the submit.
        sharedPreferences = getSharedPreferences("login",MODE_PRIVATE);
        uid = sharedPreferences.getInt("id", 0);

        /**
         * Profile Data Intent..
         */
        Intent intent = getIntent();
        if (intent != null) {
            // getSerializableExtra returns null when no "profile_data" extra was passed, which
            // leaves the header views as the layout defines them.
            profileModels = (Profile) intent.getSerializableExtra("profile_data");
        }

        if (profileModels != null){
            mTvUserNameProfile.setText(profileModels.getData().getName());
            mTvUserEmailProfile.setText(profileModels.getData().getEmail());
            // Loading through the application context ties the image request to the application
            // rather than to this activity; the same drawable shows while loading and on error.
            Glide.with(SocialPrivacySettingActivity.this.getApplicationContext())
                    .load(profileModels.getData().getImage())
                    .error(R.drawable.img_not_available)
                    .placeholder(R.drawable.img_not_available)
                    .into(mImgProfileSocialPrivacySetting);
        }
    }

    /**
     * This Method will be for setup the on Listeners..
     */
    private void setListeners() {
        mBtnSavePrivacySetting.setOnClickListener(this);
    }

    /**
     * This Method will be for setUp all the basic ToolBar Functionality..
     */
    private void setUpToolbar() {
        // Sets the Toolbar to act as the ActionBar for this Activity window.
        setSupportActionBar(mToolBar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            mTxtToolBarTitle.setText(R.string.title_social_privacy_settings);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up navigation only finishes the activity, without saving anything.
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the save button is registered with this listener. Until the settings have loaded
        // the spinners are empty, so there is nothing to save.
        if (view == mBtnSavePrivacySetting && mSpinnerGenderSetting.getAdapter() != null) {
            showConfirmSubmitPopup();
        }
    }

    /*
    Get Social Privacy Setting Api
     */
    private void getSocialPrivacySettingApi() {
        // Asynchronous load; Retrofit on Android delivers the callback on the main thread, so
        // views are updated directly inside it.
        ApiClient.getClient(mContext)
                .create(AuthApiHelper.class)
                .getSocialPrivacySetting(uid)
                .enqueue(new Callback<GetSocialPrivacySetting>() {
                    @Override
                    public void onResponse(Call<GetSocialPrivacySetting> call, Response<GetSocialPrivacySetting> response) {
                        // The body is stored before the success check; a non-2xx response leaves
                        // nothing else done and shows no message.
                        getSocialPrivacySetting = response.body();
                        if (response.isSuccessful()) {
                            if (response.body() != null && getSocialPrivacySetting.getStatus()) {
                                Toast.makeText(SocialPrivacySettingActivity.this, getSocialPrivacySetting.getMessage(), Toast.LENGTH_LONG).show();
                                Log.d("onSuccess", response.body().toString());

                                // Needs getSocialPrivacySetting, assigned above. Once this runs,
                                // the gender spinner has an adapter and onClick starts accepting
                                // save taps.
                                setAdapters();

                                String userName = getSocialPrivacySetting.getData().getName();
                                String userEmail = getSocialPrivacySetting.getData().getEmail();

                                // The match ignores case, so "private" and "PRIVATE" both check
                                // the switch; any other value is treated as public.
                                if (userName.equalsIgnoreCase("PRIVATE")) {
                                    mSwitchButtonUserName.setChecked(true);
                                    mTxtPrivateName.setTypeface(mTxtPrivateName.getTypeface(), Typeface.BOLD);
                                    mTxtPrivateName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
                                } else {
                                    mSwitchButtonUserName.setChecked(false);
                                    mTxtPublicName.setTypeface(mTxtPrivateName.getTypeface(), Typeface.BOLD);
                                    mTxtPublicName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
                                }

                                if (userEmail.equalsIgnoreCase("PRIVATE")) {
                                    mSwitchButtonMail.setChecked(true);
                                    mTxtPrivateEmail.setTypeface(mTxtPrivateName.getTypeface(), Typeface.BOLD);
                                    mTxtPrivateEmail.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
                                } else {
                                    mSwitchButtonMail.setChecked(false);
                                    mTxtPublicEmail.setTypeface(mTxtPrivateName.getTypeface(), Typeface.BOLD);
                                    mTxtPublicEmail.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
                                }
                            } else {
                                Log.d("onEmptyResponse", "Returned empty response");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetSocialPrivacySetting> call, Throwable t) {
                        // On a network or conversion error, the exception message is shown; the
                        // spinners stay without adapters, so save taps do nothing.
                        Toast.makeText(SocialPrivacySettingActivity.this, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /*
    Here we set the adapters and current selections of the privacy spinners
     */
    private void setAdapters() {
        // The same string array backs all six adapters.
        public_private = getResources().getStringArray(R.array.array_public_private);

        String gender;
        // A missing value falls back to "N/A", which is then looked up like any other value.
        if (getSocialPrivacySetting.getData().getGender() != null) {
            gender = getSocialPrivacySetting.getData().getGender();
        } else {
            gender = "N/A";
        }
        ArrayAdapter<String> spinnerArrayAdapterGender = new ArrayAdapter<String>(this, R.layout.simple_spinner_items, public_private);
        spinnerArrayAdapterGender.setDropDownViewResource(R.layout.simple_spinner_items);
        mSpinnerGenderSetting.setAdapter(spinnerArrayAdapterGender);
        if (gender != null) {
            // getPosition matches exactly, so the value is upper-cased first; for example, a
            // stored "public" is looked up as "PUBLIC". A value not present in the array gives -1.
            int spinnerPosition = spinnerArrayAdapterGender.getPosition(gender.toUpperCase());
            // The second argument asks the spinner to animate the move to the stored position.
            mSpinnerGenderSetting.setSelection(spinnerPosition, true);
        }


        /*
        Age adapter set
         */
        String age;
        if (getSocialPrivacySetting.getData().getAge() != null) {
            age = getSocialPrivacySetting.getData().getAge();
        } else {
            age = "N/A";
        }
        // The age adapter is kept in a field; the other five adapters are local variables.
        spinnerArrayAdapterAge = new ArrayAdapter<String>(this, R.layout.simple_spinner_items, public_private);
        spinnerArrayAdapterAge.setDropDownViewResource(R.layout.simple_spinner_items);
        mSpinnerAgeSetting.setAdapter(spinnerArrayAdapterAge);
        if (age != null) {
            int spinnerPosition = spinnerArrayAdapterAge.getPosition(age.toUpperCase());
            mSpinnerAgeSetting.setSelection(spinnerPosition, true);
        }

        String weight;
        if (getSocialPrivacySetting.getData().getWeight() != null) {
            weight = getSocialPrivacySetting.getData().getWeight();
        } else {
            weight = "N/A";
        }
        ArrayAdapter<String> spinnerArrayAdapterWeight = new ArrayAdapter<String>(this, R.layout.simple_spinner_items, public_private);
        spinnerArrayAdapterWeight.setDropDownViewResource(R.layout.simple_spinner_items);
        mSpinnerWeightSetting.setAdapter(spinnerArrayAdapterWeight);
        if (weight != null) {
            int spinnerPosition = spinnerArrayAdapterWeight.getPosition(weight.toUpperCase());
            mSpinnerWeightSetting.setSelection(spinnerPosition, true);
        }

        String height;
        if (getSocialPrivacySetting.getData().getHeight() != null) {
            height = getSocialPrivacySetting.getData().getHeight();
        } else {
            height = "N/A";
        }
        ArrayAdapter<String> spinnerArrayAdapterHeight = new ArrayAdapter<String>(this, R.layout.simple_spinner_items, public_private);
        spinnerArrayAdapterHeight.setDropDownViewResource(R.layout.simple_spinner_items);
        mSpinnerHeightSetting.setAdapter(spinnerArrayAdapterHeight);
        if (height != null) {
            int spinnerPosition = spinnerArrayAdapterHeight.getPosition(height.toUpperCase());
            mSpinnerHeightSetting.setSelection(spinnerPosition, true);
        }

        // Images/videos and workout result use the same "N/A" fallback and upper-cased lookup as
        // gender.
        String imagesVideos;
        if (getSocialPrivacySetting.getData().getImagesVideos() != null) {
            imagesVideos = getSocialPrivacySetting.getData().getImagesVideos();
        } else {
            imagesVideos = "N/A";
        }
        ArrayAdapter<String> spinnerArrayAdapterWorkoutImage = new ArrayAdapter<String>(this, R.layout.simple_spinner_items, public_private);
        spinnerArrayAdapterWorkoutImage.setDropDownViewResource(R.layout.simple_spinner_items);
        mSpinnerWorkoutImage.setAdapter(spinnerArrayAdapterWorkoutImage);
        if (imagesVideos != null) {
            int spinnerPosition = spinnerArrayAdapterWorkoutImage.getPosition(imagesVideos.toUpperCase());
            mSpinnerWorkoutImage.setSelection(spinnerPosition, true);
        }

        String workoutResult;
        if (getSocialPrivacySetting.getData().getWorkoutResult() != null) {
            workoutResult = getSocialPrivacySetting.getData().getWorkoutResult();
        } else {
            workoutResult = "N/A";
        }
        ArrayAdapter<String> spinnerArrayAdapterWorkoutResult = new ArrayAdapter<String>(this, R.layout.simple_spinner_items, public_private);
        spinnerArrayAdapterWorkoutResult.setDropDownViewResource(R.layout.simple_spinner_items);
        mSpinnerWorkoutResult.setAdapter(spinnerArrayAdapterWorkoutResult);
        if (workoutResult != null) {
            int spinnerPosition = spinnerArrayAdapterWorkoutResult.getPosition(workoutResult.toUpperCase());
            mSpinnerWorkoutResult.setSelection(spinnerPosition, true);
        }
    }

    /*
    Submit User Social Setting API
     */
    private void submitSocialSettingApi() {
        // Switch state maps to the fixed strings PRIVATE and PUBLIC, the same word the load step
        // compares against.
        if (mSwitchButtonMail.isChecked()) {
            email = "PRIVATE";
        } else {
            email = "PUBLIC";
        }
        if (mSwitchButtonUserName.isChecked()) {
            name = "PRIVATE";
        } else {
            name = "PUBLIC";
        }
        // getSelectedItem is called on all six spinners without null checks; onClick lets this run
        // only once setAdapters has given each of them an adapter.
        gender = mSpinnerGenderSetting.getSelectedItem().toString();
        height = mSpinnerHeightSetting.getSelectedItem().toString();
        weight = mSpinnerWeightSetting.getSelectedItem().toString();
        age = mSpinnerAgeSetting.getSelectedItem().toString();
        images_video = mSpinnerWorkoutImage.getSelectedItem().toString();
        workout_result = mSpinnerWorkoutResult.getSelectedItem().toString();

        // Set before enqueue so that an OK tap arriving before any callback is ignored; both
        // callbacks clear it.
        submitting = true;
        ApiClient.getClient(mContext)
                .create(AuthApiHelper.class)
                .submitSocialPrivacy(uid, name, email,gender,age,weight,height, images_video, workout_result)
                .enqueue(new Callback<SubmitSocialPrivacySetting>() {
                    @Override
                    public void onResponse(Call<SubmitSocialPrivacySetting> call, Response<SubmitSocialPrivacySetting> response) {
                        submitting = false;
                        socialPrivacySetting = response.body();
                        if (response.isSuccessful()) {
                            if (response.body() != null && socialPrivacySetting.getStatus()) {
                                Toast.makeText(SocialPrivacySettingActivity.this, socialPrivacySetting.getMessage(), Toast.LENGTH_LONG).show();
                                Log.d("onSuccess", response.body().toString());
                                // The dialog closes only here; on a false status or a non-2xx
                                // response it stays open and OK can be tapped again.
                                dialog.cancel();
                                // HomeActivity is started without finishing this activity, so this
                                // screen stays in the back stack.
                                startActivity(new Intent(SocialPrivacySettingActivity.this,
                                        HomeActivity.class));
                            }else{
                                Log.d("onEmptyResponse", "Returned empty response");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SubmitSocialPrivacySetting> call, Throwable t) {
                        // Clearing the flag on failure lets the user retry from the dialog, which
                        // is still open.
                        submitting = false;
                        Toast.makeText(SocialPrivacySettingActivity.this, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * This Method is used for showing the Popup..
     */
    private void showConfirmSubmitPopup() {
        /**
         * Dialog creation..
         */
        dialog = new Dialog(this, R.style.Theme_Dialog);
        // Removes the dialog's own title bar; this must come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title and message texts in this layout are replaced below with the privacy wording.
        dialog.setContentView(R.layout.dialog_layout_confirm_how_many_days);
        // Back presses and outside taps do not close the dialog; only Cancel or a successful
        // submit does.
        dialog.setCancelable(false);

        TextView mTvCancelDialog = dialog.findViewById(R.id.txtCancelLogout);
        TextView mTvOkDialog = dialog.findViewById(R.id.txtOkObc);
        TextView mTvNameDialog = dialog.findViewById(R.id.textDialogNameLogout);
        TextView mTvMessageDialog = dialog.findViewById(R.id.tv_sure_messsageLogout);
        mTvMessageDialog.setText(R.string.are_you_sure_change_social_privacy);
        mTvNameDialog.setText(R.string.social_privacy_settings);
        /**
         * Apply action to the dialog button..
         */
        mTvCancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog even while a submit is pending; that request's
                // callbacks still run afterwards.
                dialog.cancel();
            }
        });

        mTvOkDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while a request is pending sends nothing, and the dialog stays open until a
                // response arrives.
                if (!submitting) {
                    submitSocialSettingApi();
                }
            }
        });
        // requireNonNull throws if the dialog has no window; the animation style is set before
        // show so it applies when the dialog opens.
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.Dialog;
        dialog.show();
        // Full width and content height are applied once the dialog is showing.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

}
