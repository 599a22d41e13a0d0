/*
 * Robolectric tests of the settings screen. Picking a municipality in the spinner and pressing the
 * button stores its database file name under "selectedDb" and opens its branch list. The "Select"
 * entry keeps whatever was stored before.
 */
package com.jaltarex.nagarikbadapatra;

import static com.jaltarex.nagarikbadapatra.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest
{
    private static BranchActivity choose(String municipality)
    {
        SettingsActivity settings = start(SettingsActivity.class, null).get();
        // The spinner position is the name's index in municipalityNames, so this needs the name
        // exactly as it is listed there.
        settings.municipalitySpinner.setSelection(settings.municipalityNames.indexOf(municipality));
        // The idle delivers the spinner's item-selected callback before the button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(settings.municipalityButton);
        return next(settings, BranchActivity.class);
    }

    private static String stored(Context context)
    {
        return context.getSharedPreferences("dbFile", Context.MODE_PRIVATE).getString("selectedDb", null);
    }

    @Test
    public void storesTheChosenMunicipalityAndListsItsBranches()
    {
        BranchActivity branches = choose("राजापुर नगरपालिका");

        assertEquals("51205-Rajapur.db", stored(branches));
        assertEquals("राजापुर नगरपालिकाका शाखाहरु", ((TextView) branches.findViewById(R.id.branchToolbarTitle)).getText().toString());
        assertEquals(Arrays.asList("साधारण सेवाहरु", "कृषि शाखा"), rows(branches, R.id.recyclerBranchNames, R.id.branchNameText));
    }

    @Test
    public void selectKeepsTheStoredMunicipality()
    {
        // The first choice stores Dullu; the preferences persist within the test, so the second
        // choice starts with that value stored.
        choose("दुल्लु नगरपालिका");
        BranchActivity branches = choose("Select");

        // Choosing "Select" does not overwrite the stored file, so Dullu's file and branches
        // remain.
        assertEquals("60607-Dullu.db", stored(branches));
        assertEquals(Arrays.asList("साधारण सेवाहरु", "प्रशासन शाखा"), rows(branches, R.id.recyclerBranchNames, R.id.branchNameText));
    }

    @Test
    public void upArrowGoesBack()
    {
        SettingsActivity settings = start(SettingsActivity.class, null).get();
        up(settings, R.id.settings_toolbar);
        assertTrue(settings.isFinishing());
    }
}
