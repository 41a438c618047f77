/*
 * Static helpers that read and write typed values in SharedPreferences, plus the key names callers
 * use with them. The set methods use commit(), which writes synchronously and returns whether the
 * write succeeded. The get methods return a caller-supplied default or a fixed default when the
 * key is absent. Two stores are used: the Def string pair works on the app's default preferences,
 * and every other method works on the private file named by PREFERENCE. A value must therefore be
 * read back through the same family that wrote it.
 */
package com.lantara.nucleus.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefData {

    /**
     * Name of the private preferences file that every method uses, except the two Def methods.
     */
    public static final String PREFERENCE = "Nucleus";

    /**
     * Key names are stored as given. Changing a value here orphans data that older writes saved
     * under the previous name.
     */
    public static final String BAL = "BAL";
    public static final String IS_LOGIN = "is_login";
    public static final String PROFILE_IAMGE = "PROFILE_IAMGE";
    public static final String TOKEN = "TOKEN";
    public static final String USER_DATA = "USER_DATA";
    public static final String QRCODE = "QrCode";
    public static final String QRCODEIMAGE = "QrCodeImage";
    public static final String IS_USER_GET_CONTACTS = "IS_USER_GET_CONTACTS";
    public static final String IS_USER_AGREE = "IS_USER_AGREE";
    public static final String LAST_NAME = "LAST_NAME";
    public static final String BIRTH_DATE = "BIRTH_DATE";
    public static final String COMPANY_ID = "COMPANY_ID";
    public static final String TAX_ID = "TAX_ID";
    public static final String ID_NUMBER = "ID_NUMBER";
    public static final String ID_TYPE = "ID_TYPE";
    public static final String COUNTRYCODE = "COUNTRYCODE";
    public static final String IS_PIN_ON_OFF = "IS_PIN_ON_OFF";
    public static final String IS_PIN_SET = "IS_PIN_SET";
    public static final String USER_APP_LOCK = "USER_APP_LOCK";
    public static final String DONT_SHOW_PERMI = "DONT_SHOW_PERMI";
    public static final String FILTER_TYPE = "FILTER_TYPE";
    public static final String SHOW_ALERT = "SHOW_ALERT";
    public static final String IMAGE_TYPE = "IMAGE_TYPE";
    public static final String PENDING_COUNT = "PENDING_COUNT";
    public static final String COMPLETE_COUNT = "COMPLETE_COUNT";


    /**
     * Writes to the default SharedPreferences, not to the PREFERENCE file. A value saved here is
     * invisible to getStringPrefs, and clearWholePreference does not erase it.
     */
    public static boolean setDefStringPrefs(Context mContext, String key, String data) {
        SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return mSettings.edit().putString(key, data).commit();
    }

    /**
     * Reads from the default SharedPreferences and returns null when the key was never written.
     * The counterpart of setDefStringPrefs only.
     */
    public static String getDefStringPrefs(Context mContext, String key) {
        SharedPreferences mSettings = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        return mSettings.getString(key, null);
    }

    /**
     * Returns true when commit() persisted the change. It blocks the calling thread until the
     * write finishes.
     */
    public static boolean setBooleanPrefs(Context mContext, String key, boolean data) {
        SharedPreferences mSettings = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        return mSettings.edit().putBoolean(key, data).commit();
    }

    /**
     * Returns false for a missing key, so "never set" cannot be told apart from an explicit false.
     * Use the overload with defData when a missing key should mean true.
     */
    public static boolean getBooleanPrefs(Context mContext, String key) {
        SharedPreferences mSettings = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        return mSettings.getBoolean(key, false);
    }

    public static boolean getBooleanPrefs(Context mContext, String key, boolean defData) {
        SharedPreferences mSettings = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        return mSettings.getBoolean(key, defData);
    }

    public static boolean setStringPrefs(Context mContext, String key, String data) {
        SharedPreferences mSettings = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        return mSettings.edit().putString(key, data).commit();
    }

    /**
     * Returns null when the key is absent, so callers must null-check before using the result.
     */
    public static String getStringPrefs(Context mContext, String key) {
        SharedPreferences mSettings = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        return mSettings.getString(key, null);
    }

    public static String getStringPrefs(Context mContext, String key, String defData) {
        SharedPreferences mSettings = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        return mSettings.getString(key, defData);
    }

    public static boolean setIntPrefs(Context mContext, String key, int data) {
        SharedPreferences mSettings = mContext
                .getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        return mSettings.edit().putInt(key, data).commit();
    }

    /**
     * A missing key yields 0, which is the same as a stored 0. For counts such as PENDING_COUNT,
     * absent and zero therefore read alike.
     */
    public static int getIntPrefs(Context mContext, String key) {
        SharedPreferences mSettings = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        return mSettings.getInt(key, 0);
    }

    public static int getIntPrefs(Context mContext, String key, int def) {
        SharedPreferences mSettings = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        return mSettings.getInt(key, def);
    }

    public static boolean setLongPrefs(Context mContext, String key, long data) {
        SharedPreferences mSettings = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        return mSettings.edit().putLong(key, data).commit();
    }

    /**
     * Returns 0 when the key is absent.
     */
    public static long getLongPrefs(Context mContext, String key) {
        SharedPreferences mSettings = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        return mSettings.getLong(key, 0);
    }

    public static long getLongPrefs(Context mContext, String key, long def) {
        SharedPreferences mSettings = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        return mSettings.getLong(key, def);
    }

    public static boolean setFloatPrefs(Context mContext, String key, float data) {
        SharedPreferences mSettings = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        return mSettings.edit().putFloat(key, data).commit();
    }

    /**
     * Returns 0 when the key is absent.
     */
    public static float getFloatPrefs(Context mContext, String key) {
        SharedPreferences mSettings = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        return mSettings.getFloat(key, 0);
    }

    /**
     * The default is declared as long and widened to float when passed on. For example, def 3
     * arrives as 3.0f, and very large longs lose precision in that conversion.
     */
    public static float getFloatPrefs(Context mContext, String key, long def) {
        SharedPreferences mSettings = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        return mSettings.getFloat(key, def);
    }


    /**
     * Empties only the PREFERENCE file. Keys written through setDefStringPrefs stay in the default
     * preferences. Returns whether the commit succeeded.
     */
    public static boolean clearWholePreference(Context mContext) {
        SharedPreferences mSettings = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        return mSettings.edit().clear().commit();
    }

    /**
     * Deletes one key from the PREFERENCE file. Afterwards each getter returns its default for
     * that key. Removing a key that is not present still commits and normally reports success.
     */
    public static boolean remove(Context mContext, String key) {
        SharedPreferences mSettings = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        return mSettings.edit().remove(key).commit();
    }


}
