/*
 * Binds ZenbeDex3Activity's two buttons and its switch to the views with ids before_button,
 * next_button and my_switch, and clears all three on unbind. The one-argument constructor searches
 * the activity's decor view. Each lookup raises an error naming the field if its view is missing
 * or is not of the expected type, so the layout must hold all three.
 */
package zenbedex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.pelterex.app.R;

public class ZenbeDex3Activity_ViewBinding implements Unbinder {
  private ZenbeDex3Activity target;

  @UiThread
  public ZenbeDex3Activity_ViewBinding(ZenbeDex3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZenbeDex3Activity_ViewBinding(ZenbeDex3Activity target, View source) {
    this.target = target;

    target.beforeButton = Utils.findRequiredViewAsType(source, R.id.before_button, "field 'beforeButton'", FloatingActionButton.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextButton'", FloatingActionButton.class);
    target.mySwitch = Utils.findRequiredViewAsType(source, R.id.my_switch, "field 'mySwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZenbeDex3Activity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beforeButton = null;
    target.nextButton = null;
    target.mySwitch = null;
  }
}
