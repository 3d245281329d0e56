package com.zalbemex.burn.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture with the device's camera (INTENT_CAMERA_WHERE_FROM_KEY INTENT_PROFILE_PIC_CAMERA_KEY)
 * or picks one from its gallery (INTENT_PROFILE_PIC_GALLERY_KEY), and hands back result 1 with the
 * file:// Uri of the picture, whose path the caller decodes.
 */
public class CameraActivity extends AppCompatActivity {
    private static final int REQUEST_PICTURE = 1;
    private File mPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPicture = new File(getCacheDir(), "picture.jpg");
        if ("INTENT_PROFILE_PIC_CAMERA_KEY".equals(getIntent().getStringExtra("INTENT_CAMERA_WHERE_FROM_KEY"))) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PICTURE);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            try (OutputStream out = new FileOutputStream(mPicture)) {
                if (data.getData() != null) {
                    try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                } else {
                    // The camera's picture comes back as a small bitmap in the extra "data".
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                setResult(1, new Intent().setData(Uri.fromFile(mPicture)));
            } catch (Exception e) {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }
}
