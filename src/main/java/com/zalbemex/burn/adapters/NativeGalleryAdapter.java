package com.zalbemex.burn.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalbemex.burn.activities.CameraActivity;
import com.zalbemex.burn.camera.SquareImageView;
import com.zalbemex.burn.models.GalleryModel;

import java.util.ArrayList;

/** The grid of the device gallery's images. */
public class NativeGalleryAdapter extends BaseAdapter {
    private final CameraActivity mContext;
    private final ArrayList<GalleryModel> mImages;

    public NativeGalleryAdapter(CameraActivity context, ArrayList<GalleryModel> images) {
        mContext = context;
        mImages = images;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public GalleryModel getItem(int position) {
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SquareImageView imageView = convertView == null ? new SquareImageView(mContext) : (SquareImageView) convertView;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(getItem(position).getImageBitmap());
        return imageView;
    }
}
