/*
 * Feeds Event objects into an adapter-backed list, building each row from list_item_event and
 * caching its child views in a ViewHolder stored in the row's tag. For each position getView binds
 * the upper-cased name, address and formatted start date and time, loads the event image through
 * Picasso with a spinner shown until the load finishes, and shows an in-progress or ended label
 * derived from the start and end times. Row ids are the event ids. The two constructors differ
 * only in whether the star string is stored.
 */
package adapter;

import android.app.ActivityOptions;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import it.pelterex.app.R;

import java.text.ParseException;
import java.util.List;

import model.Event;

import util.Utils;

public class EventsAdapter extends ArrayAdapter<Event> implements View.OnClickListener{
    private Context context;
    private LayoutInflater mInflater;
    private Bundle bndlanimation;
    private String star;

    public EventsAdapter(Context context, List<Event> events){
        super(context, 0, events);
        // getContext() returns the context passed to the superclass constructor, so the bundle is
        // built even when the context field below is left unset.
        bndlanimation = ActivityOptions.makeCustomAnimation(getContext(), R.anim.animation,R.anim.animation2).toBundle();

        if (context != null) {
            // Inflate layouts from XML.
            this.context = context;
            // The inflater is only set for a non-null context, and getView uses it without a
            // check, so rows can only be built when a context was supplied.
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }
    public EventsAdapter(Context context, List<Event> events,String star){
        super(context, 0, events);
        this.star=star;
        bndlanimation = ActivityOptions.makeCustomAnimation(getContext(), R.anim.animation,R.anim.animation2).toBundle();

        if (context != null) {
            // Inflate layouts from XML.
            this.context = context;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public long getItemId(int position) {
        // Two events sharing an id report the same row id.
        return getItem(position).getEventId();
    }

    /**
     * The ViewHolder keeps references to children views to avoid unnecessary calls
     * to findViewById() on each row.
     */
    private static class ViewHolder {
        public TextView title;
        public TextView idEvent;
        public TextView text;
        public TextView dateEvent;
        public TextView timeEvent;
        public TextView inProgress;
        public LinearLayout attendeesLinearLayout;
        public ImageView image;
        public ProgressBar loader;
        public TextView address;
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;
        // A null view means no recycled row is available: the row is inflated, its children are
        // found once and the holder is stored in the tag for later reuse.
        if (view == null) {
            view = mInflater.inflate(R.layout.list_item_event, parent, false);

            holder = new ViewHolder();
            holder.image = view.findViewById(R.id.list_item_event_image);
            holder.loader = view.findViewById(R.id.loader);
            holder.dateEvent = view.findViewById(R.id.list_item_event_start_date);
            holder.timeEvent = view.findViewById(R.id.list_item_event_start_time);
            holder.title = view.findViewById(R.id.list_item_event_title);
            holder.address = view.findViewById(R.id.list_item_event_address);
            holder.address.setTypeface(null, Typeface.ITALIC);
            holder.inProgress = view.findViewById(R.id.list_item_event_in_progress);



            view.setTag(holder);
        } else {
            // A recycled row has its background reset to white before it is rebound to another
            // event.
            view.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder = (ViewHolder) view.getTag();
        }

        // Tag the views with their position for onClick
        holder.image.setTag(position);
        holder.title.setTag(position);
        holder.address.setTag(position);
        holder.dateEvent.setTag(position);
        holder.timeEvent.setTag(position);
        // Bind the data.
        Event event = getItem(position);

        // The URL must not be null here; an empty URL takes the placeholder branch instead of a
        // Picasso load.
        if(!event.getEventImageUrl().isEmpty()) {

            final ProgressBar progressView = holder.loader;
            progressView.setVisibility(View.VISIBLE);
            // The spinner's indeterminate drawable is tinted with the primary color using MULTIPLY
            // blending.
            progressView.getIndeterminateDrawable().setColorFilter(getContext().getResources().getColor(R.color.ColorPrimary), PorterDuff.Mode.MULTIPLY);

            // Picasso shows the placeholder while loading and calls back on either outcome, so the
            // spinner is hidden whether the load succeeds or fails.
            Picasso
                    .get()
                    .load(event.getEventImageUrl())
                    .placeholder(R.drawable.no_event_placeholder)
                    .into(holder.image, new Callback() {
                        @Override
                        public void onSuccess() {
                            progressView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            progressView.setVisibility(View.GONE);
                        }
                    });


        }else{
            // Setting the image explicitly matters on recycled rows, otherwise the previous
            // event's picture would stay.
            // A load still pending for the row's previous event is cancelled, and its spinner
            // hidden.
            Picasso.get().cancelRequest(holder.image);
            holder.loader.setVisibility(View.GONE);
            holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.no_event_placeholder));
        }
        // toUpperCase() without arguments uses the device's default locale.
        holder.title.setText(event.getEventName().toUpperCase());
        holder.address.setText(event.getLocationAddress());
        holder.dateEvent.setText(Utils.getDateFromString(context,event.getEventStartDate()));
        holder.timeEvent.setText(Utils.getTimeFromString(event.getEventStartTime()));
        String state = null;
        try {
            // Only the results STARTED and ENDED show a label; any other result hides it with
            // INVISIBLE, so it keeps its space in the row layout.
            state = Utils.checkStateEvent(event.getEventStartDate(),event.getEventStartTime(),event.getEventEndDate(),event.getEventEndTime());

            if(state.equals("STARTED")){
                holder.inProgress.setVisibility(View.VISIBLE);
                holder.inProgress.setText(context.getString(R.string.in_progress));
                holder.inProgress.setTextColor(Utils.getColor(context,R.color.cpb_green));
            }else if(state.equals("ENDED")){
                holder.inProgress.setVisibility(View.VISIBLE);
                holder.inProgress.setText(context.getString(R.string.ended));
                holder.inProgress.setTextColor(Utils.getColor(context,R.color.cpb_red));
            }else{
                holder.inProgress.setVisibility(View.INVISIBLE);
            }
        } catch (ParseException e) {
            // When the dates cannot be parsed, only the trace is printed, and the label keeps the
            // visibility and text it had, which on a recycled row are the previous event's.
            e.printStackTrace();
        }




        return view;
    }



    @Override
    public void onClick(View view) {
        // The view's tag must be the Integer position set in getView; a view without such a tag
        // fails on the cast or unboxing.
        int position = (int) view.getTag();
        Bundle bndlanimation = new Bundle();
        Event eventsModel = getItem(position);
        switch (view.getId())
        {
            case R.id.list_item_event_image:
                break;
        }
    }

}
