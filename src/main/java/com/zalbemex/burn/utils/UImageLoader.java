package com.zalbemex.burn.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/** Loads the server's images into views, showing the placeholder until then or when there is none. */
public class UImageLoader {
    private static Picasso sPicasso;

    private static Picasso picasso(Context context) {
        if (sPicasso == null) {
            sPicasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return sPicasso;
    }

    public static void setProfilePicture(ImageView imageView, String url, Callback callback, @DrawableRes int placeholder) {
        if (Utility.isValueNullOrEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        picasso(imageView.getContext()).load(url).placeholder(placeholder).into(imageView, callback);
    }

    /** A workout's photo, cut to fill its square. */
    public static void setWorkoutGalleryPicture(ImageView imageView, String url) {
        picasso(imageView.getContext()).load(url).fit().centerCrop().into(imageView);
    }

    /** A class's picture, cut to fill its view. */
    public static void setWorkoutGalleryPictureClass(Context context, ImageView imageView, String url) {
        picasso(context).load(url).fit().centerCrop().into(imageView);
    }
}
