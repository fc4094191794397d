/*
 * Shows the events of one chosen day as a paged list. A date comes from a dialog, opened by the
 * search button or by a tap on the date field, or from the inline calendar. searchOnDateSelect
 * stores it in myCalendar and the field, and search turns the field's dd/MM/yyyy text into a
 * yyyy-MM-dd filter and asks for the first page. loadNextPage fetches five events from fromIndex;
 * its callback replaces or extends the adapter, switches the calendar, empty and no-connection
 * layouts, and sets totalEvents and isLastPage. The scroll listener reads those fields and
 * isLoading to decide when to step fromIndex by five and fetch more.
 */
package tabs;

import adapter.EventsAdapterNew;
import adapter.PaginationScrollListener;
import adapter.RecyclerItemClickListener;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import apirest.EventService;
import apirest.ServiceGenerator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import events.EventDetailsActivity;

import it.pelterex.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import model.Event;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import util.LayoutUtils;
import util.Utils;

public class ChooseDateTabFragment extends Fragment {

    private View view;
    /**
     * Raw text of the date field at the last search, in dd/MM/yyyy form.
     */
    private String startFilter = "";
    /**
     * Set from the "TAB" argument each time onCreateView runs.
     */
    private String tabFilter = "";

    private ProgressBar progressBar;

    private boolean isFirstLoad = true;

    private EditText fromDateET;
    private ImageButton btn_search_;
    /**
     * Holds the last picked date, starting at the current day; each date dialog opens on it and
     * updateLabel writes it into the field.
     */
    private Calendar myCalendar;
    /**
     * Date sent to the service as yyyy-MM-dd; empty until the first date parses, and a failed
     * parse keeps the previous value.
     */
    private String dateFilter = "";

    /**
     * Writes the parsed date for the service, reordering day/month/year into year-month-day.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY);
    /**
     * Reads back the field text, which updateLabel writes with this same dd/MM/yyyy pattern.
     */
    SimpleDateFormat sdfITA = new SimpleDateFormat("dd/MM/yyyy");

    private RecyclerView rv;

    private EventsAdapterNew adapter;

    /**
     * Offset of the first event of the page being requested: search resets it to 0, each next page
     * adds 5 and a failed next page takes 5 back.
     */
    private int fromIndex = 0;

    /**
     * listCount from the last 200 response, the total events for the date across all pages.
     */
    private int totalEvents = 0;

    private RelativeLayout noEventView;

    private TextView clickToRefreshTxt;

    private CalendarView calendarView;

    private LinearLayout calendarLayout;

    private PaginationScrollListener pl;

    private String TAG = "CHOOSE";

    private Boolean flagLoading = false;

    /**
     * True once the adapter holds at least totalEvents items; the scroll listener reads it through
     * isLastPage().
     */
    private boolean isLastPage = false;

    private boolean isLoading = false;

    // the item click listener must be registered on the recycler view only once
    private boolean itemClickListenerAdded = false;

    /**
     * The same manager serves the RecyclerView and the scroll listener, so the listener sees the
     * list's real positions.
     */
    private LinearLayoutManager linearLayoutManager;

    private RelativeLayout noConnectionLayout;

    private RelativeLayout noEventsLayout;

    // Only the latest request may change the list, so a late answer for an earlier date is dropped.
    private Call<ResponseBody> lastCall;

