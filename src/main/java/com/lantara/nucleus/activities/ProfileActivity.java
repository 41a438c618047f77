/*
 * Shows the signed-in user's account profile and lets the user edit and save it. Each resume calls
 * getProfileApi, which fetches the profile by uid and fills the views; the edit button then
 * enables the fields. The weight, height and date popups, the country picker and the pick-and-crop
 * image flow each write formatted text into those views. On save, updateProfileApi reads the views
 * back, strips the units, turns height into centimetres and sends a multipart update, and a
 * successful reply triggers a fresh fetch. The loaded and edited values live in shared instance
 * fields, and the load and update calls share one progressDialog field.
 */
package com.lantara.nucleus.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantara.nucleus.R;
import com.lantara.nucleus.adapters.WorkoutCategoryAdapter;
import com.lantara.nucleus.helpers.LocalizationForApiStrings;
import com.lantara.nucleus.models.response.profile.Profile;
import com.lantara.nucleus.models.response.profile.UpdateProfile;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;
import com.lantara.nucleus.utils.FileUtils;
import com.bumptech.glide.Glide;
import com.mukesh.countrypicker.Country;
import com.mukesh.countrypicker.CountryPicker;
import com.mukesh.countrypicker.listeners.OnCountryPickerListener;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Objects;

import libs.mjn.fieldset.FieldSetView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.imaginativeworld.oopsnointernet.ConnectionCallback;
import org.imaginativeworld.oopsnointernet.NoInternetDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks for every listed view through one switch in onClick, and receives the country
 * chosen in the picker through onSelectCountry.
 */
public class ProfileActivity extends BaseActivity implements View.OnClickListener, OnCountryPickerListener {
  private static final String TAG = ProfileActivity.class.getSimpleName();
  private Dialog dialog;
  private String[] genderArray;
  private CountryPicker mCountryPicker;
  private TextView mTxtToolBarTitle, mTvVersionName, mTvSubs, mTvTraining;
  private TextView mTvSocialPrivacySetting;
  private TextView tvUserEmailProfile, textViewAgeProfile, textViewWeightProfile;
  private TextView textViewHeightFt, textViewHeightInch, mTvSelectTrainingPlan;
  private TextView textViewCountryProfile, textViewHeightCm;
  private Toolbar mToolBar;
  private Context mContext;
  private Spinner mSpinnerGender;
  private EditText etWeight;
  ProgressDialog progressDialog;
  private FieldSetView fsvWeight;
  private FieldSetView fsvHeight;
  private FieldSetView fsvDateOfBirth;
  private FieldSetView fsvCountry;
  /**
   * Created while the activity is being constructed on the main thread, so the runnables that
   * dismissDialog posts to it run on the main thread.
   */
  private Handler mHandler = new Handler();
  private String weightKgLbs, heightFt;
  private String heightCm;
  private String dob;
  private String heightInches;
  private String userName;
  private String email;
  private String gender;
  private ArrayAdapter<String> spinnerArrayAdapterGender;

  private View layoutCmProfile, layoutFtInchProfile;

  /**
   * The next four fields hold the height, weight and their units as last loaded, or an empty
   * string when the server sent none. The popups use them to preselect a unit.
   */
  private String height_unit_get_profile;
  private String weight_get_profile;
  private String height_get_profile;
  private String weight_unit_get_profile;
  /**
   * Both stay null until the user confirms a popup, and updateProfileApi prefers them over the
   * loaded units.
   */
  private String heightUnitCmUpdate;
  private String weightUnitUpdate;

  /**
   * Uri of the cropped image. It stays null until a crop succeeds and is passed to
   * updateProfileApi on save.
   */
  private Uri path;
  File fileProfile;
  private ActionBar actionBar;
  private int uid;
  private Button btnEditProfile, btnSaveProfile;
  private SwipeRefreshLayout swipeLayoutProfile;
  private Profile profile;
  private UpdateProfile updateProfile;

  private Uri mCropImageUri;

  private CircleImageView imgViewProfile;
  private EditText etUserNameProfile;
  private NoInternetDialog noInternetDialog;
  ImageView mImgClose;

  private String htUserCmWithUnit, wtUserWithUnit, htUserFtWithUnit, htUserInchesWithUnit;
  double ftToCm, inchesToCm, sum_Cm, cmToFtDouble, cmToInchDouble;
  private String cmToFtDecimalString;
  /**
   * Unit name that updateProfileApi compares case-insensitively with the chosen height unit to
   * decide whether the height must be converted from feet and inches.
   */
  private String ht_unitUser = "cm";

  String height, weight, height_unit, weight_unit, imageUrl, country, picUrlServer;
  private Boolean isEditable = false;
  private Boolean isLoginSocial;
  private Boolean saveLoginApp;
  private String centimeters;
  public SharedPreferences sharedPreferencesApp;
  public SharedPreferences sharedPreferencesSocial;

  /**
   * The uid read here is used by every profile fetch and update. The views must be bound by
   * initView before initNoInternetDialog and setUpToolbar touch them.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_profile);

    sharedPreferencesApp = getSharedPreferences("login", MODE_PRIVATE);

    // Defaults to "normal" when no login type is stored, so that branch also covers a missing
    // preference.
    String type = sharedPreferencesApp.getString("login_type", "normal");

    sharedPreferencesSocial = getSharedPreferences("login_social", MODE_PRIVATE);

    if (type.equals("normal")) {

      uid = sharedPreferencesApp.getInt("id", 0);
    } else {

      uid = sharedPreferencesApp.getInt("id", 0);
      // Builds a picture address from LoginActivity.login_id_social. getProfileApi later
      // overwrites imageUrl on each successful load.
      imageUrl = "https://graph.facebook.com/" + LoginActivity.login_id_social + "/picture?type=large";
    }

    initView();
    initNoInternetDialog();
    swipeLayoutProfile.setColorSchemeResources(R.color.colorGreen);

    setUpToolbar();
  }

  /**
   * Any earlier dialog is destroyed before a new one is built, so calls from onCreate and onResume
   * leave at most one instance alive.
   */
  private void initNoInternetDialog() {
    if (noInternetDialog != null)
      noInternetDialog.destroy();
    NoInternetDialog.Builder builder = new NoInternetDialog.Builder(this);
    builder.setConnectionCallback(new ConnectionCallback() {
      @Override
      public void hasActiveConnection(boolean hasActiveConnection) {
        // The hasActiveConnection flag is not checked, so setListeners runs on each callback. The
        // click, spinner and permission handling is only set up from here.
        setListeners();
      }
    });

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

    mTxtToolBarTitle.setText(R.string.title_my_account);
  }

