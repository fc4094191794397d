/*
 * Checks the list-binding helpers. EventsUtil fills a ListView with events, either replacing or
 * appending, and switches its progress, empty and swipe views. EventsAdapter and EventsAdapterNew
 * must clear a reused row's image spinner when the row is rebound to an event without an image.
 * BasicListElementAdapter gives headers and items their own layouts. event() builds an Event with
 * a fixed address and datetime and an empty image URL. events() returns a resizable list, unlike
 * the fixed-size view from Arrays.asList.
 */
package util;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.BasicListElementAdapter;
import adapter.EventsAdapter;
import adapter.EventsAdapterNew;

import com.squareup.picasso.PicassoProvider;

import events.EventDetailsActivity;

import it.pelterex.app.MainActivity;
import it.pelterex.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

import model.BasicListElement;
import model.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tab's event list bound by EventsUtil, and the header list of BasicListElementAdapter.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsUtilTest {

    private static Event event(long id, String name) {
        Event event = new Event();
        event.setEventId(id);
        event.setEventName(name);
        event.setLocationAddress("Via Roma 1, Bologna");
        event.setEventDatetime("2027-03-12#21:00:00#2027-03-13#02:00:00");
        event.setEventImageUrl("");
        return event;
    }

    private static List<Event> events(Event... events) {
        return new ArrayList<>(Arrays.asList(events));
    }

    @Test
    public void fillsRefreshesAndReplacesTheListAndATapOpensTheEvent() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView listView = new ListView(activity);
        WaveSwipeRefreshLayout swipeWheel = new WaveSwipeRefreshLayout(activity);
        ProgressBar progressBar = new ProgressBar(activity);
        RelativeLayout noConnectionLayout = new RelativeLayout(activity);
        RelativeLayout noEventsLayout = new RelativeLayout(activity);
        // The views are created bare rather than inflated from a layout; EventsUtil receives them
        // directly and switches their visibility.
        EventsUtil eventsUtil = new EventsUtil(activity, "TODAY", listView, swipeWheel, progressBar, noConnectionLayout, noEventsLayout);

        // false replaces the list and true appends to it. So the count goes 2, then 3 after
        // appending one, then 1 after replacing, then 2 after appending again.
        eventsUtil.fillListViewWithEventsList(events(event(1, "Drag show"), event(2, "Festa latina")), false);
        assertEquals(2, listView.getAdapter().getCount());
        assertEquals(View.GONE, progressBar.getVisibility());
        View row = listView.getAdapter().getView(1, null, listView);
        // The title is shown upper-cased. The start date is rewritten as day/month/year, and the
        // time is cut to hours and minutes.
        assertEquals("FESTA LATINA", ((TextView) row.findViewById(R.id.list_item_event_title)).getText().toString());
        assertEquals("12/03/2027", ((TextView) row.findViewById(R.id.list_item_event_start_date)).getText().toString());
        assertEquals("21:00", ((TextView) row.findViewById(R.id.list_item_event_start_time)).getText().toString());

        eventsUtil.fillListViewWithEventsList(events(event(3, "After party")), true);
        assertEquals(3, listView.getAdapter().getCount());

        eventsUtil.fillListViewWithEventsList(events(event(4, "Cena sociale")), false);
        assertEquals(1, listView.getAdapter().getCount());
        eventsUtil.fillListViewWithEventsList(events(event(5, "Karaoke")), true);
        assertEquals(2, listView.getAdapter().getCount());

        // After the replace, position 0 holds event 4, so the intent carries that event as a
        // serializable extra.
        listView.performItemClick(null, 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(4, ((Event) details.getSerializableExtra("event")).getEventId());

        // Showing the empty state also hides the swipe wheel.
        eventsUtil.showNoEvents();
        assertEquals(View.VISIBLE, noEventsLayout.getVisibility());
        assertEquals(View.GONE, swipeWheel.getVisibility());

        // The wheel is set refreshing first, so the test can check that showEvents stops it.
        swipeWheel.setRefreshing(true);
        eventsUtil.showEvents();
        assertEquals(View.VISIBLE, swipeWheel.getVisibility());
        assertFalse(swipeWheel.isRefreshing());
        assertEquals(View.GONE, noEventsLayout.getVisibility());
    }

    @Test
    public void aRowReboundToAnEventWithoutImageHidesThePendingLoadsSpinner() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Registers Picasso's content provider under the app's authority, so Picasso can start up
        // with a context.
        Robolectric.setupContentProvider(PicassoProvider.class, "it.pelterex.app.com.squareup.picasso");
        Event withImage = event(1, "Drag show");
        withImage.setEventImageUrl("http://localhost:9/event.png");
        List<Event> events = events(withImage, event(2, "Festa latina"));

        ListView parent = new ListView(activity);
        EventsAdapter adapter = new EventsAdapter(activity, events);
        // With no convertView the adapter inflates a new row. An event with an image address
        // leaves the loader visible while the load is pending.
        View row = adapter.getView(0, null, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.loader).getVisibility());
        // Passing the same row back as convertView reuses it. Binding an imageless event must hide
        // the loader left over from the previous binding.
        adapter.getView(1, row, parent);
        assertEquals(View.GONE, row.findViewById(R.id.loader).getVisibility());

        EventsAdapterNew adapterNew = new EventsAdapterNew(activity, R.drawable.gradient_red);
        adapterNew.addAll(events);
        // The holder is created with the view type of position 0, then bound to both positions in
        // turn.
        RecyclerView.ViewHolder holder = adapterNew.onCreateViewHolder(parent, adapterNew.getItemViewType(0));
        adapterNew.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.loader).getVisibility());
        adapterNew.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.loader).getVisibility());
    }

    @Test
    public void headersAndItemsTakeTheirOwnRows() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The one-argument constructor makes a header row; the three-argument one makes an item
        // with an icon and a title.
        ArrayList<BasicListElement> elements = new ArrayList<>(Arrays.asList(
                new BasicListElement("Contatti"), new BasicListElement(R.drawable.ic_facebook, "Facebook", "fb")));
        BasicListElementAdapter adapter = new BasicListElementAdapter(activity, elements);
        ViewGroup parent = new ListView(activity);

        View header = adapter.getView(0, null, parent);
        assertEquals("Contatti", ((TextView) header.findViewById(R.id.header)).getText().toString());
        View item = adapter.getView(1, null, parent);
        assertEquals("Facebook", ((TextView) item.findViewById(R.id.item_title)).getText().toString());
        // getCreatedFromResId shows which drawable resource the icon was built from.
        assertEquals(R.drawable.ic_facebook, shadowOf(((android.widget.ImageView) item.findViewById(R.id.item_icon)).getDrawable()).getCreatedFromResId());
    }
}
