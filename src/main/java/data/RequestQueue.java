/*
 * Persists queued requests in one SQLite table and returns them as QueuedRequest objects. Each
 * write method opens the database, runs one statement and closes it again through
 * try-with-resources. Reads go through query, which orders rows by id so older rows come first.
 * next selects only rows whose retry time has passed, so callers pace retries by saving a later
 * next_retry_time through update.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import model.QueuedRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracking requests kept in an SQLite table, so they outlive the process.
 */
public class RequestQueue extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "tracker_requests.db";
    private static final String TABLE = "requests";
    /**
     * The order must match the cursor indexes read in query: 0 id, 1 param_string, 2
     * retry_attempts, 3 next_retry_time.
     */
    private static final String[] COLUMNS = {"id", "param_string", "retry_attempts", "next_retry_time"};

    public RequestQueue(Context context) {

        // Passes the application context rather than the caller's own context; the schema version
        // is 1.
        super(context.getApplicationContext(), DATABASE_NAME, null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // AUTOINCREMENT ids only grow and are never reused, so ordering by id follows insertion
        // order.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, param_string TEXT NOT NULL, retry_attempts INTEGER NOT NULL, next_retry_time INTEGER NOT NULL)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void add(QueuedRequest request) {

        try (SQLiteDatabase db = getWritableDatabase()) {

            // values leaves id out, so SQLite assigns a new one to each inserted row.
            db.insert(TABLE, null, values(request));

        }

    }

    /**
     * The oldest request whose next retry time has come, or null.
     */
    public QueuedRequest next() {

        // Compares against the current time in milliseconds, so next_retry_time must be stored in
        // that unit. Example: with id 3 due at 900, id 5 due at 800 and now 1000, both are due and
        // limit 1 by id returns id 3.
        List<QueuedRequest> due = query("next_retry_time <= ?", new String[] {String.valueOf(System.currentTimeMillis())}, "1");
        return due.isEmpty() ? null : due.get(0);

    }

    public List<QueuedRequest> getAll() {

        // No filter and no limit: every row, lowest id first, including rows not yet due.
        return query(null, null, null);

    }

    public void update(QueuedRequest request) {

        try (SQLiteDatabase db = getWritableDatabase()) {

            // Matches on the id read from the table; if no row has that id, nothing changes.
            db.update(TABLE, values(request), "id = ?", new String[] {String.valueOf(request.getId())});

        }

    }

    public void remove(QueuedRequest request) {

        try (SQLiteDatabase db = getWritableDatabase()) {

            // Deletes only the row with this id; an unknown id deletes nothing.
            db.delete(TABLE, "id = ?", new String[] {String.valueOf(request.getId())});

        }

    }

    public void clear() {

        try (SQLiteDatabase db = getWritableDatabase()) {

            // A null where clause deletes every row in the table.
            db.delete(TABLE, null, null);

        }

    }

    private ContentValues values(QueuedRequest request) {

        ContentValues values = new ContentValues();
        values.put("param_string", request.getParamString());
        values.put("retry_attempts", request.getRetryAttempts());
        values.put("next_retry_time", request.getNextRetryTime());
        return values;

    }

    private List<QueuedRequest> query(String selection, String[] selectionArgs, String limit) {

        List<QueuedRequest> requests = new ArrayList<>();

        // Resources close in reverse order, cursor before database, even when reading throws.
        try (SQLiteDatabase db = getReadableDatabase(); Cursor cursor = db.query(TABLE, COLUMNS, selection, selectionArgs, null, null, "id", limit)) {

            while (cursor.moveToNext()) requests.add(new QueuedRequest(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getLong(3)));

        }

        // Empty when no row matches, never null.
        return requests;

    }

}
