/*
 * Inflates item_events as the root ViewPager, gives it an EvebtsItemAdapter built on the host
 * activity, and then selects the starting page.
 */
package com.valnetro.biec.Events;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnetro.biec.R;

/**
 * Event details: a pager over every event in EventStorage, opened at the "POSITION" argument.
 */
public class ItemEvents extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager viewPager = (ViewPager) inflater.inflate(R.layout.item_events, container, false);
        // The adapter is set before setCurrentItem because a ViewPager with no pages ignores the
        // page request.
        viewPager.setAdapter(new EvebtsItemAdapter(getActivity()));
        // getArguments() is not null-checked, so the caller must supply a bundle.
        viewPager.setCurrentItem(getArguments().getInt("POSITION"));
        return viewPager;
    }
}
