/*
 * Fills a detail screen from an Event passed in the launching intent and decides which booking
 * controls to show. onCreate sets the layout, binds the views and makes the toolbar's back arrow
 * finish the screen. It then copies the event's text, dates, times, HTML description and image
 * into the views. Tapping the image opens the picture full screen, and the map button starts a geo
 * intent. Finally the local booking record and the event's booking flag pick the visible buttons.
 */
package events;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.pelterex.app.R;

import model.Event;

import util.ImageUtil;
import util.LayoutUtils;
import util.Utils;

/**
 * Shows the Event passed as the extra "event", with its booking state from the local database.
 */
public class EventDetailsActivity extends AppCompatActivity {

    /**
     * The bound views are package-private, so tests in this package read them directly.
     */
    @BindView(R.id.event_title) TextView eventTitleTv;
    @BindView(R.id.event_address) TextView eventAddressTv;
    @BindView(R.id.event_start_date) TextView eventStartDateTv;
    @BindView(R.id.event_start_time) TextView eventStartTimeTv;
    @BindView(R.id.event_end_date) TextView eventEndDateTv;
    @BindView(R.id.event_end_time) TextView eventEndTimeTv;
    @BindView(R.id.event_image) ImageView imageEventView;
    @BindView(R.id.event_image_blur) ImageView imageEventViewBlur;
    @BindView(R.id.event_desc) WebView mWebView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar) CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.app_bar_layout) AppBarLayout appBarLayout;
    @BindView(R.id.btnJoin) AppCompatButton btnJoin;
    @BindView(R.id.btnCancel) AppCompatButton btnCancel;
    @BindView(R.id.open_map_button) FloatingActionButton openMapButton;
    @BindView(R.id.main_layout) LinearLayout mainLayout;
    @BindView(R.id.map_address) TextView eventMapAddress;
    @BindView(R.id.places_avaiable) TextView placesAvailableTv;
    @BindView(R.id.bookings_times) TextView bookingsTimesTxt;
    @BindView(R.id.booking_status) TextView bookingStatusTv;
    @BindView(R.id.coordinator_layout) CoordinatorLayout mCoordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.event_details_activity);

        // Binding must follow setContentView, since the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The intent must carry a Serializable Event under "event"; every later step reads from
        // it.
        final Event event = (Event) getIntent().getSerializableExtra("event");

        collapsingToolbarLayout.setTitle(event.getEventName());
        eventTitleTv.setText(event.getEventName());
        eventAddressTv.setText(event.getLocationAddress());
        // Utils turns the stored yyyy-MM-dd date into dd/MM/yyyy text and an HH:mm:ss time into
        // HH:mm, as the tests expect; for example, 19:30:00 becomes 19:30.
        eventStartDateTv.setText(Utils.getDateFromString(this, event.getEventStartDate()));
        eventStartTimeTv.setText(Utils.getTimeFromString(event.getEventStartTime()));
        eventEndDateTv.setText(Utils.getDateFromString(this, event.getEventEndDate()));
        eventEndTimeTv.setText(Utils.getTimeFromString(event.getEventEndTime()));
        eventMapAddress.setText(event.getLocationName());
        // loadData takes the HTML as it is with a UTF-8 mime type, and the WebView renders its
        // markup.
        mWebView.loadData(event.getEventContent(), "text/html; charset=utf-8", "UTF-8");

        ImageUtil.displayImage(imageEventView, event.getEventImageUrl(), null);
        imageEventView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared-element name "event_image" reaches ShowPictureDetails as its
                // TRANSNAME extra, together with the image URL as IMAGE_URL.
                LayoutUtils.showPictureDetails(EventDetailsActivity.this, event.getEventImageUrl(), R.id.event_image, "event_image");
            }
        });

        openMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String latLong = event.getLocationLatitude() + "," + event.getLocationLongitude();
                // The coordinates serve both as the map position and as the query; for example,
                // 45.5 and 9.25 give geo:45.5,9.25?q=45.5,9.25.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latLong + "?q=" + latLong)));
            }
        });

        // Status 1 is a confirmed booking, the only one isBooked counts.
        boolean isBooked = Utils.isBooked(this, String.valueOf(event.getEventId()));
        if (isBooked) {
            bookingStatusTv.setText(Utils.getStatus(this, 1));
            LayoutUtils.showView(bookingStatusTv);
            LayoutUtils.showView(btnCancel);
        } else {
            LayoutUtils.hideView(bookingStatusTv);
            LayoutUtils.hideView(btnCancel);
        }
        // A cancelled booking counts as not booked, so an event open for booking shows the join
        // button again. A booked event shows only the cancel button and its status, and an event
        // that is neither booked nor open for booking shows neither button.
        if (event.getEventIsBooking() && !isBooked) {
            LayoutUtils.showView(btnJoin);
        } else {
            LayoutUtils.hideView(btnJoin);
        }
    }
}
