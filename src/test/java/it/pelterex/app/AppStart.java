package it.pelterex.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apirest.ServiceGenerator;

import eventsserver.EventsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zenbedex.ManageZenbeDexActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches the manifest's launcher as Android does on a first
 * launch, with the events stand-in server on this machine, follows the activities it starts, and
 * prints the one on screen with the texts it shows. Surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        EventsServer server = new EventsServer(Integer.getInteger(EventsServer.PORT_SETTING, 8089));
        System.setProperty(ServiceGenerator.API_BASE_URL_SETTING, server.getBaseUrl());
        try {
            Activity onScreen = Robolectric.buildActivity(ManageZenbeDexActivity.class).setup().get();
            Intent started;
            while ((started = shadowOf(onScreen).getNextStartedActivity()) != null) {
                Class<? extends Activity> next = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                onScreen = Robolectric.buildActivity(next, started).setup().get();
            }
            System.out.println("On screen: " + onScreen.getClass().getName());
            printTexts(onScreen.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
