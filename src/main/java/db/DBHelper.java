/*
 * Stores and reads the app's local SQLite data: events, bookings, cached images and user fields.
 * `init` opens one static connection through `DBAdapter`, and every instance of this class then
 * shares it, so `init` must run before any other method. The insert methods empty their table and
 * then write the list they are given. The read methods run a query and copy each cursor row into
 * an `Event` or `Booking`. Which events are listed depends on `createStringFilterQuery`, which
 * turns a TODAY, TOMORROW or ALL keyword, or a date string, into a WHERE clause built on SQLite's
 * date and time functions.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import apirest.UserDataPost;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import model.Booking;
import model.Event;

import util.Utils;

/**
 * All instance methods work on the static `db` field, so instances hold no connection of their
 * own, and any instance sees whatever `init` or `close` last did.
 */
public class DBHelper {

    /**
     * Log tag used by the filter-query logging below.
     */
    private final static String TAG = "SIGNIN";
    /**
     * Stays null until `init` runs. `isOpen` checks it, but the read methods call it directly and
     * throw `NullPointerException` if `init` was skipped.
     */
    private static SQLiteDatabase db;
    /**
     * Kept so that `close` can release the adapter that `init` opened.
     */
    private static DBAdapter dbAdapter;
    /**
     * `SimpleDateFormat` is not thread-safe, so an instance shared between threads should not use
     * this formatter concurrently.
     */
    public SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Must run once before any query. A later call replaces both static references with a newly
     * opened adapter and database.
     */
    public static void init(Context context) throws SQLException {
        dbAdapter = new DBAdapter(context);
        db = dbAdapter.open();
    }

    /**
     * False before `init` and after the database has been closed. Write methods use this check to
     * do nothing, rather than fail, when there is no open connection.
     */
    public static boolean isOpen(){
        return (db != null && db.isOpen());
    }

