/*
 * Exercises DBHelper against Robolectric's SQLite. Each test opens a helper after DBHelper.init,
 * inserts events, bookings, users or images, and checks what the queries return. Sample events are
 * placed on days counted from today, so the day filters, the six o'clock boundary and the
 * end-of-event checks hold on whatever day the tests run. Some checks go through Utils and
 * ImageUtil to confirm they agree with DBHelper, and userField reads userTbl directly to see what
 * an update wrote.
 */
package db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import apirest.UserDataPost;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import model.Booking;
import model.Event;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.ImageUtil;
import util.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * DBHelper on real SQLite. Dates are relative to now in UTC, the zone of SQLite's date('now').
 */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private Context context;
    private DBHelper dbHelper;

    @Before
    public void openDatabase() throws Exception {
        // init receives the application context before any DBHelper is constructed, the order both
        // test classes keep.
        context = RuntimeEnvironment.getApplication();
        DBHelper.init(context);
        dbHelper = new DBHelper();
    }

    /**
     * The calendar and the format are both UTC; with the default zone, a run near midnight could
     * produce a date one day off. For example, day(-1) is yesterday's UTC date.
     */
    private static String day(int fromToday) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.add(Calendar.DATE, fromToday);
        return format.format(calendar.getTime());
    }

    private static Event event(long id, int startDay, String startTime, int endDay, String endTime, String isBooking) {
        Event event = new Event();
        event.setEventId(id);
        event.setEventName("event " + id);
        // Dates and times travel packed as startDate#startTime#endDate#endTime; the assertions on
        // getEventStartDate and getEventEndTime show the event splitting them back.
        event.setEventDatetime(day(startDay) + "#" + startTime + "#" + day(endDay) + "#" + endTime);
        event.setEventIsBooking(isBooking);
        event.setEventImageUrl("");
        event.setLocationLatLong(45.5, 9.25);
        return event;
    }

    private static List<Long> ids(List<Event> events) {
        List<Long> ids = new ArrayList<>();
        for (Event event : events) {
            ids.add(event.getEventId());
        }
        return ids;
    }

    private void insertSampleEvents() {
        // Ids 3 and 6 are not open for booking (flag "0") and the rest are; 5 and 6 share a day a
        // week ahead.
        dbHelper.insertEvents(Arrays.asList(
                // Tonight, ending after midnight but before the 06:00 day boundary.
                event(1, 0, "22:00:00", 1, "04:00:00", "1"),
                // Already ended.
                event(2, -1, "20:00:00", -1, "23:00:00", "1"),
                event(3, 1, "20:00:00", 1, "23:00:00", "0"),
                // Tomorrow night, ending the day after before 06:00.
                event(4, 1, "23:00:00", 2, "03:00:00", "1"),
                event(5, 7, "19:00:00", 7, "23:30:00", "1"),
                event(6, 7, "18:00:00", 7, "20:00:00", "0")));
    }

    @Test
    public void eventsAreFilteredByDayWithTheSixOClockBoundary() throws Exception {
        insertSampleEvents();

        // Event 1 ends at 04:00 tomorrow yet belongs only to today, and event 2, which ended
        // yesterday, appears under no filter.
        assertEquals(Arrays.asList(1L), ids(dbHelper.getEvents("TODAY")));
        assertEquals(Arrays.asList(3L, 4L), ids(dbHelper.getEvents("TOMORROW")));
        // ALL leaves out the ended event 2, and the expected lists run by start time of day
        // (18:00, 19:00, 20:00, 22:00, 23:00), not by date.
        assertEquals(Arrays.asList(6L, 5L, 3L, 1L, 4L), ids(dbHelper.getEvents("ALL")));
        assertEquals(Arrays.asList(6L, 5L), ids(dbHelper.getEvents(day(7))));
        // A date argument holding quotes must match nothing, so the filter treats it as a plain
        // value.
        assertEquals(0, dbHelper.getEvents("2001-01-01' OR '1' = '1").size());

        // Reading the event back checks that the packed date and time, the coordinates and the "1"
        // booking flag survive the round trip as a date, a double and true.
        Event tonight = dbHelper.getEvents("TODAY").get(0);
        assertEquals(day(0), tonight.getEventStartDate());
        assertEquals("04:00:00", tonight.getEventEndTime());
        assertEquals(9.25, tonight.getLocationLongitude(), 0);
        assertTrue(tonight.getEventIsBooking());
    }

    @Test
    public void bookableEventsAreTheOpenOnesNotYetEnded() {
        insertSampleEvents();

        // Only open events not yet ended are returned: 2 has ended and 3 and 6 are not open,
        // leaving 1, 4 and 5.
        assertEquals(Arrays.asList(1L, 4L, 5L), ids(dbHelper.getBookableEventsFromDB()));
    }

    @Test
    public void anEventIsFoundByItsIdOnlyWhenItExists() throws Exception {
        insertSampleEvents();

        assertEquals("event 4", dbHelper.getEventFromID(4).getEventName());
        // An unknown id yields null, not an exception.
        assertNull(dbHelper.getEventFromID(99));
    }

    @Test
    public void bookingsKeepTheirIdsAndOnlyAConfirmedOneCountsAsBooked() throws Exception {
        Booking confirmed = new Booking();
        confirmed.setBookingId("501");
        confirmed.setEventId("1");
        confirmed.setBookingStatus(1);
        // The arguments are the event's start time, end time, start date and end date, in that
        // order.
        confirmed.setEventDateTime("22:00:00", "04:00:00", day(0), day(1));
        Booking cancelled = new Booking();
        cancelled.setBookingId("502");
        cancelled.setEventId("4");
        cancelled.setBookingStatus(3);
        cancelled.setEventDateTime("23:00:00", "03:00:00", day(1), day(2));
        dbHelper.insertBookings(Arrays.asList(confirmed, cancelled));

        List<Booking> bookings = dbHelper.getBookings();
        assertEquals("501", bookings.get(0).getBookingId());
        assertEquals("1", bookings.get(0).getEventId());
        assertEquals("502", bookings.get(1).getBookingId());
        assertEquals(day(2), bookings.get(1).getEventEndDate());

        // Only status 1 counts, so event 4, whose only booking has status 3, is not booked;
        // Utils.isBooked gives the same answers from a context.
        assertTrue(dbHelper.isBooked("1"));
        assertFalse(dbHelper.isBooked("4"));
        assertTrue(Utils.isBooked(context, "1"));
        assertFalse(Utils.isBooked(context, "4"));
    }

    private String userField(String column) {
        SQLiteDatabase db = new DBAdapter(context).open();
        // The id is bound as a parameter, and the row "7" inserted by the test is expected to
        // exist.
        Cursor cursor = db.rawQuery("SELECT " + column + " FROM userTbl WHERE user_id = ?", new String[]{"7"});
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }

    @Test
    public void userUpdatesWriteOnlyTheGivenValues() {
        new DBAdapter(context).open().execSQL("INSERT INTO userTbl (user_id, user_cookie, user_fb, user_twitter) VALUES (?, ?, ?, ?)",
                new Object[]{"7", "old-cookie", "old-fb", "old-twitter"});

        // An empty cookie is ignored. Below, by contrast, an empty twitter value replaces the old
        // one, and the null instagram value leaves that never-set column null.
        dbHelper.updateUserCookie("7", "");
        assertEquals("old-cookie", userField("user_cookie"));
        dbHelper.updateUserCookie("7", "new-cookie");
        assertEquals("new-cookie", userField("user_cookie"));

        dbHelper.updateUserFields(new UserDataPost("7", "new-fb", null, "", "1990-05-20 00:00:00"));
        assertEquals("new-fb", userField("user_fb"));
        assertNull(userField("user_instagram"));
        assertEquals("", userField("user_twitter"));
        assertEquals("1990-05-20 00:00:00", userField("user_birthday"));
    }

    private static Bitmap redSquare() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    @Test
    public void imagesAreStoredByKeyAndClearedByCategory() {
        // insertImg files the image under CAT_EVENT, which is why only clearing that category
        // removes it.
        dbHelper.insertImg("42", "http://localhost/42.png", redSquare());

        Bitmap stored = ImageUtil.getImgFromKey(context, "42");
        assertEquals(4, stored.getWidth());
        assertEquals(Color.RED, stored.getPixel(1, 1));
        // A key that was never stored gives null.
        assertNull(ImageUtil.getImgFromKey(context, "43"));

        dbHelper.clearImgFromCategory("CAT_OTHER");
        assertEquals(4, ImageUtil.getImgFromKey(context, "42").getHeight());
        dbHelper.clearImgFromCategory("CAT_EVENT");
        assertNull(ImageUtil.getImgFromKey(context, "42"));
    }

    @Test
    public void clearDBEmptiesEveryTable() throws Exception {
        // One row in each of the events, images and bookings tables gives clearDB something to
        // remove everywhere.
        insertSampleEvents();
        dbHelper.insertImg("42", "http://localhost/42.png", redSquare());
        Booking booking = new Booking();
        booking.setEventId("1");
        booking.setBookingStatus(1);
        booking.setEventDateTime("22:00:00", "04:00:00", day(0), day(1));
        dbHelper.insertBookings(Arrays.asList(booking));

        dbHelper.clearDB();

        assertEquals(0, dbHelper.getEvents("ALL").size());
        assertEquals(0, dbHelper.getBookings().size());
        assertNull(dbHelper.getImgFromKey("42"));
    }

    @Test
    public void aSavedPictureLoadsBackFromStorage() throws Exception {
        // The returned path is all loadImageFromStorage needs to find the file again, and the
        // loaded bitmap must keep its size and colour.
        String path = ImageUtil.saveImgToInternalStorage(context, redSquare(), "event_42");

        ImageView imageView = new ImageView(context);
        ImageUtil.loadImageFromStorage(path, imageView);
        Bitmap loaded = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        assertEquals(4, loaded.getWidth());
        assertEquals(Color.RED, loaded.getPixel(2, 2));
    }
}
