// The start command: starts the stub server, then launches the app under Robolectric the way Android does
// (the manifest's content providers, then its MAIN/LAUNCHER activity) and prints what the first screen shows.
package com.lantara.nucleus.server;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

public final class Launch {

    public static void main(String[] args) {
        StubServer server = StubServer.start(Integer.getInteger("nucleus.server.port", 8085));
        System.setProperty("nucleus.api.url", server.baseUrl());
        System.out.println("Stub server at " + server.baseUrl());
        Result result;
        try {
            result = JUnitCore.runClasses(FirstScreen.class);
        } finally {
            server.stop();
        }
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the content providers that the manifest declares, as Android does before the first activity. */
    public static void startProviders() throws Exception {
        // Unlike on a device, where the manifest's content providers are created before the
        // Application's onCreate, Robolectric has already created the application and run its
        // onCreate by the time this runs, so these providers start after it.
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers == null) {
            return;
        }
        for (ProviderInfo provider : info.providers) {
            Robolectric.setupContentProvider(
                    Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    /** The manifest's MAIN/LAUNCHER entry, resolved by the package manager. */
    public static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        return intent.setClassName(context, info.activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** What a person sees on the screen: texts, fields and buttons, in layout order. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        describe(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            out.append("  field: ").append(field.getText().length() > 0 ? field.getText() : field.getHint()).append('\n');
        } else if (view instanceof CheckBox) {
            CheckBox box = (CheckBox) view;
            out.append("  [").append(box.isChecked() ? 'x' : ' ').append("] ").append(box.getText()).append('\n');
        } else if (view instanceof Button) {
            out.append("  button: ").append(((Button) view).getText()).append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(view.isClickable() ? "  link: " : "  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class FirstScreen {
        @Test
        public void show() throws Exception {
            startProviders();
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launcherIntent().getComponent().getClassName()).asSubclass(Activity.class),
                    launcherIntent()).setup().get();
            System.out.print(describe(activity));
        }
    }
}
