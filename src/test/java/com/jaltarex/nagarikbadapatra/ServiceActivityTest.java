/*
 * Robolectric tests of the service screen reached from the branch list. They cover its toolbar,
 * the papers, costs, room and people shown for the selected service, search in the service list,
 * and how the row highlight follows the shown service. A missing field shows NO_DATA, and in the
 * room's case it is drawn in gray.
 */
package com.jaltarex.nagarikbadapatra;

import static com.jaltarex.nagarikbadapatra.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ServiceActivityTest
{
    private static final String NO_DATA = "(डाटा उपलब्ध छैन...)";

    /**
     * The branch position is a row in BranchActivity's list; clicking it starts ServiceActivity,
     * which next then builds from the recorded intent.
     */
    private static ServiceActivity openBranch(int position)
    {
        BranchActivity branches = start(BranchActivity.class, null).get();
        click(row(branches, R.id.recyclerBranchNames, position));
        return next(branches, ServiceActivity.class);
    }

    private static String text(ServiceActivity services, int id)
    {
        return ((TextView) services.findViewById(id)).getText().toString();
    }

    private static void search(ServiceActivity services, String text)
    {
        // With submit false the text goes through the query-change path; the idle lets the filter
        // publish its results before rows are read.
        services.searchView.setQuery(text, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean selected(ServiceActivity services, int position)
    {
        // A row's selected state comes from the adapter comparing its position with
        // selectedPosition.
        return row(services, R.id.recyclerServiceNames, position).isSelected();
    }

    @Test
    public void showsTheClickedBranchAndItsFirstService()
    {
        ServiceActivity services = openBranch(1);

        // The title shows the municipality and the subtitle shows the clicked branch.
        assertEquals("भेरीगंगा नगरपालिका", text(services, R.id.serviceToolbarTitle));
        assertEquals("पञ्जीकरण शाखा", text(services, R.id.serviceToolbarSubTitle));
        assertEquals(Arrays.asList("जन्म दर्ता", "विवाह दर्ता"), rows(services, R.id.recyclerServiceNames, R.id.serviceNameText));
        // Two papers are numbered "१)" and "२)" in Devanagari digits.
        assertEquals(Arrays.asList("१)", "२)"), rows(services, R.id.recyclerPaperData, R.id.paperNoText));
        assertEquals(Arrays.asList("सूचना फारम", "अस्पतालको जन्म प्रमाणपत्र"), rows(services, R.id.recyclerPaperData, R.id.typeOfPaperText));
        assertEquals(Collections.singletonList("१)"), rows(services, R.id.recyclerCosts, R.id.costNoText));
        assertEquals(Collections.singletonList("नि:शुल्क"), rows(services, R.id.recyclerCosts, R.id.typeOfCostText));
        assertEquals("पञ्जीकाधिकारी", text(services, R.id.responsible_authority_text));
        assertEquals("प्रमुख प्रशासकीय अधिकृत", text(services, R.id.grievance_personnel_text));
        assertEquals("सोही दिन", text(services, R.id.time_text));
        // The room has no data, so it shows the placeholder after the same leading space as a real
        // value such as " २", drawn in gray.
        assertEquals(" " + NO_DATA, text(services, R.id.roomNoText));
        assertEquals(Color.GRAY, ((TextView) services.findViewById(R.id.roomNoText)).getCurrentTextColor());
        assertTrue(selected(services, 0));
    }

    @Test
    public void generalServicesShowWhatTheClickedServiceHasOrLacks()
    {
        ServiceActivity services = openBranch(0);
        assertEquals("साधारण सेवाहरु", text(services, R.id.serviceToolbarSubTitle));

        click(row(services, R.id.recyclerServiceNames, 1));
        assertEquals(Arrays.asList("निवेदन", "नाता खुल्ने कागजात"), rows(services, R.id.recyclerPaperData, R.id.typeOfPaperText));
        assertEquals(Collections.emptyList(), rows(services, R.id.recyclerCosts, R.id.typeOfCostText));
        // A service with no costs shows an empty list plus the noCost view, while noServicePapers
        // stays hidden.
        assertEquals(View.VISIBLE, services.findViewById(R.id.noCost).getVisibility());
        assertEquals(View.GONE, services.findViewById(R.id.noServicePapers).getVisibility());
        assertEquals(NO_DATA, text(services, R.id.grievance_personnel_text));
        assertEquals(" २", text(services, R.id.roomNoText));
        assertFalse(selected(services, 0));
        assertTrue(selected(services, 1));

        click(row(services, R.id.recyclerServiceNames, 2));
        assertEquals(Collections.emptyList(), rows(services, R.id.recyclerPaperData, R.id.typeOfPaperText));
        assertEquals(Collections.singletonList("रु. ५०"), rows(services, R.id.recyclerCosts, R.id.typeOfCostText));
        assertEquals(View.VISIBLE, services.findViewById(R.id.noServicePapers).getVisibility());
        assertEquals(View.GONE, services.findViewById(R.id.noCost).getVisibility());
        // After the gray placeholder shown for the previous service, a real value must be drawn in
        // black again.
        assertEquals("वडा अध्यक्ष", text(services, R.id.grievance_personnel_text));
        assertEquals(Color.BLACK, ((TextView) services.findViewById(R.id.grievance_personnel_text)).getCurrentTextColor());
        assertTrue(selected(services, 2));
    }

    @Test
    public void searchNarrowsTheServicesAndAClickShowsTheFoundOne()
    {
        ServiceActivity services = openBranch(0);

        // Only "नाता प्रमाणित" contains "नाता". Before the search the highlighted service was
        // "सिफारिस पत्र", which is filtered out, so the single remaining row is not highlighted.
        search(services, "नाता");
        assertEquals(Collections.singletonList("नाता प्रमाणित"), rows(services, R.id.recyclerServiceNames, R.id.serviceNameText));
        assertFalse(selected(services, 0));

        click(row(services, R.id.recyclerServiceNames, 0));
        assertEquals(Arrays.asList("निवेदन", "नाता खुल्ने कागजात"), rows(services, R.id.recyclerPaperData, R.id.typeOfPaperText));
        assertTrue(selected(services, 0));

        // Clearing the search brings the full list back, and the highlight follows "नाता प्रमाणित"
        // to its full-list position 1 instead of staying at 0.
        search(services, "");
        assertEquals(Arrays.asList("सिफारिस पत्र", "नाता प्रमाणित", "व्यक्तिगत घटना विवरण"),
                rows(services, R.id.recyclerServiceNames, R.id.serviceNameText));
        assertTrue(selected(services, 1));

        // No service name contains "xyz", so the list has no rows.
        search(services, "xyz");
        assertEquals(Collections.emptyList(), rows(services, R.id.recyclerServiceNames, R.id.serviceNameText));
    }

    @Test
    public void upArrowGoesBack()
    {
        ServiceActivity services = openBranch(0);
        up(services, R.id.serviceToolbar);
        assertTrue(services.isFinishing());
    }
}
