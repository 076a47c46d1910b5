/*
 * Exercises the events screens of a registered MainActivity against a BackendServer that starts
 * before each test and stops after it. One helper waits until the recycler list holds three bound
 * cards. Another taps a card and finds that event's page in the details pager. The tests cover
 * card text and logo, pull-to-refresh swapping in a new adapter, details text and page count, each
 * link button's target URL, and the date conversion of both adapters.
 */
package com.valnetro.biec.Events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetro.biec.News.NewsDetails;
import com.valnetro.biec.R;
import com.valnetro.biec.TestSupport;
import com.valnetro.biec.backend.BackendServer;
import com.valnetro.biec.biec.MainActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    private BackendServer backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        main = TestSupport.startRegistered();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.containerView);
    }

    private RecyclerView loadedList() throws InterruptedException {
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        // The backend serves three events. A bound holder at position 1 shows that rows are laid
        // out, not just that data has arrived, so a card can be clicked.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3
                && list.findViewHolderForAdapterPosition(1) != null);
        return list;
    }

    /** Opens the details pager from the list's card at that position, and answers its page. */
    private View openDetails(int position) throws InterruptedException {
        // The card's click replaces the shown fragment with ItemEvents.
        loadedList().findViewHolderForAdapterPosition(position).itemView.performClick();
        // The fragment transaction and view creation happen later, so the test waits for both.
        TestSupport.waitFor(() -> shown() instanceof ItemEvents && shown().getView() != null);
        ViewPager pager = (ViewPager) shown().getView();
        assertEquals(position, pager.getCurrentItem());
        // A ViewPager keeps the current page and its neighbours as children in no fixed order. The
        // page is therefore found by its event name rather than by child index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.eventName)).getText().equals(EventStorage.eventName[position])) {
                return page;
            }
        }
        throw new AssertionError("no page for " + position);
    }

    @Test
    public void listLoadsAndOpensTheSecondEvent() throws Exception {
        final RecyclerView list = loadedList();
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Machine Tool Expo", ((TextView) card.findViewById(R.id.tv)).getText().toString());
        assertEquals("Start: 05 March 2017", ((TextView) card.findViewById(R.id.startDate)).getText().toString());
        assertEquals("End: 09 March 2017", ((TextView) card.findViewById(R.id.endDate)).getText().toString());
        // A gone progress bar shows that loading has finished.
        assertEquals(View.GONE, main.findViewById(R.id.progress_bar).getVisibility());
        final ImageView logo = (ImageView) card.findViewById(R.id.logoImage);
        // The logo loads asynchronously, so the test waits for a drawable instead of checking at
        // once.
        TestSupport.waitFor(() -> logo.getDrawable() != null);

        final RecyclerView.Adapter before = list.getAdapter();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.activity_main_swipe_refresh_layout);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, as a pull gesture would call it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // A different adapter instance with three items shows the list was rebuilt from a fresh
        // load.
        TestSupport.waitFor(() -> list.getAdapter() != before && list.getAdapter().getItemCount() == 3);

        View page = openDetails(1);
        assertEquals("Start: 12 April 2017", ((TextView) page.findViewById(R.id.eventStartDate)).getText().toString());
        assertEquals("Kitchen equipment, packaging and regional food producers.",
                ((TextView) page.findViewById(R.id.aboutEvent)).getText().toString());
        // The pager holds all three events, not just the one that was tapped.
        assertEquals(3, ((ViewPager) shown().getView()).getAdapter().getCount());

        // Back pops the ItemEvents transaction and returns to the list.
        main.onBackPressed();
        TestSupport.waitFor(() -> shown() instanceof EventsFragment);
    }

    @Test
    public void linkButtonOpensTheEventSiteOrTheFixedSite() throws Exception {
        openDetails(0).findViewById(R.id.btnLink).performClick();
        TestSupport.waitFor(() -> shown() instanceof NewsDetails && shown().getView() != null);
        // Event 0's button loads that event's own site in NewsDetails.
        assertEquals("https://machine-tools.example/", shadowOf((WebView) shown().getView()).getLastLoadedUrl());

        main.onBackPressed();
        // The first Back leaves NewsDetails and the second leaves ItemEvents, which brings the
        // list back for the next tap.
        main.onBackPressed();
        openDetails(1).findViewById(R.id.btnLink).performClick();
        TestSupport.waitFor(() -> shown() instanceof NewsDetails && shown().getView() != null);
        // Event 1's button loads a fixed exhibition-centre URL instead.
        assertEquals("http://www.exhibition-centre.example/", shadowOf((WebView) shown().getView()).getLastLoadedUrl());
    }

    @Test
    public void convertDateRules() {
        // Both adapters are built with no context and no items, since convertDate needs neither
        // here.
        EventsCardAdapter cards = new EventsCardAdapter(null, new ArrayList<EventsItem>());
        EvebtsItemAdapter pages = new EvebtsItemAdapter(null);
        assertEquals("05 March 2017", cards.convertDate("2017-03-05 10:00:00"));
        assertEquals("05 March 2017", pages.convertDate("2017-03-05 10:00:00"));
        // A single-digit day such as 9 is zero-padded to 09, and a time part, as in the lines
        // above, is dropped.
        assertEquals("09 November 2017", cards.convertDate("2017-11-9"));
        // A null date gives the same text as the previous call on that adapter, for both cards and
        // pages.
        assertEquals("09 November 2017", cards.convertDate(null));
        assertEquals("31 December 2016", pages.convertDate("2016-12-31"));
        assertEquals("31 December 2016", pages.convertDate(null));
    }
}
