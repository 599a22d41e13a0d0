/*
 * Copies a prebuilt SQLite database from the app's assets once and reads rows from it through
 * SQLiteOpenHelper. getBranches, getServices, getNecessaryPapers and getCosts each run one SELECT,
 * map columns by position into plain objects, and return an empty or partial list if the query
 * fails. Without prepareDatabase first, the helper opens an empty database of the same name and
 * every query returns an empty list; a later prepareDatabase then finds that file and skips the
 * copy. openDatabase keeps a second read-write handle in the database field, and close shuts it
 * together with the helper's own connection.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Names both the asset that is copied and the database file; the helper, prepareDatabase and
     * copyFromAssets all build paths from it.
     */
    public static String databaseName = "61005-Hillview.db";
    public String databasePath;
    public final Context context;
    public SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        // Version 1 with an empty onCreate and onUpgrade, so the schema comes only from the copied
        // asset.
        super(context, databaseName, null, 1);
        Log.d("Database name",databaseName);
        // Derives the databases directory from the files directory's parent. copyFromAssets and
        // openDatabase use this path, while the helper's own connection uses
        // context.getDatabasePath.
        databasePath = context.getFilesDir().getParent() + "/databases/";
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    public void prepareDatabase() throws IOException {
        File file = new File((databasePath+databaseName));
        File file2 = new File(context.getDatabasePath(databaseName).getPath());
        Log.d("internal db path", file2.toString());

        boolean databaseExist = false;
        // A file at either path counts as present, so an existing database, even an empty one, is
        // never replaced by the asset.
        if (file2.exists()) {
            databaseExist = true;
        } else {
            // Creates the databases directory when it is missing, so the helper and the copy can
            // write into it.
            File file3 = file2.getParentFile();
            if (!file3.exists()) {
                file2.getParentFile().mkdirs();
                file3.mkdirs();
            }
            if (file.exists()) {
                databaseExist = true;
            }
        }

        if (!databaseExist) {
            // Opening through the helper first creates an empty database file at the helper's
            // path. close then releases it before copyFromAssets writes the file at databasePath.
            this.getReadableDatabase();
            this.close();
            try {
                this.copyFromAssets();
            } catch (IOException e) {
                // Any IOException from the copy leaves this method as an unchecked Error carrying
                // only this message.
                throw new Error("Error Copying DataBase");
            }
        } else {
            Log.d("db exists", "Db exists");
        }
    }

    /**
     * The asset must be named exactly databaseName. Any failure is logged and thrown on to the
     * caller; the target may be partly written.
     */
    public void copyFromAssets() throws IOException {
        try
        {
            InputStream inputStream = this.context.getAssets().open(databaseName);

            File file = new File(databasePath);
            File newFile = new File((databasePath+databaseName));

            Log.e("file",file.toString());
            if (!newFile.getParentFile().exists()) {
                newFile.getParentFile().mkdir();
            }

            OutputStream outputStream = new FileOutputStream(newFile);
            byte[] buffer = new byte[1024];
            int length;
            // Copies 1024 bytes at a time until read returns -1 at the end of the asset.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }

            outputStream.flush();
            outputStream.close();
            inputStream.close();
        }
        catch (Exception e)
        {
            Log.e("copy database", e.getMessage());
            throw e;
        }
    }

    /**
     * Returns one Branch per row of the branch table, keeping only columns 1 and 2. On any query
     * or read error, the error is logged and the rows read so far are returned, possibly none.
     */
    public ArrayList<Branch> getBranches()
    {
        SQLiteDatabase database = this.getReadableDatabase();
        ArrayList<Branch> branches = new ArrayList<>();

        try
        {
            Cursor cursor = database.rawQuery("SELECT * FROM "+Branch.TABLE_NAME, null);

            while(cursor.moveToNext())
            {
                Branch branch = new Branch();
                cursor.getInt(0);
                branch.name = cursor.getString(1);
                branch.address = cursor.getString(2);

                branches.add(branch);
            }
            cursor.close();
        }
        catch(Exception e)
        {
            Log.e("Fetch Error", e.getMessage());
        }
        return branches;
    }
    public ArrayList<Service> getServices(String branch_uuid)
    {
        SQLiteDatabase database = this.getReadableDatabase();
        ArrayList<Service> services = new ArrayList<>();

        try
        {
            // The uuid is bound as a parameter. A null uuid becomes the text "null" through
            // String.valueOf, so it matches no row unless a branch_uuid holds that text.
            Cursor cursor = database.rawQuery("SELECT * FROM "+Service.TABLE_NAME+" WHERE branch_uuid = ?", new String[]{String.valueOf(branch_uuid)});

            // Positional mapping: 1 uuid, 2 name, 4 responsible authority, 5 grievance personnel,
            // 6 time, 7 room number. Columns 0 and 3 are not kept.
            while(cursor.moveToNext())
            {
                Service service = new Service();
                cursor.getInt(0);
                service.uuid = cursor.getString(1);
                service.name = cursor.getString(2);
                cursor.getString(3);
                service.responsibleAuthority = cursor.getString(4);
                service.grievancePersonnel = cursor.getString(5);
                service.time = cursor.getString(6);
                service.roomNo = cursor.getString(7);

                services.add(service);
            }
            cursor.close();
        }
        catch(Exception e)
        {
            Log.e("Fetch Error", e.getMessage());
        }
        return services;
    }

    public ArrayList<NecessaryPaper> getNecessaryPapers(String service_uuid)
    {
        SQLiteDatabase database = this.getReadableDatabase();
        ArrayList<NecessaryPaper> necessaryPapers = new ArrayList<>();

        try
        {
            Cursor cursor = database.rawQuery("SELECT * FROM necessary_paper WHERE service_uuid = ?", new String[]{String.valueOf(service_uuid)});

            while(cursor.moveToNext())
            {
                NecessaryPaper necessaryPaper = new NecessaryPaper();
                cursor.getInt(0);
                cursor.getString(1);
                cursor.getString(2);
                // Only column 3 is kept, as the paper's name.
                necessaryPaper.name = cursor.getString(3);

                necessaryPapers.add(necessaryPaper);
            }
            cursor.close();
        }
        catch(Exception e)
        {
            Log.e("Fetch Error", e.getMessage());
        }
        return necessaryPapers;
    }

    public ArrayList<Cost> getCosts(String service_uuid)
    {
        SQLiteDatabase database = this.getReadableDatabase();
        ArrayList<Cost> costs = new ArrayList<>();

        try
        {
            // Uses the same binding as getServices. Each Cost keeps only column 3, and any failure
            // gives a partial or empty list.
            Cursor cursor = database.rawQuery("SELECT * FROM "+Cost.TABLE_NAME+" WHERE service_uuid = ?", new String[]{String.valueOf(service_uuid)});

            while(cursor.moveToNext())
            {
                Cost cost = new Cost();
                cursor.getInt(0);
                cursor.getString(1);
                cursor.getString(2);
                cost.type = cursor.getString(3);

                costs.add(cost);
            }
            cursor.close();
        }
        catch(Exception e)
        {
            Log.e("Fetch Error", e.getMessage());
        }
        return costs;
    }

    /**
     * Opens the file at databasePath read-write into the database field, separate from the
     * helper's own connection. A missing or unreadable file raises an SQLiteException from
     * openDatabase.
     */
    public boolean openDatabase() {
        String dbPath = databasePath + databaseName;
        Log.v("mPath", dbPath);

        this.database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        return this.database != null;
    }

    /**
     * Closes the handle from openDatabase, if there is one, then the helper's connection;
     * prepareDatabase calls this before copying.
     */
    public synchronized void close() {
        if (this.database != null) {
            this.database.close();
        }
        super.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // From API 28 the platform can open helper databases with write-ahead logging; this turns
        // it off on every connection the helper opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            db.disableWriteAheadLogging();
        }
    }
}
