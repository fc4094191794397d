/*
 * Builds cards, grids and vertical layouts in code, toggles view visibility, starts a blinking
 * text animation and opens the picture detail screen with a shared-element transition. Sizes given
 * in dp are turned into pixels through Utils.getPXFromDp.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.pelterex.app.ShowPictureDetails;

public class LayoutUtils {

    /**
     * The card is always 200 dp tall and fills the parent's width; margin is in dp and converted,
     * but pad and the radius of 8 are used as raw pixels.
     */
    public static CardView createCardview(final Context mContext, int margin, int pad, int bkg){
        //Questa funzione è usata per creare le cardview
        CardView cardView = new CardView(mContext);

        LinearLayout.LayoutParams cardViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getPXFromDp(mContext, 200));
        int marginPx = Utils.getPXFromDp(mContext, margin);
        cardViewParams.setMargins(marginPx, marginPx, marginPx, marginPx);
        cardView.setLayoutParams(cardViewParams);
        cardView.setRadius(8);
        cardView.setPadding(pad, pad, pad, pad);
        cardView.setCardBackgroundColor(bkg);
        cardView.setLayoutParams(cardViewParams);
        return cardView;
    }

    /**
     * colWid sets both the column width and the horizontal spacing, and STRETCH_SPACING_UNIFORM
     * hands any spare width to the spacing.
     */
    public static GridView createGridView(final Context mContext, int margin, int pad, int column, int colWid,int rowSpa){
        GridView gridPhotos = new GridView(mContext);
        GridView.LayoutParams gridViewParams = new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, GridView.LayoutParams.MATCH_PARENT);
        gridPhotos.setPadding(Utils.getPXFromDp(mContext,pad),Utils.getPXFromDp(mContext,pad),Utils.getPXFromDp(mContext,pad),Utils.getPXFromDp(mContext,pad));
        gridPhotos.setLayoutParams(gridViewParams);
        gridPhotos.setBackgroundColor(Color.WHITE);
        gridPhotos.setNumColumns(column);
        gridPhotos.setColumnWidth(Utils.getPXFromDp(mContext,colWid));
        gridPhotos.setVerticalSpacing(Utils.getPXFromDp(mContext,rowSpa));
        gridPhotos.setHorizontalSpacing(Utils.getPXFromDp(mContext,colWid));
        gridPhotos.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
        return gridPhotos;
    }

    public static LinearLayout createLinearLayoutVertical(final Context mContext){
        LinearLayout layout = new LinearLayout(mContext);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    /**
     * A null view is ignored; GONE also removes the view from layout, so neighbours take its
     * space.
     */
    public static void hideView(View view) {

        if(view != null){
            view.setVisibility(View.GONE);
        }
    }

    public static void showView(View view){
        if(view != null){
            view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Alpha goes 0 to 1 in 1000 ms, then reverses without end, so one fade-in and fade-out cycle
     * takes 2000 ms after a 20 ms offset.
     */
    public static void addBlink(TextView textView){
        //Text who has text blinking
        Animation animation = new AlphaAnimation(0.f, 1.f);
        animation.setDuration(1000);
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setAnimationListener(new Animation.AnimationListener( ) {
            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });

        textView.startAnimation(animation);
    }

    /**
     * Does nothing for a null or empty URL; the view with the given id in the activity is the
     * shared element, and transName is passed both as an extra and as the transition name so the
     * target screen can match it.
     */
    public static void showPictureDetails(final Activity activity, String url, int id, String transName) {
        if(url!=null && !url.isEmpty()){
            Intent i = new Intent(activity, ShowPictureDetails.class);
            Bundle b = new Bundle();
            b.putString("IMAGE_URL", url);
            b.putString("TRANSNAME", transName);
            i.putExtras(b);
            Bundle mQuery = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, activity.findViewById(id), transName).toBundle();
            activity.startActivity(i, mQuery);
        }
    }
}