  /**
   * Binds all views and starts in read-only mode with the editable controls disabled. Only the
   * close icon and the swipe refresh get listeners here; the rest come from setListeners.
   */
  private void initView() {

    mToolBar = findViewById(R.id.toolbarProfileActivity);
    mTxtToolBarTitle = findViewById(R.id.toolbarTitle);
    mImgClose = findViewById(R.id.toolback);

    mTxtToolBarTitle.setVisibility(View.VISIBLE);
    mImgClose.setVisibility(View.VISIBLE);

    imgViewProfile = findViewById(R.id.imgViewProfile);
    mTvVersionName = findViewById(R.id.mTvVersionName);
    etUserNameProfile = findViewById(R.id.etUserNameProfile);
    tvUserEmailProfile = findViewById(R.id.tvUserEmailProfile);
    mSpinnerGender = findViewById(R.id.spinnerGender);
    textViewAgeProfile = findViewById(R.id.textViewAgeProfile);

    fsvWeight = findViewById(R.id.fsvWeight);
    fsvHeight = findViewById(R.id.fsvHeight);
    fsvDateOfBirth = findViewById(R.id.fsvDateOfBirth);
    fsvCountry = findViewById(R.id.fsvCountry);

    textViewWeightProfile = findViewById(R.id.textViewWeightProfile);
    textViewHeightCm = findViewById(R.id.textViewHeightCm);
    textViewHeightFt = findViewById(R.id.textViewHeightFt);
    textViewHeightInch = findViewById(R.id.textViewHeightInch);

    textViewCountryProfile = findViewById(R.id.textViewCountryProfile);
    mTvSelectTrainingPlan = findViewById(R.id.mTvSelectTrainingPlan);
    mTvSubs = findViewById(R.id.mTvSubs);
    mTvTraining = findViewById(R.id.mTvTraining);
    swipeLayoutProfile = findViewById(R.id.swipeLayoutProfile);

    layoutCmProfile = findViewById(R.id.layoutCmProfile);
    layoutFtInchProfile = findViewById(R.id.layoutFtInchProfile);

    btnEditProfile = findViewById(R.id.btnEditProfile);
    btnSaveProfile = findViewById(R.id.btnSaveProfile);

    imgViewProfile.setEnabled(false);
    etUserNameProfile.setEnabled(false);
    mSpinnerGender.setEnabled(false);
    fsvWeight.setEnabled(false);
    fsvHeight.setEnabled(false);
    fsvDateOfBirth.setEnabled(false);
    fsvCountry.setEnabled(false);

    mImgClose.setOnClickListener(this);

    // getBuildVersion returns an empty string when the package lookup fails, so the label then
    // shows only the prefix.
    mTvVersionName.setText(getString(R.string.version_name) + getBuildVersion());

    mTvSocialPrivacySetting = findViewById(R.id.tvSocialPrivacySetting);

    // A pull reloads the profile for the same uid.
    swipeLayoutProfile.setOnRefreshListener(
        new SwipeRefreshLayout.OnRefreshListener() {
          @Override
          public void onRefresh() {

            getProfileApi(uid);
            // The swipe spinner stops at once while the request is still running, and the progress
            // dialog from getProfileApi shows loading instead.
            swipeLayoutProfile.setRefreshing(false);
          }
        }
    );
  }

