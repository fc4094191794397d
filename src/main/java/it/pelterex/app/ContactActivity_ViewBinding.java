/*
 * Connects a ContactActivity to ten views of its layout by resource id. The constructor assigns
 * each view to the activity field of the same name, and unbind sets all ten fields back to null.
 * The one-argument constructor searches the activity's decor view, so the content view must
 * already be set. unbind clears the target first and throws if it is called a second time.
 */
package it.pelterex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view's class differs, and the error message
    // names the field. The order of the lookups does not change the result, except that a failure
    // leaves the earlier fields already set.
    target.fbImageView = Utils.findRequiredViewAsType(source, R.id.fb_icon, "field 'fbImageView'", ImageView.class);
    target.instagramImageView = Utils.findRequiredViewAsType(source, R.id.instagram_icon, "field 'instagramImageView'", ImageView.class);
    target.twitterImageView = Utils.findRequiredViewAsType(source, R.id.twitter_icon, "field 'twitterImageView'", ImageView.class);
    target.sendUsEmailTxt = Utils.findRequiredViewAsType(source, R.id.info_send_us_email, "field 'sendUsEmailTxt'", TextView.class);
    target.socialContactsTxt = Utils.findRequiredViewAsType(source, R.id.social_contacts, "field 'socialContactsTxt'", TextView.class);
    target.youtube_icon = Utils.findRequiredViewAsType(source, R.id.youtube_icon, "field 'youtube_icon'", ImageView.class);
    target.joinDrTxt = Utils.findRequiredViewAsType(source, R.id.join_dr, "field 'joinDrTxt'", TextView.class);
    target.infoLinearLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLinearLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.go_down_button = Utils.findRequiredViewAsType(source, R.id.scroll_down_button, "field 'go_down_button'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactActivity target = this.target;
    // A null target means unbind has already run; clearing the field before the views stops a
    // repeated call from clearing them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, code in the activity that reads them, such as the focus check or
    // the click setup, finds null.
    target.fbImageView = null;
    target.instagramImageView = null;
    target.twitterImageView = null;
    target.sendUsEmailTxt = null;
    target.socialContactsTxt = null;
    target.youtube_icon = null;
    target.joinDrTxt = null;
    target.infoLinearLayout = null;
    target.scrollView = null;
    target.go_down_button = null;
  }
}
