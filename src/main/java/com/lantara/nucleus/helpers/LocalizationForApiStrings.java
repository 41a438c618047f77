/*
 * Maps fixed English labels that arrive from the API to string resources, so the text shown
 * follows the locale of the Context passed in. The single method switches on the exact input text
 * and returns the matching resource string. Any text it does not recognise comes back unchanged,
 * so callers can pass every API label through it.
 */
package com.lantara.nucleus.helpers;

import android.content.Context;

import com.lantara.nucleus.R;

public class LocalizationForApiStrings {


    /**
     * The Context decides which locale's values folder the resources come from. For example, "PER
     * WEEK" returns R.string.PER_WEEK as defined for that context's locale.
     */
    public String getStringInputString(Context c, String inputStr) {


        // A Java switch on a String compares with equals, so a match must be exact, including
        // case, spaces and punctuation. "per week" or "PER WEEK " reaches the default branch. A
        // null inputStr throws NullPointerException here before any case is tested.
        switch (inputStr){
            case "START" : return  c.getString(R.string.START);

            case "VIEW TRAINING PLANS" : return c.getString(R.string.trainingplan);

            case "GET STARTED" : return c.getString(R.string.get_started);

            case "ALL WORKOUTS" : return c.getString(R.string.ALL_WORKOUTS);

            case "ENGLISH" : return c.getString(R.string.english);

            case "SPANISH" : return c.getString(R.string.SPANISH);

            case "NO" : return c.getString(R.string.NO);

            case "VARIATION" : return c.getString(R.string.VARIATION);

            case "PLAN" : return c.getString(R.string.PLAN);

            case "PER WEEK" : return c.getString(R.string.PER_WEEK);

            case "ADVANCED" : return c.getString(R.string.advanced);

            case "ALL CONDITIONS" : return c.getString(R.string.all_conditions);

            case "UPPER BODY" : return c.getString(R.string.upper_body_caps);

            case "LOWER BODY" : return c.getString(R.string.lower_body_caps);

            case "FULL BODY" : return c.getString(R.string.full_body_caps);

            case "WEIGHT LOSS" : return c.getString(R.string.Weight_Loss);

            case "INCREASE CALORIE BURN" : return c.getString(R.string.Increase_calorie_burn);

            // The percent sign is part of the key, so the API text must contain "%" to match.
            case "DECREASE BODY FAT %" : return c.getString(R.string.Decrease_body_fat);

            case "IMPROVE POSTURE" : return c.getString(R.string.Improve_Posture);

            case "INCREASE RANGE OF MOTION" : return c.getString(R.string.Increase_Range_of_Motion);

            case "STRENGTHEN CORE" : return c.getString(R.string.Strengthen_Core);

            case "BOOST STAMINA" : return c.getString(R.string.Boost_Stamina);

            case "STAY STRONG" : return c.getString(R.string.Stay_Strong);

            case "BUILD MUSCLE" : return c.getString(R.string.Build_Muscle);

            case "HACK YOUR BODY" : return c.getString(R.string.Hack_Your_Body);

            case "DEVELOP YOUR SIX PACK" : return c.getString(R.string.Develop_Your_Six_Pack);

            case "DEFINE YOUR ABS" : return c.getString(R.string.Define_Your_Abs);

            case "TRANSFORM YOUR BODY" : return c.getString(R.string.Transform_Your_Body);

            case "IMPROVE YOUR ENDURANCE & STRENGTH" : return c.getString(R.string.Improve_Your_Endurance_Strength);

            case "INCREASE YOUR ENERGY LEVELS" : return c.getString(R.string.Increase_your_energy_levels);

            case "LOWER STRESS" : return c.getString(R.string.Lower_Stress);


            case "PREMIUM MONTHLY PLAN" : return c.getString(R.string.premium_monthly_plan);

            case "PLATINUM ANNUAL PLAN" : return c.getString(R.string.platinum_annual_plan);

            case "GOLD BIANNUAL PLAN" : return c.getString(R.string.gold_biannual_plan);

            case "SILVER QUARTERLY PLAN" : return c.getString(R.string.silver_quarterly_plan);

            case "INCLUDED WORKOUTS" : return c.getString(R.string.included_workout);

            case "STRETCH AND RELAX" : return c.getString(R.string.stretch_relax);

            case "PLAN DETAIL" : return c.getString(R.string.plan_detail);

            case "ADDITIONAL BENEFITS" : return c.getString(R.string.additional_benefit);

            // From here the keys are not all upper case, so they must match the API's mixed-case
            // wording character for character.
            case "New videos added every month!" : return c.getString(R.string.New_videos_added_every_month);

            case "25% Discount on Nucleus Private Consultations" : return c.getString(R.string.d25_discount_on_Nucleus_Private_Consultations);

            case "20% Discount on Nucleus Private Consultations" : return c.getString(R.string.d20_discount_on_Nucleus_Private_Consultations);

            case "15% Discount on Nucleus Private Consultations" : return c.getString(R.string.d15_discount_on_Nucleus_Private_Consultations);

            case "1 on 1 PRIVATE TRAINING" : return c.getString(R.string.oneOnoneTraining);

            // These four keys have no spaces or upper case after the first character
            // ("6-monthplan", "3-monthplan"), which suggests they are identifiers rather than
            // display labels, but they are still turned into readable resource text.
            case "Specialplan" : return c.getString(R.string.specialplan);

            case "Annualplan" : return c.getString(R.string.annualplan);

            case "6-monthplan" : return c.getString(R.string.sixmonthplan);

            case "3-monthplan" : return c.getString(R.string.threemonthplan);




            // Unmapped text is returned as given, untranslated. A new API label shows in English
            // until a case and a matching string resource are added.
            default:return inputStr;

        }

    }
}
