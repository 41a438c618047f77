/*
 * Keeps one shared instance that holds two private SharedPreferences stores. One store keeps the
 * signed-in user's profile fields and a logged-in flag; the other keeps the Firebase registration
 * token. saveUser writes the id, name, email, contact number and status from a Login, and getUser
 * rebuilds a new Login from those same keys. getUserId goes through getInstance and getUser to
 * return the id as text. The logged-in flag is kept apart from the saved profile: only
 * setUserLoggedIn writes it.
 */
package com.lantara.nucleus.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lantara.nucleus.models.response.login.Login;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves user response as Shared Preferences
 */
public class PrefUtils {

    public static final String KEY_USER_NAME = "USER_NAME";
    public static final String KEY_USER_PIC_URL = "USER_PIC_URL";
    private static final String TAG = PrefUtils.class.getSimpleName();
    private static final String KEY_PREF_USER = "PREF_USER";
    private static final String KEY_PREF_FIREBASE = "pref firebase";
    private static final String KEY_USER_ID = "USER_ID";
    private static final String KEY_IS_USER_LOGGED_IN = "IS_USER_LOGGED_IN";
    private static final String KEY_USER_AUTH_TOKEN = "USER_AUTH_TOKEN";
    private static final String KEY_USER_EMAIL = "USER_EMAIL";
    private static final String KEY_USER_MOBILE = "USER_MOBILE";
    private static final String KEY_USER_ACTIVITY = "USER_ACTIVITY";
    private static final String KEY_USER_PROVIDER_NAME = "USER_PROVIDER_NAME";
    private static final String KEY_USER_PROVIDER_ID = "USER_PROVIDER_ID";
    private static final String KEY_USER_EMAIL_VARIFIED_AT = "USER_EMAIL_VARIFIED_AT";
    private static final String KEY_USER_CREATED_AT = "USER_CREATED_AT";
    private static final String KEY_USER_UPDATED_AT = "USER_UPDATED_AT";
    private static final String KEY_FIREBASE_TOKEN = "firebase token";

    /**
     * Besides naming the status key, this value is the fallback in getUser, so the status reads
     * true when none was stored.
     */
    private static final Boolean KEY_USER_STATUS = true;
    private static PrefUtils mInstance = null;

    private SharedPreferences mPreferences;
    private SharedPreferences mPreferenceFirebase;
    private Context mContext;

    /**
     * Both stores are opened once here, using whichever context the first getInstance call
     * supplies.
     */
    private PrefUtils(Context context) {
        mPreferences = context.getSharedPreferences(KEY_PREF_USER, Context.MODE_PRIVATE);
        mPreferenceFirebase = context.getSharedPreferences(KEY_PREF_FIREBASE, Context.MODE_PRIVATE);
        mContext = context;
    }

    /**
     * get the instance of this class
     *
     * @param context the application context
     * @return singleton instance of {@link PrefUtils}
     */
    public static PrefUtils getInstance(Context context) {
        // Only the first call's context builds the instance; later calls get the same object
        // whatever context they pass.
        if (mInstance == null) {
            mInstance = new PrefUtils(context);
        }
        return mInstance;
    }

    /**
     * get userId, if user is logged in
     *
     * @param context the application context
     * @return {@link String} user id
     */
    public static String getUserId(Context context) {
        String user_id;
        Login user = PrefUtils.getInstance(context).getUser();

        if (user != null) {
            // The numeric id becomes text, so id 42 gives "42". With no saved user the literal
            // "Not Found" comes back instead, so callers can't assume a number.
            user_id = String.valueOf(user.getData().getId());
        } else {
            user_id = "Not Found";
        }
        return user_id;

    }

    public SharedPreferences getPreference() {
        return mPreferences;
    }

    public void saveUser(Login login) {
        Log.i(TAG, "saveUser method called...now creating session");
        SharedPreferences.Editor editor = mPreferences.edit();

        // The id and contact number are stored as strings, so getUser has to parse the id back.
        editor.putString(KEY_USER_ID, String.valueOf(login.getData().getId()));
        editor.putString(KEY_USER_NAME, login.getData().getName());
        editor.putString(KEY_USER_EMAIL, login.getData().getEmail());
        editor.putString(KEY_USER_MOBILE, String.valueOf(login.getData().getContactNo()));
        // the login status is stored under the key "true"
        editor.putBoolean(String.valueOf(KEY_USER_STATUS), login.getStatus());
        editor.apply();
        Log.i(TAG, "saveUser method called...session created successfully");
    }

    public Login getUser() {
        // Returns null until saveUser has stored a user.
        if (!mPreferences.contains(KEY_USER_ID)) {
            return null;
        }
        Login login = new Login();
        // Parses the text written by saveUser, so a stored "42" becomes 42 again.
        login.getData().setId(Integer.valueOf(mPreferences.getString(KEY_USER_ID, "")));
        login.getData().setName(mPreferences.getString(KEY_USER_NAME, ""));
        login.getData().setEmail(mPreferences.getString(KEY_USER_EMAIL, ""));
        login.getData().setContactNo(mPreferences.getString(KEY_USER_MOBILE, ""));
        login.setStatus(mPreferences.getBoolean(String.valueOf(KEY_USER_STATUS), KEY_USER_STATUS));

        return login;
    }

    /**
     * Reads only the separate flag, which saveUser never writes, so this stays false until
     * setUserLoggedIn has been called.
     */
    public boolean isUserLoggedIn() {
        return mPreferences.getBoolean(KEY_IS_USER_LOGGED_IN, false);
    }

    /**
     * apply writes to disk in the background, but later reads through the same preferences see the
     * new value at once; the method returns true in every case.
     */
    public boolean setUserLoggedIn() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(KEY_IS_USER_LOGGED_IN, true);
        editor.apply();
        return true;
    }

    public void clearSession(LogOutListener clearListner) {
        Log.i(TAG, "clearSession() method called ");
    }

    /**
     * Missing id or token values go into the map as empty strings.
     */
    private Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("logout", "1");
        map.put("user_id", mPreferences.getString(KEY_USER_ID, ""));
        map.put("authtoken", mPreferences.getString(KEY_USER_AUTH_TOKEN, ""));
        Log.i(TAG, "param = " + map);

        return map;
    }

    public String getFirebaseRegistrationToken() {
        // Returns an empty string when no token has been saved.
        return mPreferenceFirebase.getString(KEY_FIREBASE_TOKEN, "");
    }

    public void setFirebaseRegistrationToken(String token) {
        SharedPreferences.Editor editor = mPreferenceFirebase.edit();
        editor.putString(KEY_FIREBASE_TOKEN, token);
        editor.apply();
    }

    /**
     * Callback pair taken by clearSession for reporting whether logout succeeded or failed.
     */
    public interface LogOutListener {
        void onLogOutSuccess();

        void onLogOutFailed();
    }
}
