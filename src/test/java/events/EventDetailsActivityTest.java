/*
 * Starts EventDetailsActivity through Robolectric with a sample Event and checks the values shown.
 * It also checks which of the join, cancel and status views are visible for each booking state,
 * the intents started by the map button and the picture, and the back arrow. Bookings are written
 * with DBHelper before the screen opens, since the activity reads them only in onCreate.
 */
package events;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import db.DBHelper;

import it.pelterex.app.R;
import it.pelterex.app.ShowPictureDetails;

import java.util.Collections;

import model.Booking;
import model.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventDetailsActivityTest {

    /**
     * isBooking is a text flag: "1" opens the event for booking and "0" does not.
     */
    private static Event event(long id, String isBooking) {
        Event event = new Event();
        event.setEventId(id);
        event.setEventName("Drag show");
        event.setLocationName("Spazio Nove");
        event.setLocationAddress("Viale Umbria 120, Milano");
        // The end falls after midnight, so the end date shown differs from the start date.
        event.setEventDatetime("2027-03-12#19:30:00#2027-03-13#01:15:00");
        event.setLocationLatLong(45.452, 9.216);
        event.setEventImageUrl("http://localhost/drag.png");
        event.setEventContent("<p>Drag show</p>");
        event.setEventIsBooking(isBooking);
        return event;
    }

    private static EventDetailsActivity open(Event event) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailsActivity.class);
        intent.putExtra("event", event);
        // setup runs create, start and resume, so onCreate has filled the views by the time the
        // activity is returned.
        return Robolectric.buildActivity(EventDetailsActivity.class, intent).setup().get();
    }

    private static void book(String eventId, int status) throws Exception {
        Booking booking = new Booking();
        booking.setBookingId("9" + eventId);
        booking.setEventId(eventId);
        booking.setBookingStatus(status);
        booking.setEventDateTime("19:30:00", "01:15:00", "2027-03-12", "2027-03-13");
        // DBHelper is initialised with the application before the insert, the same order
        // DBHelperTest keeps.
        DBHelper.init(RuntimeEnvironment.getApplication());
        new DBHelper().insertBookings(Collections.singletonList(booking));
    }

    @Test
    public void anUnbookedBookableEventShowsItsValuesAndTheJoinButton() {
        EventDetailsActivity details = open(event(103, "1"));

        assertEquals("Drag show", details.eventTitleTv.getText().toString());
        assertEquals("Drag show", details.collapsingToolbarLayout.getTitle().toString());
        assertEquals("Viale Umbria 120, Milano", details.eventAddressTv.getText().toString());
        // The stored yyyy-MM-dd start date appears as dd/MM/yyyy, and the end date shows the next
        // day.
        assertEquals("12/03/2027", details.eventStartDateTv.getText().toString());
        assertEquals("19:30", details.eventStartTimeTv.getText().toString());
        assertEquals("13/03/2027", details.eventEndDateTv.getText().toString());
        assertEquals("01:15", details.eventEndTimeTv.getText().toString());
        assertEquals("Spazio Nove", details.eventMapAddress.getText().toString());
        assertEquals(View.VISIBLE, details.btnJoin.getVisibility());
        assertEquals(View.GONE, details.btnCancel.getVisibility());
        assertEquals(View.GONE, details.bookingStatusTv.getVisibility());
    }

    @Test
    public void aConfirmedBookingShowsItsStatusAndTheCancelButton() throws Exception {
        // Status 1 is written before the screen opens, because the activity checks bookings only
        // once, in onCreate.
        book("103", 1);
        EventDetailsActivity details = open(event(103, "1"));

        assertEquals(details.getString(R.string.confirmed_booking), details.bookingStatusTv.getText().toString());
        assertEquals(View.VISIBLE, details.bookingStatusTv.getVisibility());
        assertEquals(View.VISIBLE, details.btnCancel.getVisibility());
        assertEquals(View.GONE, details.btnJoin.getVisibility());
    }

    @Test
    public void aCancelledBookingOrAnEventNotOpenForBookingShowsNoButton() throws Exception {
        // Status 3 does not count as booked, so the screen behaves as if there were no booking and
        // offers the join button.
        book("103", 3);
        EventDetailsActivity cancelled = open(event(103, "1"));
        assertEquals(View.GONE, cancelled.btnCancel.getVisibility());
        assertEquals(View.VISIBLE, cancelled.btnJoin.getVisibility());

        // Event 104 has no booking and is not open for booking, so both buttons stay hidden.
        EventDetailsActivity notBookable = open(event(104, "0"));
        assertEquals(View.GONE, notBookable.btnJoin.getVisibility());
        assertEquals(View.GONE, notBookable.btnCancel.getVisibility());
    }

    @Test
    public void theMapButtonAndThePictureOpenTheirScreens() {
        EventDetailsActivity details = open(event(103, "1"));

        details.openMapButton.performClick();
        Intent map = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The coordinates appear twice, as the map position and as the query.
        assertEquals("geo:45.452,9.216?q=45.452,9.216", map.getData().toString());

        details.imageEventView.performClick();
        Intent picture = shadowOf(details).getNextStartedActivity();
        assertEquals(ShowPictureDetails.class.getName(), picture.getComponent().getClassName());
        assertEquals("http://localhost/drag.png", picture.getStringExtra("IMAGE_URL"));

        // Starting ShowPictureDetails with the captured intent checks that its picture takes the
        // transition name sent as TRANSNAME.
        ShowPictureDetails shown = Robolectric.buildActivity(ShowPictureDetails.class, picture).setup().get();
        assertEquals(picture.getStringExtra("TRANSNAME"), shown.findViewById(R.id.picture).getTransitionName());
    }

    @Test
    public void theToolbarsBackArrowFinishes() {
        EventDetailsActivity details = open(event(103, "1"));
        // The toolbar's navigation button is an ImageButton child, and clicking it runs the
        // listener that calls finish.
        for (int i = 0; i < details.toolbar.getChildCount(); i++) {
            if (details.toolbar.getChildAt(i) instanceof ImageButton) {
                details.toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(details.isFinishing());
    }
}
