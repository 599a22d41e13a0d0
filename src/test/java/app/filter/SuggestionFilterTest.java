/*
 * Checks SuggestionFilter against a CursorAdapter host. performFiltering runs the host's filter
 * query provider and wraps the cursor in FilterResults, giving empty results when the provider
 * returns null or throws. publishResults hands a non-empty result's cursor to the host, and
 * convertResultToString names a row through the host. Results exists only to reach the protected
 * FilterResults type from outside a Filter.
 */
package app.filter;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.cursoradapter.widget.CursorAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SuggestionFilterTest
{
    /** A cursor adapter host whose query gives the rows of names that hold the constraint. */
    static final class Host extends CursorAdapter implements SuggestionFilter.FilterHost
    {
        Host(String... names)
        {
            // The host starts with no cursor and flags 0; the tests only filter and never show
            // rows, so newView and bindView are left empty.
            super(RuntimeEnvironment.getApplication(), null, 0);
            setFilterQueryProvider(constraint -> {
                // CursorAdapter needs an "_id" column; the row's index in names serves as that id.
                MatrixCursor rows = new MatrixCursor(new String[]{"_id", "name"});
                for (int i = 0; i < names.length; i++)
                    if (names[i].contains(constraint))
                        rows.addRow(new Object[]{i, names[i]});
                return rows;
            });
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent)
        {
            return null;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor)
        {
        }

        @Override
        public CharSequence convertToString(Cursor cursor)
        {
            // Column 1 is "name", so a suggestion is converted to its name text.
            return cursor.getString(1);
        }
    }

    /** FilterResults can be named only inside a Filter. */
    private abstract static class Results extends Filter
    {
        static int count(Object results)
        {
            return ((FilterResults) results).count;
        }

        static Object values(Object results)
        {
            return ((FilterResults) results).values;
        }

        static FilterResults cast(Object results)
        {
            return (FilterResults) results;
        }

        /**
         * Stands for an empty publish: count 0 and null values.
         */
        static FilterResults none()
        {
            return new FilterResults();
        }
    }

    @Test
    public void filteringGivesTheHostsCursorOrNothing()
    {
        Host host = new Host("जन्म दर्ता", "विवाह दर्ता", "सिफारिस");
        // Two of the three names contain "दर्ता", so the count and the cursor both have 2 rows.
        Object results = new SuggestionFilter(host).performFiltering("दर्ता");
        assertEquals(2, Results.count(results));
        assertEquals(2, ((Cursor) Results.values(results)).getCount());

        // A provider that returns null must give empty results, not a results object holding null
        // with a count.
        host.setFilterQueryProvider(constraint -> null);
        results = new SuggestionFilter(host).performFiltering("दर्ता");
        assertEquals(0, Results.count(results));
        assertNull(Results.values(results));

        // An exception from the provider is expected to be caught inside performFiltering and to
        // give the same empty results.
        host.setFilterQueryProvider(constraint -> { throw new IllegalStateException("query failed"); });
        results = new SuggestionFilter(host).performFiltering("दर्ता");
        assertEquals(0, Results.count(results));
        assertNull(Results.values(results));
    }

    @Test
    public void publishingHandsANewCursorToTheHostWhichNamesItsRows()
    {
        Host host = new Host("जन्म दर्ता", "सिफारिस");
        SuggestionFilter filter = new SuggestionFilter(host);
        Object results = filter.performFiltering("सिफारिस");
        filter.publishResults("सिफारिस", Results.cast(results));
        assertSame(Results.values(results), host.getCursor());

        // Publishing empty results must leave the host with the cursor from the previous publish.
        filter.publishResults("", Results.none());
        assertSame(Results.values(results), host.getCursor());

        Cursor cursor = host.getCursor();
        cursor.moveToFirst();
        // The cursor is first moved onto its only row, because convertResultToString reads the
        // name from the current row.
        assertEquals("सिफारिस", filter.convertResultToString(cursor));
    }
}
