/*
 * Asks a subclass to load the next page when a RecyclerView laid out by the given
 * LinearLayoutManager is scrolled to its end. On every scroll, nothing happens while the subclass
 * reports a load in progress or the last page reached. Otherwise loadMoreItems is called once the
 * visible rows reach the final item and the subclass's total event count exceeds the number of
 * items already present minus one.
 */
package adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {
    LinearLayoutManager layoutManager;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        Log.d("SCROLL_","on scroll " +
                "isLoading() "+isLoading() +
                "isLastPage() "+isLastPage());

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        if (!isLoading() && !isLastPage()) {
            Log.d("SCROLL_","prima if");
            Log.d("SCROLL_","2 (visibleItemCount + firstVisibleItemPosition)"+(visibleItemCount + firstVisibleItemPosition) +" totalItemCount "+totalItemCount);

            // Example: 5 visible rows starting at position 15 with 20 items gives 20 >= 20, so the
            // end is reached; the >= 0 test rules out the -1 the manager returns when no row is
            // visible.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    && firstVisibleItemPosition >= 0) {
                Log.d("SCROLL_","seconda if ");
                Log.d("SCROLL_","getTotalEvents() "+getTotalEvents()+" totalItemCount "+totalItemCount);
                // With 20 items in the adapter, loading is requested only while getTotalEvents()
                // is at least 20.
                if(getTotalEvents()>totalItemCount-1) {
                    Log.d("SCROLL_", "terza if ");
                    loadMoreItems();
                }
            }
        }
    }



    protected abstract void loadMoreItems();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    public abstract int getTotalEvents();
}
