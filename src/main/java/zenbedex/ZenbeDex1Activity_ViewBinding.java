/*
 * Binds ZenbeDex1Activity's nextButton to the view with id next_button and clears it on unbind.
 * The one-argument constructor searches the activity's decor view; the description string names
 * the field in the error raised if the view is missing or has another type.
 */
package zenbedex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.pelterex.app.R;

public class ZenbeDex1Activity_ViewBinding implements Unbinder {
  private ZenbeDex1Activity target;

  @UiThread
  public ZenbeDex1Activity_ViewBinding(ZenbeDex1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZenbeDex1Activity_ViewBinding(ZenbeDex1Activity target, View source) {
    this.target = target;

    target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextButton'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZenbeDex1Activity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextButton = null;
  }
}
