/*
 * Opens Directions from a registered MainActivity and checks the route pager through assertPage.
 * assertPage compares the current page, the headline text, and the visibility of the previous and
 * next buttons. The tests walk the pages with buttons and by setting the pager directly, open Maps
 * at a bundled POSITION, and press the toolbar's up button.
 */
package com.valnetro.biec.Maps;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valnetro.biec.Events.EventsFragment;
import com.valnetro.biec.R;
import com.valnetro.biec.TestSupport;
import com.valnetro.biec.biec.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {

    private MainActivity main;

    @Before
    public void openDirections() throws Exception {
        // No BackendServer is started for these tests, unlike the other suites.
        main = TestSupport.startRegistered();
        main.findViewById(R.id.btnDirections).performClick();
        TestSupport.waitFor(() -> shown() instanceof Maps && shown().getView() != null);
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.containerView);
    }

    private void assertPage(int page, String headline, int prev, int next) {
        assertEquals(page, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(headline, ((TextView) main.findViewById(R.id.headLine)).getText().toString());
        // prev and next are View visibility constants such as View.GONE or View.VISIBLE.
        assertEquals(prev, main.findViewById(R.id.Btnprv).getVisibility());
        assertEquals(next, main.findViewById(R.id.Btnnext).getVisibility());
    }

    @Test
    public void nextPrevAndSwipeWalkTheRoutes() {
        assertEquals(4, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
        // The first page hides the previous button, the last page hides next, and the inner pages
        // show both.
        assertPage(0, "From Majestic", View.GONE, View.VISIBLE);
        View next = main.findViewById(R.id.Btnnext);
        next.performClick();
        assertPage(1, "From Airport", View.VISIBLE, View.VISIBLE);
        next.performClick();
        assertPage(2, "From Electronic City", View.VISIBLE, View.VISIBLE);
        next.performClick();
        assertPage(3, "From Mekhri Circle", View.VISIBLE, View.GONE);
        main.findViewById(R.id.Btnprv).performClick();
        assertPage(2, "From Electronic City", View.VISIBLE, View.VISIBLE);

        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(0);
        assertPage(0, "From Majestic", View.GONE, View.VISIBLE);
    }

    @Test
    public void opensAtTheGivenRoute() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", 1);
        // Replaces the screen with a new Maps that carries POSITION 1 in its bundle.
        MainActivity.replaceFragment(new Maps(), "Maps", bundle);
        // The Maps from setUp has null arguments, so waiting for non-null arguments tells the new
        // fragment apart from the old one.
        TestSupport.waitFor(() -> shown() instanceof Maps && shown().getArguments() != null && shown().getView() != null);
        assertPage(1, "From Airport", View.VISIBLE, View.VISIBLE);
    }

    @Test
    public void upGoesBack() throws Exception {
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        // The up button is found by type as the toolbar's ImageButton child.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Up returns to EventsFragment, which lies under Maps on the back stack.
        TestSupport.waitFor(() -> shown() instanceof EventsFragment);
    }
}
