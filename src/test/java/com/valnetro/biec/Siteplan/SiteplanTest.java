/*
 * Robolectric tests of the site plan screen and of ColorTool's colour matching. The first test
 * makes a registered start, opens the site plan, and waits for the map to be laid out. It then
 * taps cells of the map and checks the headline, the description rows and the drawable shown,
 * including a repeat tap that brings the front image back. The second test checks closeMatch with
 * colours just inside and just outside the tolerance on each channel.
 */
package com.valnetro.biec.Siteplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetro.biec.R;
import com.valnetro.biec.TestSupport;
import com.valnetro.biec.biec.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SiteplanTest {

    private MainActivity main;

    /** Taps the map at the centre of the hotspot image's cell (column 0-2, row 0-1; 3 x 2 cells). */
    private void tap(float column, float row) {
        ImageView map = (ImageView) main.findViewById(R.id.image);
        // This gives the x of a cell's centre: column 2 on a map 300 wide gives (2 + 0.5) * 300 /
        // 3 = 250, while a fractional column 1.5 gives 2 * 300 / 3 = 200, the border between the
        // middle and right cells.
        float x = (column + 0.5f) * map.getWidth() / 3;
        float y = (row + 0.5f) * map.getHeight() / 2;
        // A down and an up at the same point, 10 ms apart, make one complete tap for the map's
        // touch handling.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private int shownImage() {
        Object tag = main.findViewById(R.id.image).getTag();
        // A map with no tag is taken as showing R.drawable.front; otherwise the tag is read as the
        // drawable id shown.
        return tag == null ? R.drawable.front : (Integer) tag;
    }

    @Test
    public void tapsShowAreasAndToggleBack() throws Exception {
        main = TestSupport.startRegistered();
        main.findViewById(R.id.btnSiteplan).performClick();
        // tap derives its coordinates from the map's size, so the test must wait until layout
        // gives the image a non-zero width.
        TestSupport.waitFor(() -> main.findViewById(R.id.image) != null && main.findViewById(R.id.image).getWidth() > 0);
        assertEquals("Highlights", text(R.id.headLine));
        assertEquals(View.VISIBLE, main.findViewById(R.id.site_descriptionR10).getVisibility());

        tap(0, 0);
        assertEquals("Amphitheater", text(R.id.headLine));
        assertEquals("Seating capacity for 350 people", text(R.id.site_descriptionR1));
        assertEquals(View.GONE, main.findViewById(R.id.site_descriptionR2).getVisibility());
        assertEquals(R.drawable.img1, shownImage());

        tap(2, 1);
        assertEquals("HALL 3", text(R.id.headLine));
        assertTrue(text(R.id.site_descriptionR1).startsWith("Hall 3 - Lower Level(LL)"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.site_descriptionR3).getVisibility());
        assertEquals(R.drawable.img5, shownImage());

        // A second tap on the same cell is expected to toggle the map back to the front image.
        tap(2, 1);
        assertEquals(R.drawable.front, shownImage());

        // Column 1.5 puts the tap on the border between two cells, where the Highlights view is
        // expected.
        tap(1.5f, 1);
        assertEquals("Highlights", text(R.id.headLine));
        assertEquals(View.VISIBLE, main.findViewById(R.id.site_descriptionR10).getVisibility());

        // A press on the map that is released beyond its edge picks no area.
        ImageView map = (ImageView) main.findViewById(R.id.image);
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, map.getWidth() + 20, 10, 0));
        assertEquals("Highlights", text(R.id.headLine));
    }

    @Test
    public void closeMatchAllowsTheToleranceOnEachChannel() {
        ColorTool ct = new ColorTool();
        // Each channel of (230, 25, 25) differs from red (255, 0, 0) by exactly 25, so a
        // difference equal to the tolerance still matches.
        assertTrue(ct.closeMatch(Color.RED, Color.rgb(230, 25, 25), 25));
        // A difference of 26 fails whether it is in red (255 - 229) or, in the next two checks, in
        // green or blue, so no single channel may exceed the tolerance.
        assertFalse(ct.closeMatch(Color.RED, Color.rgb(229, 0, 0), 25));
        assertFalse(ct.closeMatch(Color.RED, Color.rgb(255, 26, 0), 25));
        assertFalse(ct.closeMatch(Color.RED, Color.rgb(255, 0, 26), 25));
        // A tolerance of zero still accepts identical colours.
        assertTrue(ct.closeMatch(Color.BLUE, Color.BLUE, 0));
    }
}
