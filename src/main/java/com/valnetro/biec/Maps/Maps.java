/*
 * Shows four route maps in a ViewPager, with a headline naming each starting point and next and
 * previous buttons. The start page comes from the POSITION argument, or is 0 without arguments.
 * The button handlers step the Position field and move the pager, while onPageSelected resets the
 * headline and button visibility for whatever page the pager lands on. The fragment's toolbar
 * becomes the activity's action bar, and its up arrow pops the current fragment through
 * MainActivity.
 */
package com.valnetro.biec.Maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ToxicBakery.viewpager.transforms.DefaultTransformer;
import com.valnetro.biec.R;
import com.valnetro.biec.biec.MainActivity;

public class Maps extends Fragment {
    View v;
    Toolbar toolbar;
    AppCompatActivity activity;
    TextView HeadLine;
    Button next,prev;
    private MapsItemAdapter adapter;
    private ViewPager viewPager;
    /**
     * Page index the buttons step from, 0 to 3; it stays 0 when no arguments are given.
     */
    private int Position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_maps, container, false);
        viewPager = (ViewPager) v.findViewById(R.id.pager);
        toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        next = (Button) v.findViewById(R.id.Btnnext);
        prev = (Button) v.findViewById(R.id.Btnprv);
        HeadLine = (TextView) v.findViewById(R.id.headLine);
        // The host activity must be an AppCompatActivity for this cast and for the toolbar calls
        // that follow.
        activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setTitle("BIEC");
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.popCurrentFragment();
            }
        });

        adapter = new MapsItemAdapter(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            Position = bundle.getInt("POSITION");
        }
        // Page 0 starts with prev hidden and page 3 with next hidden; pages 1 and 2 show both.
        if(Position==0){
            prev.setVisibility(View.GONE);
            HeadLine.setText("From Majestic");}
        else{ prev.setVisibility(View.VISIBLE);}

        if(Position==3){
            next.setVisibility(View.GONE);
            HeadLine.setText("From Mekhri Circle");}
        else{next.setVisibility(View.VISIBLE);}

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From Position 2, next makes it 3, hides next, sets the Mekhri Circle headline
                // and moves the pager to page 3. The single & is a non-short-circuit AND and gives
                // the same result as && here.
                Position=Position+1; if(Position>0&Position<3){prev.setVisibility(View.VISIBLE);
                    next.setVisibility(View.VISIBLE);}
                if(Position==3){next.setVisibility(View.GONE);}
                if(Position==0){HeadLine.setText("From Majestic");}
                if(Position==1){HeadLine.setText("From Airport");}
                if(Position==2){HeadLine.setText("From Electronic City");}
                if(Position==3){HeadLine.setText("From Mekhri Circle");}
                viewPager.setCurrentItem(Position);
            }
        });

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From Position 1, prev makes it 0, hides prev, sets the Majestic headline and
                // moves the pager to page 0.
                Position=Position-1; if(Position>0&Position<3){prev.setVisibility(View.VISIBLE);
                    next.setVisibility(View.VISIBLE);}
                if(Position==0){prev.setVisibility(View.GONE);}
                if(Position==0){HeadLine.setText("From Majestic");}
                if(Position==1){HeadLine.setText("From Airport");}
                if(Position==2){HeadLine.setText("From Electronic City");}
                if(Position==3){HeadLine.setText("From Mekhri Circle");}
                viewPager.setCurrentItem(Position);
            }
        });
        viewPager.setAdapter(adapter);
        // The true argument makes the pager draw pages in reverse order while the transformer
        // animates them.
        viewPager.setPageTransformer(true, new DefaultTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs for swipes and for setCurrentItem calls, and only sets the headline and the
                // two buttons; Position is changed by the button handlers alone.
                switch (position) {
                    case 0:
                        HeadLine.setText("From Majestic");
                        next.setVisibility(View.VISIBLE);prev.setVisibility(View.GONE);
                        break;
                    case 1:
                        HeadLine.setText("From Airport");
                        next.setVisibility(View.VISIBLE);prev.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        HeadLine.setText("From Electronic City");
                        next.setVisibility(View.VISIBLE);prev.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        HeadLine.setText("From Mekhri Circle");
                        prev.setVisibility(View.VISIBLE);next.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter and the listener have to be set before this so the starting page can be
        // selected and its headline shown.
        viewPager.setCurrentItem(Position);
        return v;
    }
}
