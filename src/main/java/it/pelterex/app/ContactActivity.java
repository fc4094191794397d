/*
 * Shows a contact screen. onCreate sets the layout and a toolbar whose back arrow finishes the
 * activity, binds the annotated views with ButterKnife, and then wires up click handling. The
 * social icons and the scroll-down button share this activity's onClick, which dispatches on view
 * id, while email addresses and phone numbers inside three text views become styled, tappable
 * links. Tapping the landline link places a call at once if CALL_PHONE is granted and otherwise
 * requests it; onRequestPermissionsResult then places the call with the same landlineNumber field,
 * so addTextLink must have set that field first.
 */
package it.pelterex.app;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

import java.util.ArrayList;

import model.BasicListElement;

import util.LayoutUtils;
import util.UserUtils;
import util.Utils;

public class ContactActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Request code passed to requestPermissions for CALL_PHONE and matched again in
     * onRequestPermissionsResult.
     */
    private final int PERMISSIONS_CODE_TO_CALL = 2;
    private final int PERMISSIONS_CODE_TO_MAIL = 3;
    @BindView(R.id.join_dr)
    TextView joinDrTxt;
    @BindView(R.id.info_send_us_email)
    TextView sendUsEmailTxt;
    @BindView(R.id.social_contacts)
    TextView socialContactsTxt;
    private ArrayList<BasicListElement> settingsElement = null;
    private SharedPreferences sharedpreferences;
    // The landline as shown in the text, which a granted call permission dials too.
    private String landlineNumber;

    @BindView(R.id.fb_icon)
    ImageView fbImageView;
    @BindView(R.id.instagram_icon)
    ImageView instagramImageView;
    @BindView(R.id.twitter_icon)
    ImageView twitterImageView;
    @BindView(R.id.youtube_icon)
    ImageView youtube_icon;

    @BindView(R.id.scroll_down_button)
    FloatingActionButton go_down_button;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.info_layout)
    LinearLayout infoLinearLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.contact_activity);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because a toolbar was installed as the action bar
        // on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The up arrow only finishes this activity, returning to whichever screen started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Must follow setContentView, and must come before addCallToString and addTextLink because
        // both read the bound fields.
        ButterKnife.bind(this);

        addCallToString();
        addTextLink();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Measured heights are known once the window has focus. The button is shown only when the
        // content is taller than the viewport, for example content 1800 px high inside a 1200 px
        // scroll view, and nothing here hides it again.
        if (infoLinearLayout.getMeasuredHeight() > scrollView.getMeasuredHeight()) {
            LayoutUtils.showView(go_down_button);
        }
    }

    /**
     * Routes taps on the four social icons to this activity's onClick.
     */
    public void addCallToString() {

        fbImageView.setOnClickListener(this);
        instagramImageView.setOnClickListener(this);
        twitterImageView.setOnClickListener(this);
        youtube_icon.setOnClickListener(this);

    }

    /**
     * Besides building the links, this registers the scroll-down button's click and the scroll
     * listener.
     */
    public void addTextLink() {

        go_down_button.setOnClickListener(this);

        // View.OnScrollChangeListener exists only from API 23, so on older devices the button can
        // appear only through the focus check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // A scroll in either direction shows the button.
                    LayoutUtils.showView(go_down_button);
                }
            });
        }


        Link mailLink = new Link("marketing@company.example")
                .setTextColor(Utils.getColor(getApplicationContext(), R.color.main_color_grey_600))
                .setHighlightAlpha(.4f)
                .setUnderlined(false)
                .setBold(true)
                .setOnClickListener(new Link.OnClickListener() {
                    // Tapping the link text opens the mail chooser.
                    public void onClick(String clickedText) {
                        try {
                            // ACTION_SENDTO with a mailto URI narrows the chooser to apps that
                            // handle email, and the chooser is given an empty title. If no
                            // activity can take the intent, the exception is only logged and the
                            // user sees nothing.
                            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                    "mailto", "marketing@company.example", null));
                            startActivity(Intent.createChooser(intent, ""));
                        } catch (ActivityNotFoundException e) {
                            Log.e("Calling a Phone Number", "Call failed", e);
                        }
                    }
                });


        Link mailLinkInfo = new Link("info@company.example")
                .setTextColor(Utils.getColor(getApplicationContext(), R.color.main_color_grey_600))
                .setHighlightAlpha(.4f)
                .setUnderlined(false)
                .setBold(true)
                .setOnClickListener(new Link.OnClickListener() {
                    public void onClick(String clickedText) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                    "mailto", "info@company.example", null));
                            startActivity(Intent.createChooser(intent, ""));
                        } catch (ActivityNotFoundException e) {
                            Log.e("Calling a Phone Number", "Call failed", e);
                        }
                    }
                });

        // The WhatsApp, Telegram and mobile-number links get styling but no click listener.
        Link whatsAppLink = new Link("WhatsApp")
                .setTextColor(Utils.getColor(getApplicationContext(), R.color.whatsup_dark_green))
                .setHighlightAlpha(.4f)
                .setUnderlined(false)
                .setBold(true);

        Link telegramLink = new Link("Telegram")
                .setTextColor(Utils.getColor(getApplicationContext(), R.color.telegram_lightblue))
                .setHighlightAlpha(.4f)
                .setUnderlined(false)
                .setBold(true);

        Link phoneLink = new Link("3330000000")
                .setTextColor(Utils.getColor(getApplicationContext(), R.color.main_color_grey_600))
                .setHighlightAlpha(.4f)
                .setUnderlined(false)
                .setBold(true);

        // The landline text depends on the device language: "it" gets the domestic form and any
        // other language gets the international form. The same string serves as the link pattern
        // and as the dialled number, so the two always match.
        landlineNumber = Utils.getMobileLanguage().equals("it") ? "06 00000000" : "+39 0600000000";

        Link landlineLink = new Link(landlineNumber)
                .setTextColor(Utils.getColor(getApplicationContext(), R.color.main_color_grey_600))
                .setHighlightAlpha(.4f)
                .setUnderlined(false)
                .setBold(true)
                .setOnClickListener(new Link.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    public void onClick(String clickedText) {
                        // ACTION_CALL dials without a confirmation step and needs CALL_PHONE.
                        // Spaces are stripped before the number goes into the tel: URI, so "+39
                        // 0600000000" becomes "tel:+390600000000".
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + landlineNumber.replace(" ", "")));

                        // Without the permission, this requests it and returns; if the user grants
                        // it, onRequestPermissionsResult places the call.
                        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            String[] callPermission = {Manifest.permission.CALL_PHONE};
                            requestPermissions(callPermission, PERMISSIONS_CODE_TO_CALL);
                            return;
                        }
                        startActivity(intent);

                    }
                });


        // A link takes effect only where its text occurs in the text of the view it is added to.
        LinkBuilder.on(sendUsEmailTxt).addLink(mailLinkInfo).build();
        LinkBuilder.on(socialContactsTxt).addLink(whatsAppLink).addLink(telegramLink).addLink(phoneLink).build();
        LinkBuilder.on(joinDrTxt).addLink(mailLink).addLink(landlineLink).build();


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the call request code is handled; any other code reaches default and is ignored.
        switch (requestCode) {
            case PERMISSIONS_CODE_TO_CALL:
                // An empty result array, which the platform returns when the request is
                // interrupted, is treated like a denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // The same number as the tapped link.
                    intent.setData(Uri.parse("tel:" + landlineNumber.replace(" ", "")));

                    // Re-checks the permission before startActivity; if it is not held, this
                    // returns without calling and without a toast.
                    if (ActivityCompat.checkSelfPermission(ContactActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items to the menu, but returning true still lets the menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Leaves every item to the superclass; the up arrow is already handled by the toolbar's
        // own listener set in onCreate.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id; an id that matches no case does nothing.
        switch (v.getId()) {

            case R.id.fb_icon:
            case R.id.fbTxt:
                // The page cases pass a full URL to openSocialPages, while the profile cases pass
                // a profile name and a network key to openSocialProfile.
                UserUtils.openSocialPages(this, "FB", "https://www.facebook.com/sample_page");
                break;
            case R.id.instagram_icon:
            case R.id.instagramTxt:
                UserUtils.openSocialProfile(this, "sample_profile", "INSTAGRAM");
                break;

            case R.id.twitter_icon:
            case R.id.TwitterTxt:
                UserUtils.openSocialProfile(this, "sample_profile", "TWITTER");
                break;

            case R.id.youtubeTxt:
            case R.id.youtube_icon:
                UserUtils.openSocialPages(this, "YOUTUBE", "https://www.youtube.com/channel/YOUTUBE_CHANNEL_ID");
                break;

            case R.id.scroll_down_button:
                // Jumps to the bottom of the scroll view's content.
                scrollView.fullScroll(View.FOCUS_DOWN);
                break;

        }
    }
}
