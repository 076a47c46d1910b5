/*
 * Shows one page per event in a swipeable pager, reading every field by index from the static
 * arrays in EventStorage instead of from a list of its own. instantiateItem inflates a page, fills
 * it from those arrays and wires its button to moveFragment, which opens the event's site link in
 * a NewsDetails fragment. Start and end dates pass through convertDate, which keeps its
 * intermediate parts in instance fields that carry over between calls.
 */
package com.valnetro.biec.Events;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.valnetro.biec.News.NewsDetails;
import com.valnetro.biec.R;
import com.valnetro.biec.Registration.AppController;
import com.valnetro.biec.biec.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EvebtsItemAdapter extends PagerAdapter {
    int day;
    private FragmentActivity _activity;
    ImageLoader imageLoader;
    private LayoutInflater inflater;
    int month;
    String[] separated;
    String[] separated_sub;
    int year;
    Date date = null;

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // The eventsitem root must be a FrameLayout, since this cast and the one in destroyItem
        // assume it; the page view itself is the key object the pager tracks.
        return view == ((FrameLayout) obj);
    }

    public EvebtsItemAdapter(FragmentActivity activity) {
        this._activity = activity;
    }

    @Override
    public int getCount() {
        // The page count follows the eventId array, so EventStorage must have been constructed
        // before the pager asks; all seven arrays share that length.
        return EventStorage.eventId.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        this.inflater = (LayoutInflater) this._activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = this.inflater.inflate(R.layout.eventsitem, container, false);
        this.imageLoader = AppController.getInstance().getImageLoader();
        NetworkImageView img = (NetworkImageView) viewLayout.findViewById(R.id.imgEvent);
        TextView eventName = (TextView) viewLayout.findViewById(R.id.eventName);
        TextView eventStart = (TextView) viewLayout.findViewById(R.id.eventStartDate);
        TextView eventEnd = (TextView) viewLayout.findViewById(R.id.eventEndDate);
        TextView aboutEvent = (TextView) viewLayout.findViewById(R.id.aboutEvent);
        Button btnLink = (Button) viewLayout.findViewById(R.id.btnLink);
        btnLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the page is built, so each page's button opens the
                // link stored at its own index.
                EvebtsItemAdapter.this.moveFragment(EventStorage.eventSitelink[position]);
            }
        });
        // A 0 resource passes no placeholder or error image to the listener; setImageUrl then
        // binds the same URL to the view so it manages the load.
        this.imageLoader.get(EventStorage.eventLogo[position], ImageLoader.getImageListener(img, 0, 0));
        img.setImageUrl(EventStorage.eventLogo[position], this.imageLoader);
        eventName.setText(EventStorage.eventName[position]);
        eventStart.setText("Start: " + convertDate(EventStorage.eventStartDate[position]));
        eventEnd.setText("End: " + convertDate(EventStorage.eventEndDate[position]));
        aboutEvent.setText(EventStorage.aboutEvent[position]);
        // PagerAdapter requires the page to be added to the container here; the returned view is
        // the key later passed to isViewFromObject and destroyItem.
        container.addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((FrameLayout) object);
    }

    public String convertDate(String inputDate) {
        if (inputDate != null) {
            // Only the part before the first space is used, so a time suffix is dropped:
            // "2017-03-05 10:00:00" gives "2017-03-05", then 2017, 3 and 5.
            this.separated = inputDate.split(" ");
            this.separated[0] = this.separated[0].trim();
            this.separated_sub = this.separated[0].split("-");
        }
        // When inputDate is null nothing is split, and the year, month and day left by the
        // previous call are reused.
        if (this.separated_sub != null) {
            this.year = Integer.parseInt(this.separated_sub[0].trim());
            this.month = Integer.parseInt(this.separated_sub[1].trim());
            this.day = Integer.parseInt(this.separated_sub[2].trim());
        }
        // Leading zeros are lost here ("2017-3-5"), which the yyyy-MM-dd parser still accepts; the
        // result is then formatted in US English as "05 March 2017".
        String clickedDate = this.year + "-" + this.month + "-" + this.day;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            this.date = sdf.parse(clickedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdfDateTime = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
        return sdfDateTime.format(this.date);
    }

    public void moveFragment(String url) {
        // A non-empty url goes to NewsDetails under the NEWSURL key, while an empty one falls back
        // to a fixed site address; both paths hand the fragment and bundle to
        // MainActivity.replaceFragment with the same tag.
        if (!url.equalsIgnoreCase("")) {
            Bundle bundle = new Bundle();
            NewsDetails fragment = new NewsDetails();
            bundle.putString("NEWSURL", url);
            MainActivity.replaceFragment(fragment, "moveFragment", bundle);
            return;
        }
        Bundle bundle = new Bundle();
        NewsDetails fragment = new NewsDetails();
        bundle.putString("NEWSURL", "http://www.exhibition-centre.example/");
        MainActivity.replaceFragment(fragment, "moveFragment", bundle);
    }
}
