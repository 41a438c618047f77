/*
 * Groups the app's shared constants into nested static classes: progress dialog texts, storage
 * keys, login type codes, activity request codes and fragment tags.
 */
package com.lantara.nucleus.helpers;

public class ConstHelper {
    public static int BACK_TO_TRAINING_PLAN = 1001;

    /**
     * These are paired sentinels: -1 is the numeric "not found" value and the text is the string
     * one.
     */
    public static final int NOT_FOUND_NON_STRING = -1;
    public static final String NOT_FOUND_STRING = "Not Found";

    public static class Const {
        public static final String DIALOG_TITLE = "Please wait ...";
        public static final String DIALOG_MESSAGE_LOGIN = "Check login credential with server";
        public static final String DIALOG_MESSAGE_SIGN_UP = "Sending the user data to server";
        public static final String DIALOG_MESSAGE_SUBMIT_FEEDBACK = "Your feedback is being submitted.....";


        public static final String DIALOG_MESSAGE_PROFILE_LOAD = "Loading profile data.....";
        public static final String DIALOG_MESSAGE_PROFILE_UPDATE = "Updating profile data.....";
        public static final String DIALOG_MESSAGE_SUBSCRIPTION_PLAN = "Subscription plan updating.....";

        public static final String EMAIL = "email";

        public static final String SUCCESS_LOGIN = "User login successfully.";
    }

    public static class Key {
        /**
         * These are plain static fields rather than final ones, and their values can be reassigned
         * at run time. EMAIL holds the same text as Const.EMAIL.
         */
        public static String EMAIL = "email";
        public static String USER_ID = "id";
    }

    public static class LoginType {
        /**
         * The device type is the string "2", while the login types are ints. The int 2 also means
         * FACEBOOK_LOGIN, so do not compare the two.
         */
        public static final String DEVICE_TYPE_ANDROID = "2";
        public static final int APP_LOGIN = 1;
        public static final int FACEBOOK_LOGIN = 2;
        public static final int GOOGLE_LOGIN = 3;
    }

    public static class RequestCode {
        /**
         * Each request code must be distinct so that returned results can be matched to the login
         * flow that started them.
         */
        public static final int REQ_CODE_GOOGLE_LOGIN = 100;
        public static final int REQ_CODE_FACEBOOK_LOGIN = 101;
    }

    public static class FragmentTag {
        public static final String GOALS_FRAG ="GOALS";
        public static final String WORKOUTS_FRAG ="WORKOUTS";
        public static final String COMMUNITY_FRAG ="COMMUNITY";
        public static final String PROGRESS_FRAG ="PROGRESS";
        /**
         * GOAL_FRAG ("GOALS_FRAG") differs from GOALS_FRAG ("GOALS"), so the two are separate tags
         * and each finds a different fragment.
         */
        public static final String GOAL_FRAG ="GOALS_FRAG";
        public static final String SETTING_FRAG ="SETTING";

        public static final String PROFILE_FRAG ="PROFILE";
        public static final String HOW_MANY_DAYS = "HOW_MANY_DAYS";
        public static final String BY_YOUR_GOAL = "BY_YOUR_GOAL";
        public static final String TIMER_FRAG = "TIMER";

        public static final String ABOUT_US_FRAG = "ABOUT_US";
        public static final String SOCIAL_FRAG = "SOCIAL";
        public static final String TERMS_CONDITIONS_FRAG = "TERMS_CONDITIONS";
        public static final String PRIVACY_POLICY_FRAG = "PRIVACY_POLICY";
    }
}
