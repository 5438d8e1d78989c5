/*
 * Resolves the app's launcher entry through the package manager, starts that activity in
 * Robolectric with the same MAIN/LAUNCHER intent, prints the visible text of its view tree to
 * standard output and checks that the sign-in button is visible with its label. The recursive
 * print helper walks the decor view depth first, so the printed lines follow the layout order.
 */
package com.ralnedex.jobsliberiareferrals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnedex.jobsliberiareferrals.ui.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Starts the app as a phone does, from its launcher entry, and prints what the screen shows. */
public class StartAppTest extends AppTest {

    @Test
    public void launcherShowsSignIn() throws Exception {
        assertTrue(app instanceof MyApplication);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first matching activity is taken; an empty result list makes get(0) throw
        // IndexOutOfBoundsException.
        ResolveInfo entry = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> type = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
        // setClassName makes the launcher intent explicit, so the activity receives the intent a
        // home screen would send; setup() runs it through create, start and resume before the
        // views are read.
        Activity activity = Robolectric.buildActivity(type, launch.setClassName(app, entry.activityInfo.name)).setup().get();
        StringBuilder screen = new StringBuilder();
        print(activity.getWindow().getDecorView(), screen);
        System.out.println("Screen of " + type.getSimpleName() + ":\n" + screen);
        View button = activity.findViewById(R.id.login_btn);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("Sign in with Google", ((TextView) button).getText().toString());
    }

    private static void print(View view, StringBuilder out) {
        // An INVISIBLE or GONE view ends the walk for its whole subtree, so text inside a hidden
        // container never prints even if the child itself is visible.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons are TextViews, so their labels print too; views with empty text are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  [").append(((TextView) view).getText()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
