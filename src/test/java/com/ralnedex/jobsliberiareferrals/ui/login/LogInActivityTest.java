package com.ralnedex.jobsliberiareferrals.ui.login;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralnedex.jobsliberiareferrals.AppTest;
import com.ralnedex.jobsliberiareferrals.R;
import com.ralnedex.jobsliberiareferrals.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LogInActivityTest extends AppTest {
    private LogInActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(LogInActivity.class).setup().get();
    }

    private void signInWith(String account) {
        // A com.google account and the GET_ACCOUNTS grant make the login click show the account
        // list, whose item 0 is this account.
        shadowOf(AccountManager.get(app)).addAccount(new Account(account, "com.google"));
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        activity.findViewById(R.id.login_btn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    private void waitForMain() {
        waitFor(() -> {
            // peek leaves the intent queued, so later checks still see it; the wait ends only when
            // the next started activity is MainActivity.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
        });
    }

    @Test
    public void aChosenAccountGetsAUserRecordAndOpensMain() {
        signInWith(ME);
        waitForMain();
        // The record can be written after MainActivity starts, so it is waited for on its own.
        waitFor(() -> read("jobsDB/" + MY_KEY + "/email").getValue() != null);
        assertEquals(ME, read("jobsDB/" + MY_KEY + "/email").getValue());
        assertEquals("jane.doe", read("jobsDB/" + MY_KEY + "/name").getValue());
        assertNotNull(read("jobsDB/" + MY_KEY + "/token").getValue());
    }

    @Test
    public void aKnownUserGoesStraightOn() {
        // An existing record at MY_KEY keeps its name instead of getting one taken from the
        // address.
        write("jobsDB/" + MY_KEY, owner("Jane", "Jane's Shop", 4, 6.3, -10.8, "approved", "approved"));
        signInWith(ME);
        waitForMain();
        settle();
        assertEquals("Jane", read("jobsDB/" + MY_KEY + "/name").getValue());
    }

    @Test
    public void aStoredUserThatCannotBeReadEndsTheWaitWithAMessage() {
        Map<String, Object> stored = new HashMap<>();
        stored.put("email", ME);
        stored.put("nickname", "JD");
        // The stored record has a nickname field, and reading it as a user must fail.
        write("jobsDB/" + MY_KEY, stored);
        signInWith(ME);
        View overlay = activity.findViewById(R.id.progress_bar_view);
        waitFor(() -> overlay.getVisibility() == View.GONE);
        assertEquals("Couldn't sign you in. Please try again later", ShadowToast.getTextOfLatestToast());
        // The progress overlay is hidden, a toast explains the failure and no MainActivity is
        // started.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void withoutAnAccountTheTypedMailIsUsedAndAnEmptyOneRefused() {
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // Input of spaces only is treated as empty and refused.
        typeMail("  ");
        assertEquals("Please enter your google account id", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        typeMail("sam.k@mail.lr");
        waitForMain();
        waitFor(() -> read("jobsDB/samk@maillr/email").getValue() != null);
        assertEquals("sam.k", read("jobsDB/samk@maillr/name").getValue());
    }

    private void typeMail(String account) {
        activity.findViewById(R.id.login_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(account);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void refusedPermissionShowsItsMessage() {
        activity.findViewById(R.id.login_btn).performClick();
        // A denied result for request code 200 is delivered straight to the activity, as the
        // system would after a refusal.
        activity.onRequestPermissionsResult(200, new String[]{Manifest.permission.GET_ACCOUNTS},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission disabled to get google account", ShadowToast.getTextOfLatestToast());
        // After the refusal no account or address dialog is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
