/*
 * Robolectric tests with native graphics cover the profile screen that home's drawer opens: fields
 * shown from the server, editing each field and the photo, saving, and the cases of no connection
 * or no permission. openProfile grants permissions, logs in, opens the drawer's profile entry and
 * waits for the email field to fill, so each test that uses it starts from a loaded profile. api
 * and serverProfile call the same Retrofit API directly, either to store data before the screen
 * opens or to read back what a save stored. pickPhoto acts as both the system picker and the crop
 * screen by feeding their results back through the shadowed activity.
 */
package com.lantara.nucleus.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.lantara.nucleus.R;
import com.lantara.nucleus.ScreenTestBase;
import com.lantara.nucleus.activities.ProfileActivity;
import com.lantara.nucleus.models.response.profile.Profile;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Real graphics: the profile shows the cropped photo through ImageDecoder, which legacy graphics can't decode. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends ScreenTestBase {

    /** Opens a drawer entry of home as a tap on it does, and starts the screen it opens. */
    static Activity openFromDrawer(Activity home, int itemId) {
        ((NavigationView) home.findViewById(R.id.navDrawerView)).getMenu().performIdentifierAction(itemId, 0);
        // performIdentifierAction runs the menu entry as a tap does; follow then starts the screen
        // home asked for.
        return follow(home);
    }

    /** The user grants the storage permission that home asks for; the profile needs it. */
    static void grantStorage() {
        // Both storage and camera are granted; without storage the profile screen finishes and
        // opens the app settings, as the last test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    static Activity openProfile(String email) {
        grantStorage();
        Activity profile = openFromDrawer(loginAs(email, MEMBER_PASSWORD), R.id.bottom_nav_profile);
        assertEquals(ProfileActivity.class, profile.getClass());
        // The email field is empty until the profile has arrived from the server.
        waitFor(() -> !text(profile, R.id.tvUserEmailProfile).isEmpty());
        return profile;
    }

    private Profile serverProfile(int uid) {
        try {
            // The body is whatever the server returns for that id; an IOException is rethrown as
            // an AssertionError, so callers, including waitFor lambdas, need not declare it.
            return api().getUserProfile(uid).execute().body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static AuthApiHelper api() {
        return ApiClient.getClient(null).create(AuthApiHelper.class);
    }

    @Test
    public void profileShowsWhatTheServerHolds() throws Exception {
        // Stores a days-per-week plan for user 1 before the profile loads, so the training field
        // shows it.
        api().submitTrainingPlanByHowManyDays(1, "How Many Days", 1, 1).execute();
        Activity profile = openProfile(MEMBER_EMAIL);

        assertEquals("Alex Member", text(profile, R.id.etUserNameProfile));
        assertEquals(MEMBER_EMAIL, text(profile, R.id.tvUserEmailProfile));
        // The birth date is shown as month-day-year.
        assertEquals("04-12-1990", text(profile, R.id.textViewAgeProfile));
        assertEquals("Spain", text(profile, R.id.textViewCountryProfile));
        assertEquals("72 kg", text(profile, R.id.textViewWeightProfile));
        assertEquals("178 cm", text(profile, R.id.textViewHeightCm));
        assertEquals("MALE", ((Spinner) profile.findViewById(R.id.spinnerGender)).getSelectedItem());
        assertEquals("Not subscribed", text(profile, R.id.mTvSubs));
        assertEquals("By days per week: 3 PER WEEK", text(profile, R.id.mTvTraining));
        assertEquals("My Account", text(profile, R.id.toolbarTitle));
        assertTrue(text(profile, R.id.mTvVersionName).startsWith("Version "));
        // The name field stays read-only until edit is tapped.
        assertFalse(profile.findViewById(R.id.etUserNameProfile).isEnabled());
    }

    @Test
    public void heightInFeetAndAGoalPlanShowAsTheCodeConvertsThem() throws Exception {
        // lapsed@ holds 165 cm with the unit "ft & inches"; its subscription has ended.
        api().submitTrainingPlanByGoals(2, "By Goals", 11, 1, 101).execute();
        // The stored plan was submitted just before the profile opens.
        Activity profile = openProfile("lapsed@nucleus.test");

        // 165 cm is about 64.96 inches, which the screen shows as 5' and 4", so the leftover
        // inches are cut to a whole number, not rounded.
        assertEquals("5'", text(profile, R.id.textViewHeightFt));
        assertEquals("4\"", text(profile, R.id.textViewHeightInch));
        assertEquals("Not subscribed", text(profile, R.id.mTvSubs));
        // The goal plan is shown as the goal's name and the plan's name, separated by a colon.
        assertEquals("Weight Loss : 3 Days Cardio", text(profile, R.id.mTvTraining));
    }

    @Test
    public void editEveryFieldAndThePhotoThenSeeThemAgain() throws Exception {
        String email = newUser("Robin Edit");
        Activity profile = openProfile(email);
        // A new user has no weight, so the field shows "Enter", and no plan, so the training field
        // shows "None selected".
        assertEquals("Enter", text(profile, R.id.textViewWeightProfile));
        assertEquals("None selected", text(profile, R.id.mTvTraining));
        click(profile, R.id.btnEditProfile);
        assertTrue(profile.findViewById(R.id.etUserNameProfile).isEnabled());

        type(profile, R.id.etUserNameProfile, "Robin Edited");
        ((Spinner) profile.findViewById(R.id.spinnerGender)).setSelection(2);

        click(profile, R.id.fsvWeight);
        Dialog weight = ShadowDialog.getLatestDialog();
        ((Spinner) weight.findViewById(R.id.spinnerUnit)).setSelection(1);
        waitFor(() -> "lbs".equals(((TextView) weight.findViewById(R.id.tvUnitWeight)).getText().toString()));
        ((EditText) weight.findViewById(R.id.etWeight)).setText("72.5");
        weight.findViewById(R.id.tvOk).performClick();
        // The weight is kept in the unit entered: 72.5 lbs is saved as "72.5" with unit "lbs".
        assertEquals("72.5 lbs", text(profile, R.id.textViewWeightProfile));

        click(profile, R.id.fsvHeight);
        Dialog height = ShadowDialog.getLatestDialog();
        ((Spinner) height.findViewById(R.id.spinnerHeightUnit)).setSelection(0);
        waitFor(() -> "ft & inches".equals(((TextView) height.findViewById(R.id.tvHeightUnitCm)).getText().toString()));
        ((EditText) height.findViewById(R.id.etHeightFt)).setText("5");
        ((EditText) height.findViewById(R.id.etHeightInches)).setText("10");
        height.findViewById(R.id.tvOk).performClick();

        click(profile, R.id.fsvDateOfBirth);
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.datePicker)).updateDate(1992, 5, 15);
        date.findViewById(R.id.tvOk).performClick();
        assertEquals("06-15-1992", text(profile, R.id.textViewAgeProfile));

        click(profile, R.id.fsvCountry);
        AlertDialog countries = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter list = countries.getListView().getAdapter();
        // Searches the country list's adapter for Portugal's index instead of relying on its
        // position.
        int portugal = 0;
        while (!"Portugal".equals(list.getItem(portugal))) {
            portugal++;
        }
        shadowOf(countries).clickOnItem(portugal);
        assertEquals("Portugal", text(profile, R.id.textViewCountryProfile));

        // A 60 by 40 photo is picked; the crop should leave a 40 by 40 square.
        File picked = pickPhoto(profile, 60, 40);

        click(profile, R.id.btnSaveProfile);
        int uid = prefs("login").getInt("id", 0);
        // The save uploads the photo together with the fields, and the server reports an image URL
        // only after it has stored the photo.
        waitFor(() -> serverProfile(uid).getData().getImage() != null);
        Profile.Data data = serverProfile(uid).getData();
        assertEquals("Robin Edited", data.getName());
        assertEquals("FEMALE", data.getGender());
        assertEquals("06-15-1992", data.getDob());
        assertEquals("Portugal", data.getCountry());
        assertEquals("72.5", data.getWeight());
        assertEquals("lbs", data.getWeightUnit());
        assertEquals("177.8", data.getHeight());
        assertEquals("ft & inches", data.getHeightUnit());

        // The photo part reached the server, which serves the cropped square it stored.
        BufferedImage stored;
        // The stored photo is read from the URL the server reports and decoded with ImageIO to
        // check its size.
        try (InputStream in = new URL(data.getImage()).openStream()) {
            byte[] bytes = in.readAllBytes();
            stored = ImageIO.read(new ByteArrayInputStream(bytes));
        }
        assertNotNull(stored);
        assertEquals(40, stored.getWidth());
        assertEquals(40, stored.getHeight());
        // The picked file must still exist after the crop and the upload.
        assertTrue(picked.exists());

        // Leaving and coming back shows the saved profile.
        profile.finish();
        // A fresh ProfileActivity must load the saved values again from the server.
        Activity again = start(ProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
        waitFor(() -> text(again, R.id.etUserNameProfile).equals("Robin Edited"));
        assertEquals("72.5 lbs", text(again, R.id.textViewWeightProfile));
        assertEquals("5'", text(again, R.id.textViewHeightFt));
        assertEquals("10\"", text(again, R.id.textViewHeightInch));
        assertEquals("06-15-1992", text(again, R.id.textViewAgeProfile));
        assertEquals("Portugal", text(again, R.id.textViewCountryProfile));
        assertEquals("FEMALE", ((Spinner) again.findViewById(R.id.spinnerGender)).getSelectedItem());
    }

    private static RequestBody part(String value) {
        // Each field of the multipart profile update is sent as a text/plain part.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Test
    public void savingKeepsAWeightLeftAsItIsADecimalHeightAndNoBirthDate() throws Exception {
        String email = newUser("Dana Decimal");
        // The server holds a weight and a height in centimetres with a fraction, as a feet-and-inches entry leaves it.
        int uid = api().signInResponse(email, MEMBER_PASSWORD, "2").execute().body().getData().getId();
        // A null argument leaves that field out of the update, so only the weight and the height
        // are set.
        api().updateProfile(part(String.valueOf(uid)), null, null, null, null, null,
                part("64"), part("kg"), part("177.8"), part("cm"), null).execute();
        Activity profile = openProfile(email);
        // A height with a fraction is shown as it is, and with no birth date the field shows
        // "Enter".
        assertEquals("177.8 cm", text(profile, R.id.textViewHeightCm));
        assertEquals("Enter", text(profile, R.id.textViewAgeProfile));
        click(profile, R.id.btnEditProfile);

        click(profile, R.id.fsvWeight);
        // Confirming the weight dialog without changes must keep 64 kg.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        assertEquals("64 kg", text(profile, R.id.textViewWeightProfile));

        click(profile, R.id.btnSaveProfile);
        // The save stores the missing birth date as an empty string, so a non-null date shows that
        // the save has been applied.
        waitFor(() -> serverProfile(uid).getData().getDob() != null);
        Profile.Data data = serverProfile(uid).getData();
        assertEquals("64", data.getWeight());
        assertEquals("177.8", data.getHeight());
        assertEquals("", data.getDob());
    }

    @Test
    public void feetAndInchesTakeAnEmptyFieldAndCarryWholeFeet() throws Exception {
        Activity profile = openProfile(newUser("Fern Feet"));
        click(profile, R.id.btnEditProfile);
        // The first entry proves an empty inches field is accepted; the second, 4 ft 26 in, is 74
        // inches, which is carried over into 6' 2".
        for (String[] entered : new String[][]{{"5", ""}, {"4", "26"}}) {
            click(profile, R.id.fsvHeight);
            Dialog height = ShadowDialog.getLatestDialog();
            ((Spinner) height.findViewById(R.id.spinnerHeightUnit)).setSelection(0);
            waitFor(() -> "ft & inches".equals(((TextView) height.findViewById(R.id.tvHeightUnitCm)).getText().toString()));
            ((EditText) height.findViewById(R.id.etHeightFt)).setText(entered[0]);
            ((EditText) height.findViewById(R.id.etHeightInches)).setText(entered[1]);
            height.findViewById(R.id.tvOk).performClick();
        }
        assertEquals("6'", text(profile, R.id.textViewHeightFt));
        assertEquals("2\"", text(profile, R.id.textViewHeightInch));
    }

    /** Taps the photo, answers the picker with a PNG written here, and runs the crop it starts. */
    static File pickPhoto(Activity profile, int width, int height) throws Exception {
        click(profile, R.id.imgViewProfile);
        // The photo tap starts a chooser whose EXTRA_INTENT must be an ACTION_GET_CONTENT pick.
        Intent chooser = shadowOf(profile).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File png = new File(profile.getFilesDir(), "picked.png");
        // A blank RGB PNG of the requested size is written to the app's files dir to stand for the
        // picked photo.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
        // Answering the chooser with the file's URI makes the profile start the crop screen.
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The crop screen runs on the crop intent and finishes at once, and its result code and
        // intent are passed back to the profile.
        Activity cropper = start(CropImageActivity.class, crop);
        assertTrue(cropper.isFinishing());
        shadowOf(profile).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return png;
    }

    @Test
    public void backWhileEditingAsksToSaveFirst() {
        Activity profile = openProfile(MEMBER_EMAIL);
        click(profile, R.id.btnEditProfile);
        // While edits are unsaved, back only shows a toast and leaves the screen open.
        profile.onBackPressed();
        assertEquals("Please save the profile details, then go back...", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void theScreenKeepsOneNoInternetDialog() {
        // The screen starts without a login but with permissions, and goOffline must report
        // exactly one no-internet dialog.
        grantStorage();
        start(ProfileActivity.class, new Intent());
        assertEquals(1, goOffline());
    }

    @Test
    public void withoutStoragePermissionTheProfileSendsToTheAppSettings() {
        // Nothing is granted here, so the profile finishes and starts the app details settings.
        Activity profile = openFromDrawer(loginAs(MEMBER_EMAIL, MEMBER_PASSWORD), R.id.bottom_nav_profile);
        assertTrue(profile.isFinishing());
        Intent settings = shadowOf(profile).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings URI names the app's own package with the "package:" scheme.
        assertEquals("package:com.lantara.nucleus", settings.getDataString());
    }
}
