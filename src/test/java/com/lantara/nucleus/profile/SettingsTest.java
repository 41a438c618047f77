/*
 * Drives the settings-related screens reached from profile, drawer and login screen through
 * Robolectric against the test server, asserting on views, toasts, started intents, stored
 * preferences and the server log. The privacy tests read the defaults, change switches and
 * spinners, confirm through a dialog and then reopen the screen to see what the server stored. The
 * feedback tests cover a successful send, a server error and empty required fields. The language
 * test switches the app to Spanish and back, checking drawer, category grid and profile texts, and
 * the policy test hands the WebView's page-finished event in by hand.
 */
package com.lantara.nucleus.profile;

import static com.lantara.nucleus.profile.ProfileTest.openFromDrawer;
import static com.lantara.nucleus.profile.ProfileTest.openProfile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.lantara.nucleus.R;
import com.lantara.nucleus.ScreenTestBase;
import com.lantara.nucleus.activities.ChangeLangugaeActivity;
import com.lantara.nucleus.activities.ContactUsActivity;
import com.lantara.nucleus.activities.HomeActivity;
import com.lantara.nucleus.activities.PrivacyPolicyActivity;
import com.lantara.nucleus.activities.ProfileActivity;
import com.lantara.nucleus.activities.SocialPrivacySettingActivity;
import com.suke.widget.SwitchButton;

import org.junit.Test;

