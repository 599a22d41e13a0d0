/*
 * Robolectric tests of the branch list screen. With no stored choice it shows the Bheriganga
 * branches; a file name stored under "selectedDb" in the "dbFile" preferences picks another
 * municipality. The toolbar menu follows the login flag: a login through LoginActivity switches
 * login off and settings and logout on, and logout switches them back.
 */
package com.jaltarex.nagarikbadapatra;

import static com.jaltarex.nagarikbadapatra.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import app.data.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BranchActivityTest
{
    @Test
    public void showsTheDefaultMunicipalitysBranches()
    {
        BranchActivity branches = start(BranchActivity.class, null).get();

        // The title is the municipality's display name from Municipalities with "का शाखाहरु"
        // appended.
        assertEquals("भेरीगंगा नगरपालिकाका शाखाहरु", ((TextView) branches.findViewById(R.id.branchToolbarTitle)).getText().toString());
        assertEquals(Arrays.asList("साधारण सेवाहरु", "पञ्जीकरण शाखा", "राजस्व शाखा"),
                rows(branches, R.id.recyclerBranchNames, R.id.branchNameText));
    }

    @Test
    public void showsTheStoredMunicipalitysBranches()
    {
        RuntimeEnvironment.getApplication().getSharedPreferences("dbFile", Context.MODE_PRIVATE)
                .edit().putString("selectedDb", "51205-Rajapur.db").commit();
        BranchActivity branches = start(BranchActivity.class, null).get();

        assertEquals("राजापुर नगरपालिकाका शाखाहरु", ((TextView) branches.findViewById(R.id.branchToolbarTitle)).getText().toString());
        assertEquals(Arrays.asList("साधारण सेवाहरु", "कृषि शाखा"), rows(branches, R.id.recyclerBranchNames, R.id.branchNameText));
    }

    @Test
    public void menuFollowsLoginAndLogout()
    {
        ActivityController<BranchActivity> controller = start(BranchActivity.class, null);
        BranchActivity branches = controller.get();
        // Before any login, only the login item is visible.
        assertTrue(shown(branches, R.id.branchToolbar, R.id.login));
        assertFalse(shown(branches, R.id.branchToolbar, R.id.settings));
        assertFalse(shown(branches, R.id.branchToolbar, R.id.logout));

        shadowOf(branches).clickMenuItem(R.id.login);
        // The helper is kept so the test can check that it was closed while the screen was in the
        // background.
        DatabaseHelper before = branches.db;
        // BranchActivity is paused and stopped as Android would do when LoginActivity covers it.
        controller.pause().stop();
        LoginActivity login = next(branches, LoginActivity.class);
        // The spaces around the username are accepted here, while LoginActivityTest shows that a
        // trailing space in the password is rejected.
        login.usernameLayout.getEditText().setText(" admin ");
        login.passwordLayout.getEditText().setText("YOUR_ADMIN_PASSWORD");
        click(login.loginButton);
        assertTrue(login.isFinishing());
        assertEquals("Logged in successfully", ShadowToast.getTextOfLatestToast());
        // Restart and resume bring the branch screen back; by then the earlier helper's database
        // must be closed.
        controller.restart().resume();
        assertFalse(before.database.isOpen());

        assertFalse(shown(branches, R.id.branchToolbar, R.id.login));
        assertTrue(shown(branches, R.id.branchToolbar, R.id.settings));
        assertTrue(shown(branches, R.id.branchToolbar, R.id.logout));

        shadowOf(branches).clickMenuItem(R.id.logout);
        assertEquals("Logged out", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(branches, R.id.branchToolbar, R.id.login));
        assertFalse(shown(branches, R.id.branchToolbar, R.id.settings));
        assertFalse(shown(branches, R.id.branchToolbar, R.id.logout));
    }
}
