/*
 * Checks the Utils helpers under Robolectric: date and time display, event state, the age check,
 * date conversions, the '#'-coded strings, text and count helpers, and shared preferences. Inputs
 * tied to today come from format, which shifts the calendar from now, so the assertions hold on
 * any run date.
 */
package util;

import android.content.Context;
import android.os.SystemClock;

import it.pelterex.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Robolectric's Android clock starts in 1970: set it to now, as on a device. */
    @Before
    public void setAndroidClockToNow() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /**
     * Formats now moved by amount units of field; pattern yyyy-MM-dd with Calendar.DATE and 1
     * gives tomorrow's date.
     */
    private static String format(String pattern, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, amount);
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    @Test
    public void datesAndTimesAreShownAsTodayTomorrowOrTheirDigits() {
        // Only today and tomorrow become words; another valid date shows as dd/MM/yyyy, so
        // 2027-03-12 reads 12/03/2027.
        assertEquals(context.getString(R.string.today), Utils.getDateFromString(context, format("yyyy-MM-dd", Calendar.DATE, 0)));
        assertEquals(context.getString(R.string.tomorrow), Utils.getDateFromString(context, format("yyyy-MM-dd", Calendar.DATE, 1)));
        assertEquals("12/03/2027", Utils.getDateFromString(context, "2027-03-12"));
        // Malformed text falls back to now.
        assertEquals(context.getString(R.string.today), Utils.getDateFromString(context, "12 marzo"));

        // Times keep hours and minutes, each padded to two digits: 9:5 becomes 09:05.
        assertEquals("14:30", Utils.getTimeFromString("14:30:00"));
        assertEquals("09:05", Utils.getTimeFromString("9:5"));

        // Without a context the day words are fixed upper-case Italian ones, OGGI and DOMANI,
        // joined to the time by a space.
        assertEquals("OGGI 18:30", Utils.getDateAndTime(format("yyyy-MM-dd", Calendar.DATE, 0), "18:30"));
        assertEquals("DOMANI 18:30", Utils.getDateAndTime(format("yyyy-MM-dd", Calendar.DATE, 1), "18:30"));
        assertEquals("12/03/2027 23:05", Utils.getDateAndTime("2027-03-12", "23:05:00"));
    }

    @Test
    public void anEventIsStartedEndedOrNotYetStarted() throws ParseException {
        // Formatting date and time together keeps them consistent when an hour's shift crosses
        // midnight; the underscore splits them into the two strings checkStateEvent takes for each
        // end.
        String pattern = "yyyy-MM-dd_HH:mm";
        String[] hourAgo = format(pattern, Calendar.HOUR, -1).split("_");
        String[] hourAhead = format(pattern, Calendar.HOUR, 1).split("_");
        String[] twoHoursAhead = format(pattern, Calendar.HOUR, 2).split("_");
        String[] twoHoursAgo = format(pattern, Calendar.HOUR, -2).split("_");

        // A window around now reads STARTED, one wholly past ENDED, one wholly ahead the empty
        // string.
        assertEquals("STARTED", Utils.checkStateEvent(hourAgo[0], hourAgo[1], hourAhead[0], hourAhead[1]));
        assertEquals("ENDED", Utils.checkStateEvent(twoHoursAgo[0], twoHoursAgo[1], hourAgo[0], hourAgo[1]));
        assertEquals("", Utils.checkStateEvent(hourAhead[0], hourAhead[1], twoHoursAhead[0], twoHoursAhead[1]));
    }

    @Test(expected = ParseException.class)
    public void anUnreadableEventTimeThrows() throws ParseException {
        // Unlike getDateFromString, which falls back to now, checkStateEvent lets the
        // ParseException for an empty time out.
        Utils.checkStateEvent("2027-03-12", "", "2027-03-12", "23:00");
    }

    @Test
    public void ageCountsOnlyFromTheEighteenthBirthday() throws ParseException {
        // Exactly eighteen years ago is of age; one day later the birthday is tomorrow, so the
        // check must fail.
        assertTrue(Utils.isToBeOfAge(format("dd/MM/yyyy", Calendar.YEAR, -18)));
        Calendar dayBefore = Calendar.getInstance();
        dayBefore.add(Calendar.YEAR, -18);
        dayBefore.add(Calendar.DATE, 1);
        assertFalse(Utils.isToBeOfAge(new SimpleDateFormat("dd/MM/yyyy").format(dayBefore.getTime())));
    }

    @Test
    public void birthdayFormatsConvertBothWays() throws ParseException {
        // An empty birth date stays empty instead of throwing, and rechangeDateFormat maps the
        // midnight timestamp back.
        assertEquals("1990-05-20 00:00:00", Utils.changeDateFormat("20/05/1990"));
        assertEquals("", Utils.changeDateFormat(""));
        assertEquals("20/05/1990", Utils.rechangeDateFormat("1990-05-20 00:00:00"));
    }

    @Test
    public void codedDateTimesAndCoordinatesAreSplitOnHashes() {
        // Fields run start date, start time, end date, end time; an unknown key or a null string
        // gives an empty string.
        String coded = "2027-03-12#21:00:00#2027-03-13#02:00:00";
        assertEquals("2027-03-12", Utils.getEventDateTimeFromString(coded, "start_date"));
        assertEquals("02:00:00", Utils.getEventDateTimeFromString(coded, "end_time"));
        assertEquals("", Utils.getEventDateTimeFromString(coded, "all_day"));
        assertEquals("", Utils.getEventDateTimeFromString(null, "start_date"));
        assertEquals("21:00:00", Utils.getStartTimeFromCodedString(coded));

        // Coordinates are latitude#longitude; anything but two non-empty parts gives 0, as with
        // #9.25, 45.5#9.25#3 or 45.5.
        assertEquals(9.25, Utils.getLongFromCodedString("45.5#9.25"), 0);
        assertEquals(0, Utils.getLatFromCodedString("#9.25"), 0);
        assertEquals(0, Utils.getLatFromCodedString("45.5#9.25#3"), 0);
        assertEquals(0, Utils.getLongFromCodedString("45.5"), 0);
    }

    @Test
    public void textHelpers() throws Exception {
        // Trimmed, lower-cased, accent-free and hyphen-joined: Città è più becomes citta-e-piu.
        assertEquals("festa-di-capodanno", Utils.getSlugFromTitle("  Festa di Capodanno "));
        assertEquals("citta-e-piu", Utils.getSlugFromTitle("Città è più"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Utils.getMD5String("abc"));

        // Encoding ends in a line break that decoding does not need; empty or null input gives
        // null, not an empty string.
        assertEquals("Y2lhbw==\n", Utils.encodeString64Base("ciao"));
        assertEquals("ciao", Utils.decodeString64Base("Y2lhbw=="));
        assertNull(Utils.encodeString64Base(""));
        assertNull(Utils.decodeString64Base(null));
        assertEquals("a+b%26c", Utils.urlEncode("a b&c"));
        assertEquals("a b&c", Utils.urlDecode("a+b%26c"));
        assertNull(Utils.urlEncode(null));
        assertNull(Utils.urlDecode(""));

        assertTrue(Utils.isEmailValid("mario.rossi@mail.it"));
        assertFalse(Utils.isEmailValid("mario.rossi@mail"));
        assertFalse(Utils.isEmailValid("info@company.example"));

        // The key is the message before its first full stop, lower-cased with underscores for
        // spaces; no message gives an empty key.
        assertEquals("unable_to_resolve_host", Utils.getKeyFromError(new Exception("Unable to resolve host. (no network)")));
        assertEquals("", Utils.getKeyFromError(new Exception()));

        // Below 1000 the digits stay; thousands take K and millions M, so 25000 gives 25K.
        assertEquals("999", Utils.getFormattedCount(999));
        assertEquals("1K", Utils.getFormattedCount(1000));
        assertEquals("25K", Utils.getFormattedCount(25000));
        assertEquals("100K", Utils.getFormattedCount(100000));
        assertEquals("1M", Utils.getFormattedCount(1000000));

        HashMap<String, String> logged = new HashMap<>();
        logged.put("event_id", "5");
        Utils.printLogValues("EVENT", logged);
        assertEquals("5", logged.get("event_id"));

        assertEquals(context.getString(R.string.confirmed_booking), Utils.getStatus(context, 1));
        assertEquals(context.getString(R.string.undo_booking), Utils.getStatus(context, 3));
        assertEquals("", Utils.getStatus(context, 2));

        assertEquals("1", Utils.getStringFromBoolean(true));
        assertEquals("0", Utils.getStringFromBoolean(false));
        assertEquals("null", Utils.getStringFromBoolean(null));
    }

    @Test
    public void sharedPreferencesKeepEachTypeAndTheLoginType() {
        // Nothing is stored yet, so the type reads empty; setLoginType keeps it under TYPE_LOGIN
        // in MY_SHARED_PREF.
        assertEquals("", Utils.getLoginType(context));
        Utils.setLoginType(context, "FB");
        assertEquals("FB", Utils.getLoginType(context));
        assertEquals("FB", Utils.getSharedPrefString(context, "MY_SHARED_PREF", "TYPE_LOGIN"));

        Utils.addSharedPref(context, "PREF", "int", "COUNT", 3);
        Utils.addSharedPref(context, "PREF", "float", "RATE", 1.5f);
        Utils.addSharedPref(context, "PREF", "boolean", "SEEN", true);
        // long is not a handled type, so IGNORED is never stored: read as int it gives the default
        // 0, read as long null.
        Utils.addSharedPref(context, "PREF", "long", "IGNORED", 4L);
        assertEquals(3, Utils.getSharedPref(context, "PREF", "int", "COUNT"));
        assertEquals(1.5f, Utils.getSharedPref(context, "PREF", "float", "RATE"));
        assertEquals(true, Utils.getSharedPref(context, "PREF", "boolean", "SEEN"));
        assertEquals(0, Utils.getSharedPref(context, "PREF", "int", "IGNORED"));
        assertNull(Utils.getSharedPref(context, "PREF", "long", "IGNORED"));
    }
}
