/*
 * Shows the events list. The view is set up once, then a Volley JSON array request to the events
 * endpoint loads the data, both on creation and on every pull-to-refresh. The request overrides
 * response parsing so the body is cached for fixed periods whatever the server headers say. On
 * success, parseResult fills two copies of each event at once: an EventsItem list for the card
 * adapter and the static EventStorage arrays that other screens read by index, so both keep the
 * same order. Request errors are logged and hide both progress indicators.
 */
package com.valnetro.biec.Events;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonArrayRequest;
import com.valnetro.biec.R;
import com.valnetro.biec.Registration.AppConfig;
import com.valnetro.biec.Registration.AppController;
import com.valnetro.biec.biec.MyCustomLayoutManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsFragment extends Fragment {
    /**
     * Static, so the adapter outlives any single fragment instance; each successful parse replaces
     * it.
     */
    private static RecyclerView.Adapter mAdapter = null;
    private static final String TAG = "RecyclerViewExample";
    private EventStorage eventStorage;
    private List<EventsItem> feedsList;
    MyCustomLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private ProgressBar progressBar;
    View v;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.v = inflater.inflate(R.layout.events_fragment, container, false);
        this.mSwipeRefreshLayout = (SwipeRefreshLayout) this.v.findViewById(R.id.activity_main_swipe_refresh_layout);
        this.mRecyclerView = (RecyclerView) this.v.findViewById(R.id.recycler_view);
        this.progressBar = (ProgressBar) this.v.findViewById(R.id.progress_bar);
        // The progress bar is hidden after a non-null response or an error.
        this.progressBar.setVisibility(View.VISIBLE);
        this.mLayoutManager = new MyCustomLayoutManager(getActivity());
        this.mRecyclerView.setLayoutManager(this.mLayoutManager);
        this.mRecyclerView.smoothScrollToPosition(0);
        this.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Posting defers the spinner call to a later pass of the UI thread's queue; the
                // spinner is stopped by parseResult or by the error listener.
                EventsFragment.this.mSwipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        EventsFragment.this.mSwipeRefreshLayout.setRefreshing(true);
                    }
                });
                EventsFragment.this.RereshList();
            }
        });
        // Initial load: the view is returned at once and the list fills in asynchronously when the
        // response arrives.
        RereshList();
        return this.v;
    }

    /**
     * Called on the first load and on every pull-to-refresh; an error is logged and hides the
     * progress bar and the refresh spinner.
     */
    private void RereshList() {
        JsonArrayRequest jsonReq = new JsonArrayRequest(AppConfig.EVENTS_URL, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                VolleyLog.d(TAG, "Response: " + response.toString());
                if (response != null) {
                    EventsFragment.this.parseResult(response);
                    EventsFragment.this.progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyLog.d(TAG, "Error: " + volleyError.getMessage());
                EventsFragment.this.progressBar.setVisibility(View.GONE);
                EventsFragment.this.mSwipeRefreshLayout.setRefreshing(false);
            }
        }) {
            @Override
            protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
                Response<JSONArray> success;
                try {
                    // Server cache headers are parsed only as a starting point; the expiry times
                    // set below overwrite theirs.
                    Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                    if (cacheEntry == null) {
                        cacheEntry = new Cache.Entry();
                    }
                    long now = System.currentTimeMillis();
                    // For a response at time t the entry is fresh until t + 60000 ms, so Volley
                    // serves it without a network call; until t + 86400000 ms (24 hours) it is
                    // delivered from cache and then refreshed; after that a new fetch is required.
                    long softExpire = now + 60000;
                    long ttl = 86400000 + now;
                    String headerValue = response.headers.get("Date");
                    if (headerValue != null) {
                        // The Date header, when present, records the server time on the entry;
                        // without it serverDate keeps what parseCacheHeaders set.
                        cacheEntry.serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }
                    headerValue = response.headers.get("Last-Modified");
                    cacheEntry.data = response.data;
                    cacheEntry.softTtl = softExpire;
                    cacheEntry.ttl = ttl;
                    // Storing the body and headers lets a later cache hit rebuild this response
                    // without the network.
                    cacheEntry.responseHeaders = response.headers;
                    // Decodes with the charset from the headers, or UTF-8, JSON's own, when none is
                    // given.
                    String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    // Malformed JSON or an unknown charset becomes a ParseError, which reaches the
                    // error listener the same way a network failure does.
                    success = Response.success(new JSONArray(jsonString), cacheEntry);
                } catch (UnsupportedEncodingException e) {
                    success = Response.error(new ParseError(e));
                } catch (JSONException je) {
                    success = Response.error(new ParseError(je));
                }
                return success;
            }

            @Override
            protected void deliverResponse(JSONArray response) {
                super.deliverResponse(response);
            }

            @Override
            public void deliverError(VolleyError error) {
                super.deliverError(error);
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                return super.parseNetworkError(volleyError);
            }
        };
        AppController.getInstance().addToRequestQueue(jsonReq);
    }

    private void parseResult(JSONArray response) {
        try {
            // A new list and new storage are made each time, so a refresh replaces earlier events
            // rather than appending; EventStorage's constructor reallocates the shared arrays at
            // the response length.
            this.feedsList = new ArrayList<EventsItem>();
            this.eventStorage = new EventStorage(response.length());
            for (int i = 0; i < response.length(); i++) {
                JSONObject post = (JSONObject) response.get(i);
                EventsItem item = new EventsItem();
                item.setEventId(post.getString("event_id"));
                EventStorage.eventId[i] = post.getString("event_id");
                item.setEventName(post.getString("event_name"));
                EventStorage.eventName[i] = post.getString("event_name");
                // Both copies get the image base URL prefixed to logo_path, so the adapters can
                // load the logo directly.
                item.setEventLogo(AppConfig.IMAGE_BASE_URL + post.getString("logo_path"));
                EventStorage.eventLogo[i] = AppConfig.IMAGE_BASE_URL + post.getString("logo_path");
                item.setAboutEvent(post.getString("about_event"));
                EventStorage.aboutEvent[i] = post.getString("about_event");
                item.setEventStartDate(post.getString("eventdate_starts"));
                EventStorage.eventStartDate[i] = post.getString("eventdate_starts");
                item.setEventEndDate(post.getString("event_date_ends"));
                EventStorage.eventEndDate[i] = post.getString("event_date_ends");
                item.setEventSitelink(post.getString("event_sitelink"));
                EventStorage.eventSitelink[i] = post.getString("event_sitelink");
                this.feedsList.add(item);
                // A new adapter covering the items parsed so far is set after each item, and the
                // refresh spinner is stopped at the same point.
                mAdapter = new EventsCardAdapter(getActivity(), this.feedsList);
                this.mRecyclerView.setAdapter(mAdapter);
                this.mSwipeRefreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
