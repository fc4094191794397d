/*
 * Connects an EventDetailsActivity to the views of its layout. The constructor looks up twenty-one
 * views by resource id and stores each one in the matching field of the activity, and unbind sets
 * those same fields back to null. The one-argument constructor searches the window's decor view,
 * so the activity's content view must already be set; the two-argument form accepts any root view.
 * A binding holds its activity until unbind, and unbind may run only once.
 */
package events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.pelterex.app.R;

public class EventDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private EventDetailsActivity target;

  @UiThread
  public EventDetailsActivity_ViewBinding(EventDetailsActivity target) {
    // Delegates with the whole window's view tree as the search root, so every id below must exist
    // somewhere under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventDetailsActivity_ViewBinding(EventDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source tree or the view is not of the given
    // class, and the quoted field name goes into the error message. The lookups run in order, so a
    // failure partway leaves the earlier fields already assigned.
    target.eventTitleTv = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'eventTitleTv'", TextView.class);
    target.eventAddressTv = Utils.findRequiredViewAsType(source, R.id.event_address, "field 'eventAddressTv'", TextView.class);
    target.eventStartDateTv = Utils.findRequiredViewAsType(source, R.id.event_start_date, "field 'eventStartDateTv'", TextView.class);
    target.eventStartTimeTv = Utils.findRequiredViewAsType(source, R.id.event_start_time, "field 'eventStartTimeTv'", TextView.class);
    target.eventEndDateTv = Utils.findRequiredViewAsType(source, R.id.event_end_date, "field 'eventEndDateTv'", TextView.class);
    target.eventEndTimeTv = Utils.findRequiredViewAsType(source, R.id.event_end_time, "field 'eventEndTimeTv'", TextView.class);
    target.imageEventView = Utils.findRequiredViewAsType(source, R.id.event_image, "field 'imageEventView'", ImageView.class);
    target.imageEventViewBlur = Utils.findRequiredViewAsType(source, R.id.event_image_blur, "field 'imageEventViewBlur'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.event_desc, "field 'mWebView'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.btnJoin = Utils.findRequiredViewAsType(source, R.id.btnJoin, "field 'btnJoin'", AppCompatButton.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", AppCompatButton.class);
    target.openMapButton = Utils.findRequiredViewAsType(source, R.id.open_map_button, "field 'openMapButton'", FloatingActionButton.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    target.eventMapAddress = Utils.findRequiredViewAsType(source, R.id.map_address, "field 'eventMapAddress'", TextView.class);
    target.placesAvailableTv = Utils.findRequiredViewAsType(source, R.id.places_avaiable, "field 'placesAvailableTv'", TextView.class);
    target.bookingsTimesTxt = Utils.findRequiredViewAsType(source, R.id.bookings_times, "field 'bookingsTimesTxt'", TextView.class);
    target.bookingStatusTv = Utils.findRequiredViewAsType(source, R.id.booking_status, "field 'bookingStatusTv'", TextView.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local and clears the field before touching any view, so a repeated
    // call finds null and throws instead of clearing twice.
    EventDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the view tree be collected while the activity object may
    // still be alive; any later read of these fields in the activity yields null.
    target.eventTitleTv = null;
    target.eventAddressTv = null;
    target.eventStartDateTv = null;
    target.eventStartTimeTv = null;
    target.eventEndDateTv = null;
    target.eventEndTimeTv = null;
    target.imageEventView = null;
    target.imageEventViewBlur = null;
    target.mWebView = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.btnJoin = null;
    target.btnCancel = null;
    target.openMapButton = null;
    target.mainLayout = null;
    target.eventMapAddress = null;
    target.placesAvailableTv = null;
    target.bookingsTimesTxt = null;
    target.bookingStatusTv = null;
    target.mCoordinatorLayout = null;
  }
}