    /**
     * Failures are printed, not thrown. For example, calling this before `init` hits a null
     * `dbAdapter`, and the exception is caught here.
     */
    public static void close() {
        try {
            dbAdapter.close();
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every row in the four tables and keeps their structure. If the database is not open,
     * nothing happens and no error is raised.
     */
    public void clearDB () {
        if (isOpen())
        {
            db.execSQL("delete from eventTbl");
            db.execSQL("delete from userTbl");
            db.execSQL("delete from imgTbl");
            db.execSQL("delete from bookingsTbl");
        }
    }

    /**
     * Replaces the whole event table with `eventList`: all old rows are deleted first, then one
     * row is inserted per list element. The method returns true whether or not the database was
     * open.
     */
    public boolean insertEvents(List<Event> eventList )
    {
        if (isOpen())
        {
            //elimina il vecchio contenuto degli eventi (dato che arriverà dal server)
            db.execSQL("delete from eventTbl");
            Log.d("GETEVENTS", Utils.printLog(getClass(), "Salvataggio eventi su DB"));
            //aggiungo tutti gli eventi della lista eventList al db

            for (int i = 0; i < eventList.size(); i++ ) {

                // A fresh `ContentValues` for each event, so no column value carries over from the
                // previous row.
                ContentValues newEvent = new ContentValues();

                newEvent.put("event_id", eventList.get(i).getEventId());
                newEvent.put("event_name", eventList.get(i).getEventName());
                newEvent.put("event_slug", eventList.get(i).getEventSlug());
                newEvent.put("event_image_url", eventList.get(i).getEventImageUrl());
                newEvent.put("event_content", eventList.get(i).getEventContent());
                newEvent.put("event_start_time", eventList.get(i).getEventStartTime());
                newEvent.put("event_end_time", eventList.get(i).getEventEndTime());
                newEvent.put("event_start_date", eventList.get(i).getEventStartDate());
                newEvent.put("event_end_date", eventList.get(i).getEventEndDate());
                // The booking flag is stored in `event_rsvp`. `getBookableEventsFromDB` later
                // tests this column for truth and for equality with 1.
                newEvent.put("event_rsvp", eventList.get(i).getEventIsBooking());
                newEvent.put("location_name", eventList.get(i).getLocationName());
                newEvent.put("location_address", eventList.get(i).getLocationAddress());
                newEvent.put("location_latitude", eventList.get(i).getLocationLatitude());
                newEvent.put("location_longitude", eventList.get(i).getLocationLongitude());

               // `SQLiteDatabase.insert` returns -1 on failure instead of throwing. The result is
               // not checked, so a row that fails to insert is just missing afterwards.
               db.insert("eventTbl", null, newEvent);
            }
        }
        // The caller cannot tell from this value whether anything was written.
        return true;
    }

    /**
     * Gets its SQL from `createStringFilterQuery(filter)` and maps each returned row to an
     * `Event`. If no rows match, the list is empty, never null.
     */
    public ArrayList<Event> getEvents(String filter) throws InterruptedException {
            //preleva tutti gli eventi dalla tabella eventTbl e li mette in un arrayList (vedi model/Event.java)
            Log.d("GETEVENTS", Utils.printLog(getClass(), "getEvents: inizio recupero eventi da DB"));
            ArrayList<Event> entrylist = new ArrayList<Event>();
            String query = createStringFilterQuery(filter);
            // No selection arguments are passed because the filter query already embeds any user
            // text as an escaped literal.
            Cursor cursor = db.rawQuery( query , null );
            Log.d("SEARCH" , Utils.printLog(getClass(), "query di estrazione: " + query));
            if (cursor != null && cursor.moveToFirst())
            {
                do {
                    Log.d("GETEVENTS" , Utils.printLog(getClass(), "nome evento: " + cursor.getString(cursor.getColumnIndex("event_name"))));
                    Event myEvent = new Event();
                    // The id is read as text and parsed, so a null or non-numeric `event_id`
                    // throws `NumberFormatException` out of this method.
                    myEvent.setEventId(Long.parseLong(cursor.getString(cursor.getColumnIndex("event_id"))));
                    myEvent.setEventName(cursor.getString(cursor.getColumnIndex("event_name")));
                    myEvent.setEventSlug(cursor.getString(cursor.getColumnIndex("event_slug")));
                    myEvent.setEventContent(cursor.getString(cursor.getColumnIndex("event_content")));
                    // `Event.setEventDateTime` takes start date, start time, end date, end time,
                    // in that order.
                    myEvent.setEventDateTime(cursor.getString(cursor.getColumnIndex("event_start_date")),
                                              cursor.getString(cursor.getColumnIndex("event_start_time")),
                                              cursor.getString(cursor.getColumnIndex("event_end_date")),
                                              cursor.getString(cursor.getColumnIndex("event_end_time")));
                    myEvent.setEventImageUrl(cursor.getString(cursor.getColumnIndex("event_image_url")));
                    myEvent.setEventIsBooking(cursor.getString(cursor.getColumnIndex("event_rsvp")));
                    myEvent.setLocationAddress(cursor.getString(cursor.getColumnIndex("location_address")));
                    myEvent.setLocationLatLong(cursor.getDouble(cursor.getColumnIndex("location_latitude")),
                                                cursor.getDouble(cursor.getColumnIndex("location_longitude")));
                    entrylist.add(myEvent);
                }while (cursor.moveToNext());
            }else
                Log.d("SEARCH", "cursor null");
            // The cursor is closed whether or not any row was read.
            if (cursor != null)
                cursor.close();
        return entrylist;
    }

    /**
     * Returns events that can still be booked, earliest first. A row qualifies if it ends today,
     * after the current time, and `event_rsvp` is nonzero, or if it ends today or later and
     * `event_rsvp` equals 1. SQLite's 'now' is UTC, so "today" here is the UTC day. Example: at
     * 20:00 UTC, an event ending today at 23:00 with rsvp 1 passes the first test; one ending at
     * 18:00 fails it.
     */
    public List<Event> getBookableEventsFromDB() {
        //preleva gli eventi prenotabili dalla tabella eventTbl e li mette in una lista (vedi model/Event.java)
        List<Event> eventList = new ArrayList<>();
        // Sorts by start date, then by start time. `datetime()` of a bare HH:MM:SS string puts it
        // on a fixed day, so the second key only orders times within the same start date.
        String orderBy = " order by " + "datetime("
                + "eventTbl" + "." + "event_start_date" + ") ASC" + " , "
                + "datetime(" + "eventTbl" + "." + "event_start_time" + ") ASC";


        String query = "SELECT * FROM eventTbl";
        // The final bare `event_rsvp` term is SQLite's truth test: any nonzero number passes,
        // while 0 or NULL fails.
        String todayEvents  = " WHERE " +
                "( date("
                + "eventTbl" + "." + "event_end_date" + ") = date('now') and"
                + " time("
                + "eventTbl" + "." + "event_end_time" + ") > time('now') and "
                + "eventTbl" + "." + "event_rsvp" + ")";


        // Joined to the first clause by OR, so meeting either condition is enough.
        String futureEvents = " or (" +
                " date("
                + "eventTbl" + "." + "event_end_date" + ") >= date('now') and "
                + "eventTbl" + "." + "event_rsvp" + " = 1 )";

        // The result has the form SELECT ... WHERE (today clause) or (future clause) order by
        // date, time.
        query += todayEvents + futureEvents + orderBy;
        Log.d("GETBOOKABLE", "query " + query);

        // No `isOpen` check here, so this requires a prior `init`.
        Cursor cursor = db.rawQuery( query , null );

        if (cursor != null && cursor.moveToFirst())
        {
            do {
                Event myEvent = new Event();
                myEvent.setEventId(Long.parseLong(cursor.getString(cursor.getColumnIndex("event_id"))));
                myEvent.setEventName(cursor.getString(cursor.getColumnIndex("event_name")));
                myEvent.setEventSlug(cursor.getString(cursor.getColumnIndex("event_slug")));
                myEvent.setEventContent(cursor.getString(cursor.getColumnIndex("event_content")));
                myEvent.setEventDateTime(cursor.getString(cursor.getColumnIndex("event_start_date")),
                        cursor.getString(cursor.getColumnIndex("event_start_time")),
                        cursor.getString(cursor.getColumnIndex("event_end_date")),
                        cursor.getString(cursor.getColumnIndex("event_end_time")));
                myEvent.setEventImageUrl(cursor.getString(cursor.getColumnIndex("event_image_url")));
                myEvent.setEventIsBooking(cursor.getString(cursor.getColumnIndex("event_rsvp")));
                myEvent.setLocationAddress(cursor.getString(cursor.getColumnIndex("location_address")));
                myEvent.setLocationLatLong(cursor.getDouble(cursor.getColumnIndex("location_latitude")),
                        cursor.getDouble(cursor.getColumnIndex("location_longitude")));
                eventList.add(myEvent);
            }while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();

        Log.d("GETBOOKABLE", "eventList size " + eventList.size());
        return eventList;
    }

    /**
     * Looks up one event by id. It returns that event only if exactly one row matches; zero rows,
     * or duplicate rows with the same id, give null.
     */
    public Event getEventFromID(long id) throws InterruptedException {
        //preleva l'evento con l'id indicato dalla tabella eventTbl (vedi model/Event.java)
        ArrayList<Event> entrylist = new ArrayList<Event>();
        // `id` is a `long`, so it goes into the SQL as a plain numeric literal.
        String query = "SELECT * FROM eventTbl" +
                " WHERE " + "eventTbl" + "." + "event_id" + " = " + id;

        Cursor cursor = db.rawQuery( query , null );
        if (cursor != null && cursor.moveToFirst())
        {
            do {
                Event myEvent = new Event();
                myEvent.setEventId(Long.parseLong(cursor.getString(cursor.getColumnIndex("event_id"))));
                myEvent.setEventName(cursor.getString(cursor.getColumnIndex("event_name")));
                myEvent.setEventSlug(cursor.getString(cursor.getColumnIndex("event_slug")));
                myEvent.setEventContent(cursor.getString(cursor.getColumnIndex("event_content")));
                myEvent.setEventDateTime(cursor.getString(cursor.getColumnIndex("event_start_date")),
                        cursor.getString(cursor.getColumnIndex("event_start_time")),
                        cursor.getString(cursor.getColumnIndex("event_end_date")),
                        cursor.getString(cursor.getColumnIndex("event_end_time")));
                myEvent.setEventImageUrl(cursor.getString(cursor.getColumnIndex("event_image_url")));
                myEvent.setEventIsBooking(cursor.getString(cursor.getColumnIndex("event_rsvp")));
                myEvent.setLocationAddress(cursor.getString(cursor.getColumnIndex("location_address")));
                myEvent.setLocationLatLong(cursor.getDouble(cursor.getColumnIndex("location_latitude")),
                        cursor.getDouble(cursor.getColumnIndex("location_longitude")));
                entrylist.add(myEvent);
            }while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
        // With two rows for the same id the list size is 2, so the method returns null rather than
        // picking one.
        if (entrylist.size() == 1)
            return entrylist.get(0);
        else
            return null;
    }

    /**
     * Builds the event SELECT for a filter. The in-code comments treat 06:00 as the start of the
     * app's day, so events ending up to 06:00 the next morning count as the current night.
     * "TODAY", "TOMORROW" and "ALL" select preset clauses; any other value is compared with
     * `event_start_date`. `String.matches` must match the whole string and is case-sensitive, so
     * "today" takes the date branch. A null filter throws.
     */
    public String createStringFilterQuery (String filter) {
        String queryBase = "SELECT * FROM eventTbl" ;
        String orderBy = " order by datetime(" + "eventTbl" + "." + "event_start_time" + ") ASC";
        String query = queryBase;
        // Part one of TODAY: events ending today after 06:00 that have not ended yet. At 20:00,
        // one ending at 22:00 passes and one ending at 19:00 does not.
        String todayEvents  = " WHERE " +
                "( date("
                + "eventTbl" + "." + "event_end_date" + ") = date('now') and time("
                //orario di inizio del giorno a 06:00
                + "eventTbl" + "." + "event_end_time" + ") > '06:00:00' and time("
                + "eventTbl" + "." + "event_end_time" + ") > time('now') )";
        // Events ending tomorrow at or before 06:00 belong to tonight. For example, a party ending
        // at 02:00 tomorrow appears under TODAY.
        String endTodayEventsNextDay = " OR (" +
                " date("
                + "eventTbl" + "." + "event_end_date" + ") = date('now', '+1 day') and time("
                //orario di fine del giorno a 06:00
                + "eventTbl" + "." + "event_end_time" + ") <= '06:00:00' )";
        // Events starting today after 06:00 and ending today after the current time.
        String startTodayEvents = " OR (" +
                " date("
                + "eventTbl" + "." + "event_start_date" + ") = date('now') and time("
                //orario di inizio del giorno a 06:00
                + "eventTbl" + "." + "event_start_time" + ") > '06:00:00' and date("
                + "eventTbl" + "." + "event_end_date" + ") = date('now') and time("
                + "eventTbl" + "." + "event_end_time" + ") > time('now') )";
        //si modifica per far si che se si fa scroll a sinistra-destra
        //non appaiano eventi con lo stesso titolo
        String  multipleDaysTodayEvents = " OR (" +
                " date("
                + "eventTbl" + "." + "event_start_date" + ") = date('now') and time("
                + "eventTbl" + "." + "event_start_time" + ") > '06:00:00' and date("
                + "eventTbl" + "." + "event_end_date" + ") >= date('now', '+1 day'))";
        // Covers the early morning before 06:00: events ending today at or before 06:00 that have
        // not ended yet. At 01:00, one ending at 03:00 today passes.
        String twoDaysTodayEndNextDay = " OR (" +
                " date("
                + "eventTbl" + "." + "event_end_date" + ") = date('now') and time("
                + "eventTbl" + "." + "event_end_time" + ") <= '06:00:00' and time("
                + "eventTbl" + "." + "event_end_time" + ") > time('now'))";
        // Starts its own WHERE, so it must be the first TOMORROW fragment. It matches events that
        // end tomorrow after 06:00.
        String tomorrowEvents = " WHERE " +
                "( date("
                + "eventTbl" + "." + "event_end_date" + ") = date('now', '+1 day') and time("
                + "eventTbl" + "." + "event_end_time" + ") > '06:00:00')";
        // Night events of tomorrow: those ending the day after tomorrow at or before 06:00.
        String endTomorrowEventsNextDay = " OR (" +
                " date("
                + "eventTbl" + "." + "event_end_date" + ") = date('now', '+2 day') and time("
                + "eventTbl" + "." + "event_end_time" + ") <= '06:00:00' )";
        // Events starting tomorrow after 06:00, whatever day they end on.
        String startTomorrowEvents = " OR (" +
                " date("
                + "eventTbl" + "." + "event_start_date" + ") = date('now', '+1 day') and time("
                + "eventTbl" + "." + "event_start_time" + ") > '06:00:00' )";
        // ALL: events ending on a later day than today.
        String futureEvents = " WHERE " +
                "( date("
                + "eventTbl" + "." + "event_end_date" + ") > date('now') )" ;
        // Adds events ending today that have not ended yet. Together with the clause above, ALL
        // shows every event not yet finished.
        String endFutureEvents = " OR (" +
                " date("
                + "eventTbl" + "." + "event_end_date" + ") = date('now') and time("
                + "eventTbl" + "." + "event_end_time" + ") > time('now') )";

        // Every fragment after the first begins with OR, so each branch must start with a fragment
        // that opens with WHERE, or the SQL is invalid.
        if (filter.matches("TODAY")) {
            query += todayEvents + endTodayEventsNextDay + startTodayEvents + multipleDaysTodayEvents + twoDaysTodayEndNextDay;
            query+= orderBy;
            Log.d(TAG, "createStringFilterQuery: TODAY -> " + query);
        } else if (filter.matches("TOMORROW")) {
            query += tomorrowEvents + endTomorrowEventsNextDay +startTomorrowEvents;
            query+= orderBy;
        }   else if (filter.matches("ALL")) {
            query += futureEvents + endFutureEvents;
            query+= orderBy;
            Log.d(TAG, "createStringFilterQuery: FUTURE -> " + query);
        }   else if (filter.matches("ALL")) {
            query = queryBase;
            query+= orderBy;
            Log.d(TAG, "createStringFilterQuery: ALL -> " + query);
        }  else {
            // `sqlEscapeString` wraps the filter in single quotes and doubles any quote inside it,
            // so the value stays a string literal. Because it is an equality test on text, the
            // filter must match the stored `event_start_date` format exactly.
            query+= " where " + DatabaseUtils.sqlEscapeString(filter) + " = " + "eventTbl" + "." + "event_start_date" ;
            // Plain text ordering, which sorts times correctly only when they are zero-padded
            // HH:MM:SS.
            query+= " order by " + "eventTbl" + "." + "event_start_time";
            Log.d(TAG, "createStringFilterQuery: DATE -> " + query);
        }
       return query;
    }

    /**
     * Sets the cookie of the user row whose `user_id` matches, with both values bound as
     * parameters. A null or empty cookie, or a closed database, leaves the row untouched. The
     * method returns true in every case.
     */
    public boolean updateUserCookie (String id, String newCookie) {
        if (isOpen()){
            String query = " WHERE user_id = ?";

            if (newCookie != null && !newCookie.isEmpty())
            {
                String theQuery = "UPDATE userTbl SET user_cookie = ?" + query ;
                // The log masks the cookie value and shows only the id.
                Log.d("refreshcookie query", "UPDATE userTbl SET user_cookie = <hidden> WHERE user_id = " + id);
                db.execSQL(theQuery, new Object[]{newCookie, id});
            }
        }
        return  true;
    }


    /**
     * Null fields in `userData` mean "keep the current value", so only non-null fields are
     * written; an empty string still overwrites. Each field is a separate UPDATE outside any
     * transaction, so if a later one throws, the earlier ones stay applied.
     */
    public boolean updateUserFields(UserDataPost userData) {

        if (isOpen()){
            String query = " WHERE user_id = ?";
            // Bound as a parameter, so its type can be whatever the getter returns.
            Object userId = userData.getUserId();

            String mFb = userData.getFb_profile();
            String mInstagram = userData.getInstagram_profile();
            String mTwitter = userData.getTwitter_profile();
            String mBirthday = userData.getBirthday();

            if (mBirthday != null)
            {
                db.execSQL("UPDATE userTbl SET user_birthday = ?" + query, new Object[]{mBirthday, userId});
            }
            if (mFb != null)
            {
                db.execSQL("UPDATE userTbl SET user_fb = ?" + query, new Object[]{mFb, userId});
            }
            if (mInstagram != null)
            {
                db.execSQL("UPDATE userTbl SET user_instagram = ?" + query, new Object[]{mInstagram, userId});
            }
            if (mTwitter != null)
            {
                db.execSQL("UPDATE userTbl SET user_twitter = ?" + query, new Object[]{mTwitter, userId});
            }
        }
        return  true;
    }

    public boolean updateUserPicture (String id, String picture) {
            return  true;
    }




    //IMG TABLE PART

    public void insertImg(String imgName, String imgUrl, Bitmap imgPic){
        // The catch turns every failure into a log line: a null bitmap, a compression error or a
        // failed insert. The caller gets no signal either way.
        try{
            if (isOpen())
            {
                Log.d("IMG", "insertImg start for " + imgName + " url " + imgUrl);
                //aggiungo l'immagine passata come argomento alla tabella delle immagini come Blob
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                ContentValues newImage = new ContentValues();
                newImage.put("img_key",imgName);
                newImage.put("img_url",imgUrl);
                // Every image stored here gets category CAT_EVENT, so
                // `clearImgFromCategory("CAT_EVENT")` removes all of them.
                newImage.put("img_cat","CAT_EVENT");
                // PNG is lossless, and Android ignores the quality argument for it. The whole
                // bitmap is stored as a blob.
                imgPic.compress(Bitmap.CompressFormat.PNG, 100, stream);
                newImage.put("img_value", stream.toByteArray());
                // A plain insert, so calling this twice with the same key can leave two rows.
                // `getImgFromKey` reads only the first one.
                db.insert("imgTbl", null, newImage);
                Log.d("IMG", Utils.printLog(getClass(),"insertImg " + imgName + " with success"));
            }
        } catch (Exception e) {
            Log.d("IMG", "insertImg Exception " +  e.toString());
        }
    }

    /**
     * Deletes the images of one category, bound as a parameter. The follow-up query only logs how
     * many images remain. The method returns true whether or not the database was open.
     */
    public boolean clearImgFromCategory (String category) {
        boolean rv = true;

        if (isOpen()) {
            Log.d("IMG", "clearImgFromCategory start clear ");
            db.execSQL("delete from " + "imgTbl" + " where " + "imgTbl" + "." + "img_cat" + " = ?", new Object[]{category});
            Log.d("IMG", "clearImgFromCategory DB ok");
            String query = "SELECT * FROM imgTbl";
            Cursor cursor = db.rawQuery( query , null );
            Log.d("IMG", "num img sul db " + cursor.getCount());
            cursor.close();
        }

            return  rv ;
    }

    /**
     * Returns the decoded bitmap for `key`, or null when no row matches, the blob is null or
     * anything throws. `BitmapFactory.decodeStream` also returns null for bytes it cannot decode.
     * The cursor is closed in `finally` on every path.
     */
    public Bitmap getImgFromKey (String key) throws InterruptedException {
/**
 * prende l'immagine relativa alla chiave key passata e la ritorna come bitmap
 */
        Bitmap bitmap = null;
        Cursor cursor = null;
        try {
            Log.d("IMG", "getImgFromKey start");
            String query = "SELECT * FROM imgTbl WHERE " + "img_key" +
                    " = ? ";
            cursor = db.rawQuery(query, new String[]{key});
            // Checking the count first avoids reading from an empty cursor.
            if (cursor.getCount() > 0) {
                Log.d("IMG", "immagini estratte da query: " + cursor.getCount());
                cursor.moveToFirst();
                Log.d("IMG", "getImgFromKey KEY " + cursor.getString(cursor.getColumnIndex("img_key")));
                Log.d("IMG", "getImgFromKey URL " + cursor.getString(cursor.getColumnIndex("img_url")));

                //si usa solo la prima occorrenza trovata
                if (cursor.getBlob(cursor.getColumnIndex("img_value")) != null) {

                    // Read again instead of reusing the value from the null check; both reads come
                    // from the same row.
                    byte[] imgBlob = cursor.getBlob(cursor.getColumnIndex("img_value"));
                    //crea un bitmap a partire dal byteArray imgBlob
                    bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(imgBlob));
                }
            }
        } catch(Exception e) {
                Log.d("IMG", "Exception getImgFromKey: " + e.toString());
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bitmap;
    }

    //BOOKINGS TABLE PART
    public boolean insertBookings(List<Booking> bookingList )
    {
        // Same replacement rule as `insertEvents`: all stored bookings are deleted, then the list
        // is inserted. The method returns true even when the database is closed.
        if (isOpen())
        {
            //elimina il vecchio contenuto delle prenotazioni (dato che arriverari dal server)
            db.execSQL("delete from bookingsTbl");
            Log.d("GETPRENOT", Utils.printLog(getClass(), "Salvataggio prenotazionli su DB"));
            //aggiungo tutte le prenotazioni della lista List<Booking> al db

            for (int i = 0; i < bookingList.size(); i++ ) {

                ContentValues newBooking = new ContentValues();

                newBooking.put("book_id", bookingList.get(i).getBookingId());
                newBooking.put("event_id", bookingList.get(i).getEventId());
                newBooking.put("event_name", bookingList.get(i).getEventName());
                newBooking.put("booking_spaces", bookingList.get(i).getBookingSpaces());
                newBooking.put("booking_comment", bookingList.get(i).getBookingComment());
                newBooking.put("booking_status", bookingList.get(i).getBookingStatus());
                newBooking.put("booking_date", bookingList.get(i).getBookingDate());

                newBooking.put("event_start_time",bookingList.get(i).getEventStartTime());
                newBooking.put("event_end_time", bookingList.get(i).getEventEndTime());
                newBooking.put("event_start_date",bookingList.get(i).getEventStartDate());
                newBooking.put("event_end_date", bookingList.get(i).getEventEndDate());

                newBooking.put("event_image_url", bookingList.get(i).getEventImageUrl());
                newBooking.put("event_address", bookingList.get(i).getEventAddress());


                // Insert failures return -1 and are not checked, so a rejected booking is simply
                // missing.
                db.insert("bookingsTbl", null, newBooking);
            }
        }
        return true;
    }

    /**
     * True when at least one booking row exists for this event id with `booking_status` 1. False
     * when none exists or when any exception occurs, such as a closed or uninitialized database.
     * `finally` closes the cursor even after the early returns.
     */
    public Boolean isBooked (String id) throws InterruptedException {
        /**
         * verifica se l'evento con l'id passato risulta prenotato (booking_status = 1)
         */
        Cursor cursor = null;
        try {

            Log.d("ISBOOKED", "DBHelper isBooked start");
            String query = "SELECT * FROM bookingsTbl WHERE " + "event_id" +
                    " = ? AND " + "booking_status" + " = ? ";
            // Both arguments are bound as strings, which is how `rawQuery` takes selection
            // arguments.
            cursor = db.rawQuery(query, new String[]{id, "1"});
            if (cursor.getCount() > 0) {
                // Only the first matching row is read, and only for the log line.
                cursor.moveToFirst();
                Log.d("ISBOOKED", "evento prenotato: " +
                        id + " PER " + cursor.getString(cursor.getColumnIndex("booking_spaces")) +" PERSONE");
                return true;
            } else {
                return false;
            }
        } catch(Exception e) {
            Log.d("ISBOOKED", "Exception getImgFromKey: " + e.toString());
            return false;

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Returns every stored booking with no filter. Without an ORDER BY, SQLite does not guarantee
     * the row order. If no rows exist, the list is empty.
     */
    public ArrayList<Booking> getBookings() throws InterruptedException {
        //preleva tutti le prenotazioni dalla tabella bookings e le mette in un arrayList (vedi model/Booking.java)
        Log.d("GETPRENOT", Utils.printLog(getClass(), "getBookings: inizio recupero prenotazioni da DB"));
        ArrayList<Booking> entrylist = new ArrayList<Booking>();
        String query = "SELECT * FROM bookingsTbl" ;
        Cursor cursor = db.rawQuery( query , null );
        if (cursor != null && cursor.moveToFirst())
        {
            do {
                Booking myBooking = new Booking();
                //(prenotazioni)
                myBooking.setBookingId(cursor.getString(cursor.getColumnIndex("book_id")));
                myBooking.setEventId(cursor.getString(cursor.getColumnIndex("event_id")));
                myBooking.setEventName(cursor.getString(cursor.getColumnIndex("event_name")));
                myBooking.setBookingSpaces(cursor.getString(cursor.getColumnIndex("booking_spaces")));
                myBooking.setBookingComment(cursor.getString(cursor.getColumnIndex("booking_comment")));
                // Status is read as an int, the same value `isBooked` compares with 1.
                myBooking.setBookingStatus(cursor.getInt(cursor.getColumnIndex("booking_status")));
                myBooking.setBookingDate(cursor.getString(cursor.getColumnIndex("booking_date")));
                //(eventi)
                myBooking.setEventDateTime(cursor.getString(cursor.getColumnIndex("event_start_time")),
                        cursor.getString(cursor.getColumnIndex("event_end_time")),
                        cursor.getString(cursor.getColumnIndex("event_start_date")),
                        cursor.getString(cursor.getColumnIndex("event_end_date")));
                myBooking.setEventImageUrl(cursor.getString(cursor.getColumnIndex("event_image_url")));
                myBooking.setEventAddress(cursor.getString(cursor.getColumnIndex("event_address")));

                entrylist.add(myBooking);
            }while (cursor.moveToNext());
        }
        // Closed once the loop ends, or right away when the cursor had no rows.
        if (cursor != null)
            cursor.close();

        return entrylist;
    }

}
