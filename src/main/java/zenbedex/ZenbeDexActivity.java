/*
 * Runs the first-launch intro as a full-screen series of three slides built on the library's
 * IntroActivity. The slides show in the order they are added: a titled welcome slide, then two
 * slides with only a description and an image, each with its own background and darker status
 * colour. ManageZenbeDexActivity starts this activity for a result and moves on to the main screen
 * only on RESULT_OK.
 */
package zenbedex;

import android.os.Bundle;

import com.heinrichreimersoftware.materialintro.app.IntroActivity;
import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

import it.pelterex.app.R;

public class ZenbeDexActivity extends IntroActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full-screen mode hides the system bars while the slides show.
        setFullscreen(true);

        // With skip disabled, the user has to page through every slide. ManageZenbeDexActivity
        // clears the first-launch flag only on RESULT_OK from this activity.
        setSkipEnabled(false);

        // The only slide with a title; the later two show just text and an image.
        addSlide(new SimpleSlide.Builder()
                .title(getString(R.string.welcome_to_pelterex))
                .description(getString(R.string.all_gay_events))
                .image(R.drawable.logo_dr_app_320)
                .background(R.color.whatsup_dark_green)
                .backgroundDark(R.color.cpb_green_dark)
                .build());

        addSlide(new SimpleSlide.Builder()
                .description(getString(R.string.follow_club))
                .image(R.drawable.zenbedex_2)
                .background(R.color.material_blue_100)
                .backgroundDark(R.color.material_blue_700)
                .build());

        addSlide(new SimpleSlide.Builder()
                .description(getString(R.string.register_to_app))
                .image(R.drawable.zenbedex_1)
                .background(R.color.material_orange_500)
                .backgroundDark(R.color.material_orange_900)
                .build());
    }
}
