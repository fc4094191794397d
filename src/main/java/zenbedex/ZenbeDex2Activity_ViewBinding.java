/*
 * Binds ZenbeDex2Activity's beforeButton and nextButton to the views with ids before_button and
 * next_button, and clears both on unbind. The one-argument constructor searches the activity's
 * decor view; each lookup raises an error naming the field if its view is missing or has another
 * type.
 */
package zenbedex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.pelterex.app.R;

public class ZenbeDex2Activity_ViewBinding implements Unbinder {
  private ZenbeDex2Activity target;

  @UiThread
  public ZenbeDex2Activity_ViewBinding(ZenbeDex2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZenbeDex2Activity_ViewBinding(ZenbeDex2Activity target, View source) {
    this.target = target;

    target.beforeButton = Utils.findRequiredViewAsType(source, R.id.before_button, "field 'beforeButton'", FloatingActionButton.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextButton'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZenbeDex2Activity target = this.target;
    // Unbinding twice throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beforeButton = null;
    target.nextButton = null;
  }
}
