/*
 * Checks the Utils dialog helpers on a MainActivity built fresh for each test. The hide helpers
 * take no dialog argument, so they act on whatever the helpers last showed. Each test picks up the
 * shown dialog through ShadowDialog.getLatestDialog and idles the main looper after hides and
 * clicks before checking the result. clicks records which listeners ran, in order.
 */
package util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import it.pelterex.app.MainActivity;
import it.pelterex.app.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;
    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void openActivity() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs work posted to the main looper, such as dismissals, before the next assertion.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Reads the standard message view that both AlertDialog and ProgressDialog use for their text.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void theProgressDialogShowsItsTextUntilHidden() {
        Utils.showCustomProgressDialog(activity, "Caricamento");
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The helper shows its own CustomProgressDialog subclass, not a plain ProgressDialog.
        assertTrue(progress instanceof CustomProgressDialog);
        assertTrue(progress.isShowing());
        assertEquals("Caricamento", shadowOf(progress).getMessage().toString());

        Utils.hideCustomProgressDialog();
        idle();
        assertFalse(progress.isShowing());
    }

    @Test
    public void theConnectionErrorHidesTheProgressAndShowsTheAlert() {
        Utils.showCustomProgressDialog(activity);
        Dialog progress = ShadowDialog.getLatestDialog();

        // A single call both closes the progress dialog and opens an alert with the
        // connection_error_tag text.
        Utils.showErrorConnectionMessageAndHideCustomProgressDialog(activity);
        idle();

        assertFalse(progress.isShowing());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.connection_error_tag), message(alert));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(alert.isShowing());
    }

    @Test
    public void theCustomAlertRunsItsOkListenerAndItsDismissListener() {
        Utils.showCustomAlertDialog(activity, "INFO", "Evento prenotato", v -> clicks.add("ok"));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Evento prenotato", ((TextView) alert.findViewById(R.id.custom_alert_dialog_txt)).getText().toString());
        // The OK click runs the listener but leaves the alert open; only hideAlertDialog closes
        // it.
        alert.findViewById(R.id.custom_alert_dialog_ok_button).performClick();
        assertEquals("[ok]", clicks.toString());
        assertTrue(alert.isShowing());
        Utils.hideAlertDialog();
        idle();
        assertFalse(alert.isShowing());

        // The cast selects the overload that also takes a dismiss listener.
        Utils.showCustomAlertDialog(activity, "INFO", "Annullare?", (View.OnClickListener) v -> clicks.add("ok2"), dialog -> clicks.add("dismissed"));
        // Dismissing directly rather than through OK runs only the dismiss listener, so "ok2" is
        // never recorded.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals("[ok, dismissed]", clicks.toString());
    }

    @Test
    public void theTwoButtonDialogCallsEachButtonsListener() {
        Utils.showDialogTwoButton(activity, "INFO", "Annullare la prenotazione?", "Sì", "No",
                (dialog, which) -> clicks.add("yes"), (dialog, which) -> clicks.add("no"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Annullare la prenotazione?", message(dialog));
        // Only the negative button's listener runs; the positive one stays silent.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("[no]", clicks.toString());
    }
}
