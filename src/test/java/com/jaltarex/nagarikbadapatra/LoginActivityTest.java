/*
 * Robolectric tests of the login screen: wrong or empty input leaves the screen open with the
 * "isLoggedIn" flag in the "login" preferences unset, and the toolbar up arrow closes it.
 */
package com.jaltarex.nagarikbadapatra;

import static com.jaltarex.nagarikbadapatra.Screens.*;
import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest
{
    @Test
    public void wrongOrEmptyInputStaysAndSetsNoFlag()
    {
        LoginActivity login = start(LoginActivity.class, null).get();
        // The three tries are the right password with a trailing space, both fields empty, and a
        // wrong username with the right password.
        String[][] tries = {{"admin", "YOUR_ADMIN_PASSWORD "}, {"", ""}, {"guest", "YOUR_ADMIN_PASSWORD"}};
        for (String[] attempt : tries)
        {
            // The toast is reset each time so the assert reads the toast from this attempt and not
            // one left from an earlier attempt.
            ShadowToast.reset();
            login.usernameLayout.getEditText().setText(attempt[0]);
            login.passwordLayout.getEditText().setText(attempt[1]);
            click(login.loginButton);
            assertEquals("Incorrect username or password", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(login.isFinishing());
        assertFalse(login.getSharedPreferences("login", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false));
    }

    @Test
    public void upArrowGoesBack()
    {
        LoginActivity login = start(LoginActivity.class, null).get();
        up(login, R.id.login_toolbar);
        assertTrue(login.isFinishing());
    }
}
