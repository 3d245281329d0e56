package com.zalbemex.burn.adapters;

import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.camera.SquareImageView;
import com.zalbemex.burn.utils.UImageLoader;

import java.util.ArrayList;

/** The grid of the member's uploaded photos; each item is the photo's address. */
public class PhotoGalleryAdapter extends SquareImageAdapter<String> {

    public PhotoGalleryAdapter(DashboardActivity context, ArrayList<String> imageUrls) {
        super(context, imageUrls);
    }

    @Override
    void showImage(SquareImageView imageView, String url) {
        UImageLoader.setWorkoutGalleryPicture(imageView, url);
    }
}