    /**
     * The fragment needs arguments with a "TAB" entry; without any arguments getArguments()
     * returns null and this call throws.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept and reused. It is detached from its old parent first, if it
        // still has one, because a view can have only one parent.
        if (view == null)
            view = inflater.inflate(R.layout.choose_date_tab_fragment, container, false);
        else if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);

        tabFilter = getArguments().getString("TAB");

        return view;
    }

    /**
     * Looks up the views and wires the list and paging; no request is sent here, so the list stays
     * empty until a date is picked.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getView() != null) {

            rv = getView().findViewById(R.id.recycler_view);

            noEventView = getView().findViewById(R.id.no_events_layout);

            clickToRefreshTxt = getView().findViewById(R.id.click_to_refresh);

            calendarView = getView().findViewById(R.id.calendarView);

            calendarView.setScrollX(0);

            calendarLayout = getView().findViewById(R.id.calendarLayout);

            noConnectionLayout = getView().findViewById(R.id.no_connection_layout);

            noEventsLayout = getView().findViewById(R.id.no_events_layout);

            LayoutUtils.hideView(clickToRefreshTxt);

            progressBar = getView().findViewById(R.id.main_progress);

            // Must run after calendarView is assigned, because it registers the calendar's date
            // listener.
            addDatePicker();

            adapter = new EventsAdapterNew(getActivity(), R.drawable.gradient_red);

            linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

            rv.setLayoutManager(linearLayoutManager);

            rv.setHasFixedSize(true);

            rv.setAdapter(adapter);

            // The overrides read the fragment's live fields, so values changed by loadNextPage's
            // callback reach the listener without registering it again.
            pl = new PaginationScrollListener(linearLayoutManager) {
                @Override
                protected void loadMoreItems() {

                    // Offline, only the layouts change; fromIndex and isLoading stay as they were,
                    // so the next scroll tries the same page.
                    if (!Utils.isNetworkConnected(getContext())) {

                        LayoutUtils.showView(noConnectionLayout);
                        LayoutUtils.hideView(noEventsLayout);
                    } else {

                        Log.d(TAG, "load more items ");

                        // Set before the request so further scrolling doesn't start a duplicate
                        // page. It is reset when a non-empty page arrives or the request fails.
                        isLoading = true;

                        // Matches the page size of 5 in loadNextPage: the first extra page asks
                        // from 5, the next from 10.
                        fromIndex = fromIndex + 5;

                        Log.d(TAG, "load more items fromIndex " + fromIndex);

                        loadNextPage(false);
                    }
                }

                @Override
                public int getTotalEvents() {
                    return totalEvents;
                }

                @Override
                public boolean isLastPage() {
                    return isLastPage;
                }

                @Override
                public boolean isLoading() {
                    return isLoading;
                }
            };

            rv.addOnScrollListener(pl);
        }

    }

    /**
     * The dialog and the inline calendar both end in searchOnDateSelect; the dialog starts on
     * myCalendar, so it reopens on the last picked date.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void addDatePicker() {

        fromDateET = getView().findViewById(R.id.from_date);

        btn_search_ = getView().findViewById(R.id.btn_search_);

        myCalendar = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener dateFrom = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                searchOnDateSelect(year, monthOfYear, dayOfMonth);

            }

        };

        btn_search_.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.d(TAG, "start search ");

                new DatePickerDialog(getActivity(), dateFrom, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });

        fromDateET.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (MotionEvent.ACTION_UP == event.getAction()) {

                    new DatePickerDialog(getActivity(), dateFrom, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();

                }
                // Returning false leaves the touch unconsumed, so the field still gets its normal
                // touch handling.
                return false;
            }
        });


        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView calendarView, int year, int month, int dayOfMonth) {
                searchOnDateSelect(year, month, dayOfMonth);
            }
        });

    }

    /**
     * The month is zero-based, as both DatePicker and CalendarView deliver it and Calendar.MONTH
     * expects it. The label is written before search because search reads the date back from the
     * field.
     */
    private void searchOnDateSelect(int year, int monthOfYear, int dayOfMonth) {
        myCalendar.set(Calendar.YEAR, year);
        myCalendar.set(Calendar.MONTH, monthOfYear);
        myCalendar.set(Calendar.DAY_OF_MONTH,
                dayOfMonth);
        updateLabel(fromDateET);

        search();
    }

