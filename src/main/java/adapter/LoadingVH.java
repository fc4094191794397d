/*
 * View holder for the progress footer row; it binds no data.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class LoadingVH extends RecyclerView.ViewHolder {

    public LoadingVH(View itemView) {
        super(itemView);
    }
}
