/*
 * Drives the contact screen and the main screen through Robolectric. The main menu opens the
 * contact screen, the social icons start view intents, the linked phone number and mail addresses
 * start a call or a mail chooser, and a button scrolls the page. Started intents are pulled one at
 * a time from the activity's shadow, so each check consumes the intent it reads. The last test
 * calls UserUtils's social helpers directly.
 */
package it.pelterex.app;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowPackageManager;

import util.UserUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    private static ContactActivity open() {
        return Robolectric.buildActivity(ContactActivity.class).setup().get();
    }

    /**
     * Each call removes the oldest intent still queued and returns null when none is left.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the link that LinkBuilder put on the given words of the text view. */
    private static void tapLink(TextView textView, String words) {
        Spannable text = (Spannable) textView.getText();
        // The words must be in the text; if indexOf gives -1, no span is found and spans[0]
        // throws.
        int start = text.toString().indexOf(words);
        ClickableSpan[] spans = text.getSpans(start, start + words.length(), ClickableSpan.class);
        spans[0].onClick(textView);
    }

    @Test
    public void theMainScreenShowsTheDateSearchAndItsMenuOpensTheContactScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment added by MainActivity sits in the container with its TAB argument, and its
        // calendar view is on screen.
        assertEquals("CHOOSE_DATE", main.getSupportFragmentManager().findFragmentById(R.id.container).getArguments().getString("TAB"));
        assertEquals(true, main.findViewById(R.id.calendarView).isShown());

        shadowOf(main).clickMenuItem(R.id.action_contact);
        assertEquals(ContactActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void eachSocialIconOpensItsPage() {
        ContactActivity contact = open();
        // A device with a web browser and none of the social apps.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager packageManager = shadowOf(contact.getPackageManager());
        packageManager.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        packageManager.addIntentFilterForActivity(browser, web);
        // With activity checking on, starting an intent that nothing on the device resolves throws
        // ActivityNotFoundException.
        shadowOf(contact.getApplication()).checkActivities(true);

        contact.fbImageView.performClick();
        assertEquals(Uri.parse("https://www.facebook.com/sample_page"), nextStarted(contact).getData());
        // Without the Instagram app, its pinned intent fails and the web address opens instead.
        contact.instagramImageView.performClick();
        Intent instagram = nextStarted(contact);
        assertEquals(Uri.parse("http://instagram.com/sample_profile"), instagram.getData());
        // With no package set, the fallback intent is not tied to one app, so the browser
        // registered above can take it.
        assertNull(instagram.getPackage());
        contact.twitterImageView.performClick();
        assertEquals(Uri.parse("https://twitter.com/#!/sample_profile"), nextStarted(contact).getData());
        contact.youtube_icon.performClick();
        assertEquals(Uri.parse("https://www.youtube.com/channel/YOUTUBE_CHANNEL_ID"), nextStarted(contact).getData());
    }

    @Test
    public void theLandlineLinkAsksForThePermissionThenCallsOrToasts() {
        ContactActivity contact = open();

        tapLink(contact.joinDrTxt, "+39 0600000000");
        ShadowActivity.PermissionsRequest request = shadowOf(contact).getLastRequestedPermission();
        // The first tap, made without the permission, only asks for CALL_PHONE.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        // The system's permission screen.
        nextStarted(contact);

        // The result is delivered by hand with the request's own code; a denial shows a toast and
        // starts nothing.
        contact.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied!", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(contact));

        // Both the application grant and the granted result are in place before the call intent is
        // expected.
        shadowOf(contact.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        contact.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = nextStarted(contact);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Spaces in the shown number are dropped in the tel URI.
        assertEquals(Uri.parse("tel:+390600000000"), call.getData());

        // Once granted, the link places the call itself.
        tapLink(contact.joinDrTxt, "+39 0600000000");
        assertEquals(Uri.parse("tel:+390600000000"), nextStarted(contact).getData());
    }

    @Test
    public void eachMailLinkOpensTheMailChooserAtTheFirstTap() {
        ContactActivity contact = open();

        // The started intent is a chooser whose EXTRA_INTENT holds the mail intent, and its mailto
        // address is the tapped one.
        tapLink(contact.joinDrTxt, "marketing@company.example");
        Intent mail = nextStarted(contact).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("marketing@company.example", mail.getData().getSchemeSpecificPart());
        tapLink(contact.sendUsEmailTxt, "info@company.example");
        mail = nextStarted(contact).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("info@company.example", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void theScrollButtonScrollsDown() {
        ContactActivity contact = open();
        // A 5000-pixel minimum height inside an 800-pixel-high layout gives the scroll view room
        // to move down.
        contact.infoLinearLayout.setMinimumHeight(5000);
        contact.scrollView.measure(0, 0);
        contact.scrollView.layout(0, 0, 480, 800);

        contact.go_down_button.performClick();
        assertEquals(true, contact.scrollView.getScrollY() > 0);
    }

    @Test
    public void socialPagesAndProfilesOpenOnceAUserUtilsExists() {
        ContactActivity contact = open();

        // openSocialPages needs no UserUtils instance, and its intent carries
        // FLAG_ACTIVITY_NEW_TASK.
        UserUtils.openSocialPages(contact, "TELEGRAM", "pelterex");
        Intent telegram = nextStarted(contact);
        assertEquals(Uri.parse("tg://resolve?domain=pelterex"), telegram.getData());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, telegram.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // A UserUtils is built before openSocialProfile, the order this test keeps; the FB profile
        // opens a fixed page rather than the handle passed in.
        new UserUtils(contact);
        UserUtils.openSocialProfile(contact, "sample_profile", "FB");
        assertEquals(Uri.parse("https://www.facebook.com/examplepage"), nextStarted(contact).getData());
    }
}
