/*
 * Opens workout details screens from category lists and checks the fields each shows: name, type,
 * level, language, subtitles, captions, trainer, description, upload date, the favourite heart and
 * the loader. An English workout shows Spanish subtitles and English captions, while a Spanish one
 * shows NO for subtitles and Spanish captions.
 */
package com.lantara.nucleus.workouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.lantara.nucleus.R;
import com.lantara.nucleus.activities.WorkoutPremiumDescriptionActivity;

import org.junit.Test;

public class WorkoutDetailsTest extends WorkoutScreens {

    @Test
    public void aPremiumRowOpensItsDetails() throws Exception {
        Activity view = openCategory(loginAs(newUser("Dana Detail"), MEMBER_PASSWORD), "FULL BODY");
        // Kickstart is the free Full Body workout, so its row opens the details screen for any
        // user.
        tapRow(view, R.id.rvViewWorkoutPremium, R.id.textWorkoutViewNamePremium, "Full Body Kickstart");
        Activity details = follow(view);

        assertEquals(WorkoutPremiumDescriptionActivity.class, details.getClass());
        assertEquals("Full Body Kickstart", text(details, R.id.txtWorkoutNameDesc));
        assertEquals("Strength", text(details, R.id.txtWorkoutTypeDesc));
        assertEquals("Beginner", text(details, R.id.txtWorkoutLevelDesc));
        assertEquals("ENGLISH", text(details, R.id.txtWorkoutLanguageDesc));
        // The subtitle field shows the subtitle language, which differs from the spoken language
        // here.
        assertEquals("SPANISH", text(details, R.id.txtWorkoutVideoSubtitleStatusDesc));
        assertEquals("ENGLISH", text(details, R.id.txtWorkoutClosedCaptionsDesc));
        assertEquals("Lena Ortiz", text(details, R.id.txtWorkoutTrainerName));
        assertEquals("A gentle full body session to start the week.", text(details, R.id.txtWorkoutDescriptionDesc));
        assertEquals("2026-03-02", text(details, R.id.txtWorkoutUploadDate));
        assertEquals(View.VISIBLE, details.findViewById(R.id.mNewFav).getVisibility());
        // A new user has no favourites, so the heart starts with the unlike drawable.
        assertEquals(R.drawable.svg_unlike_fav, imageRes(details, R.id.mImgFav));
    }

    @Test
    public void aWorkoutWithoutAnImageShowsItsDetailsWithoutTheLoader() throws Exception {
        Activity view = openCategory(loginAs(newUser("Ivo Image"), MEMBER_PASSWORD), "STRETCH AND RELAX");
        tapRow(view, R.id.rvViewWorkoutPremium, R.id.textWorkoutViewNamePremium, "Deep Stretch Flow");
        Activity details = follow(view);

        assertEquals("Deep Stretch Flow", text(details, R.id.txtWorkoutNameDesc));
        // Even without an image to load, the loading indicator must be dismissed once the details
        // show.
        assertFalse(loading());
    }

    @Test
    public void aSpanishWorkoutHasNoSubtitlesAndSpanishCaptions() throws Exception {
        Activity view = openCategory(loginAs(newUser("Sol Spanish"), MEMBER_PASSWORD), "UPPER BODY");
        tapRow(view, R.id.rvViewWorkoutPremium, R.id.textWorkoutViewNamePremium, "Tren Superior Basico");
        Activity details = follow(view);

        assertEquals("SPANISH", text(details, R.id.txtWorkoutLanguageDesc));
        // When there are no subtitles the field shows NO rather than being left blank.
        assertEquals("NO", text(details, R.id.txtWorkoutVideoSubtitleStatusDesc));
        assertEquals("SPANISH", text(details, R.id.txtWorkoutClosedCaptionsDesc));
    }
}
