/*
 * Shows, fetches and stores images by way of two image libraries, app-private files, a database
 * helper and the media store. The display and load methods use Universal Image Loader with two
 * prebuilt option sets, while loadImageOnView uses Picasso, trying the cache before the network.
 * insertImagesFromEvents clears the stored event images, then downloads each event's image and
 * inserts the bitmap through DBHelper keyed by event id, and getImgFromKey reads a bitmap back by
 * that key. saveImgToInternalStorage returns a file path that loadImageFromStorage later decodes
 * into a view.
 */
package util;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import db.DBHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import model.Event;

public class ImageUtil {

    /**
     * Shared by both option sets: the default drawable stands in for an empty URI, during loading
     * and on failure, results are cached in memory and on disk, decoding is downsampled by powers
     * of two, and images fade in over 300 ms.
     */
    private static final DisplayImageOptions.Builder DEFAULT_DISPLAY_IMAGE_OPTIONS_BUILDER = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .displayer(new FadeInBitmapDisplayer(300, true, false, false))
            .showImageForEmptyUri(it.pelterex.app.R.drawable.default_image)
            .showImageOnLoading(it.pelterex.app.R.drawable.default_image)
            .showImageOnFail(it.pelterex.app.R.drawable.default_image)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888);

    private static final DisplayImageOptions DEFAULT_DISPLAY_IMAGE_OPTIONS =
            DEFAULT_DISPLAY_IMAGE_OPTIONS_BUILDER
                    .build();

    /**
     * Built after the default set from the same builder, so the rounded displayer (500 px corner
     * radius) is set only after the default options were built.
     */
    private static final DisplayImageOptions ROUND_DISPLAY_IMAGE_OPTIONS =
            DEFAULT_DISPLAY_IMAGE_OPTIONS_BUILDER
                    .displayer(new RoundedBitmapDisplayer(500))
                    .build();


    public static void displayImage(ImageView imageView, String url, ImageLoadingListener imageLoadingListener){
        ImageLoader imageLoader = ImageLoader.getInstance();
        try {
            imageLoader.displayImage(url, imageView, DEFAULT_DISPLAY_IMAGE_OPTIONS, imageLoadingListener);
        }
        catch (OutOfMemoryError e){
            e.printStackTrace();
            imageLoader.clearMemoryCache();
        }
    }

    public static void displayRoundImage(ImageView imageView, String url, ImageLoadingListener imageLoadingListener){
        ImageLoader imageLoader = ImageLoader.getInstance();
        try {
            imageLoader.displayImage(url, imageView, ROUND_DISPLAY_IMAGE_OPTIONS, imageLoadingListener);
        }
        catch (OutOfMemoryError e){
            e.printStackTrace();
            imageLoader.clearMemoryCache();
        }
    }

    public static void loadImage(String url, ImageLoadingListener imageLoadingListener){
        ImageLoader imageLoader = ImageLoader.getInstance();
        try {
            // Loads without a view, so the bitmap reaches the caller only through the listener;
            // unlike the display methods, an OutOfMemoryError here does not clear the memory
            // cache.
            imageLoader.loadImage(url, DEFAULT_DISPLAY_IMAGE_OPTIONS, imageLoadingListener);
        }
        catch (OutOfMemoryError e){
            e.printStackTrace();
        }
    }

    public static void loadImageOnView (final Context context, final String url, final ImageView imageView){
        if(url!=null && !url.isEmpty()) {
            // The first request uses NetworkPolicy.OFFLINE, so it is served only from cache; on a
            // cache miss onError repeats it with network access, a progress placeholder and the
            // default image on error. A null or empty URL starts no request and leaves the view as
            // it is.
            Picasso.get()
                    .load(url)
                    .placeholder(it.pelterex.app.R.drawable.default_image)
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            //Try again online if cache failed
                            Picasso.get()
                                    .load(url)
                                    .error(it.pelterex.app.R.drawable.default_image)
                                    .placeholder(it.pelterex.app.R.drawable.progress_animation)
                                    .into(imageView, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Log.v("Picasso", "Could not fetch image");
                                        }
                                    });
                        }
                    });
        }
    }


    /**
     * Writes into the app-private "imageDir" and returns the file's path, which
     * loadImageFromStorage reads back. A failed compression or write is logged and thrown as an
     * IOException, as is one from close.
     */
    public static String saveImgToInternalStorage(Context context, Bitmap bitmapImage, String name) throws IOException {
        // The file is "<name>.jpg" inside "imageDir", so saving twice under one name overwrites
        // the earlier file.
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File path = new File(directory, name + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            // Use the compress method on the BitMap object to write image to the OutputStream
            if (!bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos))
                throw new IOException("Could not compress " + name);
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown after logging so the caller sees the failure; the finally block still
            // closes the stream.
            throw e;
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
        return path.getAbsolutePath();
    }

    /**
     * Expects a path from saveImgToInternalStorage. An IOException, such as a missing file, is
     * only logged and the view keeps its image, but a stream that does not decode gives a null
     * bitmap, which is set on the view.
     */
    public static void loadImageFromStorage(String path, ImageView imageView)
    {
        try {
            File file = new File(path);
            FileInputStream stream = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            imageView.setImageBitmap(bitmap);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public static boolean insertImagesFromEvents(final Context context, List<Event> events){
        Log.d("IMG","insertImagesFromEvents start");
        final ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();
        final java.util.concurrent.locks.Lock rl = rwl.readLock();
        final java.util.concurrent.locks.Lock wl = rwl.writeLock();
        // The write lock covers clearing the "CAT_EVENT" images, and each download callback takes
        // the same lock before inserting.
        wl.lock();
        try{
            final DBHelper dbHelper = new DBHelper();
            DBHelper.init(context);
            dbHelper.clearImgFromCategory("CAT_EVENT");

        } catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            wl.unlock();
        }

        // Each event with a non-empty image URL starts an asynchronous download; the method
        // returns true at once, the inserts happen later in onBitmapLoaded, and an event whose
        // download fails gets no stored image.
        for(int i=0;i<events.size();i++){
            final Long id = events.get(i).getEventId();
            final String imgUrl = events.get(i).getEventImageUrl();

            if(events.get(i).getEventImageUrl()!=null &&  !events.get(i).getEventImageUrl().isEmpty())
            {
                Log.d("IMG","insertImagesFromEvents there's url ");

                Picasso.get().load(imgUrl)
                    .into(new com.squareup.picasso.Target() {
                              @Override
                              public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                  try{
                                      wl.lock();
                                      try {
                                          final DBHelper dbHelper = new DBHelper();
                                          DBHelper.init(context);

                                          // The key is the event id as a decimal string, e.g. 42
                                          // becomes "42", the form getImgFromKey looks up.
                                          String idevent = Long.toString(id);
                                          Log.d("IMG","insertImagesFromEvents id_ "+ idevent);
                                          Log.d("IMG","insertImagesFromEvents imgUrl "+ imgUrl);
                                          dbHelper.insertImg(idevent, imgUrl, bitmap);
                                      } catch (SQLException e) {
                                          e.printStackTrace();
                                      } finally {
                                          wl.unlock();
                                      }
                                  }catch (Exception e){
                                      Log.d("IMG","insertImagesFromEvents Exception " + e.toString());
                                  }
                              }

                              @Override
                              public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                              }

                              @Override
                              public void onPrepareLoad(Drawable placeHolderDrawable) {

                              }
                          }
                    );
            }
        }
        return true;
    }

    /**
     * Returns the bitmap stored under id, or null after an InterruptedException or SQLException.
     */
    public static Bitmap getImgFromKey(Context context, String id){
        Bitmap image;
        final ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();

        final java.util.concurrent.locks.Lock rl = rwl.readLock();
        rl.lock();
        try{
            final DBHelper dbHelper = new DBHelper();
            DBHelper.init(context);
            image = dbHelper.getImgFromKey(id);

        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        } finally {
            rl.unlock();
        }
        return image;
    }


    /**
     * Blocks on the network read, so it must run off the main thread; returns null if the stream
     * does not decode to a bitmap.
     */
    public static Bitmap downloadImgFromUrl(String imageUrl) throws IOException {
        java.net.URL url = new java.net.URL(imageUrl);
        Bitmap mIcon = null;
        InputStream stream = url.openConnection().getInputStream();
        mIcon = BitmapFactory.decodeStream(stream);
        stream.close();
        return mIcon;
    }


    /**
     * Inserts the bitmap into the shared media store with the title "Title" and returns the
     * content URI of the new entry.
     */
    public static Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Reads the file path from the DATA column of the first row the query returns.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }

    /**
     * A null image, or any exception while inserting or querying, gives an empty path.
     */
    public static String getPathFromBitmap(Context context, Bitmap image){
        String path = "";

        if(image==null){
            return path;
        }
        try {
            Uri uri = ImageUtil.getImageUri(context, image);
            path = ImageUtil.getRealPathFromURI(context, uri);
        }
        catch (Exception e){
            // Falls back to an empty path
        }
        return path;
    }

}
