package com.zalbemex.burn.utils;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/** Loads the server's images into views, showing the placeholder until then or when there is none. */
public class UImageLoader {

    public static void setProfilePicture(ImageView imageView, String url, Callback callback, @DrawableRes int placeholder) {
        if (Utility.isValueNullOrEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        Picasso.with(imageView.getContext()).load(url).placeholder(placeholder).into(imageView, callback);
    }
}
