/*
 * Robolectric tests of the data layer: row numbering in PaperAdapter and CostAdapter, and how
 * DatabaseHelper prepares a municipality database. They check that an existing database file is
 * kept rather than overwritten, and that a database name with nothing to copy ends in an Error.
 */
package app.data;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltarex.nagarikbadapatra.BranchActivity;
import com.jaltarex.nagarikbadapatra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RulesTest
{
    /**
     * Makes a row with a bare FrameLayout as parent, binds the given position and returns the text
     * of the numbering view, as a list would show it.
     */
    private static String number(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position, int numberId)
    {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(numberId)).getText().toString();
    }

    @Test
    public void rowsAreNumberedInNepaliDigitsPastNine()
    {
        // Twelve rows make positions 9 and 11 valid; position 9 is row 10 and reads "१०)", so each
        // digit of a two-digit number is converted.
        ArrayList<String> items = new ArrayList<>(Collections.nCopies(12, "निवेदन"));
        assertEquals("१०)", number(new PaperAdapter(RuntimeEnvironment.getApplication(), items), 9, R.id.paperNoText));
        assertEquals("१२)", number(new PaperAdapter(RuntimeEnvironment.getApplication(), items), 11, R.id.paperNoText));
        assertEquals("१२)", number(new CostAdapter(RuntimeEnvironment.getApplication(), items), 11, R.id.costNoText));
    }

    @Test
    public void anExistingDatabaseIsNotReplaced()
    {
        // The file is placed at the app's database path with a single branch before any activity
        // runs, so a copy from assets would replace the "पुरानो शाखा" row and fail the asserts.
        java.io.File file = RuntimeEnvironment.getApplication().getDatabasePath("61005-Bheriganga.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase existing = SQLiteDatabase.openOrCreateDatabase(file, null);
        existing.execSQL("CREATE TABLE branch (id INTEGER, name TEXT, address TEXT)");
        existing.execSQL("INSERT INTO branch VALUES (1, 'branch-9', 'पुरानो शाखा')");
        existing.close();

        BranchActivity branches = Robolectric.buildActivity(BranchActivity.class).setup().get();

        assertEquals(1, branches.branches.size());
        assertEquals("पुरानो शाखा", branches.branches.get(0).address);
    }

    @Test
    public void aFailedCopyIsReported()
    {
        // databaseName is static, so this name, which is not among the Municipalities files, is
        // what prepareDatabase works on.
        DatabaseHelper.databaseName = "61005-Hillview.db";
        assertThrows(Error.class, () -> new DatabaseHelper(RuntimeEnvironment.getApplication()).prepareDatabase());
    }
}
