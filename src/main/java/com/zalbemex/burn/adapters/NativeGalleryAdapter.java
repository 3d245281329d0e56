/*
 * Fills the square-image grid with the device gallery's images: showImage puts each GalleryModel's
 * already decoded bitmap into its square view, so nothing is read from disk here.
 */
package com.zalbemex.burn.adapters;

import android.widget.ImageView;

import com.zalbemex.burn.activities.CameraActivity;
import com.zalbemex.burn.camera.SquareImageView;
import com.zalbemex.burn.models.GalleryModel;

import java.util.ArrayList;

/** The grid of the device gallery's images. */
public class NativeGalleryAdapter extends SquareImageAdapter<GalleryModel> {

    public NativeGalleryAdapter(CameraActivity context, ArrayList<GalleryModel> images) {
        super(context, images);
    }

    @Override
    void showImage(SquareImageView imageView, GalleryModel image) {
        // CENTER_CROP fills the whole square by trimming the image's longer side, so wide and tall
        // photos leave no empty bands.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(image.getImageBitmap());
    }
}