import java.time.Duration;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends ScreenTestBase {

    /**
     * Toast the privacy screen shows once the server accepts the save; the test waits for it to
     * know the request has completed.
     */
    private static final String SAVED = "Your social privacy settings have been saved";

    /**
     * Reads a switch's state; throws ClassCastException if the id names a view that is not a
     * SwitchButton.
     */
    private static boolean checked(Activity a, int id) {
        return ((SwitchButton) a.findViewById(id)).isChecked();
    }

    /**
     * Returns the spinner's current item, which the assertions compare with the strings "PUBLIC"
     * and "PRIVATE".
     */
    private static Object selected(Activity a, int id) {
        return ((Spinner) a.findViewById(id)).getSelectedItem();
    }

    @Test
    public void privacySettingsAreChangedStoredAndReadBack() throws Exception {
        Activity profile = openProfile(newUser("Pat Private"));
        click(profile, R.id.tvSocialPrivacySetting);
        // The tap on the profile row starts the settings screen, and follow builds the screen that
        // was started.
        Activity settings = follow(profile);
        assertEquals(SocialPrivacySettingActivity.class, settings.getClass());
        // The settings screen announces itself with a toast before its fields are checked.
        assertEquals("Social privacy settings", waitForToast());
        assertEquals("Pat Private", text(settings, R.id.tvUserNameProfile));

        // A new user gets the server's defaults.
        assertFalse(checked(settings, R.id.switchButtonUserName));
        assertTrue(checked(settings, R.id.switchButtonMail));
        assertEquals("PUBLIC", selected(settings, R.id.spinnerGenderSetting));
        assertEquals("PRIVATE", selected(settings, R.id.spinnerAgeSetting));

        ((SwitchButton) settings.findViewById(R.id.switchButtonUserName)).setChecked(true);
        // Advances the main looper by one second so any work the switch posts has run before its
        // state is read back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(checked(settings, R.id.switchButtonUserName));
        ((Spinner) settings.findViewById(R.id.spinnerGenderSetting)).setSelection(1);
        ((Spinner) settings.findViewById(R.id.spinnerWorkoutResult)).setSelection(1);
        // Saving first asks for confirmation, so the latest dialog is that confirmation and its
        // message is checked before OK is tapped.
        click(settings, R.id.btnSavePrivacySetting);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.are_you_sure_change_social_privacy),
                text(confirm, R.id.tv_sure_messsageLogout));
        confirm.findViewById(R.id.txtOkObc).performClick();
        // A second tap while the first request is pending sends nothing more.
        confirm.findViewById(R.id.txtOkObc).performClick();

        // The save goes to the server in the background, so the test waits for the success toast
        // before checking that the dialog closed and home was started.
        waitFor(() -> SAVED.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(confirm.isShowing());
        assertEquals(HomeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // A fresh settings screen is started directly, so its values come from the server rather
        // than from the first screen's views.
        Activity again = start(SocialPrivacySettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SocialPrivacySettingActivity.class));
        // Waits until the gender spinner shows the value saved above (index 1, shown as PRIVATE),
        // which marks the load as done; the other fields then hold the saved changes or the
        // untouched defaults.
        waitFor(() -> "PRIVATE".equals(selected(again, R.id.spinnerGenderSetting)));
        assertTrue(checked(again, R.id.switchButtonUserName));
        assertTrue(checked(again, R.id.switchButtonMail));
        assertEquals("PRIVATE", selected(again, R.id.spinnerWorkoutResult));
        assertEquals("PRIVATE", selected(again, R.id.spinnerAgeSetting));
        assertEquals("PUBLIC", selected(again, R.id.spinnerWorkoutImage));
        // The one start of home was taken above and none is left, so the second tap on OK led to
        // no second save.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void settingsThatFailedToLoadOfferNothingToSave() throws Exception {
        Activity profile = openProfile(newUser("Nell Noload"));
        click(profile, R.id.tvSocialPrivacySetting);
        // The server is stopped after the tap but before the started screen is built, so that
        // screen's load request fails and it shows an error toast.
        server.stop();
        Activity settings = follow(profile);
        assertTrue(waitForToast().startsWith("Error message: "));

        // If save opened a confirmation the latest dialog would change, so assertSame shows that a
        // screen without loaded data offers nothing to save.
        Dialog before = ShadowDialog.getLatestDialog();
        click(settings, R.id.btnSavePrivacySetting);
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /**
     * Reads the text of a TextView inside a dialog; throws ClassCastException if the id names
     * another kind of view.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void feedbackIsSentWithTheStoredLoginAndOpensHome() throws Exception {
        String email = newUser("Fay Feedback");
        // Contact is opened from the drawer of a logged-in home, so the form is prefilled with the
        // stored login name and email and the fixed recipient address.
        Activity contact = openFromDrawer(loginAs(email, MEMBER_PASSWORD), R.id.bottom_nav_contact_us);
        assertEquals(ContactUsActivity.class, contact.getClass());
        assertEquals("Fay Feedback", text(contact, R.id.etUserNameContactUs));
        assertEquals(email, text(contact, R.id.etEmailFromContactUs));
        assertEquals("support@company.example", text(contact, R.id.etEmailToContactUs));

        type(contact, R.id.etMessageContactUs, "The timer skips a second");
        click(contact, R.id.btnSubmitContactUs);

        // On success the screen shows a toast, starts home, finishes itself, and the server logs
        // the sender and recipient.
        assertEquals("Your feedback submit successfully.", waitForToast());
        assertEquals(HomeActivity.class.getName(), shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
        assertTrue(contact.isFinishing());
        assertTrue(server.log().contains("feedback from " + email + " to support@company.example: I NEED HELP"));
    }

    @Test
    public void feedbackTheServerRefusesShowsTheErrorAndKeepsTheForm() {
        Activity contact = openFromDrawer(loginAs(MEMBER_EMAIL, MEMBER_PASSWORD), R.id.bottom_nav_contact_us);
        type(contact, R.id.etMessageContactUs, "Hello");
        // Points the API base URL at a path the server does not serve, so the submit gets a Not
        // Found reply; it is set after the form opened, so only the submit is affected.
        System.setProperty("nucleus.api.url", server.baseUrl() + "gone/");
        // Clears recorded toasts so the toast awaited next is the one this submit produces.
        ShadowToast.reset();
        click(contact, R.id.btnSubmitContactUs);

        assertEquals("Error message: Not Found", waitForToast());
        // On an error the form stays open with what was typed, so the user can try again.
        assertFalse(contact.isFinishing());
    }

    @Test
    public void feedbackNeedsASenderAndAMessage() {
        // From the login screen's help link nobody is logged in yet, so the sender is empty.
        Activity login = launch();
        click(login, R.id.mTvHelp);
        Activity fromLogin = follow(login);
        assertEquals(ContactUsActivity.class, fromLogin.getClass());
        type(fromLogin, R.id.etMessageContactUs, "Hello");
        click(fromLogin, R.id.btnSubmitContactUs);
        // The empty sender field gets the error and the submit goes no further.
        assertEquals("Field can't be empty.", ((EditText) fromLogin.findViewById(R.id.etEmailFromContactUs)).getError().toString());

        // With a logged-in sender but no message, the error moves to the message field instead.
        Activity contact = openFromDrawer(loginAs(MEMBER_EMAIL, MEMBER_PASSWORD), R.id.bottom_nav_contact_us);
        click(contact, R.id.btnSubmitContactUs);
        assertEquals("Field can't be empty.", ((EditText) contact.findViewById(R.id.etMessageContactUs)).getError().toString());

        // Runs everything queued on the main looper before the server log is searched, so a late
        // feedback request would still be caught.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.log().stream().anyMatch(line -> line.startsWith("feedback from")));
        // Nothing was sent, so neither form went on to home (home's own permission request may be queued).
        for (Intent next = shadowOf(contact).getNextStartedActivity(); next != null; next = shadowOf(contact).getNextStartedActivity()) {
            assertFalse(next.getComponent() != null && next.getComponent().getClassName().equals(HomeActivity.class.getName()));
        }
    }

    /**
     * Title of a drawer menu item, used to tell which language the menu was built in.
     */
    private static String drawerTitle(Activity home, int itemId) {
        return ((NavigationView) home.findViewById(R.id.navDrawerView)).getMenu().findItem(itemId).getTitle().toString();
    }

    /** The text the category grid binds for its first row. */
    @SuppressWarnings("unchecked")
    private static String firstCategory(Activity home) {
        RecyclerView list = home.findViewById(R.id.rvWorkoutCategory);
        // The adapter is set only once the categories have been loaded, so the test waits for it.
        waitFor(() -> list.getAdapter() != null);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Creates and binds the first row directly, without laying out the list, then reads the
        // category name bound into it.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        return ((TextView) row.itemView.findViewById(R.id.txtWorkoutCategoryName)).getText().toString();
    }

    /**
     * Taps the language row and save; the language screen must finish, and the screen it started,
     * home in these tests, is returned.
     */
    private static Activity chooseLanguage(Activity home, int row) {
        Activity language = openFromDrawer(home, R.id.bottom_nav_language);
        assertEquals(ChangeLangugaeActivity.class, language.getClass());
        click(language, row);
        click(language, R.id.btnSave);
        assertTrue(language.isFinishing());
        return follow(language);
    }

    @Test
    public void spanishShowsOnHomeAndItsScreensThenEnglishComesBack() {
        ProfileTest.grantStorage();
        Activity home = loginAs(MEMBER_EMAIL, MEMBER_PASSWORD);
        assertEquals("My profile", drawerTitle(home, R.id.bottom_nav_profile));
        // English baseline for the drawer and the first category before any switch.
        assertEquals("FULL BODY", firstCategory(home));

        Activity spanish = chooseLanguage(home, R.id.mllSpanish);
        assertEquals(HomeActivity.class, spanish.getClass());
        // The choice is stored under "lang" in the "login" preferences: 2 after picking Spanish
        // here, 1 after picking English below.
        assertEquals(2, prefs("login").getInt("lang", 0));
        assertEquals("Mi perfil", drawerTitle(spanish, R.id.bottom_nav_profile));
        assertEquals("CUERPO COMPLETO", firstCategory(spanish));
        Activity profile = openFromDrawer(spanish, R.id.bottom_nav_profile);
        assertEquals(ProfileActivity.class, profile.getClass());
        assertEquals("Mi cuenta", text(profile, R.id.toolbarTitle));

        // Reopening the language screen shows the check mark on Spanish and hides the English one.
        Activity language = openFromDrawer(spanish, R.id.bottom_nav_language);
        assertEquals(View.VISIBLE, language.findViewById(R.id.mImgCheckSpanish).getVisibility());
        assertEquals(View.GONE, language.findViewById(R.id.mImgCheck).getVisibility());

        // Switching back starts a new home whose texts are English again.
        Activity english = chooseLanguage(spanish, R.id.mllEng);
        assertEquals(1, prefs("login").getInt("lang", 0));
        assertEquals("My profile", drawerTitle(english, R.id.bottom_nav_profile));
        assertEquals("FULL BODY", firstCategory(english));
    }

    @Test
    public void privacyPolicyLoadsItsPageAndShowsTheTitleWhenLoaded() {
        Activity policy = openFromDrawer(loginAs(MEMBER_EMAIL, MEMBER_PASSWORD), R.id.nav_privacy_policy);
        assertEquals(PrivacyPolicyActivity.class, policy.getClass());
        WebView web = policy.findViewById(R.id.webViewPrivacyPolicy);
        // The URL is the one the screen asked the WebView to load, with JavaScript enabled for the
        // page.
        assertEquals("https://fitness-studio.example/policies/privacy-policy", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Until the page reports that it finished, the toolbar shows a loading title.
        assertEquals("Loading…", text(policy, R.id.toolbarTitle));

        // The page's load finishing is the WebView's answer, handed in here.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // Once onPageFinished has run, the toolbar switches to the page title.
        assertEquals("Privacy Policy", text(policy, R.id.toolbarTitle));
    }
}
