/*
 * Binds each GalleryItem in the list to a gallery_row card: getView inflates a row when none is
 * recycled, loads the item's image URL through the app-wide Volley ImageLoader, and makes the card
 * open GalleryDetails. The position passed on is the list index, which GalleryFragment.parseResult
 * also uses as the index into GalleryStorage's arrays for the same image.
 */
package com.valnetro.biec.Gallery;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.valnetro.biec.R;
import com.valnetro.biec.Registration.AppController;
import com.valnetro.biec.biec.MainActivity;

import java.util.List;

public class GalleryAdapter extends BaseAdapter{
    Fragment fragment;
    LayoutInflater inflater;
    Holder holder;
    ImageLoader imageLoader;
    private List<GalleryItem> feedItemList;

    public GalleryAdapter(Fragment fragment, List<GalleryItem> feedItemList) {
        this.fragment = fragment;
        this.feedItemList = feedItemList;
    }

    @Override
    public int getCount() {
        return feedItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return feedItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GalleryItem galleryModel = feedItemList.get(position);
        if (convertView == null) {
            // The inflater comes from the fragment's activity, so the fragment must be attached
            // while rows are built.
            inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.gallery_row, null);
            imageLoader = AppController.getInstance().getImageLoader();
            holder = new Holder();
            convertView.setTag(holder);
        } else {
            convertView.getTag();
        }

        holder.llMainLayout = (CardView) convertView.findViewById(R.id.stayFitCategoriesRowllMainLayout);
        holder.ivGridImage = (NetworkImageView) convertView.findViewById(R.id.galleryImg);

        // The NetworkImageView cancels the row's earlier request when the row is reused.
        holder.ivGridImage.setImageUrl(galleryModel.getImagePath(), imageLoader);

        // A new listener is set on every bind so a recycled card opens the position it now shows,
        // not the one it was first made for.
        holder.llMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveFragment(position);
            }
        });
        holder.llMainLayout.setTag(galleryModel);

        return convertView;
    }

    /**
     * Opens a new GalleryDetails through MainActivity's static fragment swap, passing the clicked
     * index under the POSITION key.
     */
    public void moveFragment(int position){
        GalleryDetails galleryDetails = new GalleryDetails();
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", position);
        MainActivity.replaceFragment(galleryDetails, "moveFragment", bundle);
    }


    class Holder {
        CardView llMainLayout;
        NetworkImageView ivGridImage;
    }
}
