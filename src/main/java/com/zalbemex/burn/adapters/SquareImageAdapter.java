/*
 * Base for grids of square pictures. It holds the items, then reuses or creates a SquareImageView
 * for each cell and hands it to the subclass's showImage, which decides how an item becomes an
 * image.
 */
package com.zalbemex.burn.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalbemex.burn.camera.SquareImageView;

import java.util.ArrayList;

/** A grid of square images, one for each item. */
abstract class SquareImageAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<T> mItems;

    SquareImageAdapter(Context context, ArrayList<T> items) {
        mContext = context;
        mItems = items;
    }

    /** Puts the item's image into the view. */
    abstract void showImage(SquareImageView imageView, T item);

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is cast back to SquareImageView, so the grid must only receive views
        // made by this adapter.
        SquareImageView imageView = convertView == null ? new SquareImageView(mContext) : (SquareImageView) convertView;
        showImage(imageView, getItem(position));
        return imageView;
    }
}
