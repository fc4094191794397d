package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's SQLite database and creates the four tables that DBHelper reads and writes.
 */
public class DBAdapter extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "pelterex.db";
    private static final int DATABASE_VERSION = 1;

    public DBAdapter(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Dates are kept as 'yyyy-MM-dd' and times as 'HH:mm:ss' text, as DBHelper's queries
        // compare them.
        db.execSQL("CREATE TABLE eventTbl (event_id INTEGER, event_name TEXT, event_slug TEXT, "
                + "event_image_url TEXT, event_content TEXT, event_start_time TEXT, event_end_time TEXT, "
                + "event_start_date TEXT, event_end_date TEXT, event_rsvp INTEGER, location_name TEXT, "
                + "location_address TEXT, location_latitude REAL, location_longitude REAL)");
        db.execSQL("CREATE TABLE userTbl (user_id TEXT PRIMARY KEY, user_cookie TEXT, user_birthday TEXT, "
                + "user_fb TEXT, user_instagram TEXT, user_twitter TEXT)");
        db.execSQL("CREATE TABLE imgTbl (img_key TEXT, img_url TEXT, img_cat TEXT, img_value BLOB)");
        db.execSQL("CREATE TABLE bookingsTbl (book_id TEXT, event_id TEXT, event_name TEXT, booking_spaces TEXT, "
                + "booking_comment TEXT, booking_status INTEGER, booking_date TEXT, event_start_time TEXT, "
                + "event_end_time TEXT, event_start_date TEXT, event_end_date TEXT, event_image_url TEXT, "
                + "event_address TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is only version 1 so far.
    }

    public SQLiteDatabase open() {
        return getWritableDatabase();
    }
}
