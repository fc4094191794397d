package util;

import adapter.EventsAdapter;
import adapter.EventsAdapterNew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import events.EventDetailsActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

import model.Event;
import model.Sponsor;

/**
 * Binds one tab's events to its ListView and switches between the swipe wheel, the loading bar,
 * the no-connection layout and the no-events layout.
 */
public class EventsUtil {

    private final ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();
    private DateFormat formatTime = new SimpleDateFormat("HH:mm:ss", Locale.ITALY);

    private EventsAdapterNew eventsAdapter_;
    private EventsAdapter eventsAdapter;


    private List<Event> eventsList;
    private List<Sponsor> sponsorList;
    /**
     * This field is static, so every new instance overwrites it with its application context, and
     * all instances share it.
     */
    private static Context context;
    private Activity activity;

    private String TAG = "EventsUtil";
    private String tabFilter;

        //UI
    private ListView listView;
    private WaveSwipeRefreshLayout swipeWheel;
    private final ProgressBar progressBar;
    private RelativeLayout noConnectionLayout;
    private CardView noEventCard;
    public TextView urlSiteTextView;
    private ProgressBar noEventsProgressBar;
    private RelativeLayout noEventsLayout;


    /**
     * Costruttore
     *
     * @param activity            contesto
     * @param tabFilter           nome del tab
     * @param listView
     * @param swipeWheel
     * @param progressBar
     * @param noConnectionLayout
     * @param noEventsLayout
     */
    public EventsUtil(Activity activity, String tabFilter, ListView listView, WaveSwipeRefreshLayout swipeWheel, final ProgressBar progressBar, RelativeLayout noConnectionLayout, RelativeLayout noEventsLayout ) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.tabFilter = tabFilter;
        this.listView = listView;
        this.swipeWheel = swipeWheel;
        this.progressBar = progressBar;
        this.noConnectionLayout = noConnectionLayout;
        this.noEventsLayout = noEventsLayout;

        this.eventsList = new ArrayList<>();
        this.sponsorList = new ArrayList<>();
    }

    /**
     * Metodo di riempimento della lista degli eventi
     *
     * @param events
     * @param refresh
     */
    public void fillListViewWithEventsList(List<Event> events, Boolean refresh) {
        // A null or empty list leaves the list and the adapter untouched. The progress bar below
        // is still hidden.
        if (events != null && events.size() > 0){
            Log.d("GETEVENTS-" + tabFilter, "Sono presenti eventi per " + tabFilter + " num ev" + " " + events.size());
            // refresh must not be null, since unboxing null throws NullPointerException. On
            // refresh the events are appended to the current list. Otherwise, on the first fill,
            // the caller's list itself becomes the backing list that the adapter keeps.
            if(refresh) {
                Log.d("REFRESH_","OLD LIST "+eventsList.size() +" new temp list " + events.size());
                this.eventsList.addAll(events);
                Log.d("REFRESH_","new LIST "+eventsList.size());
            } else if (eventsAdapter == null) {
                this.eventsList = events;
            }
            // The adapter and the ListView styling are set up only on the first non-empty fill.
            // Later calls reuse them.
            if (eventsAdapter == null) {
                Log.d("GETEVENTS-" + tabFilter, Utils.printLog(getClass(), "adapter list null, lo creo"));
                eventsAdapter = new EventsAdapter(context, eventsList);
                listView.setClipToPadding(false);
                listView.setDivider(null);
                { //Set height between lines
                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    // This converts 6 dp to pixels, truncated to int. At density 2.0 it gives 12
                    // px.
                    final int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, metrics);
                    listView.setDividerHeight(height);
                }
                listView.setFadingEdgeLength(0);
                listView.setFitsSystemWindows(true);

                {
                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    final int paddingCard = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                            metrics);
                    // The same 6 dp pads all four sides. With clipToPadding off, rows scroll
                    // through the padding.
                    listView.setPadding(paddingCard, paddingCard, paddingCard, paddingCard);
                }

                listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View eventsView, int position, long id) {
                        // The row position indexes eventsList, so it must keep the same
                        // order as the adapter rows.
                        Event event = eventsList.get(position);

                        Intent intent = new Intent(activity, EventDetailsActivity.class);
                        /*Pass the event object to the EventDetailsActivity */
                        intent.putExtra("event", event);
                        // The custom transition is applied only from API 21 onward. Older devices
                        // start the activity without it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            activity.startActivity(intent);
                            activity.overridePendingTransition(it.pelterex.app.R.anim.animation, it.pelterex.app.R.anim.animation2);
                        } else {
                            activity.startActivity(intent);
                        }
                    }
                });
                listView.setAdapter(eventsAdapter);

            } else {
                Log.d("GETEVENTS-" + tabFilter, "eventsAdapter not null" + " | num eventi " + eventsList.size());
                // Without refresh, the adapter's contents, which are eventsList, are replaced by the
                // new events. On refresh, they are already in eventsList and only a change
                // notification is sent.
                if (!refresh) {
                    eventsAdapter.clear();
                    eventsAdapter.addAll(events);
                }


                eventsAdapter.notifyDataSetChanged();
            }
        }
        // This also runs for empty input, so the spinner does not stay visible when there are no
        // events.
        LayoutUtils.hideView(progressBar);
    }

    /**
     * Stampa l'elenco degli eventi
     *
     * @param tag
     * @param events
     */
    public static void printEvents(String tag, List<Event> events) {
        // A null or empty list prints nothing, and null entries are skipped.
        if (events != null && events.size() > 0) {
            int numevent = events.size();
            Log.d(tag, Utils.printLog(EventsUtil.class , "printEvents: Lista eventi con " + numevent + " elementi."));

            for (int i = 0; i < events.size(); i++) {
                Log.d(tag, "STAMPO EVENTO ---> " + i);
                if (events.get(i) != null) {
                    HashMap<String, String> map = events.get(i).getEventsInfo();
                    Utils.printHashMap(tag, "EVENTO ", map);
                }
            }
        }
    }

    /**
     * Stampa le informazioni del singolo evento
     *
     * @param tag
     * @param event
     */
    public static void printEvent(String tag, Event event) {
        // event must be non-null.
        HashMap<String, String> map = event.getEventsInfo();
        Utils.printHashMap(tag, "EVENTO ", map);
    }

    /**
     * Mostra evento non trovato
     */
    public void showNoEvents() {
        LayoutUtils.hideView(swipeWheel);
        LayoutUtils.hideView(progressBar);
        LayoutUtils.hideView(noConnectionLayout);
        LayoutUtils.showView(noEventsLayout);
        LayoutUtils.hideView(noEventsProgressBar);
    }

    /**
     * Mostra evento trovato
     */
    public void showEvents() {
        // Stop the refresh animation before showing the list. showView tolerates null, but
        // setRefreshing is called directly, so it needs this check.
        if(swipeWheel != null) {
            swipeWheel.setRefreshing(false);
        }
        LayoutUtils.showView(swipeWheel);
        LayoutUtils.hideView(noConnectionLayout);
        LayoutUtils.hideView(noEventsLayout);
    }

}
