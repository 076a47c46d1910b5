/*
 * Inflates gallery_details and fills its network image and description text from the two parallel
 * GalleryStorage arrays, read at the same index.
 */
package com.valnetro.biec.Gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.valnetro.biec.R;
import com.valnetro.biec.Registration.AppController;

/**
 * One gallery image and its description, read from GalleryStorage at the "POSITION" argument.
 */
public class GalleryDetails extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.gallery_details, container, false);
        // POSITION must be a valid index into both the imagePath and imageDescription arrays.
        // getArguments() is not null-checked.
        int position = getArguments().getInt("POSITION");
        NetworkImageView image = (NetworkImageView) v.findViewById(R.id.galleryDetailsImg);
        // The ImageLoader shared through AppController fetches the bitmap and keeps it in its
        // cache.
        image.setImageUrl(GalleryStorage.imagePath[position], AppController.getInstance().getImageLoader());
        ((TextView) v.findViewById(R.id.galleryDescription)).setText(GalleryStorage.imageDescription[position]);
        return v;
    }
}
