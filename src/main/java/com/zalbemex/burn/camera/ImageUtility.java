package com.zalbemex.burn.camera;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.zalbemex.burn.models.GalleryModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import timber.log.Timber;

/** Reading, saving and encoding the photos of the camera and the device's gallery. */
public class ImageUtility {
    /** The image file at the path, scaled down by powers of two to about the screen's width. */
    public static Bitmap decodeSampledBitmapFromPath(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, screenWidth(context));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** A captured picture (JPEG bytes), scaled down by powers of two to about the screen's width. */
    public static Bitmap decodeSampledBitmapFromByte(Context context, byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = sampleSize(options, screenWidth(context));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static int sampleSize(BitmapFactory.Options options, int size) {
        int sample = 1;
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        return sample;
    }

    /** Saves the bitmap as a JPEG file of the app's and returns its file Uri, or null when it can't. */
    public static Uri savePicture(Context context, Bitmap bitmap) {
        File folder = context.getExternalFilesDir(null);
        File file = new File(folder != null ? folder : context.getFilesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Timber.e(e, "The picture could not be saved");
            return null;
        }
        return Uri.fromFile(file);
    }

    /** The bitmap as a JPEG in base64, the upload's form. */
    public static String encodeToBase64(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }

    /** The device gallery's images, newest first, each with its path and bitmap. */
    public static ArrayList<GalleryModel> getAllImages(Activity activity) {
        ArrayList<GalleryModel> images = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return images;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                // The crop screen works on this bitmap, so it is kept at about the screen's size.
                Bitmap bitmap = decodeSampledBitmapFromPath(activity, path);
                if (bitmap != null) {
                    images.add(new GalleryModel(path, bitmap));
                }
            }
        }
        return images;
    }
}
