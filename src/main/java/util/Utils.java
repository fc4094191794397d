/*
 * Gathers static helpers used across the app's screens: keyboard control, Java serialization,
 * hashing, Base64 and URL encoding, date and time string conversion, dialogs, links in text views,
 * shared preferences, and coded "#"-separated strings. Most methods are independent and keep no
 * state. The exceptions are the two static dialog fields, which the show methods overwrite and the
 * hide methods dismiss, and a single read-write lock that orders database reads against database
 * clears. Several date helpers feed one another, with isTomorrow and DateUtils.isToday choosing
 * between a "today"/"tomorrow" label and a formatted date.
 */
package util;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

import db.DBHelper;

import it.pelterex.app.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.joda.time.LocalDate;
import org.joda.time.Years;

public class Utils {

    /**
     * The progress dialog currently on screen, shared by every caller; each show call replaces it,
     * so only the most recently shown one can be dismissed through hideCustomProgressDialog.
     */
    private static ProgressDialog progressDialog;
    /**
     * The last custom Dialog built by the View.OnClickListener overloads of showCustomAlertDialog;
     * the AlertDialog.Builder variants never store their dialog here, so hideAlertDialog cannot
     * close those.
     */
    private static Dialog alertDialog;

    /**
     * Hides the soft keyboard for whichever view has focus; with no focused view there is no
     * window token to pass, so the call is skipped.
     */
    public static final void hideKeyboard(Activity activity) {
        if (activity.getCurrentFocus() != null)
            ((InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus()
                            .getWindowToken(), 0);
    }

    /**
     * Hides the keyboard using the token of the given view, which works even when nothing holds
     * focus; any failure, such as a null view, is printed and swallowed.
     */
    public static final void hideKeyboard(Activity activity, View view) {
        try {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The view is focused first because the input method only shows the keyboard for a focused
     * view; SHOW_IMPLICIT lets the system decline if the user did not ask for input.
     */
    public static final void showKeyboard(Activity activity, View view) {
        try {
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses serialiseObj: reads one object from the byte array with standard Java
     * serialization. Null or empty input and any read or class-lookup failure all return null, so
     * callers cannot tell an empty buffer from a corrupt one.
     */
    public static final Object deSerialiseObj(byte[] buf) {

        if (buf == null || buf.length <= 0)
            return null;

        try {
            ObjectInputStream objStream = null;
            objStream = new ObjectInputStream(new ByteArrayInputStream(buf));

            Object ob = objStream.readObject();
            objStream.close();

            return ob;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Writes the object with Java serialization and returns the bytes, or null if writing fails,
     * for example when a nested field is not Serializable.
     */
    public static final byte[] serialiseObj(Serializable ob) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(bos);
            objectOutputStream.writeObject(ob);

            // The bytes are taken before close(); this works here because writeObject already
            // pushed its data into the buffer.
            byte[] data = bos.toByteArray();
            objectOutputStream.close();
            bos.close();

            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Produces the lowercase hexadecimal MD5 digest of the string's bytes in the platform default
     * charset, always 32 characters for non-null input; null is returned only if the MD5 algorithm
     * is unavailable.
     */
    public static String getMD5String(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(input.getBytes());
            byte[] hash = digest.digest();
            int len = hash.length;
            // Each digest byte becomes two hex characters, so the builder is sized at twice the
            // byte count.
            StringBuilder sb = new StringBuilder(len << 1);
            for (int i = 0; i < len; i++) {
                // The high nibble is written first: a byte 0xAB gives (0xA0 >> 4) = 10 → 'a', then
                // 0x0B → 'b'. Masking with 0xf0 before shifting avoids sign extension for negative
                // bytes.
                sb.append(Character.forDigit((hash[i] & 0xf0) >> 4, 16));
                sb.append(Character.forDigit(hash[i] & 0x0f, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds a fresh Configuration that sets only the locale and applies it to the activity's base
     * resources; already-inflated views keep their old text until they are recreated.
     */
    public static void changeLocale(Activity activity, Locale locale) {
        Configuration config = new Configuration();
        config.locale = locale;
        activity.getBaseContext().getResources().updateConfiguration(config,
                activity.getBaseContext().getResources().getDisplayMetrics());

    }

    /**
     * Shortens a count with integer division, so the remainder is dropped: 1,500 → "1K", 999,999 →
     * "999K", 2,500,000 → "2M". Values under 1,000, including negatives, are returned unchanged.
     */
    public static String getFormattedCount(int imp) {
        if (imp >= 1000000)
            return imp / 1000000 + "M";
        else if (imp >= 1000)
            return imp / 1000 + "K";
        else
            return "" + imp;
    }

    /**
     * Reads the whole file at the path into memory one byte at a time through a buffered stream,
     * then Base64-encodes it; a missing path or any read error returns null.
     */
    public static String getBase64ImageString(String imagePath) {
        if (imagePath == null)
            return null;

        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            BufferedInputStream bis = new BufferedInputStream(
                    new FileInputStream(imagePath));

            int c;
            while ((c = bis.read()) != -1)
                baos.write(c);

            byte[] buf = baos.toByteArray();

            baos.flush();
            baos.close();
            bis.close();

            // Base64.DEFAULT wraps the output with line breaks, so the result contains newline
            // characters.
            return Base64.encodeToString(buf, Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * UTF-8 bytes are encoded with Base64.DEFAULT; null or empty input returns null rather than an
     * empty string.
     */
    public static String encodeString64Base(String normalString) throws UnsupportedEncodingException {
        if (normalString == null || normalString.isEmpty()) {
            return null;
        }
        try {
            byte[] data = normalString.getBytes("UTF-8");
            String base64 = Base64.encodeToString(data, Base64.DEFAULT);

            return base64;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Inverse of encodeString64Base; malformed Base64 raises IllegalArgumentException, which is
     * turned into null just as null or empty input is.
     */
    public static String decodeString64Base(String baseString64) throws UnsupportedEncodingException {
        if (baseString64 == null || baseString64.isEmpty()) {
            return null;
        }
        try {
            byte[] data = Base64.decode(baseString64, Base64.DEFAULT);
            String decodedString = new String(data, "UTF-8");

            return decodedString;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Form-encodes in UTF-8, so spaces become "+" and reserved characters are percent-escaped: "a
     * b&c" → "a+b%26c". Null or empty input gives null.
     */
    public static String urlEncode(String normalString) throws UnsupportedEncodingException {
        if (normalString == null || normalString.isEmpty()) {
            return null;
        }

        String encodedURL = URLEncoder.encode(normalString, "UTF-8");

        return encodedURL;
    }

    /**
     * Decodes form encoding in UTF-8, so "+" becomes a space and "%26" becomes "&"; null or empty
     * input gives null.
     */
    public static String urlDecode(String base64String) throws UnsupportedEncodingException {
        if (base64String == null || base64String.isEmpty()) {
            return null;
        }
        String decodedURL = URLDecoder.decode(base64String, "UTF-8");

        return decodedURL;
    }

    /**
     * Writes one debug log line per entry, prefixed with msg; iteration order is whatever the map
     * provides.
     */
    public static void printHashMap(String TAG, String msg, Map<String, String> map){
        for(Map.Entry<String, String> entry : map.entrySet())
            Log.d(TAG , msg + " key: " + entry.getKey() + " value: " + entry.getValue() + ";");
    }

    /**
     * The reference calendar is moved forward one day before the comparison, so the year rolls
     * over correctly: on the last day of a year, the first day of the next year matches because
     * both YEAR and DAY_OF_YEAR come from the advanced calendar.
     */
    public static boolean isTomorrow(Date date) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.add(Calendar.DATE, 1);
        Calendar sunriseCal = Calendar.getInstance();
        sunriseCal.setTime(date);
        return sunriseCal.get(Calendar.YEAR) == cal
                .get(Calendar.YEAR)
                && sunriseCal.get(Calendar.DAY_OF_YEAR) == cal
                .get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Formats the current moment as yyyy-MM-dd in the device's default time zone.
     */
    public static String getTodayString(){
        String formattedDate="";
        //get the current date/time
        SimpleDateFormat df= new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        formattedDate = df.format(c.getTime());

        return formattedDate;
    }

    /**
     * Same as getTodayString but one calendar day ahead, so month and year ends roll over through
     * Calendar.add.
     */
    public static String getTomorrowString(){
        String formattedDate="";

        SimpleDateFormat df= new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);

        formattedDate = df.format(c.getTime());

        return formattedDate;
    }

    /**
     * Builds a log prefix from the class's fully qualified name followed by " - " and the message.
     */
    public static String printLog(Class TAG, String msg) {
        return TAG.getName() + " - " + msg;
    }

    /**
     * A null date yields an empty string instead of throwing; otherwise the pattern is applied in
     * the default locale and time zone.
     */
    public static String getStringTimeFromDate(Date date, String pattern){
        if(date == null)
            return "";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(date);
    }

    /**
     * Today and tomorrow are replaced by localized resource labels before the pattern is
     * considered, so the pattern only affects other dates.
     */
    public static String getStringDateFromDate(Context context, Date date, String pattern){
        if(date == null)
            return "";

        if (DateUtils.isToday(date.getTime())) {
            return context.getString(R.string.today);
        } else if (Utils.isTomorrow(date)) {
            return context.getString(R.string.tomorrow);
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
         return simpleDateFormat.format(date);
    }

    /**
     * Converts a yyyy-MM-dd string to dd/MM/yyyy, or to the today/tomorrow label. When parsing
     * fails the date stays at the current moment, so the method then returns the "today" label.
     */
    public static String getDateFromString(Context context, String string_date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = format.parse(string_date);
        } catch (ParseException e) {
            e.printStackTrace();

        }

        SimpleDateFormat sim = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = sim.format(date);

        if (DateUtils.isToday(date.getTime())) {
            return context.getString(R.string.today);
        } else if (Utils.isTomorrow(date)) {
            return context.getString(R.string.tomorrow);
        }
        return formattedDate;
    }

    /**
     * Normalizes a time to two-digit HH:mm: "9:5" → "09:05". Text after the minutes is ignored by
     * parse; an unparseable string falls back to the current time.
     */
    public static String getTimeFromString( String string_time){
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date time = new Date();
        try {
            time = format.parse(string_time);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return format.format(time);

    }

    /**
     * Joins each date and time with "_" to match the yyyy-MM-dd_HH:mm pattern. It returns
     * "STARTED" only strictly between start and end, "ENDED" only strictly after the end, and ""
     * before the start or at either exact boundary; malformed input propagates ParseException.
     */
    public static String checkStateEvent(String start_date_string, String start_time_string, String end_date_string, String end_time_string) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH:mm");

        Date start_date = format.parse(start_date_string +"_"+start_time_string);
        Date end_date = format.parse(end_date_string +"_"+end_time_string);

        if(System.currentTimeMillis() > start_date.getTime() && System.currentTimeMillis() < end_date.getTime()){
            return "STARTED";
        } else if(System.currentTimeMillis() > end_date.getTime()){
            return "ENDED";
        }

        return "";
    }

    /**
     * Date and time are joined with a single space, so the pattern must contain that space between
     * its date and time parts; Locale.ITALY makes month and day names parse in Italian.
     */
    public static Date getDatetimeFromString(String string_date, String string_time, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ITALY);
        Date date = format.parse(string_date + " " + string_time);

        return date;

    }

    /**
     * Cycles the text color from blinkColor to 0, which is fully transparent in ARGB, and back,
     * one second each way, with no end. ArgbEvaluator blends each channel separately; plain int
     * interpolation would pass through unrelated colors.
     */
    public static void setAnimationToTextView(TextView view, int blinkColor){
        ObjectAnimator anim = ObjectAnimator.ofInt(view, "textColor", blinkColor, 0);
        anim.setDuration(1000);//duration before fading completely
        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.start();
    }

    /**
     * Returns "<day> HH:mm", where day is the fixed Italian "OGGI" or "DOMANI" rather than a
     * string resource, or dd/MM/yyyy otherwise. Both parses share one try block, so if the date
     * fails the time is never parsed and stays at the current moment.
     */
    public static String getDateAndTime(String string_date, String string_time){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        Date time = new Date();
        try {
            date = format.parse(string_date);
            time = format2.parse(string_time);
        } catch (ParseException e) {
            e.printStackTrace();

        }

        SimpleDateFormat sim = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = sim.format(date);

        String day = "";

        if(DateUtils.isToday(date.getTime())){
            day = "OGGI";

        } else if(isTomorrow(date)){
            day = "DOMANI";
        } else {
            day = formattedDate;
        }

        return day + " " + format2.format(time);

    }

    /**
     * Shows a short toast; it has to run on the UI thread like any Toast.
     */
    public static void showToast(Context context, String string){
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces the shared progress dialog without dismissing the previous one, so an earlier
     * dialog still showing can no longer be reached through hideCustomProgressDialog.
     */
    public static void showCustomProgressDialog(Context context) {
        progressDialog = new CustomProgressDialog(context);
        progressDialog.show();
    }

    /**
     * The finishing check avoids showing a window for an activity that is going away, which would
     * fail with a bad-token error.
     */
    public static void showCustomProgressDialog(Activity activity, String textId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        progressDialog = new CustomProgressDialog(activity, textId);
        progressDialog.show();
    }

    /**
     * Dismisses only the latest progress dialog; the field keeps its reference, so calling this
     * twice dismisses the same dialog again.
     */
    public static void hideCustomProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * Any running progress dialog is closed first so the alert is not hidden behind it. The title
     * is optional; the single OK button just dismisses.
     */
    public static void showCustomAlertDialog(Activity activity, String title, final String message) {
        hideCustomProgressDialog();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        if (title != null) {
            alertDialogBuilder.setTitle(title);
        }
        alertDialogBuilder.setMessage(message);

        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
        // The button exists only after show(), so the color is applied last; calling getButton
        // before show would return null.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Utils.getColor(activity, R.color.ColorPrimary));
    }

    /**
     * Builds the app's own alert layout and stores it in alertDialog. The OK button runs only the
     * given listener and does not dismiss by itself, so the listener is expected to call
     * hideAlertDialog.
     */
    public static void showCustomAlertDialog(Context context, String title, final String message, View.OnClickListener onClickListener) {
        hideCustomProgressDialog();

        alertDialog = new Dialog(context);

        alertDialog.setContentView(R.layout.custom_alert_dialog);
        alertDialog.setTitle(title);

        final TextView alertMessageTxt = alertDialog.findViewById(R.id.custom_alert_dialog_txt);
        alertMessageTxt.setText(message);

        Button ok_button = alertDialog.findViewById(R.id.custom_alert_dialog_ok_button);
        ok_button.setOnClickListener(onClickListener);

        alertDialog.show();
    }

    /**
     * Same as the previous overload, but the dismiss listener also runs when the dialog is closed
     * with back or an outside tap, as well as after hideAlertDialog.
     */
    public static void showCustomAlertDialog(Context context, String title, final String message, View.OnClickListener onOkClickListener, DialogInterface.OnDismissListener onCancelClickListener) {
        hideCustomProgressDialog();

        alertDialog = new Dialog(context);

        alertDialog.setContentView(R.layout.custom_alert_dialog);
        alertDialog.setTitle(title);

        final TextView alertMessageTxt = alertDialog.findViewById(R.id.custom_alert_dialog_txt);
        alertMessageTxt.setText(message);

        Button ok_button = alertDialog.findViewById(R.id.custom_alert_dialog_ok_button);
        ok_button.setOnClickListener(onOkClickListener);

        alertDialog.setOnDismissListener(onCancelClickListener);
        alertDialog.show();
    }

    /**
     * Two-button alert with caller-supplied labels and handlers; unlike showCustomAlertDialog it
     * leaves any progress dialog open. Both buttons are tinted after show() because they do not
     * exist before it.
     */
    public static void showDialogTwoButton(Activity  activity, String title, CharSequence message, String positive_btn_string, String negative_btn_string, DialogInterface.OnClickListener onClickPositive, DialogInterface.OnClickListener onClickNegative) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        if (title != null) {
            alertDialogBuilder.setTitle(title);
        }
        alertDialogBuilder.setMessage(message);

        alertDialogBuilder.setPositiveButton(positive_btn_string, onClickPositive);
        alertDialogBuilder.setNegativeButton(negative_btn_string, onClickNegative);

        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Utils.getColor(activity, R.color.ColorPrimary));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Utils.getColor(activity, R.color.ColorPrimary));
    }

    /**
     * Dismisses the stored custom dialog only if it is still showing, so repeated calls are
     * harmless.
     */
    public static void hideAlertDialog() {
        if (alertDialog != null) {
            if (alertDialog.isShowing())
                alertDialog.dismiss();
        }
    }

    /**
     * LinkBuilder finds the given word inside the view's current text and styles it; clicking it
     * opens the URI with ACTION_VIEW. The text must already be set before this is called.
     */
    public static void addLinkToTextView(final Context context, TextView textView, String word_to_bold, int color, Boolean bold, final String uri){

        Link link = new Link(word_to_bold)
                .setTextColor(color)
                .setHighlightAlpha(.4f)
                .setUnderlined(false)
                .setBold(bold)
                .setOnClickListener(getLinkOnClickListener(context, uri));


        LinkBuilder.on(textView)
                .addLink(link)
                .build();

    }

    /**
     * The clicked text is ignored; every click opens the same URI, and startActivity fails if no
     * app can handle it.
     */
    public static Link.OnClickListener getLinkOnClickListener(final Context context, final String uri){

        Link.OnClickListener onClickListener = new Link.OnClickListener() {
            @Override
            public void onClick(String clickedText) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                context.startActivity(i);
            }
        };

        return onClickListener;
    }

    /**
     * Bundles the two custom enter and exit animations for use with startNewActivityWithAnimation.
     */
    public static Bundle getLeftToRightBundleAnim(Context context){
        return ActivityOptions.makeCustomAnimation(context, R.anim.animation, R.anim.animation2).toBundle();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start an activity from a non-activity context such as an
     * application context; a null bundle falls back to the default transition.
     */
    public static void startNewActivityWithAnimation(Context context, Class<?> activityClass, Bundle animBundle){
        Intent intent = new Intent(context, activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if(animBundle != null){
            context.startActivity(intent, animBundle);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Maps booking status codes to labels: 1 → confirmed, 3 → undone; every other code, including
     * 2, gives "".
     */
    public static String getStatus(Context context, int status){
        switch (status){
            case 1:
                return context.getString(R.string.confirmed_booking);
            case 3:
                return context.getString(R.string.undo_booking);
            default:
                return "";
        }
    }

    /**
     * Delegates to ContextCompat so color resources resolve the same way on every API level.
     */
    public static int getColor(Context context, int idRes){
        return ContextCompat.getColor(context, idRes);
    }

    /**
     * Returns the app's versionName, or a single space if the package lookup fails.
     */
    public static String getVersion(Context context){
        String version_name = " ";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version_name =  pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        return  version_name;
    }

    /**
     * Reports true whenever any active network entry exists; it does not check that the network
     * actually reaches the internet.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null;
    }

    // One lock for every caller, so clearDB waits for isBooked and the other way round.
    private static final ReentrantReadWriteLock dbLock = new ReentrantReadWriteLock();

    /**
     * Takes the read lock, so several isBooked calls can run together while clearDB waits.
     * DBHelper.init runs before each query, and any caught error reports the event as not booked.
     */
    public static Boolean isBooked(Context context, String event_id){
        Lock mLock =  dbLock.readLock();
        mLock.lock();
        try {
            DBHelper db = new DBHelper();
            DBHelper.init(context);

            return db.isBooked(event_id);
        } catch (InterruptedException | SQLException e) {
            e.printStackTrace();
        } finally {
            // Unlocking in finally keeps the lock balanced even when the query throws, otherwise
            // clearDB would block forever.
            mLock.unlock();
        }

        return false;
    }

    /**
     * The write lock is exclusive, so the clear never interleaves with a running isBooked read.
     */
    public static void clearDB(Context context){
        Lock mLock =  dbLock.writeLock();
        mLock.lock();
        try {
            DBHelper db = new DBHelper();
            DBHelper.init(context);

            db.clearDB();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Turns an exception message into a snake_case key: text from the first "(" on is dropped,
     * dots are removed, and words are lowercased and joined with "_". "Invalid email. (code 12)" →
     * "Invalid email. " → "invalid email " → "invalid_email". A null or empty message gives "".
     */
    public static String getKeyFromError(Exception error){
        String key = "";
        String message = error.getMessage();

        if(message != null && message.length() > 0){
            String[] parts = message.split("\\(");
            String part1 = parts[0];

            // split drops trailing empty strings, so the trailing space before "(" leaves no extra
            // "_"; a leading space would produce an empty first word and a key starting with "_".
            parts = part1.toLowerCase().replaceAll("\\.", "").split("\\s+");

            if(parts != null && parts.length > 0){
                for(int i = 0; i < parts.length; i++){
                    if(i == (parts.length - 1)){
                        key += parts[i];
                    } else {
                        key += (parts[i] + "_");
                    }
                }
            }

            return key;
        }

        return "";
    }

    public static String getDateTimeFromCodedString(String codedDate, int index) {
        if (codedDate == null || codedDate.isEmpty())
            return "";

        // Fields are separated by "#". Trailing empty fields are kept, so an empty field returns "".
        String[] dateTimeParts = codedDate.split("#", -1);

        return (dateTimeParts[index].isEmpty()) ? "" : dateTimeParts[index];
    }

    /**
     * Index 0 of the "#"-separated coded string holds the date.
     */
    public static String getDateFromCodedString(String codedDate) {
        return getDateTimeFromCodedString(codedDate, 0);
    }

    /**
     * Index 1 holds the start time; a string with no "#" has a single field, so index 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getStartTimeFromCodedString(String codedDate) {
        return getDateTimeFromCodedString(codedDate, 1);
    }

    /**
     * Reads one of four "#"-separated fields in the order start_date#start_time#end_date#end_time.
     * An unknown type returns "", while a string with fewer fields than the requested index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getEventDateTimeFromString(String eventDate, String type){
        if (eventDate == null || eventDate.isEmpty())
            return "";

        int type_index = -1;

        switch (type){
            case "start_date":
                type_index = 0;
                break;

            case "start_time":
                type_index = 1;
                break;

            case "end_date":
                type_index = 2;
                break;

            case "end_time":
                type_index = 3;
                break;
        }
        if(type_index == -1) {
            return "";
        }

        String[] dateTimeParts = eventDate.split("#", -1);

        return (dateTimeParts[type_index].isEmpty()) ? "" : dateTimeParts[type_index];
    }

    /**
     * Expects "lat#long": "45.1#9.2" gives 45.1 for index 0 and 9.2 for index 1. Any other number
     * of parts returns 0. split without a limit drops a trailing empty part, so "45.1#" counts as
     * one part, while "#9.2" keeps an empty first part that reads as 0.
     */
    public static double getLatLongFromCodedString(String latLong, int index) {
        if (latLong == null || latLong.isEmpty())
            return 0;

        double result = 0;

        String[] coordinateParts = latLong.split("#");
        if (coordinateParts.length == 2) {

            // A non-numeric part raises NumberFormatException, which is not caught here.
            result = (coordinateParts[index].isEmpty()) ? 0 : Double.parseDouble(coordinateParts[index]);

        } else {
            result = 0;
        }

        return result;
    }

    public static double getLatFromCodedString(String latLong) {
        return getLatLongFromCodedString(latLong, 0);
    }

    public static double getLongFromCodedString(String latLong) {
        return getLatLongFromCodedString(latLong, 1);
    }

    /**
     * Makes a URL slug by lowercasing, turning single spaces into "-" and removing accents: NFD
     * splits "è" into "e" plus a combining mark, and the non-ASCII mark is then stripped, so
     * "Caffè Nero" → "caffe-nero". Other punctuation is kept.
     */
    public static String getSlugFromTitle(String title){
        String slug = title.trim().toLowerCase().replace(" ", "-");

        String nfdNormalizedString = Normalizer.normalize(slug, Normalizer.Form.NFD);

        Pattern pattern = Pattern.compile("[^\\p{ASCII}]");


        slug = pattern.matcher(nfdNormalizedString).replaceAll("");

        return slug;
    }

    /**
     * Multiplies by screen density and truncates: 10 at density 2.625 → 26.25 → 26.
     */
    public static int getDpFromPixel(Context context, int value){
        float scale = context.getResources().getDisplayMetrics().density;

        return (int)((value)*scale);
    }

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel: 10 dp at density 2.625
     * → 26.75 → 26, and at 1.5 → 15.5 → 15.
     */
    public static int getPXFromDp(Context ctx, int dp){
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Encodes a tri-state flag as "1", "0" or the literal text "null" for a missing value.
     */
    public static String getStringFromBoolean(Boolean variable){
        if(variable == null)
            return "null";
        return variable == true ? "1" : "0";
    }

    /**
     * Compares the default locale's language name as displayed in that same locale, so only an
     * Italian-language default locale yields "it"; every other language falls back to "en".
     */
    public static String getMobileLanguage(){
        String language = Locale.getDefault().getDisplayLanguage();

        return language.equals("italiano") ? "it" : "en";
    }

    /**
     * Logs each entry as "key = value" under the given tag.
     */
    public static void printLogValues(String TAG, HashMap<String, String> hashMap){
        Iterator myVeryOwnIterator = hashMap.entrySet().iterator();
        while(myVeryOwnIterator.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>)myVeryOwnIterator.next();
            String key=entry.getKey();
            String value=entry.getValue();

            Log.d(TAG , key + " = " + value);
        }
    }

    /**
     * Missing keys come back as an empty string, never null.
     */
    public static String getSharedPrefString(Context context, String PREF_CATEGORY, String VARIABLE_NAME){
        SharedPreferences pref = context.getSharedPreferences(PREF_CATEGORY, Context.MODE_PRIVATE);

        return pref.getString(VARIABLE_NAME, "");
    }

    /**
     * TYPE selects the typed getter, and each has a zero-like default ("", 0, 0f, false). An
     * unrecognized TYPE returns null, and a stored value of a different type raises
     * ClassCastException.
     */
    public static Object getSharedPref(Context context, String PREF_CATEGORY, String TYPE, String VARIABLE_NAME){
        SharedPreferences pref = context.getSharedPreferences(PREF_CATEGORY, Context.MODE_PRIVATE);

        Object value = null;

        switch (TYPE){
            case "String":
                value = pref.getString(VARIABLE_NAME, "");
                break;
            case "int":
                value = pref.getInt(VARIABLE_NAME, 0);
                break;
            case "float":
                value = pref.getFloat(VARIABLE_NAME, 0);
                break;
            case "boolean":
                value = pref.getBoolean(VARIABLE_NAME, false);
                break;
        }

        return value;
    }

    /**
     * The value is cast to the type named by TYPE, so a mismatch such as TYPE "int" with a String
     * throws ClassCastException. An unrecognized TYPE writes nothing. commit() writes
     * synchronously on the calling thread.
     */
    public static void addSharedPref(Context context, String PREF_CATEGORY, String TYPE, String VARIABLE_NAME, Object value){

        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_CATEGORY, Context.MODE_PRIVATE).edit();


        switch (TYPE){
            case "String":
                editor.putString(VARIABLE_NAME, (String)value);
                editor.commit();
                break;
            case "int":
                editor.putInt(VARIABLE_NAME, (Integer)value);
                editor.commit();
                break;
            case "float":
                editor.putFloat(VARIABLE_NAME, (Float)value);
                editor.commit();
                break;
            case "boolean":
                editor.putBoolean(VARIABLE_NAME, (Boolean) value);
                editor.commit();
                break;
        }
    }

    /**
     * Stores the login type under the key read back by getLoginType; the two must keep the same
     * category and key.
     */
    public static void setLoginType(Context context, String type){
        addSharedPref(context, "MY_SHARED_PREF", "String", "TYPE_LOGIN", type);
    }

    /**
     * Returns "" when no login type has been saved.
     */
    public static String  getLoginType(Context context){
        return (String) getSharedPref(context, "MY_SHARED_PREF", "String", "TYPE_LOGIN");
    }

    /**
     * readLine strips line terminators, so the lines are joined with no newline between them. A
     * read error keeps whatever text was gathered before it.
     */
    public static String getStringFromResponse(ResponseBody body) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(body.byteStream()));

        String line;
        try {
            while (null != (line = reader.readLine())) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return  sb.toString();
    }

    /**
     * Closes the progress dialog, then shows the connection error alert with the "INFO" title.
     */
    public static void showErrorConnectionMessageAndHideCustomProgressDialog(Activity activity){
        hideCustomProgressDialog();
        showCustomAlertDialog(activity, "INFO", activity.getString(R.string.connection_error_tag));
    }

    /**
     * Opens a real network connection just to read the Content-Type header, so it must not run on
     * the main thread. It returns true only for image/ types; a missing header returns false, and
     * a malformed URL throws.
     */
    public static Boolean checkValidUrl( String urlStr ) throws IOException {
        URL url = new URL(urlStr);
        URLConnection ucon = url.openConnection();
        String contentType = ucon.getHeaderField("Content-Type");
        if (ucon instanceof HttpURLConnection)
            ((HttpURLConnection) ucon).disconnect();
        if (contentType != null && contentType.startsWith("image/")) {
            return true;
        }
        return false;
    }

    /**
     * Requires word characters, dots or hyphens before "@", one or more dotted domain labels, and
     * a final top-level domain of 2 to 4 letters matched without regard to case, so longer endings
     * fail. The whole string must match.
     */
    public static boolean isEmailValid(String email) {
        String PATTERN_EMAIL = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";

        Pattern pattern = Pattern.compile(PATTERN_EMAIL, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Converts a dd/MM/yyyy birthday to yyyy-MM-dd with a fixed " 00:00:00" time. Empty or null
     * input gives "", and other unparseable text throws ParseException.
     */
    public static String changeDateFormat(String birthday_date) throws ParseException {
        if(birthday_date == null || birthday_date.isEmpty()) {
            return "";
        }

        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        Date date = format.parse(birthday_date);

        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = sim.format(date) + " 00:00:00";

        return formattedDate;
    }

    /**
     * Reverse of changeDateFormat: it keeps only the dd/MM/yyyy date part of a "yyyy-MM-dd
     * hh:mm:ss" string.
     */
    public static String rechangeDateFormat(String birthday_date) throws ParseException {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date date = format.parse(birthday_date);

        SimpleDateFormat sim = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = sim.format(date);

        return formattedDate;
    }

    /**
     * Of age means at least 18 full years according to getAgeFromBirthday, with the birthday in
     * dd/MM/yyyy.
     */
    public static boolean isToBeOfAge(String birthdayDate) throws ParseException {
        Log.d("age", "isToBeOfAge birthdayDate " + birthdayDate);
        return getAgeFromBirthday(birthdayDate, "dd/MM/yyyy") >= 18;
    }

    /**
     * Splits the parsed date into year, month and day and builds a Joda LocalDate from them.
     * yearsBetween counts only completed years, so someone whose 18th birthday is tomorrow is
     * still 17.
     */
    public static int getAgeFromBirthday(String birthdayDate, String pattern) throws ParseException {

        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date =  format.parse(birthdayDate);

        int month = Integer.parseInt((String) DateFormat.format("MM", date));
        int day = Integer.parseInt((String) DateFormat.format("dd", date));
        int year = Integer.parseInt((String) DateFormat.format("yyyy", date));

        Log.d("age","getAgeFromBirthday month" + month);
        Log.d("age","getAgeFromBirthday day" + day);
        Log.d("age","getAgeFromBirthday year" + year);

        LocalDate birthdate = new LocalDate(year, month, day); //Birth date
        LocalDate now = new LocalDate();                    //Today's date

        Years age = Years.yearsBetween(birthdate, now);

        Log.d("age","getAgeFromBirthday age" + age.getYears());

        return age.getYears();
    }

    /**
     * Builds an 18-character string from 36 uppercase letters and digits. nextFloat is in [0, 1),
     * so the index stays between 0 and 35.
     */
    public static  String getRandomString(){
        final String ALPHA_NUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "1234567890";
        StringBuilder sb = new StringBuilder(18);
        Random rnd = new Random();
        while (sb.length() < 18) { // length of the random string.
            int index = (int) (rnd.nextFloat() * ALPHA_NUM.length());
            sb.append(ALPHA_NUM.charAt(index));
        }
        String saltStr = sb.toString();

        return saltStr;
    }

    public static String stripHtmlTags(String htmlString) {
        // Html.fromHtml also decodes entities, so "&amp;" comes back as "&".
        Spanned s = Html.fromHtml(htmlString);
        String htmlText = s.toString();

        return htmlText;
    }
    /**
     * Styles the word in bold grey with no click action; the highlight alpha only tints it while
     * it is pressed.
     */
    public static Link createBoldLink(final Context context, String word_to_bold){
        return new Link(word_to_bold)
                .setTextColor(Utils.getColor(context, R.color.main_color_grey_700))
                .setHighlightAlpha(.4f)
                .setUnderlined(false)
                .setBold(true);
    }
    /**
     * Bolds the word in the view's current text without making it open anything, unlike the
     * overload that takes a URI.
     */
    public static void addLinkToTextView(final Context context, String word_to_bold, TextView textView) {
        Link link = createBoldLink(context, word_to_bold);

        LinkBuilder.on(textView)
                .addLink(link)
                .build();
    }
    /**
     * Add flags to hide the status bar.
     */
    public static void hideStatusBar(Activity activity){
        // The fullscreen flag and action bar hiding apply only above API 16; on older versions the
        // call does nothing.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

            ActionBar actionBar = activity.getActionBar();
            if(actionBar != null){
                actionBar.hide();
            }
        }
    }

    /**
     * With no cursor from the resolver, the URI's own path is returned. Otherwise the file path is
     * read from the first row's DATA column, so an empty cursor makes getString fail.
     */
    public static String getRealPathFromURIPath(Uri contentURI, Activity activity) {
        Cursor cursor = activity.getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            return contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(idx);
            cursor.close();
            return path;
        }
    }

    public static String getFireBaseString(Context context, String KEY_FIREBASE){
        return "";
    }

    public class AddWpUser extends AsyncTask<String, Void, Void> {
        String TAG = "AddWpUser";

        @Override
        public void onPreExecute() {
            Log.d("LOGIN", TAG +" onPreExecute start: ");
        }

        @Override
        public Void doInBackground(String... arg0) {
            Log.d("LOGIN", TAG +" doInBackground start: ");

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            Log.d("LOGIN", TAG +" onPostExecute start: -> SaveUserProfileTask.execute()");
        }
    }

}
