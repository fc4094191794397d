/*
 * Holds the child views of one event row for a RecyclerView, looked up once when the holder is
 * created so that binding code can set text and images without searching the view tree again.
 */
package adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import it.pelterex.app.R;

    public class EventVH extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView idEvent;
        public TextView text;
        public TextView dateEvent;
        public TextView timeEvent;
        public TextView inProgress;
        public TextView address;
        public ImageView image;
        public ProgressBar loader;
        public FrameLayout mainFragment;

        public EventVH(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.list_item_event_image);
            loader = itemView.findViewById(R.id.loader);
            dateEvent = itemView.findViewById(R.id.list_item_event_start_date);
            timeEvent = itemView.findViewById(R.id.list_item_event_start_time);
            // This replaces the earlier lookup of title, so binding code writes the event name
            // into the list_item_event_title view.
            title = itemView.findViewById(R.id.list_item_event_title);
            address = itemView.findViewById(R.id.list_item_event_address);
            // Italic is applied once per holder rather than at bind time, since the address style
            // does not change between events.
            address.setTypeface(null, Typeface.ITALIC);
            inProgress = itemView.findViewById(R.id.list_item_event_in_progress);
            // The row container whose background EventsAdapterNew sets on every bind.
            mainFragment = itemView.findViewById(R.id.mainFragment);

        }
    }
