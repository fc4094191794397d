/*
 * Drives MainActivity's date search from start to finish against a local EventsServer. Before each
 * test the server starts on a free port and ServiceGenerator is pointed at it through a system
 * property, which is cleared afterwards. search() builds the activity, taps the search button and
 * confirms a date in the picker. Answers arrive asynchronously, so await() pumps the main looper
 * until the list or a layout reaches the expected state. The tests cover paging with a loading
 * footer, retrying a failed page, reattaching the tab, tapping a row, an empty day and a non-JSON
 * answer.
 */
package tabs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import adapter.EventsAdapterNew;

import apirest.ServiceGenerator;

import com.sun.net.httpserver.HttpServer;

import events.EventDetailsActivity;

import eventsserver.EventsServer;

import it.pelterex.app.MainActivity;
import it.pelterex.app.R;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;

import model.Event;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The date search as MainActivity shows it, against the events stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseDateTabFragmentTest {

    private EventsServer server;
    private MainActivity main;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and getBaseUrl reports the one chosen.
        server = new EventsServer(0);
        System.setProperty(ServiceGenerator.API_BASE_URL_SETTING, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps later tests from sending requests to a stopped server.
        System.clearProperty(ServiceGenerator.API_BASE_URL_SETTING);
    }

    /** Picks the date in the search's date picker, as a person would. */
    private void search(int year, int month, int dayOfMonth) {
        // Each search builds a new activity and stores it in main, which list() then reads.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_search_).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 2 selects the third month.
        picker.updateDate(year, month, dayOfMonth);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Runs the main looper, where the server's answers arrive, until the condition holds. */
    private void await(Callable<Boolean> condition) throws Exception {
        // The loop has a 10-second real-time limit. Each round sleeps 20 ms so the server thread
        // can answer, then advances the looper 20 ms of virtual time so queued callbacks run.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private RecyclerView list() {
        return main.findViewById(R.id.recycler_view);
    }

    @Test
    public void aDateWithSevenEventsLoadsTwoPagesAsTheListScrolls() throws Exception {
        search(2027, 2, 12);
        // The count includes the footer row, so reaching 6 means the first page has arrived.
        await(() -> list().getAdapter().getItemCount() == 6);
        RecyclerView.Adapter adapter = list().getAdapter();
        // Five events and the loading footer.
        assertEquals(1, adapter.getItemViewType(5));
        // Once results are shown, the calendar is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.calendarLayout).getVisibility());

        // Scrolling to the footer is what triggers the request for the next page.
        list().scrollToPosition(5);
        // Seven events in all: five from the first page plus two more, with the footer row gone.
        await(() -> list().getAdapter().getItemCount() == 7);
        shadowOf(getMainLooper()).idle();
        // View type 0 at the last position means an ordinary event row, so no footer is left.
        assertEquals(0, adapter.getItemViewType(6));
        assertEquals(7, adapter.getItemCount());
    }

    @Test
    public void aFailedNextPageIsAskedForAgainOnTheNextScroll() throws Exception {
        search(2027, 2, 12);
        await(() -> list().getAdapter().getItemCount() == 6);
        // Binding a socket and closing it yields a port with nothing listening, so the next page
        // request fails with a connection error.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // Changing the property mid-test redirects the following request; the test relies on the
        // base URL being read when each request is made.
        System.setProperty(ServiceGenerator.API_BASE_URL_SETTING, "http://localhost:" + closed.getLocalPort() + "/");
        list().scrollToPosition(5);
        shadowOf(getMainLooper()).idle();

        System.setProperty(ServiceGenerator.API_BASE_URL_SETTING, server.getBaseUrl());
        // Each round scrolls away and back again, because a failed page is only asked for again on
        // a fresh scroll to the end of the list.
        await(() -> {
            list().scrollToPosition(0);
            shadowOf(getMainLooper()).idle();
            list().scrollToPosition(5);
            return list().getAdapter().getItemCount() == 7;
        });
        // The seventh event in start-time order is the one that arrives on the retried page.
        assertEquals("Serata karaoke", ((EventsAdapterNew) list().getAdapter()).getItem(6).getEventName());
    }

    @Test
    public void theTabComesBackWhenItIsDetachedAndAttachedAgain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment tab = fragments.findFragmentById(R.id.container);
        // Detaching and reattaching destroys and rebuilds the tab's view. commitNow applies each
        // step before the next line runs.
        fragments.beginTransaction().detach(tab).commitNow();
        fragments.beginTransaction().attach(tab).commitNow();
        // isShown is true only when the calendar and all its ancestors are visible, so the rebuilt
        // view is actually on screen.
        assertTrue(main.findViewById(R.id.calendarView).isShown());
    }

    @Test
    public void aTapOnARowOpensThatEvent() throws Exception {
        search(2027, 2, 12);
        // More than one child must be laid out so that the row at index 1 exists.
        await(() -> list().getChildCount() > 1);
        View row = list().getChildAt(1);
        // The centre of the row, in the list's coordinates, where both touch events land.
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, which the list's touch handling counts
        // as a tap.
        list().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        // Robolectric records the started intent instead of launching the activity.
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(EventDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Ordered by start time, the second event of the day starts at 18:00.
        Event event = (Event) details.getSerializableExtra("event");
        assertEquals("Aperitivo in terrazza", event.getEventName());
        assertEquals("18:00:00", event.getEventStartTime());
    }

    @Test
    public void aDateWithoutEventsShowsTheNoEventsLayout() throws Exception {
        // A day for which the server has no events.
        search(2027, 2, 14);
        await(() -> main.findViewById(R.id.no_events_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, list().getAdapter().getItemCount());
    }

    @Test
    public void anAnswerThatIsNotJsonShowsTheErrorAlert() throws Exception {
        // A plain JDK HTTP server on loopback that answers every path with status 200 and an HTML
        // body. The request succeeds at the HTTP level, and only reading the body as JSON fails.
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            byte[] body = "<html>Service Unavailable</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        broken.start();
        System.setProperty(ServiceGenerator.API_BASE_URL_SETTING, "http://localhost:" + broken.getAddress().getPort() + "/");
        try {
            search(2027, 2, 12);
            // The alert is shown after the picker, so waiting until the latest dialog is no longer
            // the picker means the error path has run.
            await(() -> !(ShadowDialog.getLatestDialog() instanceof DatePickerDialog));
            Dialog alert = ShadowDialog.getLatestDialog();
            assertEquals(main.getString(R.string.error_connection),
                    ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        } finally {
            // Stopped in finally so the port is released even when an assertion fails; 0 means no
            // delay.
            broken.stop(0);
        }
    }
}
