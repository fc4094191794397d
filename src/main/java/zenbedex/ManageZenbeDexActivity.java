/*
 * Routes app start either into the intro or straight to MainActivity, based on the IS_FIRST_LAUNCH
 * preference, read as true when absent. On a first launch it starts ZenbeDexActivity for a result
 * and stays beneath it. Only RESULT_OK stores false and moves on to MainActivity; any other result
 * leaves the flag set and this activity open, so the intro runs again on the next launch.
 */
package zenbedex;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import it.pelterex.app.MainActivity;

public class ManageZenbeDexActivity extends AppCompatActivity {

    /**
     * Request code for the intro, matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_INTRO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isFirstLaunch = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("IS_FIRST_LAUNCH", true);

        if (isFirstLaunch) {
            //if user launch app for first time, start Quick Tour
            Intent zenbeDexIntent = new Intent(this, ZenbeDexActivity.class);
            startActivityForResult(zenbeDexIntent, REQUEST_CODE_INTRO);
        }
        else{
            Intent mainActivityIntent = new Intent(this, MainActivity.class);
            // No animation, so going from this routing screen to the main screen looks like one
            // step.
            mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(mainActivityIntent);
            // Finished so Back from MainActivity does not come back to this empty routing screen.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_INTRO:
                if (resultCode == RESULT_OK) {
                    //start the main activity once the quick tour is completed
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("IS_FIRST_LAUNCH", false).apply();
                    Intent mainActivityIntent = new Intent(this, MainActivity.class);
                    mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(mainActivityIntent);
                    finish();
                }
                break;
        }
    }
}
