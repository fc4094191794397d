package it.pelterex.app;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import util.ImageUtil;

/**
 * Shows the IMAGE_URL picture full screen. Its image view takes the TRANSNAME transition name, so
 * the shared-element transition of LayoutUtils.showPictureDetails lands on it.
 */
public class ShowPictureDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.show_picture_details);

        ImageView picture = findViewById(R.id.picture);
        Bundle extras = getIntent().getExtras();
        ViewCompat.setTransitionName(picture, extras.getString("TRANSNAME"));
        ImageUtil.displayImage(picture, extras.getString("IMAGE_URL"), null);
    }
}
