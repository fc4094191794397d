/*
 * Checks ImageUtil's image loading, through Universal Image Loader and Picasso, with empty and
 * unreachable addresses. Also checks that the LayoutUtils builders convert dp values to pixels,
 * the show, hide and blink helpers, and SquareImageView's measuring. Everything runs on the
 * application context, with no activity.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.picasso.PicassoProvider;

import it.pelterex.app.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageAndLayoutTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void universalImageLoaderIsReadyForTheDisplayAndLoadHelpers() {
        // Records which kind of call completed: the display helpers pass a view to the listener,
        // while loadImage passes null.
        final List<String> completed = new ArrayList<>();
        SimpleImageLoadingListener listener = new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                completed.add(view == null ? "load" : "display");
            }
        };
        ImageView imageView = new ImageView(context);
        ImageView roundView = new ImageView(context);

        // An empty address shows default_image at once.
        ImageUtil.displayImage(imageView, "", listener);
        ImageUtil.displayRoundImage(roundView, "", listener);
        ImageUtil.loadImage("", listener);

        // The results come in call order, so for an empty address each callback runs before its
        // helper returns.
        assertEquals("[display, display, load]", completed.toString());
        assertEquals(R.drawable.default_image, shadowOf(imageView.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.default_image, shadowOf(roundView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void picassoShowsThePlaceholderWhileItLoads() {
        // The host's part: the manifest's PicassoProvider.
        Robolectric.setupContentProvider(PicassoProvider.class, "it.pelterex.app.com.squareup.picasso");
        ImageView imageView = new ImageView(context);

        // An empty address leaves the view without any drawable, not even the placeholder.
        ImageUtil.loadImageOnView(context, "", imageView);
        assertNull(imageView.getDrawable());
        // With a real address the placeholder is set at once, while the load is still pending.
        ImageUtil.loadImageOnView(context, "http://localhost:9/event.png", imageView);
        assertEquals(R.drawable.default_image, shadowOf(imageView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void layoutHelpersBuildShowHideAndBlinkViews() {
        // Dp values become pixels as dp * density + 0.5, truncated. For example, at density 1.5,
        // 10 dp gives 15.5, which truncates to 15.
        float density = context.getResources().getDisplayMetrics().density;

        CardView card = LayoutUtils.createCardview(context, 10, 4, Color.RED);
        LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams) card.getLayoutParams();
        assertEquals((int) (10 * density + 0.5f), cardParams.topMargin);
        // The card height is a fixed 200 dp, whatever the arguments. The radius reads back as 8.
        assertEquals((int) (200 * density + 0.5f), cardParams.height);
        assertEquals(8f, card.getRadius(), 0);

        GridView grid = LayoutUtils.createGridView(context, 0, 2, 3, 4, 6);
        // Measuring at an exact 600 by 600 makes the grid resolve its column count, column width
        // and spacing.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        assertEquals(3, grid.getNumColumns());
        assertEquals((int) (4 * density + 0.5f), grid.getColumnWidth());
        assertEquals((int) (6 * density + 0.5f), grid.getVerticalSpacing());

        assertEquals(LinearLayout.VERTICAL, LayoutUtils.createLinearLayoutVertical(context).getOrientation());

        TextView text = new TextView(context);
        LayoutUtils.hideView(text);
        assertEquals(View.GONE, text.getVisibility());
        LayoutUtils.showView(text);
        assertEquals(View.VISIBLE, text.getVisibility());
        // hideView accepts null without throwing.
        LayoutUtils.hideView(null);

        LayoutUtils.addBlink(text);
        // The blink repeats forever and reverses direction on each repeat.
        assertEquals(Animation.INFINITE, text.getAnimation().getRepeatCount());
        assertEquals(Animation.REVERSE, text.getAnimation().getRepeatMode());
    }

    @Test
    public void squareImageViewIsAsTallAsItIsWide() {
        SquareImageView square = new SquareImageView(context);
        // The width is exactly 120 and the height at most 40. The view takes its height from its
        // width and ignores that limit, so it measures 120.
        square.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.AT_MOST));
        assertEquals(120, square.getMeasuredHeight());
    }
}
