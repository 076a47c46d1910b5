package com.valnetro.biec.Gallery;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetro.biec.R;
import com.valnetro.biec.TestSupport;
import com.valnetro.biec.backend.BackendServer;
import com.valnetro.biec.biec.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void gridLoadsAndOpensTheSecondImage() throws Exception {
        BackendServer backend = TestSupport.startBackend();
        final MainActivity main = TestSupport.startRegistered();
        main.findViewById(R.id.btnGallery).performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.commonGridgvGridView) != null);
        final GridView grid = (GridView) main.findViewById(R.id.commonGridgvGridView);
        TestSupport.waitFor(() -> grid.getChildCount() == 3);
        TestSupport.waitFor(() -> ((ImageView) grid.getChildAt(2).findViewById(R.id.galleryImg)).getDrawable() != null);

        grid.getChildAt(1).performClick();
        TestSupport.waitFor(() -> shown(main) instanceof GalleryDetails && shown(main).getView() != null);
        assertEquals("Conference Centre keynote",
                ((TextView) main.findViewById(R.id.galleryDescription)).getText().toString());
        final ImageView image = (ImageView) main.findViewById(R.id.galleryDetailsImg);
        TestSupport.waitFor(() -> image.getDrawable() != null);
        // gallery2.png, the second image, is one solid colour.
        assertEquals(0xFFAB47BC, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));

        main.onBackPressed();
        TestSupport.waitFor(() -> shown(main) instanceof GalleryFragment);
        backend.stop();
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.containerView);
    }
}