  /**
   * Registers the click listener on each editable field and on the training labels. Because it
   * runs from the connection callback, repeat callbacks replace the listeners with the same ones.
   */
  private void setListeners() {

    mTvSocialPrivacySetting.setOnClickListener(this);
    btnEditProfile.setOnClickListener(this);
    btnSaveProfile.setOnClickListener(this);
    imgViewProfile.setOnClickListener(this);
    fsvWeight.setOnClickListener(this);
    fsvHeight.setOnClickListener(this);
    fsvDateOfBirth.setOnClickListener(this);
    fsvCountry.setOnClickListener(this);
    mTvTraining.setOnClickListener(this);
    mTvSelectTrainingPlan.setOnClickListener(this);

    mSpinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View selectedView,
                                 int position, long id) {

        // Positions 0 to 3 copy the entry at the same index of array_gender into gender. Any
        // higher position leaves gender unchanged, and updateProfileApi sends that value.
        int selectedGenderPosition = parent.getSelectedItemPosition();
        String[] gender_options_array = getResources().getStringArray(R.array.array_gender);
        if (selectedGenderPosition == 0) {
          gender = gender_options_array[0];
        } else if (selectedGenderPosition == 1) {
          gender = gender_options_array[1];
        } else if (selectedGenderPosition == 2) {
          gender = gender_options_array[2];
        } else if (selectedGenderPosition == 3) {
          gender = gender_options_array[3];
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }


    });

    // Without storage permission, send the user to the app's settings screen
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // On API 23 and up, if storage reading is not granted, the activity finishes and the app's
      // system settings page opens instead.
      if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
          != PackageManager.PERMISSION_GRANTED)

      {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:" + getPackageName()));

        finish();

        startActivity(intent);
      }
    }
  }

  /**
   * Returns the app's versionName, or an empty string if the package cannot be found.
   */
  String getBuildVersion() {
    PackageInfo pInfo;
    String version = "";
    try {
      pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      version = pInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return version;
  }

  /**
   * Shows the loading dialog, then fetches the profile asynchronously. On success the callback
   * fills every view from the response. A response whose status is false only closes the dialog,
   * and a network failure closes it and shows a toast.
   */
  private void getProfileApi(int uid) {

    loadingCircularProgress();

    Call<Profile> call = ApiClient.getClient(this).create(AuthApiHelper.class).getUserProfile(uid);
    call.enqueue(new Callback<Profile>() {
      @Override
      public void onResponse(Call<Profile> call, Response<Profile> response) {
        try {
          profile = response.body();
          if (response.isSuccessful() && profile != null) {
            // A non-successful HTTP response or a null body skips this whole block without
            // dismissing the dialog. In that case the 8-second timer from loadingCircularProgress
            // closes it.
            if (response.body() != null && profile.getStatus()) {
              Log.d("onSuccess", response.body().toString());

              // The gender adapter is rebuilt on each load and the server value is located in
              // array_gender by ArrayAdapter.getPosition, which matches with equals.
              genderArray = getResources().getStringArray(R.array.array_gender);

              String genderServer;
              if (profile.getData().getGender() != null) {
                genderServer = profile.getData().getGender();
              } else {
                genderServer = getString(R.string.SELECT);
              }

              spinnerArrayAdapterGender = new ArrayAdapter<String>(ProfileActivity.this, R.layout.simple_spinner_items, genderArray);
              spinnerArrayAdapterGender.setDropDownViewResource(R.layout.simple_spinner_items);

              mSpinnerGender.setAdapter(spinnerArrayAdapterGender);

              if (genderServer != null) {

                int spinnerPosition = spinnerArrayAdapterGender.getPosition(genderServer);

                mSpinnerGender.setSelection(spinnerPosition);
              }

              if (profile.getData().getWeight() != null) {
                weight = String.valueOf(profile.getData().getWeight());

              } else {
                weight = "";
              }

              weight_unit = profile.getData().getWeightUnit();

              // Both values end up as empty strings when missing, so the display check below sees
              // an empty string, not null.
              weight_get_profile = String.valueOf(profile.getData().getWeight() != null ? weight :

                  "");
              weight_unit_get_profile = String.valueOf(profile.getData().getWeightUnit() != null ? weight_unit : "");

              // The weight is shown only when both number and unit are present, for example "72.5
              // kg". Otherwise the placeholder text appears.
              if (!weight_unit_get_profile.isEmpty() && !weight_get_profile.isEmpty()) {
                textViewWeightProfile.setText(String.format("%s %s", weight_get_profile, weight_unit_get_profile));

              } else {
                textViewWeightProfile.setText(getString(R.string.enter));
              }

              if (profile.getData().getImage() != null) {
                picUrlServer = profile.getData().getImage();
              } else {
                picUrlServer = "";
              }

              country = profile.getData().getCountry();

              // For login_type 2 the picture comes from LoginActivity.picUrl, and for any other
              // type it comes from the server image.
              if (LoginActivity.login_type == 2) {
                imageUrl = LoginActivity.picUrl;
              } else {
                imageUrl = picUrlServer;

              }

              userName = profile.getData().getName();
              email = profile.getData().getEmail();

              // A null or empty date of birth is replaced by the placeholder, which
              // updateProfileApi turns back into an empty string before sending.
              dob = profile.getData().getDob() != null && !profile.getData().getDob().isEmpty() ? profile.getData().getDob() : getString(R.string.enter);

              if (profile.getData().getHeight() != null) {
                height = profile.getData().getHeight();
              } else {
                height = "";
              }

              height_unit = profile.getData().getHeightUnit();

              height_get_profile = profile.getData().getHeight() != null ? height : "";
              height_unit_get_profile = profile.getData().getHeightUnit() != null ? height_unit : "";

              // The stored height is always in centimetres, since updateProfileApi sends
              // centimetres. The unit only decides how it is displayed. A unit other than "cm" or
              // "ft & inches" changes no height view.
              if (height_unit_get_profile != null && !height_unit_get_profile.isEmpty() && !height_get_profile.equalsIgnoreCase(getString(R.string.enter))) {
                if (height_unit_get_profile.equalsIgnoreCase("cm")) {

                  layoutCmProfile.setVisibility(View.VISIBLE);
                  layoutFtInchProfile.setVisibility(View.GONE);
                  textViewHeightCm.setText(String.format("%s cm", height_get_profile));

                } else if (height_unit_get_profile.equalsIgnoreCase("ft & inches")) {
                  layoutFtInchProfile.setVisibility(View.VISIBLE);
                  layoutCmProfile.setVisibility(View.GONE);

                  // Converts the stored centimetres into whole feet and inches for display, for
                  // example 175 gives 5' 8".
                  int[] ftInches = cmToFtInches(height_get_profile);
                  int feet = ftInches[0];
                  int inches = ftInches[1];

                  textViewHeightFt.setText(String.format("%d'", feet));
                  textViewHeightInch.setText(String.format("%d\"", inches));

                }
              } else {

                layoutFtInchProfile.setVisibility(View.GONE);
                layoutCmProfile.setVisibility(View.VISIBLE);
                textViewHeightCm.setText(getString(R.string.enter));
              }

              // Glide runs only for a non-empty string that URLUtil accepts as a URL. Otherwise
              // the image view keeps whatever it showed before.
              if (imageUrl != null && URLUtil.isValidUrl(imageUrl) && !imageUrl.isEmpty()) {

                Glide.with(getApplicationContext())
                    .load(String.valueOf(imageUrl != null ? imageUrl : R.drawable.img_not_available))
                    .error(R.drawable.img_not_available)
                    .into(imgViewProfile);

              }
              etUserNameProfile.setText(userName);
              textViewAgeProfile.setText(dob);

              tvUserEmailProfile.setText(email);

              if (country != null) {
                textViewCountryProfile.setText(country);
              }

              // A missing subscription plan shows the "not subscribed" text. Otherwise the plan's
              // name and description appear on two lines.
              if (profile.getSubscriptionPlan() == null) {
                mTvSubs.setText(R.string.not_subscribed);
              } else {
                mTvSubs.setText(profile.getSubscriptionPlan().getName() + "\n" + profile.getSubscriptionPlan().getDescription());
              }

              // getPlanDetail() is dereferenced without a null check. If it throws, the catch
              // below logs it and the views not yet filled keep their old text.
              if (profile.getPlanDetail().getType() == null) {
                mTvTraining.setText(R.string.none_selected);
              } else {
                if (profile.getPlanDetail().getType().getTraining_type() != null) {
                  // "By Goals" plans show "title : plan name", underlined.
                  if (profile.getPlanDetail().getType().getTraining_type().equals("By Goals")) {

                    SpannableString content = new SpannableString(profile.getPlanDetail().getType().getTitle() + " : " + profile.getPlanDetail().getType().getTrainingPlanName());
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    mTvTraining.setText(content);
                  } else {
                    // Every other plan needs a name of at least three space-separated words w0 w1
                    // w2. "w1 w2" in upper case is localized, and the label becomes the
                    // days-per-week text, then w0, a space and the localized part. Fewer words
                    // throw an exception that the catch below logs.
                    String daysPerWeek = profile.getPlanDetail().getType().getTrainingPlanName().split(" ")[1] + " " + profile.getPlanDetail().getType().getTrainingPlanName().split(" ")[2];
                    String strInputString = new LocalizationForApiStrings().getStringInputString(ProfileActivity.this, daysPerWeek.toUpperCase());
                    SpannableString content = new SpannableString(getString(R.string.by_days_per_week) + profile.getPlanDetail().getType().getTrainingPlanName().split(" ")[0] + " " + strInputString);

                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    mTvTraining.setText(content);
                  }
                } else {
                  mTvTraining.setText(R.string.none_selected);
                }
              }

              dismissDialog(progressDialog);
            } else {
              dismissDialog(progressDialog);
              Log.d("onEmptyResponse", "Returned empty response");
            }
          }
        } catch (Exception e) {
          // Any exception while filling the views is only logged. The progress dialog then closes
          // by its 8-second timer.
          Log.d("Exception", e.toString());
        }
      }

      @Override
      public void onFailure(Call<Profile> call, Throwable t) {
        dismissDialog(progressDialog);
        Toast.makeText(ProfileActivity.this, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
      }
    });
  }

  // Splits a centimetre value into whole feet and whole inches
  private int[] cmToFtInches(String cmStr) {

    cmToFtDouble = Double.parseDouble(cmStr) / 30.48;
    BigDecimal bDecimal = new BigDecimal(String.valueOf(cmToFtDouble));
    int ftInt = bDecimal.intValue();

    BigDecimal bDecimalInches = bDecimal.subtract(new BigDecimal(ftInt));
    cmToFtDecimalString = bDecimalInches.toPlainString();
    cmToInchDouble = Double.parseDouble(cmToFtDecimalString) * 12;
    long cmToInchLong = Math.round(cmToInchDouble * 100) / 100;
    BigDecimal bDecimalInch = new BigDecimal(String.valueOf(cmToInchLong));
    int inchesInt = bDecimalInch.intValue();

    return new int[]{ftInt, inchesInt};
  }

  /**
   * Builds one multipart request from the current view texts and sends it. Height always travels
   * in centimetres and weight in the chosen unit. Success reloads the profile and locks the fields
   * again. It must run after the views are filled, since every value is read back from them.
   */
  private void updateProfileApi(Uri path) {
    MultipartBody.Part fileToUpload = null;
    // With a cropped image, the file is sent as the "image" part. Without one, an empty text part
    // with the same name is sent. If the resolved file does not exist, fileToUpload stays null.
    if (path != null) {

      try {
        File file = FileUtils.getFile(getApplicationContext(), path);
        if (file.exists()) {
          RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
          fileToUpload = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
        }

      } catch (NullPointerException e) {
        e.printStackTrace();
      }

    } else {
      fileToUpload = MultipartBody.Part.createFormData("image", "", RequestBody.create(MediaType.parse("text/plain"), ""));

    }

    String fullName = etUserNameProfile.getText().toString().trim();
    // The contact number is not editable on this screen; it is read from the "login" preferences,
    // with an empty string as the default.
    String contactNo = sharedPreferencesApp.getString("contact_no", "");
    String dob = textViewAgeProfile.getText().toString().trim();
    // The placeholder shown for a missing date is not a date.
    if (dob.equals(getString(R.string.enter))) {
      dob = "";
    }
    String country = textViewCountryProfile.getText().toString().trim();
    String gender = this.gender;

    wtUserWithUnit = textViewWeightProfile.getText().toString().trim();
    // Every character but digits and the decimal point is removed, so "72.5 kg" becomes "72.5".
    wtUserWithUnit = wtUserWithUnit.replaceAll("[^\\d.]", "");

    htUserCmWithUnit = textViewHeightCm.getText().toString().trim();
    htUserCmWithUnit = htUserCmWithUnit.replaceAll("[^\\d.]", "");

    htUserFtWithUnit = textViewHeightFt.getText().toString().trim();
    // Feet and inches keep digits only, so "5'" becomes "5" and "8\"" becomes "8".
    htUserFtWithUnit = htUserFtWithUnit.replaceAll("[^\\d]", "");

    htUserInchesWithUnit = textViewHeightInch.getText().toString().trim();
    htUserInchesWithUnit = htUserInchesWithUnit.replaceAll("[^\\d]", "");

    String weight = this.wtUserWithUnit;

    // A unit confirmed in a popup wins over the unit loaded from the server.
    String weight_unit = weightUnitUpdate == null ? this.weight_unit : weightUnitUpdate;
    String heightFt = this.htUserFtWithUnit;
    String heightInch = this.htUserInchesWithUnit;
    String heightCm = this.htUserCmWithUnit;
    String heightUnit = heightUnitCmUpdate == null ? this.height_unit : heightUnitCmUpdate;

    try {
      if (heightUnit != null) {
        // Any unit other than "cm", such as "ft & inches", recomputes the centimetres from the
        // feet and inch views. A "cm" unit keeps the number taken from the cm view.
        if (!heightUnit.equalsIgnoreCase(ht_unitUser)) {
          heightCm = ftInchesToCm(heightFt, heightInch);
        }
      } else {
        // With no height unit at all, the height is sent empty, and so is its unit below.
        heightCm = "";
      }
    } catch (Exception e) {
      e.printStackTrace();
      // A parse failure in the conversion, for example non-numeric text, also sends an empty
      // height rather than stopping the save.
      heightCm = "";
    }

    try {

      // Each null value is sent as an empty text part, so the request always carries all ten
      // fields plus the image part.
      RequestBody uidBody = RequestBody.create(MultipartBody.FORM, String.valueOf(uid));
      RequestBody nameFullBody = fullName != null ? RequestBody.create(MediaType.parse("text/plain"), fullName) : RequestBody.create(MediaType.parse("text/plain"), "");
      RequestBody contactNoBody = contactNo != null ? RequestBody.create(MediaType.parse("text/plain"), contactNo) : RequestBody.create(MediaType.parse("text/plain"), "");
      RequestBody genderBody = gender != null ? RequestBody.create(MediaType.parse("text/plain"), gender) : RequestBody.create(MediaType.parse("text/plain"), "");
      RequestBody dobBody = dob != null ? RequestBody.create(MediaType.parse("text/plain"), dob) : RequestBody.create(MediaType.parse("text/plain"), "");
      RequestBody countryBody = country != null ? RequestBody.create(MediaType.parse("text/plain"), country) : RequestBody.create(MediaType.parse("text/plain"), "");
      RequestBody weightBody = weight != null ? RequestBody.create(MediaType.parse("text/plain"), weight) : RequestBody.create(MediaType.parse("text/plain"), "");
      RequestBody weightUnitBody = weight_unit != null ? RequestBody.create(MediaType.parse("text/plain"), weight_unit) : RequestBody.create(MediaType.parse("text/plain"), "");
      RequestBody heightBody = heightCm != null ? RequestBody.create(MediaType.parse("text/plain"), heightCm) : RequestBody.create(MediaType.parse("text/plain"), "");
      RequestBody heightUnitBody = ((heightCm != null && heightUnit != null) ? RequestBody.create(MediaType.parse("text/plain"), heightUnit) : RequestBody.create(MediaType.parse("text/plain"), ""));

      // This replaces the progressDialog field, so the earlier dismissDialog calls and timers act
      // on whichever dialog the field holds when they run.
      indeterminateCircularProgress();
      Call<UpdateProfile> call = ApiClient.getClient(mContext).create(AuthApiHelper.class).updateProfile(uidBody, nameFullBody, contactNoBody, genderBody, dobBody, countryBody, weightBody, weightUnitBody, heightBody, heightUnitBody, fileToUpload);

      call.enqueue(new Callback<UpdateProfile>() {

        @Override
        public void onResponse(Call<UpdateProfile> call, Response<UpdateProfile> response) {
          updateProfile = response.body();
          if (response.isSuccessful() && updateProfile != null) {
            if (response.body() != null && updateProfile.getStatus()) {
              Log.d("onSuccess", response.body().toString());

              // The update dialog closes before the reload opens a new loading dialog.
              dismissDialog(progressDialog);
              getProfileApi(uid);

              // Locks the fields again. The edit and save buttons were already swapped back in
              // onClick when the save started.
              imgViewProfile.setEnabled(false);
              etUserNameProfile.setEnabled(false);
              mSpinnerGender.setEnabled(false);
              fsvWeight.setEnabled(false);
              fsvHeight.setEnabled(false);
              fsvDateOfBirth.setEnabled(false);
              fsvCountry.setEnabled(false);

            } else {
              // A false status leaves the dialog to the 8-second timer and the fields stay
              // enabled.
              Log.d("onEmptyResponse", "Returned empty response");
            }
          }
        }

        @Override
        public void onFailure(Call<UpdateProfile> call, Throwable t) {
          // A network failure only shows a toast. The dialog closes by its timer.
          Toast.makeText(ProfileActivity.this, "Error message: " + t.getMessage(), Toast.LENGTH_LONG).show();
        }
      });
    } catch (NullPointerException e) {
      // Shown when building the request throws NullPointerException. No request is sent then.
      Toast.makeText(this, "Please try again after sometime!!!!", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Converts feet times 30.48 plus inches times 2.54 into centimetres, for example 5 and 8 give
   * about 172.72. An empty part is skipped, and its field keeps the value left by an earlier call,
   * 0.0 on the first call. The text comes from String.valueOf, so any floating-point tail stays in
   * it.
   */
  private String ftInchesToCm(String heightFt, String heightInch) {
    if (!heightFt.isEmpty())
      ftToCm = Double.parseDouble(heightFt) * 30.48;

    if (!heightInch.isEmpty())
      inchesToCm = Double.parseDouble(heightInch) * 2.54;

    sum_Cm = ftToCm + inchesToCm;
    return String.valueOf(sum_Cm);
  }

  /**
   * Opens the height dialog prefilled from the current height views. Confirming writes the new
   * height back into those views and records the chosen unit in heightUnitCmUpdate. Nothing is
   * saved until the save button is pressed.
   */
  private void showHeightUnitPopup() {
    dialog = new Dialog(this, R.style.Theme_Dialog);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.height_popup);
    dialog.setCancelable(false);
    Spinner spinner = dialog.findViewById(R.id.spinnerHeightUnit);
    final EditText etHeightCm = dialog.findViewById(R.id.etHeightCm);
    final TextView tvHeightUnitCm = dialog.findViewById(R.id.tvHeightUnitCm);
    final EditText etHeightFt = dialog.findViewById(R.id.etHeightFt);
    final TextView tvHeightUnitFt = dialog.findViewById(R.id.tvHeightUnitFt);
    final EditText etHeightInches = dialog.findViewById(R.id.etHeightInches);
    final TextView tvHeightUnitInches = dialog.findViewById(R.id.tvHeightUnitInches);

    final View layoutCm = dialog.findViewById(R.id.layoutCm);
    final View layoutFtInches = dialog.findViewById(R.id.layoutFtInches);

    TextView tvCancel = dialog.findViewById(R.id.tvCancel);
    TextView tvOk = dialog.findViewById(R.id.tvOk);

    String[] units_height = getResources().getStringArray(R.array.array_height_unit);

    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
        R.layout.support_simple_spinner_dropdown_item, units_height);
    adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
    spinner.setAdapter(adapter);
    // Strips the unit marks from the displayed height so the edit fields start with bare numbers.
    htUserCmWithUnit = textViewHeightCm.getText().toString().trim();
    htUserCmWithUnit = htUserCmWithUnit.replaceAll("[^\\d.]", "");

    htUserFtWithUnit = textViewHeightFt.getText().toString().trim();
    htUserFtWithUnit = htUserFtWithUnit.replaceAll("[^\\d]", "");

    htUserInchesWithUnit = textViewHeightInch.getText().toString().trim();
    htUserInchesWithUnit = htUserInchesWithUnit.replaceAll("[^\\d]", "");

    String currentCm = htUserCmWithUnit;
    String currentFt = htUserFtWithUnit;
    String heightInch = htUserInchesWithUnit;

    // The loaded unit preselects the spinner: position 0 is feet and inches, and position 1 is
    // centimetres. When no entry matches, the spinner keeps its default and the edit fields stay
    // empty.
    for (int i = 0; i < units_height.length; i++) {
      if (units_height[i].equalsIgnoreCase(height_unit_get_profile)) {
        if (adapter.getPosition(units_height[i]) == 0) {
          etHeightFt.setText(currentFt);
          etHeightInches.setText(heightInch);
          spinner.setSelection(0);
        } else {
          tvHeightUnitCm.setText(units_height[1]);
          etHeightCm.setText(currentCm);
          spinner.setSelection(1);
        }
      }
    }


    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

        int selectedHeightUnitPosition = parentView.getSelectedItemPosition();

        // Besides switching the dialog's layout, this also switches the profile screen's cm and
        // ft-in rows at once, before OK is pressed.
        if (selectedHeightUnitPosition == 0) {

          layoutCm.setVisibility(View.GONE);
          layoutFtInches.setVisibility(View.VISIBLE);
          tvHeightUnitFt.setText("ft");
          tvHeightUnitInches.setText("in");
          // tvHeightUnitCm carries the chosen unit name even while its row is hidden, because the
          // OK handler reads the unit from this view.
          tvHeightUnitCm.setText("ft & inches");
          layoutCmProfile.setVisibility(View.GONE);
          layoutFtInchProfile.setVisibility(View.VISIBLE);

        } else if (selectedHeightUnitPosition == 1) {
          layoutCm.setVisibility(View.VISIBLE);
          layoutFtInches.setVisibility(View.GONE);
          tvHeightUnitCm.setText("cm");
          layoutCmProfile.setVisibility(View.VISIBLE);
          layoutFtInchProfile.setVisibility(View.GONE);


        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parentView) {
      }

    });
    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.cancel();
      }
    });
    tvOk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        heightFt = etHeightFt.getText().toString().trim();

        heightInches = etHeightInches.getText().toString().trim();

        heightCm = etHeightCm.getText().toString().trim();

        heightUnitCmUpdate = tvHeightUnitCm.getText().toString().trim();

        // Only an exact "cm" writes the cm view. Any other unit fills the feet and inch views
        // instead.
        if (heightUnitCmUpdate.equalsIgnoreCase("cm")) {

          textViewHeightCm.setText(String.format("%s %s", heightCm, heightUnitCmUpdate));
        } else {
          // Both fields take whole numbers only, and an empty one counts as 0. Inches of 12 or
          // more carry into whole feet, so 5 ft 14 in shows 6' 2".
          heightFt = heightFt.isEmpty() ? "0" : heightFt;
          heightInches = heightInches.isEmpty() ? "0" : heightInches;
          // Integer.parseInt throws on non-numeric text, and no handler here catches it.
          if (Integer.parseInt(heightInches) >= 12) {

            textViewHeightInch.setText(String.format("%s\"", Integer.parseInt(heightInches) % 12));
            int ft = Integer.parseInt(heightFt);
            ft = ft + Integer.parseInt(heightInches) / 12;
            textViewHeightFt.setText(String.format("%s'", String.valueOf(ft)));

          } else {
            textViewHeightInch.setText(String.format("%s\"", heightInches));
            textViewHeightFt.setText(String.format("%s'", heightFt));

          }

        }

        dialog.dismiss();
      }
    });
    // The window is read through requireNonNull before show. After show it is stretched to full
    // width with content height.
    Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.Dialog;
    dialog.show();
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  /**
   * Opens the weight dialog. The spinner keeps tvUnitWeight in step with the chosen unit, and OK
   * writes "number unit" into the weight view and records the unit in weightUnitUpdate.
   */
  private void showWeightUnitPopup() {
    dialog = new Dialog(this, R.style.Theme_Dialog);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.weight_popup);
    dialog.setCancelable(false);
    Spinner spinner = dialog.findViewById(R.id.spinnerUnit);
    final EditText etWeight = dialog.findViewById(R.id.etWeight);
    final TextView tvUnitWeight = dialog.findViewById(R.id.tvUnitWeight);

    TextView tvCancel = dialog.findViewById(R.id.tvCancel);
    TextView tvOk = dialog.findViewById(R.id.tvOk);

    final String[] unitsWeight = getResources().getStringArray(R.array.array_weight_unit);

    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
        R.layout.support_simple_spinner_dropdown_item, unitsWeight);
    adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
    spinner.setAdapter(adapter);

    // Position 0 or any other matched position picks the first or the second unit label. When the
    // loaded unit is empty or matches nothing, both the field and the label stay as the layout
    // sets them.
    for (int i = 0; i < unitsWeight.length; i++) {
      if (unitsWeight[i].equalsIgnoreCase(weight_unit_get_profile)) {
        if (adapter.getPosition(unitsWeight[i]) == 0) {
          tvUnitWeight.setText(unitsWeight[0]);
          spinner.setSelection(0);
        } else {
          tvUnitWeight.setText(unitsWeight[1]);
          spinner.setSelection(1);
        }
        // The loaded weight is filled in, and only when the loaded unit matches an entry of
        // array_weight_unit.
        etWeight.setText(weight_get_profile);
      }
    }

    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

        int weightUnitPosition = parentView.getSelectedItemPosition();
        // The unit label follows the spinner by position, so the unit array and the spinner
        // adapter must stay in the same order.
        tvUnitWeight.setText(unitsWeight[weightUnitPosition]);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parentView) {
      }

    });
    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.cancel();
      }
    });
    tvOk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        weightKgLbs = etWeight.getText().toString().trim();

        weightUnitUpdate = tvUnitWeight.getText().toString().trim();

        // An empty weight still writes " unit". updateProfileApi then strips it to an empty
        // number.
        textViewWeightProfile.setText(String.format("%s %s", weightKgLbs, weightUnitUpdate));
        dialog.dismiss();
      }
    });
    Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.Dialog;
    dialog.show();
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  /**
   * Lets the user pick a birth date no later than now, shown as month-day-year. OK writes it to
   * the date view that updateProfileApi reads.
   */
  private void showDatePickerPopup() {
    dialog = new Dialog(this, R.style.Theme_Dialog);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.date_picker_popup);
    dialog.setCancelable(false);
    TextView tvCancel = dialog.findViewById(R.id.tvCancel);
    TextView tvOk = dialog.findViewById(R.id.tvOk);
    final DatePicker datePicker = dialog.findViewById(R.id.datePicker);
    final TextView txtDateUpdate = dialog.findViewById(R.id.txtDateUpdate);


    // %02d pads to at least two digits, so a four-digit year prints whole: 7 March 2001 gives
    // "03-07-2001". DatePicker months start at 0, hence the +1.
    txtDateUpdate.setText(String.format("%02d-%02d-%02d", +datePicker.getMonth() + 1, datePicker.getDayOfMonth(), datePicker.getYear()));


    // Adding zero days leaves the clone at the current moment, which becomes the latest date the
    // picker allows.
    Calendar calendar = (Calendar) Calendar.getInstance().clone();
    calendar.add(Calendar.DATE, 0);

    datePicker.setMaxDate(calendar.getTimeInMillis());

    // The live header update is registered only on API 26 and up. On older versions the header
    // keeps the date shown when the dialog opened.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      datePicker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
          String date = String.format("%02d-%02d-%02d", monthOfYear + 1, dayOfMonth, year);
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

        // Reads the picker directly, so the stored date does not depend on the header listener
        // above.
        String date = String.format("%02d-%02d-%02d", datePicker.getMonth() + 1, datePicker.getDayOfMonth(), datePicker.getYear());
        textViewAgeProfile.setText(date);

        dialog.dismiss();
      }
    });

    Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.Dialog;
    dialog.show();
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  /**
   * Routes each click by view id. The popups can only open once the edit button has enabled their
   * fields.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tvSocialPrivacySetting:
        Intent mSocialPrivacySettingIntent = new Intent(ProfileActivity.this, SocialPrivacySettingActivity.class);
        mSocialPrivacySettingIntent.putExtra("profile_data", profile);
        startActivity(mSocialPrivacySettingIntent);
        break;
      // Switches to edit mode by swapping the buttons, enabling every field and hiding the close
      // icon, which also makes onBackPressed refuse to leave.
      case R.id.btnEditProfile:

        btnEditProfile.setVisibility(View.GONE);
        btnSaveProfile.setVisibility(View.VISIBLE);

        imgViewProfile.setEnabled(true);
        etUserNameProfile.setEnabled(true);
        mSpinnerGender.setEnabled(true);
        fsvWeight.setEnabled(true);
        fsvHeight.setEnabled(true);
        fsvDateOfBirth.setEnabled(true);
        fsvCountry.setEnabled(true);

        mImgClose.setVisibility(View.GONE);
        mTxtToolBarTitle.setGravity(Gravity.CENTER);

        break;
      case R.id.btnSaveProfile:

        // The request is asynchronous, and the buttons switch back right away without waiting for
        // the reply.
        updateProfileApi(path);

        btnEditProfile.setVisibility(View.VISIBLE);
        btnSaveProfile.setVisibility(View.GONE);

        mImgClose.setVisibility(View.VISIBLE);
        break;
      case R.id.fsvWeight:
        showWeightUnitPopup();
        break;
      case R.id.fsvHeight:
        showHeightUnitPopup();
        break;
      case R.id.fsvDateOfBirth:
        showDatePickerPopup();
        break;
      case R.id.fsvCountry:
        showCountryPicker();
        break;
      case R.id.imgViewProfile:
        onSelectImageClick();
        break;

      case R.id.mTvTraining:

        // The training screens open only in read mode, while the edit button is visible. The
        // category extras are added only when WorkoutCategoryAdapter.data exists, with isNew false
        // here and true for the select label.
        if (btnEditProfile.isShown()) {
          Intent mIntent = new Intent(ProfileActivity.this, TrainingPlanActivity.class);

          if (WorkoutCategoryAdapter.data != null) {
            mIntent.putExtra("workout_category", WorkoutCategoryAdapter.data);
            mIntent.putExtra("isNew", false);
          }

          startActivity(mIntent);
        }
        break;

      case R.id.mTvSelectTrainingPlan:

        if (btnEditProfile.isShown()) {
          Intent mSelectTraIntent = new Intent(ProfileActivity.this, TrainingPlanActivity.class);

          if (WorkoutCategoryAdapter.data != null) {
            mSelectTraIntent.putExtra("workout_category", WorkoutCategoryAdapter.data);
            mSelectTraIntent.putExtra("isNew", true);
          }
          startActivity(mSelectTraIntent);
        }
        break;

      case R.id.toolback:
        onBackPressed();
        break;
    }
  }

  /**
   * Shows a searchable, name-sorted country bottom sheet. The choice comes back through
   * onSelectCountry.
   */
  private void showCountryPicker() {

    CountryPicker.Builder builder = new CountryPicker.Builder();
    builder.with(this);
    builder.listener(this);
    builder.style(R.style.CountryPickerStyle);
    builder.canSearch(true);
    builder.sortBy(CountryPicker.SORT_BY_NAME);

    mCountryPicker = builder.build();
    mCountryPicker.showBottomSheet(this);


  }

  /**
   * Starts the library's picker. The result arrives in onActivityResult with
   * PICK_IMAGE_CHOOSER_REQUEST_CODE.
   */
  private void onSelectImageClick() {


    CropImage.startPickImageActivity(this);
  }

  /**
   * Handles two steps in turn: a picked image goes to cropping, possibly after a permission
   * request, and a finished crop updates the preview and the path field used by the next save.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {


    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

      Uri imageUri = CropImage.getPickImageResultUri(this, data);

      // For API >= 23 we need to check specifically that we have permissions to read external storage.
      if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
        // request permissions and handle the result in onRequestPermissionsResult()
        mCropImageUri = imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }
      } else {
        // no permissions required or already granted, can start crop image activity
        startCropImageActivity(imageUri);
      }
    }

    if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
      CropImage.ActivityResult result = CropImage.getActivityResult(data);
      if (resultCode == RESULT_OK) {
        imgViewProfile.setImageURI(result.getUri());
        // From here on, updateProfileApi uploads this image. Until then, path is null and an empty
        // image part is sent.
        path = result.getUri();
        Log.d("path", "----------------------" + path);
        fileProfile = new File(path.getPath());

      } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
        Toast.makeText(this, "Cropping failed", Toast.LENGTH_LONG).show();
      }
    }
  }

  /**
   * Starts cropping the picked image once the permission request returns.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Cropping starts with the stored Uri whatever the request code or grant results are.
    startCropImageActivity(mCropImageUri);
  }

  /**
   * Start crop image activity for the given image.
   */
  private void startCropImageActivity(Uri imageUri) {
    CropImage.activity(imageUri)
        .setGuidelines(CropImageView.Guidelines.ON)
        .setMultiTouchEnabled(true)
        .start(this);
  }

  /**
   * Shows a cancelable update dialog and starts a thread that sleeps 8 seconds and then dismisses.
   * The field is read when the sleep ends, so it closes whichever dialog the field holds at that
   * moment.
   */
  public void indeterminateCircularProgress() {
    progressDialog = new ProgressDialog(this);
    progressDialog.setTitle("Please wait ...");
    progressDialog.setMessage("Updating profile data.....");
    progressDialog.setIndeterminate(true);
    progressDialog.setCancelable(true);
    progressDialog.show();

    // To dismiss the dialog
    new Thread(new Runnable() {
      public void run() {
        try {
          Thread.sleep(8000);
          dismissDialog(progressDialog);
        } catch (Exception e) {
          dismissDialog(progressDialog);
        }
      }
    }).start();
  }

  /**
   * Same timing as indeterminateCircularProgress, with the loading message. It is used by
   * getProfileApi.
   */
  public void loadingCircularProgress() {
    progressDialog = new ProgressDialog(this);
    progressDialog.setTitle("Please wait ...");
    progressDialog.setMessage("Loading profile data.....");
    progressDialog.setIndeterminate(true);
    progressDialog.setCancelable(true);
    progressDialog.show();

    // To dismiss the dialog
    new Thread(new Runnable() {
      public void run() {
        try {
          Thread.sleep(8000);
          dismissDialog(progressDialog);
        } catch (Exception e) {
          dismissDialog(progressDialog);
        }
      }
    }).start();
  }

  /**
   * Posts the dismiss to the main-thread handler so it can be called from the timer threads. A
   * null pd would throw when the runnable runs.
   */
  public void dismissDialog(final ProgressDialog pd) {
    mHandler.post(new Runnable() {

      @Override
      public void run() {
        pd.dismiss();
      }

    });
  }

  /**
   * While the save button is visible, in edit mode, back only shows a toast. Otherwise the normal
   * back handling runs.
   */
  @Override
  public void onBackPressed() {
    if (btnSaveProfile.isShown()) {
      Toast.makeText(this, "Please save the profile details, then go back...", Toast.LENGTH_LONG).show();
    } else {
      super.onBackPressed();
    }
  }


  /**
   * Destroys the no-internet dialog while paused. onResume builds a fresh one.
   */
  @Override
  protected void onPause() {
    super.onPause();
    if (noInternetDialog != null)
      noInternetDialog.destroy();
  }

  /**
   * Each resume reloads the profile and rebuilds the no-internet dialog, whose callback sets up
   * the listeners again.
   */
  @Override
  protected void onResume() {
    super.onResume();
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        getProfileApi(uid);
      }
    });

    initNoInternetDialog();
  }

  /**
   * The chosen country's name goes into the country view, and updateProfileApi reads that text on
   * save.
   */
  @Override
  public void onSelectCountry(Country country) {
    textViewCountryProfile.setText(country.getName());
  }
}
