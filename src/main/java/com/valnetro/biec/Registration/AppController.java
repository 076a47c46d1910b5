/*
 * Stores itself in a static field when the process creates the Application, so any class can reach
 * it through getInstance. The Volley RequestQueue is created from the application context on first
 * use and then reused. The ImageLoader is built on that same queue, backed by an in-memory bitmap
 * cache. Requests added through addToRequestQueue are tagged before they are queued.
 */
package com.valnetro.biec.Registration;

import android.app.Application;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The Application: owns the one Volley request queue and image loader that every screen uses.
 */
public class AppController extends Application {

    private static final String TAG = AppController.class.getSimpleName();

    private static AppController mInstance;

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            // sizeOf is not overridden, so each bitmap counts as one entry. At most 20 stay
            // cached, and the least recently used is evicted first.
            final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Every request gets the same tag, the simple class name AppController.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }
}
