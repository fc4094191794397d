/*
 * Opens a user's or page's profile on a social platform through an Android ACTION_VIEW intent,
 * trying the platform's native app first and falling back to a web URL when it is absent. The
 * constructors store an Activity and/or the application Context in static fields and initialize
 * Realm. The FB branch of openSocialProfile reads that static context, so an instance must be
 * constructed before that call. Platform strings matching no case fall through the switch and do
 * nothing.
 */
package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import io.realm.Realm;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class UserUtils {
    private static final ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();

    static String TAG = "LOGIN";


    private static final Lock readLock = readWriteLock.readLock();
    private static final Lock writeLock = readWriteLock.writeLock();

    private static Activity activity;
    private static Realm realm;
    private static Context context;

    /**
     * Assigning static fields means the most recently constructed instance decides the context
     * every static call uses.
     */
    public UserUtils(Activity call) {
        activity = call;
        context = call.getApplicationContext();
        Realm.init(context);
          }

    public UserUtils(Context cont){
        context =cont;
        Realm.init(context);
    }




    public static void openSocialProfile(Activity activity ,String user  ,String platform) {

        // Matching is case-sensitive, and a null platform makes the string switch throw
        // NullPointerException.
        switch (platform) {

            case "FB": {

                Intent intent = new Intent(Intent.ACTION_VIEW);

                PackageManager manager = context.getPackageManager();

                String facebookUrl = "https://www.facebook.com/" + "examplepage";

                // If the Facebook package is absent, NameNotFoundException is swallowed and the
                // https URL built above is kept, so any web handler can open it.
                try {

                    PackageInfo info = manager.getPackageInfo(

                            "com.facebook.katana", 0);

                    // Newer Facebook app versions open profiles through facewebmodal links
                    if (info.versionCode >= 3002850) {

                        facebookUrl = "fb://facewebmodal/f?href=" + "https://www.facebook.com/" + user;

                    } else {

                        facebookUrl = "fb://page/" + "0000000000000000";

                    }

                } catch (PackageManager.NameNotFoundException e) {
                }

                intent.setData(Uri.parse(facebookUrl));
                activity.startActivity(intent);

                break;
            }


            case  "INSTAGRAM":{

                Uri uri = Uri.parse("http://instagram.com/_u/" + user);
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);


                // Pinning the intent to the Instagram package makes startActivity throw
                // ActivityNotFoundException when that app is missing, which is what triggers the
                // plain web URL below.
                likeIng.setPackage("com.instagram.android");

                try {
                    activity.startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/" + user)));
                }

                break;


            }

            case  "TWITTER":{

                Intent intent = null;
                try {

                    // This lookup serves only as a presence check. Any exception, including a
                    // missing package, switches to the https URL, and only the app branch adds
                    // FLAG_ACTIVITY_NEW_TASK.
                    activity.getPackageManager().getPackageInfo("com.twitter.android",
                            0);

                    intent = new Intent(Intent.ACTION_VIEW,

                            Uri.parse("twitter://user?screen_name=" + user));

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                } catch (Exception e) {

                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/" + user

                    ));

                }
                activity.startActivity(intent);

                break;
            }


            }
        }



    public static void openSocialPages(Activity activity , String platform , String pageID) {




        switch (platform) {

           case  "TELEGRAM":{

               // There is no fallback here: startActivity throws ActivityNotFoundException if no
               // installed app handles tg: URIs.
               Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=" + pageID));


               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

               activity.startActivity(intent);

               break;
           }

            case "FB": {

                Intent intent = new Intent(Intent.ACTION_VIEW);

                Log.d("FACCIA_", "0");

                PackageManager manager = activity.getApplication().getPackageManager();

                Log.d("FACCIA_", "1");

                String facebookUrl = pageID;



                try {

                    PackageInfo info = manager.getPackageInfo("com.facebook.katana", 0);

                    Log.d("FACCIA_", "version code " + info.versionCode);

                   if (info.versionCode >= 3002850) {

                        facebookUrl = "fb://facewebmodal/f?href=" + pageID;

                    } else {

                        facebookUrl = "fb://page/" + pageID;

                    }

                } catch (PackageManager.NameNotFoundException e) {

                    Log.d("FACCIA_", "error "+ e);

                }

                Log.d("FACCIA_", "2");

                intent.setData(Uri.parse(facebookUrl));

                Log.d("FACCIA_", "3");

                activity.startActivity(intent);

                break;
            }



            case  "YOUTUBE":{

                Log.d("you" , "page " + pageID );

                try {
                    // pageID must be a complete URI. The intent first targets the YouTube package,
                    // and on ActivityNotFoundException the same URI is retried with any handler,
                    // which is not itself guarded.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setPackage("com.google.android.youtube");
                    intent.setData(Uri.parse(pageID));
                    activity.startActivity(intent);
                }catch (ActivityNotFoundException ex){
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(pageID));
                    activity.startActivity(intent);
                }
                break;

              }

            }
    }

}
