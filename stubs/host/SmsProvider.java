package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stand-in for the phone's SMS provider (authority "sms"), which Robolectric, the app's host here,
 * lacks: one SQLite table of _id, thread_id, address, body, read, date, type, with only the paths
 * the app calls. The tests and the start example register it; the app's manifest does not.
 */
public class SmsProvider extends ContentProvider {

    private static final int ALL = 1;
    private static final int INBOX = 2;
    private static final int SENT = 3;
    private static final int CONVERSATIONS = 4;
    private static final int ONE = 5;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("sms", null, ALL);
        MATCHER.addURI("sms", "inbox", INBOX);
        MATCHER.addURI("sms", "sent", SENT);
        MATCHER.addURI("sms", "conversations", CONVERSATIONS);
        MATCHER.addURI("sms", "#", ONE);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // A null name keeps the table in memory only, unlike the device store, which keeps
        // messages on disk.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER,"
                        + " address TEXT, body TEXT, read INTEGER, date INTEGER, type INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = new ContentValues(values);
        int match = MATCHER.match(uri);
        if (match == INBOX) {
            row.put("type", 1);
        } else if (match == SENT) {
            row.put("type", 2);
        }
        if (!row.containsKey("read")) {
            row.put("read", Integer.valueOf(1).equals(row.getAsInteger("type")) ? 0 : 1);
        }
        if (!row.containsKey("date")) {
            row.put("date", System.currentTimeMillis());
        }
        // One thread per address: an address seen before keeps its thread.
        long threadId = DatabaseUtils.longForQuery(db, "SELECT IFNULL((SELECT thread_id FROM sms WHERE address = ?"
                + " LIMIT 1), (SELECT IFNULL(MAX(thread_id), 0) + 1 FROM sms))", new String[] {row.getAsString("address")});
        row.put("thread_id", threadId);
        return ContentUris.withAppendedId(Uri.parse("content://sms"), db.insert("sms", null, row));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getReadableDatabase();
        switch (MATCHER.match(uri)) {
            case CONVERSATIONS:
                // Ignores the projection, selection and sort order passed in, which the device
                // provider applies to this path.
                return db.rawQuery("SELECT thread_id, COUNT(*) AS msg_count, (SELECT body FROM sms AS newest"
                        + " WHERE newest.thread_id = sms.thread_id ORDER BY date DESC LIMIT 1) AS snippet"
                        + " FROM sms GROUP BY thread_id ORDER BY thread_id", null);
            case INBOX:
                return db.query("sms", projection, inbox(selection), selectionArgs, null, null,
                        sortOrder == null ? "date DESC" : sortOrder);
            case ALL:
                return db.query("sms", projection, selection, selectionArgs, null, null,
                        sortOrder == null ? "date DESC" : sortOrder);
            default:
                throw new IllegalArgumentException("Unknown SMS path " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Only the inbox path updates here, while the device provider also updates other paths,
        // such as a single message.
        if (MATCHER.match(uri) != INBOX) {
            throw new IllegalArgumentException("Unknown SMS path " + uri);
        }
        return helper.getWritableDatabase().update("sms", values, inbox(selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only a single message path deletes here, while the device provider also deletes by
        // selection over all messages.
        if (MATCHER.match(uri) != ONE) {
            throw new IllegalArgumentException("Unknown SMS path " + uri);
        }
        return helper.getWritableDatabase().delete("sms", "_id = ?", new String[] {uri.getLastPathSegment()});
    }

    @Override
    public String getType(Uri uri) {
        // Null here, where the device provider gives MIME types.
        return null;
    }

    @Override
    public void shutdown() {
        helper.close();
    }

    /** The inbox holds the received messages, type 1. */
    private static String inbox(String selection) {
        return selection == null ? "type = 1" : "type = 1 AND (" + selection + ")";
    }
}
