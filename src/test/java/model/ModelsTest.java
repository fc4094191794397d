/*
 * Checks how the model classes flatten themselves into string maps and readable text, how a user's
 * login and picture round-trip, and what the schema migration adds at each version step. Each test
 * builds a model through its setters and then reads back through its getters or info map. The
 * migration test gives every version step its own fresh DynamicRealm, so fields added by one run
 * cannot show up in the next.
 */
package model;

import android.graphics.Bitmap;
import android.graphics.Color;

import io.realm.DynamicRealm;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.MyDBMigration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    @Test
    public void anEventMapsItsCodedFieldsAndOnlyOneMeansBookable() {
        Event event = new Event();
        event.setEventId(5);
        event.setEventName("Drag show");
        // The datetime is one '#'-separated string, read by position: start date, start time, end
        // date, end time. That is why event_start_time reads "21:00:00" and event_end_date reads
        // the third field.
        event.setEventDatetime("2027-03-12#21:00:00#2027-03-13#02:00:00");
        event.setLocationLatLong(45.5, 9.25);
        event.setEventIsBooking("1");

        Map<String, String> info = event.getEventsInfo();
        assertEquals("5", info.get("event_id"));
        assertEquals("2027-03-13", info.get("event_end_date"));
        assertEquals("21:00:00", info.get("event_start_time"));
        // The latitude is kept as a double and mapped through its string form, so 45.5 becomes
        // "45.5".
        assertEquals("45.5", info.get("location_latitude"));
        assertEquals("true", info.get("event_rsvp"));
        assertTrue(event.getEventIsBooking());

        event.setEventIsBooking("true");
        assertFalse(event.getEventIsBooking());
        event.setEventIsBooking("");
        assertFalse(event.getEventIsBooking());

        event.setEventContent("<p>Drag</p>");
        event.setEventSlug("drag-show");
        event.setLocationAddress("Via Roma 1");
        String text = event.getEventsInfoString();
        assertTrue(text.startsWith("EVENTO con id: 5 TITOLO: Drag show"));
        assertTrue(text.contains("event_slug: drag-show\n"));
        // The image URL was never set, so the text prints a literal "null": unset fields are
        // concatenated as they are, with no default.
        assertTrue(text.contains("event_image_url: null\n"));

        // With empty trailing fields the end date comes back as an empty string, not null and not
        // an exception.
        event.setEventDatetime("2027-03-12#21:00:00##");
        assertEquals("", event.getEventEndDate());
    }

    @Test
    public void aBookingSplitsItsDateTimeByPosition() {
        Booking booking = new Booking();
        booking.setBookingId("501");
        booking.setEventId("5");
        booking.setBookingStatus(1);
        // The arguments are positional: start time, end time, start date, end date, as the map
        // keys checked below confirm.
        booking.setEventDateTime("21:00:00", "02:00:00", "2027-03-12", "2027-03-13");

        Map<String, String> info = booking.getBookingsInfo();
        assertEquals("501", info.get("book_id"));
        assertEquals("1", info.get("booking_status"));
        assertEquals("02:00:00", info.get("event_end_time"));
        assertEquals("2027-03-13", info.get("event_end_date"));

        // An empty end date passes through to the map unchanged.
        booking.setEventDateTime("21:00:00", "02:00:00", "2027-03-12", "");
        assertEquals("", booking.getBookingsInfo().get("event_end_date"));
    }

    @Test
    public void aSponsorUsesTheEventKeys() {
        Sponsor sponsor = new Sponsor();
        sponsor.setSponsorId(8);
        sponsor.setSponsorName("Sala Aurora");
        sponsor.setSponsorImageUrl("http://localhost/aurora.png");
        sponsor.setSponsorContent("Sponsor");
        sponsor.setSponsorWebAddress("http://localhost/");

        // A sponsor reuses the event_ keys, and its web address is not put in the map at all.
        assertEquals("8", sponsor.getEventsInfo().get("event_id"));
        assertEquals("Sala Aurora", sponsor.getEventsInfo().get("event_name"));
        assertFalse(sponsor.getEventsInfo().containsKey("sponsor_web_address"));
        assertTrue(sponsor.getSponsorInfoString().startsWith("EVENTO con id: 8 TITOLO: Sala Aurora"));
    }

    @Test
    public void aUserLogsInByEmailOrNameAndKeepsItsPicture() throws Exception {
        // While the email is null, the login is the name. Once an email is set, the login switches
        // to the email. The empty password comes back as it was given.
        User user = new User("mario", null, "");
        assertEquals("mario", user.getUserLogin());
        assertEquals("", user.getPassword());
        user.setUserEmail("mario@mail.it");
        assertEquals("mario@mail.it", user.getUserLogin());

        assertNull(user.getUserImageProfile());
        // A 3x2 bitmap filled with blue. Reading back both the width and the far corner pixel
        // (2,1) shows that size and content both survive the setter.
        Bitmap picture = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        user.setUserImageProfile(picture);
        assertEquals(3, user.getUserImageProfile().getWidth());
        assertEquals(Color.BLUE, user.getUserImageProfile().getPixel(2, 1));

        // The URL defaults to an empty string. The setter stores the URL-decoded form, so the
        // percent-escaped input reads back with plain ':' and '/'.
        assertEquals("", user.getUserImageProfileUrl());
        user.setUserImageProfileUrl("http%3A%2F%2Flocalhost%2Fmario.png");
        assertEquals("http://localhost/mario.png", user.getUserImageProfileUrl());
    }

    @Test
    public void theMigrationFromVersionZeroAddsNameAndSurname() {
        DynamicRealm fromZero = new DynamicRealm();
        new MyDBMigration().migrate(fromZero, 0, 1);
        assertTrue(fromZero.getSchema().get("User").hasField("name"));
        assertTrue(fromZero.getSchema().get("User").hasField("surname"));

        DynamicRealm fromOne = new DynamicRealm();
        // Starting from version 1 adds no name field, so only the 0 to 1 step adds name and
        // surname.
        new MyDBMigration().migrate(fromOne, 1, 2);
        assertFalse(fromOne.getSchema().get("User").hasField("name"));
    }
}
