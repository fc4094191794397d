/*
 * Walks the three tour screens under Robolectric: next on each starts the following one, before
 * finishes the current screen without starting another, and next on the third opens MainActivity.
 * The IS_FIRST_LAUNCH flag is cleared only when the third screen's switch is on.
 */
package zenbedex;

import android.content.Intent;
import android.preference.PreferenceManager;

import it.pelterex.app.MainActivity;
import it.pelterex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuickTourTest {

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next start and
     * null once none are left.
     */
    private static String nextStarted(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void nextAndBeforeWalkTheTour() {
        // Each screen is built fresh, since Robolectric records a started activity without
        // creating it.
        ZenbeDex1Activity first = Robolectric.buildActivity(ZenbeDex1Activity.class).setup().get();
        first.findViewById(R.id.next_button).performClick();
        assertEquals(ZenbeDex2Activity.class.getName(), nextStarted(first));

        ZenbeDex2Activity second = Robolectric.buildActivity(ZenbeDex2Activity.class).setup().get();
        second.findViewById(R.id.next_button).performClick();
        assertEquals(ZenbeDex3Activity.class.getName(), nextStarted(second));
        assertFalse(second.isFinishing());
        second.findViewById(R.id.before_button).performClick();
        assertTrue(second.isFinishing());
        assertEquals(null, shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void theLastStepOpensTheMainScreenAndStoresTheFlagOnlyWithTheSwitchOn() {
        ZenbeDex3Activity third = Robolectric.buildActivity(ZenbeDex3Activity.class).setup().get();
        third.findViewById(R.id.next_button).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(third));
        // With the switch off the flag stays unset and reads as its default true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(third).getBoolean("IS_FIRST_LAUNCH", true));

        // mySwitch is read as a field, so it must stay visible to this package.
        third.mySwitch.setChecked(true);
        third.findViewById(R.id.next_button).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(third));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(third).getBoolean("IS_FIRST_LAUNCH", true));

        third.findViewById(R.id.before_button).performClick();
        assertTrue(third.isFinishing());
    }
}
