/*
 * Drives a paginated RecyclerView of events. Pages are appended through add or addAll, and while a
 * page loads a placeholder Event is appended as a footer and rendered as a progress row.
 * getItemViewType treats the last position as the footer only while isLoadingAdded is true, so
 * addLoadingFooter and removeLoadingFooter have to be paired around each load. Item rows show the
 * Picasso-loaded image, name, address, start date and time, and a state label that blinks for
 * started events, and every item row gets the background drawable given to the constructor.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import it.pelterex.app.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import model.Event;

import util.LayoutUtils;
import util.Utils;

public class EventsAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * True while the last element of eventList is the footer placeholder; both getItemViewType and
     * clear depend on it.
     */
    private boolean isLoadingAdded = false;


    private List<Event> eventList;
    private Context context;
    private Activity activity;
    private int backgroundGradient;

    public EventsAdapterNew(Activity activity,int backgroundGradient) {
        this.activity = activity;
        // Resources and strings are read through the application context, while the background
        // drawable is loaded through the activity.
        this.context = activity.getApplicationContext();
        eventList = new ArrayList<>();
        this.backgroundGradient=backgroundGradient;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than ITEM and LOADING.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v2 = inflater.inflate(R.layout.list_item_event, parent, false);
        viewHolder = new EventVH(v2);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // At the footer position this is the placeholder Event, which is fetched but never bound.
        Event event = eventList.get(position);

        switch (getItemViewType(position)) {
            case ITEM:
                final EventVH eventVH = (EventVH) holder;
                try {

                    // The background is set on every bind, so each item row shows the gradient
                    // chosen for this adapter.
                    eventVH.mainFragment.setBackground(ContextCompat.getDrawable(activity,backgroundGradient));


                    if(event!=null) {

                        // Unlike EventsAdapter, a null URL is accepted here and takes the fallback
                        // branch.
                        if (event.getEventImageUrl() != null && !event.getEventImageUrl().isEmpty()) {
                            final ProgressBar progressView = eventVH.loader;
                            progressView.setVisibility(View.VISIBLE);
                            progressView.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.ColorPrimary), PorterDuff.Mode.MULTIPLY);
                            Picasso
                                    .get()
                                    .load(event.getEventImageUrl())
                                    .placeholder(R.drawable.logo_bianco_150px)
                                    .into(eventVH.image, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            progressView.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            progressView.setVisibility(View.GONE);
                                        }
                                    });
                        } else {
                            // A load still pending for the row's previous event is
                            // cancelled, and its spinner hidden.
                            Picasso.get().cancelRequest(eventVH.image);
                            eventVH.loader.setVisibility(View.GONE);
                            eventVH.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_bianco_150px));
                        }
                        // The event name must not be null, or toUpperCase throws before the
                        // remaining fields are bound.
                        eventVH.title.setText(event.getEventName().toUpperCase());
                        eventVH.address.setText(event.getLocationAddress());
                        eventVH.dateEvent.setText(Utils.getDateFromString(context, event.getEventStartDate()));
                        eventVH.timeEvent.setText(Utils.getTimeFromString(event.getEventStartTime()));
                        // A ParseException thrown here skips the label update, leaving the state
                        // label from the row's previous binding.
                        String state = Utils.checkStateEvent(event.getEventStartDate(), event.getEventStartTime(), event.getEventEndDate(), event.getEventEndTime());

                        if (state.equals("STARTED")) {
                            eventVH.inProgress.setVisibility(View.VISIBLE);
                            eventVH.inProgress.setText(context.getString(R.string.in_progress));
                            eventVH.inProgress.setTextColor(Utils.getColor(context, R.color.cpb_green));
                            // Only started events get the blink effect from LayoutUtils; the ended
                            // and other branches do not call it.
                            LayoutUtils.addBlink(eventVH.inProgress);
                        } else if (state.equals("ENDED")) {
                            eventVH.inProgress.setVisibility(View.VISIBLE);
                            eventVH.inProgress.setText(context.getString(R.string.ended));
                            eventVH.inProgress.setTextColor(Utils.getColor(context, R.color.cpb_red));
                        } else {
                            eventVH.inProgress.setVisibility(View.INVISIBLE);
                        }


                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

            case LOADING:
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 after setEvents(null) instead of throwing.
        return eventList == null ? 0 : eventList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 21 elements and the footer flag set, position 20 is LOADING and positions
        // 0 to 19 are ITEM; with the flag cleared, position 20 is an ordinary item.
        return (position == eventList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public List<Event> getEvents() {
        return eventList;
    }

    public void setEvents(List<Event> eventList) {
        // No change notification is sent here, so the RecyclerView keeps its old rows until some
        // notify call is made.
        this.eventList = eventList;
    }

    /*
   Helpers
   _________________________________________________________________________________________________
    */

    public void add(Event event) {
        eventList.add(event);
        // The new element is always at the end, so only the last position is reported as inserted.
        notifyItemInserted(eventList.size() - 1);
    }

    public void addAll(List<Event> eventsToAdd) {
        // Each event is added and notified one at a time, so a page of n events produces n insert
        // notifications.
        for (Event event : eventsToAdd) {
            add(event);
        }
    }

    public void remove(Event event) {
        // indexOf compares with equals, so the first matching element is the one removed; an event
        // not in the list is ignored.
        int position = eventList.indexOf(event);
        if (position > -1) {
            eventList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is cleared first, so the footer placeholder is removed like any other element.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            // Each pass removes index 0 and reports a single removal, so clearing n elements sends
            // n notifications.
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        // The flag is set before the insert, so the new last position is reported as LOADING when
        // the RecyclerView creates its row.
        isLoadingAdded = true;
        // The placeholder is an empty Event from the default constructor.
        add(new Event());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Whatever element is last is removed, provided it is non-null, so this should only be
        // called while the footer is in place.
        int position = eventList.size() - 1;
        if (position > -1) {
            Event result = getItem(position);

            if (result != null) {
                eventList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public Event getItem(int position) {
        return eventList.get(position);
    }






}
