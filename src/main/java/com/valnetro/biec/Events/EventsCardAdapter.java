/*
 * Binds a list of EventsItem objects to card rows in a RecyclerView, loading each logo over the
 * network and showing formatted start and end dates. Tapping a card or its read-more button calls
 * moveFragment with the row index, which swaps in an ItemEvents fragment. Rows slide in with a
 * direction chosen by comparison with the previously bound position. Date formatting uses instance
 * fields that carry over between calls, as in the pager adapter.
 */
package com.valnetro.biec.Events;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.valnetro.biec.R;
import com.valnetro.biec.Registration.AppController;
import com.valnetro.biec.biec.AnimationUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EventsCardAdapter extends RecyclerView.Adapter<EventsCardAdapter.ViewHolder> {
    int day;
    ImageLoader imageLoader;
    private FragmentActivity mainActivity;
    int month;
    String[] separated;
    String[] separated_sub;
    int year;
    Date date = null;
    /**
     * The caller's list is stored by reference, not copied, and item count and binding both read
     * it directly.
     */
    private List<EventsItem> feedItemList = null;
    /**
     * Starts at -1 so that the first bound row, position 0, counts as moving forward.
     */
    private int previousPosition = -1;

    class ViewHolder extends RecyclerView.ViewHolder {
        public CardView eventCardView;
        public TextView endDate;
        public TextView startDate;
        public NetworkImageView imageView = null;
        public TextView tv = null;
        public Button btn_readmore = null;

        public ViewHolder(View v) {
            super(v);
            this.imageView = (NetworkImageView) v.findViewById(R.id.logoImage);
            this.tv = (TextView) v.findViewById(R.id.tv);
            this.startDate = (TextView) v.findViewById(R.id.startDate);
            this.endDate = (TextView) v.findViewById(R.id.endDate);
            this.eventCardView = (CardView) v.findViewById(R.id.cardEvent);
            this.btn_readmore = (Button) v.findViewById(R.id.btn_readmore);
        }
    }

    public EventsCardAdapter(FragmentActivity mainActivity, List<EventsItem> feedItemList) {
        this.mainActivity = mainActivity;
        this.feedItemList = feedItemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.event_list_row, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        // The image loader is fetched whenever a holder is created; onBindViewHolder fetches it
        // again only if it is still null.
        this.imageLoader = AppController.getInstance().getImageLoader();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Direction follows scrolling: binding 0, 1 and 2 animates forward each time, then binding
        // 1 after 2 animates backward, since 1 is not greater than 2.
        if (position > this.previousPosition) {
            AnimationUtil.animate(viewHolder, true);
        } else {
            AnimationUtil.animate(viewHolder, false);
        }
        this.previousPosition = position;
        if (this.imageLoader == null) {
            this.imageLoader = AppController.getInstance().getImageLoader();
        }
        EventsItem feedItem = this.feedItemList.get(position);
        // A 0 resource passes no placeholder or error image to the listener; setImageUrl binds the
        // same URL to the view.
        this.imageLoader.get(feedItem.getEventLogo(), ImageLoader.getImageListener(viewHolder.imageView, 0, 0));
        viewHolder.imageView.setImageUrl(feedItem.getEventLogo(), this.imageLoader);
        viewHolder.startDate.setText("Start: " + convertDate(feedItem.getEventStartDate()));
        viewHolder.endDate.setText("End: " + convertDate(feedItem.getEventEndDate()));
        viewHolder.tv.setText(feedItem.getEventName());
        // Both listeners are replaced on every bind, so a recycled holder opens the event at its
        // newest position, not an earlier one.
        viewHolder.btn_readmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventsCardAdapter.this.moveFragment(position);
            }
        });
        viewHolder.eventCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventsCardAdapter.this.moveFragment(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.feedItemList.size();
    }

    public String convertDate(String inputDate) {
        // Same steps as the pager's convertDate: "2017-03-05 10:00:00" becomes 2017, 3 and 5, then
        // "2017-3-5", then "05 March 2017"; a null input reuses the previous call's parts.
        if (inputDate != null) {
            this.separated = inputDate.split(" ");
            this.separated[0] = this.separated[0].trim();
            this.separated_sub = this.separated[0].split("-");
        }
        if (this.separated_sub != null) {
            this.year = Integer.parseInt(this.separated_sub[0].trim());
            this.month = Integer.parseInt(this.separated_sub[1].trim());
            this.day = Integer.parseInt(this.separated_sub[2].trim());
        }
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

    /**
     * Only the index is passed on; ItemEvents looks its event up by POSITION in EventStorage, which
     * relies on the list and the arrays sharing the same order.
     */
    public void moveFragment(int position) {
        ItemEvents fragment = new ItemEvents();
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", position);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = this.mainActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The four resources are the enter, exit, pop-enter and pop-exit animations, so going back
        // plays the top and bottom pair in reverse.
        transaction.setCustomAnimations(R.anim.enter_from_bottom, R.anim.exit_to_top, R.anim.enter_from_top, R.anim.exit_to_bottom);
        // Adding to the back stack lets the back button return to the events list.
        transaction.addToBackStack(null);
        transaction.replace(R.id.containerView, fragment).commit();
    }
}
