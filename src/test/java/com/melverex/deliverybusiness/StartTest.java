/*
 * Robolectric tests of the app's entry point. The first test checks that the package's launch
 * intent names StartActivity, and that launching it starts LoginActivity with a visible phone
 * field and login button. The second test presses login with no phone entered and expects the
 * 请输入手机号 toast. It also expects no dialog showing afterwards, since a sent request would show one.
 */
package com.melverex.deliverybusiness;

import android.content.Intent;
import android.view.View;

import com.melverex.deliverybusiness.view.activity.LoginActivity;
import com.melverex.deliverybusiness.view.activity.StartActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensLoginForm() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        // The launcher entry must point at StartActivity.
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        StartActivity start = launch(StartActivity.class, launch);
        // StartActivity must have started LoginActivity; that intent is reused below to open the
        // form.
        Intent next = started(start, LoginActivity.class);
        assertNotNull(next);

        LoginActivity login = launch(LoginActivity.class, next);
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_phone).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login).getVisibility());
    }

    @Test
    public void emptyPhoneIsPromptedWithoutRequest() {
        LoginActivity login = launch(LoginActivity.class);
        // Waits until the latest dialog is hidden, so the startup check is over before the toasts
        // are cleared.
        waitUntil("version check", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Clears the toasts recorded so far, so the assert below sees only the toast from this
        // click.
        ShadowToast.reset();
        click(login, R.id.login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // a request would show the loading dialog
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
