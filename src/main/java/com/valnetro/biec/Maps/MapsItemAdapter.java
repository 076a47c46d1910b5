/*
 * Supplies a ViewPager with one page per route drawable. Each page is built as a centred ImageView
 * when the pager asks for that position, and is removed again when the pager drops it.
 */
package com.valnetro.biec.Maps;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valnetro.biec.R;

/**
 * The four route pages of Directions, in the order of Maps' headlines.
 */
public class MapsItemAdapter extends PagerAdapter {

    /**
     * Position 0 is Majestic and position 3 is Mekhri Circle, which matches the headlines MapsTest
     * checks. getCount follows the length of this array.
     */
    private static final int[] ROUTES = {R.drawable.route_majestic, R.drawable.route_airport,
            R.drawable.route_electronic_city, R.drawable.route_mekhri_circle};

    private final Context context;

    public MapsItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return ROUTES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object returned by instantiateItem is the page's own ImageView, so an identity
        // check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView route = new ImageView(context);
        route.setScaleType(ImageView.ScaleType.FIT_CENTER);
        route.setImageResource(ROUTES[position]);
        // The page must be added to the container here, or the pager has nothing to show.
        container.addView(route);
        return route;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
