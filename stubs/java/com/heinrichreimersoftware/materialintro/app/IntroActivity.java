// Stand-in for material-intro's IntroActivity (not served by the registry), not the real
// library: shows the added slides one at a time, with a next button and an optional skip
// button. The last slide's button finishes with RESULT_OK; back on the first slide cancels.
package com.heinrichreimersoftware.materialintro.app;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends AppCompatActivity {

    private final List<SimpleSlide> slides = new ArrayList<>();
    private int position = 0;
    private boolean skipEnabled = true;

    private LinearLayout slideLayout;
    private ImageView imageView;
    private TextView titleView;
    private TextView descriptionView;
    private Button skipButton;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Slides change here only through the skip, next and back buttons; the library's
        // IntroActivity also lets the user swipe between them.
        slideLayout = new LinearLayout(this);
        slideLayout.setOrientation(LinearLayout.VERTICAL);
        slideLayout.setGravity(Gravity.CENTER);
        slideLayout.setPadding(48, 48, 48, 48);

        imageView = new ImageView(this);
        titleView = new TextView(this);
        titleView.setTextSize(24);
        titleView.setGravity(Gravity.CENTER);
        descriptionView = new TextView(this);
        descriptionView.setTextSize(16);
        descriptionView.setGravity(Gravity.CENTER);

        skipButton = new Button(this);
        skipButton.setText("Salta");
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = slides.size() - 1;
                showSlide();
            }
        });
        nextButton = new Button(this);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == slides.size() - 1) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    position++;
                    showSlide();
                }
            }
        });
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(skipButton);
        buttons.addView(nextButton);

        slideLayout.addView(imageView);
        slideLayout.addView(titleView);
        slideLayout.addView(descriptionView);
        slideLayout.addView(buttons);
        setContentView(slideLayout);
    }

    public void setFullscreen(boolean fullscreen) {
        getWindow().getDecorView().setSystemUiVisibility(fullscreen ? View.SYSTEM_UI_FLAG_FULLSCREEN : 0);
    }

    public void setSkipEnabled(boolean skipEnabled) {
        this.skipEnabled = skipEnabled;
        showSlide();
    }

    public void addSlide(SimpleSlide slide) {
        slides.add(slide);
        showSlide();
    }

    private void showSlide() {
        if (slides.isEmpty()) {
            return;
        }
        SimpleSlide slide = slides.get(position);
        boolean isLast = position == slides.size() - 1;

        int background = ContextCompat.getColor(this, slide.getBackground());
        slideLayout.setBackgroundColor(background);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, slide.getBackgroundDark()));
        }
        // Dark text on a light background, white text on a dark one.
        int textColor = ColorUtils.calculateLuminance(background) > 0.5 ? Color.BLACK : Color.WHITE;
        titleView.setTextColor(textColor);
        descriptionView.setTextColor(textColor);

        imageView.setImageResource(slide.getImage());
        titleView.setText(slide.getTitle());
        titleView.setVisibility(slide.getTitle() == null ? View.GONE : View.VISIBLE);
        descriptionView.setText(slide.getDescription());
        nextButton.setText(isLast ? "Fine" : "Avanti");
        skipButton.setVisibility(skipEnabled && !isLast ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (position == 0) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            position--;
            showSlide();
        }
    }
}
