/*
 * Runs the launch flow under Robolectric: on a first launch ManageZenbeDexActivity starts the
 * intro ZenbeDexActivity for a result, otherwise it opens MainActivity and finishes. Robolectric
 * does not deliver activity results, so each test plays the intro and hands its result to the
 * launcher with receiveResult, then checks the IS_FIRST_LAUNCH flag and what the launcher starts
 * next.
 */
package zenbedex;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.Button;

import it.pelterex.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * setup runs the lifecycle up to resume, so the launcher has already chosen what to start when
     * this returns.
     */
    private ActivityController<ManageZenbeDexActivity> launch() {
        return Robolectric.buildActivity(ManageZenbeDexActivity.class).setup();
    }

    private boolean isFirstLaunch(Activity activity) {
        // An unset flag counts as a first launch.
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("IS_FIRST_LAUNCH", true);
    }

    /** Walks the intro as a person would: next on every slide, the last one finishes it. */

    /** The intro's next button: the stand-in lays out image, title, description, then its buttons. */
    private Button nextButton(ZenbeDexActivity intro) {
        ViewGroup slide = (ViewGroup) ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0);
        // Index 3 is the button row, and the next button follows the skip button in it.
        return (Button) ((ViewGroup) slide.getChildAt(3)).getChildAt(1);
    }

    @Test
    public void firstLaunchShowsTheIntroAndItsResultOpensTheMainScreen() {
        ManageZenbeDexActivity manage = launch().get();
        ShadowActivity.IntentForResult intro = shadowOf(manage).getNextStartedActivityForResult();
        assertEquals(ZenbeDexActivity.class.getName(), intro.intent.getComponent().getClassName());
        assertEquals(ManageZenbeDexActivity.REQUEST_CODE_INTRO, intro.requestCode);

        ZenbeDexActivity zenbeDex = Robolectric.buildActivity(ZenbeDexActivity.class, intro.intent).setup().get();
        // The loop assumes three slides: two clicks advance and the last finishes the intro with
        // RESULT_OK.
        for (int slide = 0; slide < 3; slide++) {
            nextButton(zenbeDex).performClick();
        }
        assertTrue(zenbeDex.isFinishing());
        shadowOf(manage).receiveResult(intro.intent, shadowOf(zenbeDex).getResultCode(), shadowOf(zenbeDex).getResultIntent());

        assertFalse(isFirstLaunch(manage));
        Intent main = shadowOf(manage).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen stays in history, so Back from a screen it opens returns to it.
        assertEquals(0, main.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY);
        assertTrue(manage.isFinishing());

        // A second launch in the same test finds the cleared flag and goes straight to the main
        // screen.
        ManageZenbeDexActivity later = launch().get();
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void cancelledIntroComesAgainOnTheNextLaunch() {
        ManageZenbeDexActivity manage = launch().get();
        Intent intro = shadowOf(manage).getNextStartedActivityForResult().intent;

        ZenbeDexActivity zenbeDex = Robolectric.buildActivity(ZenbeDexActivity.class, intro).setup().get();
        // After one next the intro is on its second slide, so the first back only steps back and
        // the second cancels.
        nextButton(zenbeDex).performClick();
        zenbeDex.onBackPressed();
        assertFalse(zenbeDex.isFinishing());
        zenbeDex.onBackPressed();
        assertTrue(zenbeDex.isFinishing());
        shadowOf(manage).receiveResult(intro, shadowOf(zenbeDex).getResultCode(), shadowOf(zenbeDex).getResultIntent());

        // A cancelled intro leaves the flag set and the launcher running, so the next launch
        // starts the intro again.
        assertTrue(isFirstLaunch(manage));
        assertFalse(manage.isFinishing());
        Intent again = shadowOf(launch().get()).getNextStartedActivity();
        assertEquals(ZenbeDexActivity.class.getName(), again.getComponent().getClassName());
    }
}
