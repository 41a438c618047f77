/*
 * Drives a login screen through Google and Facebook sign-in without either service being reached.
 * Each helper clicks the provider's button, takes the intent the screen started for a result, and
 * feeds back a made-up success result. For Facebook, the SDK then issues a Graph request.
 * ShadowGraphRequest captures that request in its shared static field last instead of sending it,
 * and facebook() completes the request's callback with a JSON body such as the one me() builds.
 */
package com.lantara.nucleus.accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.ViewGroup;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.lantara.nucleus.R;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.Arrays;

/** Test code standing for the Google and Facebook services: it hands in their answers to a login screen. */
final class SocialSignIn {

    /** Keeps Graph requests off the network: the test answers the last one. */
    @Implements(GraphRequest.class)
    public static class ShadowGraphRequest {
        /**
         * Static, so it outlives a single login; facebook() resets it before each login so only
         * the request from that login is answered.
         */
        static GraphRequest last;
        @RealObject
        private GraphRequest real;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() {
            // Records the request and returns no task, so nothing is sent.
            last = real;
            return null;
        }
    }

    /** Taps the Google button and answers the sign-in intent with an account, as Play services would. */
    static void google(Activity login, String email, String name) throws Exception {
        ((ViewGroup) login.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // The screen must have started Google sign-in with request code 100; the result is then
        // delivered back against that same started intent.
        assertEquals(100, started.requestCode);
        // Long.MAX_VALUE / 2000 is about 4.6e15, far beyond any present clock reading in seconds
        // or milliseconds, so the account does not read as expired.
        JSONObject json = new JSONObject().put("id", "g-" + email).put("email", email).put("displayName", name)
                .put("expirationTime", String.valueOf(Long.MAX_VALUE / 2000)).put("obfuscatedIdentifier", "g")
                .put("grantedScopes", new org.json.JSONArray().put("email"));
        Intent data = new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(json.toString()));
        // Cleared so later checks of started activities see only what the login screen does after
        // this result.
        shadowOf(login).clearNextStartedActivities();
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, data);
    }

    /** Taps the Facebook button, answers FacebookActivity with a token, then answers the Graph "me" request. */
    static void facebook(Activity login, JSONObject me) throws Exception {
        // Dropping any current token makes the click start a new login rather than act on an
        // existing session.
        AccessToken.setCurrentAccessToken(null);
        login.findViewById(R.id.login_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", started.intent.getComponent().getClassName());
        // The login request the SDK packed into the intent; a matching result must be built from
        // it.
        Parcelable request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-77",
                Arrays.asList("email", "public_profile"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                null, null, null);
        // createTokenResult is not public, so it is looked up by reflection and made accessible;
        // its first parameter type comes from the request's runtime class.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result",
                (Parcelable) tokenResult.invoke(null, request, token));
        // Reset so that after receiveResult a non-null value can only be the request made by this
        // login.
        ShadowGraphRequest.last = null;
        shadowOf(login).clearNextStartedActivities();
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, data);
        GraphRequest graph = ShadowGraphRequest.last;
        // The screen must ask for exactly these fields; the callback then gets me both as the raw
        // body and as the parsed object.
        assertEquals("email,picture,name", graph.getParameters().getString("fields"));
        graph.getCallback().onCompleted(new GraphResponse(graph, null, me.toString(), me));
    }

    static JSONObject me(String email, String name) throws Exception {
        return new JSONObject().put("email", email).put("name", name)
                .put("picture", new JSONObject().put("data", new JSONObject().put("url", "http://127.0.0.1/p.png")));
    }
}
