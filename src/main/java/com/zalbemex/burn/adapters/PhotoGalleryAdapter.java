package com.zalbemex.burn.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.camera.SquareImageView;
import com.zalbemex.burn.utils.UImageLoader;

import java.util.ArrayList;

/** The grid of the member's uploaded photos; each item is the photo's address. */
public class PhotoGalleryAdapter extends BaseAdapter {
    private final DashboardActivity mContext;
    private final ArrayList<String> mImageUrls;

    public PhotoGalleryAdapter(DashboardActivity context, ArrayList<String> imageUrls) {
        mContext = context;
        mImageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return mImageUrls.size();
    }

    @Override
    public String getItem(int position) {
        return mImageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SquareImageView imageView = convertView == null ? new SquareImageView(mContext) : (SquareImageView) convertView;
        UImageLoader.setWorkoutGalleryPicture(imageView, getItem(position));
        return imageView;
    }
}
