/*
 * Opens the gallery from a registered MainActivity and waits until the grid has three rows and the
 * third row's image is drawn. One test opens an image's details and checks its description and
 * pixel colour. The other checks that a row rebound to another image keeps that image when an
 * older request for the row completes later.
 */
package com.valnetro.biec.Gallery;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.valnetro.biec.R;
import com.valnetro.biec.Registration.AppConfig;
import com.valnetro.biec.Registration.AppController;
import com.valnetro.biec.TestSupport;
import com.valnetro.biec.backend.BackendServer;
import com.valnetro.biec.biec.MainActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private BackendServer backend;
    private MainActivity main;
    private GridView grid;

    @Before
    public void openGallery() throws Exception {
        backend = TestSupport.startBackend();
        main = TestSupport.startRegistered();
        main.findViewById(R.id.btnGallery).performClick();
        // The grid exists only once the gallery fragment's view is created, so it is looked up
        // after this wait.
        TestSupport.waitFor(() -> main.findViewById(R.id.commonGridgvGridView) != null);
        grid = (GridView) main.findViewById(R.id.commonGridgvGridView);
        // Three rows match the three backend images, and the third row's drawable shows that its
        // load has arrived.
        TestSupport.waitFor(() -> grid.getChildCount() == 3);
        TestSupport.waitFor(() -> ((ImageView) grid.getChildAt(2).findViewById(R.id.galleryImg)).getDrawable() != null);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void gridLoadsAndOpensTheSecondImage() throws Exception {
        // Row 1 opens GalleryDetails for the second image.
        grid.getChildAt(1).performClick();
        TestSupport.waitFor(() -> shown() instanceof GalleryDetails && shown().getView() != null);
        assertEquals("Conference Centre keynote",
                ((TextView) main.findViewById(R.id.galleryDescription)).getText().toString());
        final ImageView image = (ImageView) main.findViewById(R.id.galleryDetailsImg);
        TestSupport.waitFor(() -> image.getDrawable() != null);
        // gallery2.png, the second image, is one solid colour.
        assertEquals(0xFFAB47BC, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));

        // Back pops the details entry and returns to the grid.
        main.onBackPressed();
        TestSupport.waitFor(() -> shown() instanceof GalleryFragment);
    }

    @Test
    public void aReusedRowKeepsItsNewImage() throws Exception {
        // The query suffix gives a URL the image cache has not seen, so its load is still pending
        // when the row is rebound.
        String notLoaded = AppConfig.IMAGE_BASE_URL + "/images/expo1.png?reused";
        // The second item is taken from the grid's own adapter, so its image is already loaded.
        GalleryAdapter adapter = new GalleryAdapter(shown(), Arrays.asList(item(notLoaded),
                (GalleryItem) grid.getAdapter().getItem(1)));
        // A row the size of the grid's, showing the second image, which is cached at that size.
        View row = adapter.getView(1, null, grid);
        View shownRow = grid.getChildAt(1);
        main.addContentView(row, new ViewGroup.LayoutParams(shownRow.getWidth(), shownRow.getHeight()));
        final ImageView image = (ImageView) row.findViewById(R.id.galleryImg);
        TestSupport.waitFor(() -> image.getDrawable() != null);
        // The row is bound to an image that is not loaded yet, then reused for the second one.
        adapter.getView(0, row, grid);
        adapter.getView(1, row, grid);
        // A request of our own for the first image ends when the row's old one would.
        final boolean[] arrived = {false};
        AppController.getInstance().getImageLoader().get(notLoaded, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Only a response with a bitmap counts, because ImageLoader may first call back at
                // once with a null bitmap.
                arrived[0] = response.getBitmap() != null;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        TestSupport.waitFor(() -> arrived[0]);
        // The row still shows the second image's colour, so the late first-image response did not
        // replace it.
        assertEquals(0xFFAB47BC, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
    }

    /**
     * Builds an item that has only an image path; its other fields stay null.
     */
    private static GalleryItem item(String imagePath) {
        GalleryItem item = new GalleryItem();
        item.setImagePath(imagePath);
        return item;
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.containerView);
    }
}
