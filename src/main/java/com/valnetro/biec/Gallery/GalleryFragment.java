/*
 * Loads the gallery list from AppConfig.GALLERY_URL with a Volley JsonArrayRequest each time the
 * view is created and shows it in the grid through GalleryAdapter. The request overrides parsing
 * so the body is cached for fixed lifetimes instead of those in the server's cache headers. On
 * success, parseResult turns each JSON element into a GalleryItem and writes the same fields, at
 * the same index, into GalleryStorage's static arrays.
 */
package com.valnetro.biec.Gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryFragment extends Fragment {
    View v;
    ExpandableHeightGridView sfGridView;

    /**
     * Log tag for the request's VolleyLog lines.
     */
    private static final String TAG = "RecyclerViewExample";
    private List<GalleryItem> feedsList;
    GalleryAdapter galleryAdapter;

    private GalleryStorage galleryStorage;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
              v = inflater.inflate(R.layout.gallery_fragment, container, false);
              sfGridView = (ExpandableHeightGridView)  v.findViewById(R.id.commonGridgvGridView);
              sfGridView.setExpanded(true);
              // Every view creation queues a new request; the grid stays empty until the response
              // is parsed.
              RereshList();
              return v;
    }
    private void RereshList() {

        JsonArrayRequest jsonReq = new JsonArrayRequest(AppConfig.GALLERY_URL,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        VolleyLog.d(TAG, "Response: " + response.toString());
                        if (response != null) {
                            parseResult(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures, including the ParseErrors made in parseNetworkResponse, are only
                // logged, so the grid stays empty.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }

        }) {

            @Override
            protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
                // Runs on Volley's network thread and builds its own cache entry, so the response
                // is cached for fixed times whatever lifetimes the server's headers give.
                Response<JSONArray> customResponse = null;
                try {
                    Cache.Entry cache = HttpHeaderParser.parseCacheHeaders(response);
                    // When the header parser yields no entry, a fresh one is made so the response
                    // is still cached.
                    if (cache == null) {
                        cache = new Cache.Entry();
                    }
                    // For a response at time t, softTtl is t + 60000 ms and ttl is t + 86400000
                    // ms; between the two, Volley serves the cached copy and refreshes it, and
                    // after the hard TTL it goes back to the network.
                    final long cacheHitButRefreshed = 60 * 1000;
                        final long cacheExpired = 24 * 60 * 60 * 1000;
                        final long now = System.currentTimeMillis();
                        final long softExpire = now + cacheHitButRefreshed;
                        final long ttl = now + cacheExpired;
                        cache.data = response.data;
                        cache.softTtl = softExpire;
                        cache.ttl = ttl;
                        String headerValue;
                        // The server's Date header, when sent, becomes the entry's server time.
                        headerValue = response.headers.get("Date");
                        if (headerValue != null) {
                            cache.serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
                        }
                        headerValue = response.headers.get("Last-Modified");
                         cache.responseHeaders = response.headers;
                         // The body is decoded with the charset from Content-Type, or UTF-8, JSON's
                         // own, when none is given.
                         final String jsonString = new String(response.data,HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                         customResponse = Response.success(new JSONArray(jsonString), cache);

                } catch (UnsupportedEncodingException e) {
                    customResponse = Response.error(new ParseError(e));
                } catch (JSONException e) {
                    customResponse = Response.error(new ParseError(e));
                }
                return customResponse;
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

        // Queued on the app-wide request queue kept by AppController.
        AppController.getInstance().addToRequestQueue(jsonReq);
    }

    /**
     * Rebuilds the item list and GalleryStorage from scratch, filling index i of both from element
     * i. Any exception, such as a missing key or a non-object element, is caught and printed;
     * because the adapter is set inside the loop, items parsed before it stay in the grid, and
     * storage slots not yet reached stay null.
     */
    private void parseResult(JSONArray response) {
        try {
            feedsList = new ArrayList<GalleryItem>();
            // Constructing GalleryStorage replaces its four static arrays with null-filled ones
            // sized to the response.
            galleryStorage = new GalleryStorage(response.length());
            for (int i = 0; i < response.length(); i++) {
                JSONObject post = (JSONObject) response.get(i);

                GalleryItem item = new GalleryItem();
                item.setImageId(post.getString("image_id"));
                GalleryStorage.imageId[i] =  post.getString("image_id");
                // Image URLs are the configured base URL followed by image_name.
                item.setImagePath(AppConfig.IMAGE_BASE_URL + post.getString("image_name"));
                GalleryStorage.imagePath[i] = AppConfig.IMAGE_BASE_URL + post.getString("image_name");
                item.setImageDescription(post.getString("image_description"));
                GalleryStorage.imageDescription[i] = post.getString("image_description");
                item.setEventId(post.getString("event_id"));
                GalleryStorage.eventId[i] = post.getString("event_id");
                feedsList.add(item);
                galleryAdapter = new GalleryAdapter(this, feedsList);
                sfGridView.setAdapter(galleryAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
