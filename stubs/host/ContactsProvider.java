package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Stand-in for the phone's contacts provider (authority "com.android.contacts"), which
 * Robolectric, the app's host here, lacks: one SQLite table of phone entries (_id, display_name,
 * data1 the number), with only the paths the app calls. The tests and the start example register
 * it; the app's manifest does not.
 */
public class ContactsProvider extends ContentProvider {

    private static final int LOOKUP = 1;
    private static final int PHONES = 2;
    private static final int PHONE = 3;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(ContactsContract.AUTHORITY, "phone_lookup/*", LOOKUP);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones/#", PHONE);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // A null name gives an in-memory database, so entries last only while this provider lives,
        // unlike the device provider, which keeps them on disk.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, data1 TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != PHONES) {
            throw new IllegalArgumentException("Unknown contacts path " + uri);
        }
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert("phones", null, values));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getReadableDatabase();
        switch (MATCHER.match(uri)) {
            case LOOKUP:
                // Matches the number only as stored, where the device provider's lookup also
                // matches other formats of the same number.
                return db.query("phones", projection, "data1 = ?", new String[] {uri.getLastPathSegment()},
                        null, null, null);
            case PHONES:
                return db.query("phones", projection, selection, selectionArgs, null, null, sortOrder);
            case PHONE:
                return db.query("phones", projection, "_id = ?", new String[] {uri.getLastPathSegment()},
                        null, null, null);
            default:
                throw new IllegalArgumentException("Unknown contacts path " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        // Null here, where the device provider gives each path a MIME type.
        return null;
    }

    @Override
    public void shutdown() {
        helper.close();
    }
}