    /**
     * Starts a fresh result set at offset 0 for the date now in the field.
     */
    private void search() {

        fromIndex = 0;

        startFilter = fromDateET.getText().toString();

        try {
            // On a parse error a toast is shown and the request below still goes out with the
            // earlier dateFilter.
            Date date = sdfITA.parse(startFilter);
            if (date instanceof Date) {
                dateFilter = sdf.format(date);
                Log.d("SEARCH", "datefilter " + dateFilter);
            }
        } catch (ParseException e) {
            Toast.makeText(getContext(), "Formato data non valido", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        loadNextPage(true);
    }

    /**
     * With isFirstLoading true the page replaces the list; with false it is appended after the
     * loading footer is removed.
     */
    private void loadNextPage(final Boolean isFirstLoading) {

        // Asks for 5 events from fromIndex for the phone's language and dateFilter, the page size
        // the paging steps assume.
        Call<ResponseBody> call = ServiceGenerator.createServiceSlim(EventService.class).getChooseEvents(Utils.getMobileLanguage(), dateFilter, fromIndex, 5);
        lastCall = call;

        Log.d(TAG, "loadNextPage isFirstLoading " + isFirstLoading + " -> fromIndex " + fromIndex);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A response for a call that is no longer lastCall is ignored, yet flagLoading is
                // still cleared below.
                if (response != null && call == lastCall) {
                    if (response.body() != null) {

                        String stringResponse = Utils.getStringFromResponse(response.body());

                        Log.d(TAG, "ok body res -> ");

                        try {

                            JSONObject jObject = new JSONObject(stringResponse);

                            int statusCode = response.code();

                            switch (statusCode) {
                                case 200:

                                    // listCount counts every event for the date, not just this
                                    // page.
                                    totalEvents = (Integer) jObject.get("listCount");

                                    // Any 200 answer hides the calendar, whether or not the day
                                    // has events.
                                    LayoutUtils.hideView(calendarLayout);

                                    // No events: the old list is cleared and the empty layout
                                    // shown.
                                    if (totalEvents == 0) {

                                        LayoutUtils.hideView(noConnectionLayout);

                                        LayoutUtils.showView(noEventsLayout);

                                        adapter.clear();
                                    } else {
                                        LayoutUtils.hideView(noEventsLayout);
                                        LayoutUtils.hideView(noConnectionLayout);

                                        LayoutUtils.showView(rv);

                                        Log.d("choosedate", "totalEvents -> " + totalEvents);

                                        JSONArray jArray = (JSONArray) jObject.get("events");

                                        Gson gson = new Gson();

                                        // Gson maps the events array onto Event objects through
                                        // the list type token.
                                        List<Event> myEvents = gson.fromJson(jArray.toString(),
                                                new TypeToken<List<Event>>() {
                                                }.getType());

                                        if (myEvents != null && myEvents.size() > 0) {

                                            // A first page drops the previous results; a later
                                            // page removes the footer first so it does not end up
                                            // between events.
                                            if (isFirstLoading) {

                                                progressBar.setVisibility(View.GONE);

                                                adapter.clear();

                                            } else {
                                                adapter.removeLoadingFooter();
                                            }

                                            // Cleared only when a page actually added events, so
                                            // the scroll listener can ask for the next one.
                                            isLoading = false;

                                            adapter.addAll(myEvents);

                                            // The listener reads from the adapter at click time,
                                            // so one registration serves every later result set.
                                            if (!itemClickListenerAdded) {
                                                itemClickListenerAdded = true;
                                                rv.addOnItemTouchListener(
                                                        new RecyclerItemClickListener(getContext(), rv, new RecyclerItemClickListener.OnItemClickListener() {
                                                            @Override
                                                            public void onItemClick(View view, int position) {

                                                                Event myEvent = adapter.getItem(position);

                                                                Intent selectedEventIntent = new Intent(getActivity(), EventDetailsActivity.class);
                                                                selectedEventIntent.putExtra("event", myEvent);

                                                                // The custom transition is used only on Lollipop and
                                                                // later; older versions just start the details
                                                                // screen.
                                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                                    getActivity().startActivity(selectedEventIntent);
                                                                    getActivity().overridePendingTransition(R.anim.animation,R.anim.animation2);
                                                                } else {
                                                                    getActivity().startActivity(selectedEventIntent);
                                                                }

                                                            }

                                                            @Override
                                                            public void onLongItemClick(View view, int position) {

                                                            }
                                                        })
                                                );
                                            }

                                            Log.d(TAG, "adapter.getItemCount() -> " + adapter.getItemCount() + " totalEvents " + totalEvents);

                                            // With listCount 12, the first page leaves 5 events,
                                            // under 12, so a footer is added and paging goes on;
                                            // the third page brings the events to 12 and sets
                                            // isLastPage.
                                            if (adapter.getItemCount() < totalEvents) {
                                                adapter.addLoadingFooter();
                                                isLastPage = false;
                                            } else {
                                                isLastPage = true;
                                            }

                                        } else {
                                            Log.d(TAG, "no events");
                                        }

                                        Utils.hideCustomProgressDialog();
                                    }
                                    break;
                                case 404:
                                    Utils.showErrorConnectionMessageAndHideCustomProgressDialog(getActivity());
                                    break;
                                default:
                                    break;
                            }

                        } catch (JSONException e) {

                            Utils.showCustomAlertDialog(getActivity(), "INFO", getActivity().getString(R.string.error_connection));
                            Log.d(TAG, "getAndShowEventsForDate error " + e.toString());

                        }
                    } else {
                        // A non-success status such as 404 or 500 comes without a body.
                        Utils.showErrorConnectionMessageAndHideCustomProgressDialog(getActivity());
                        // Passing the call on to onFailure rolls the paging state back as for a
                        // network error.
                        onFailure(call, new HttpException(response));
                    }
                }
                // Reached for every response, including ones ignored as stale.
                flagLoading = false;
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call changes no view. A failed next page steps fromIndex back and clears
                // isLoading, so a later scroll asks for the same page again.
                Log.d(TAG, "getCookie onFailure: " + t.toString());
                // Only the latest call may roll back, so a late failure cannot undo the offset of
                // a newer search.
                if (call == lastCall) {
                    if (!isFirstLoading)
                        fromIndex = fromIndex - 5;
                    isLoading = false;
                }
            }

        });

    }

    /**
     * Shows myCalendar in the field as dd/MM/yyyy, the text search later parses with sdfITA.
     */
    private void updateLabel(EditText et) {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ITALY);
        et.setText(sdf.format(myCalendar.getTime()));
    }
}
