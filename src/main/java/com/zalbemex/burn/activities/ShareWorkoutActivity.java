/*
 * Loads the photo at the SHARE_URL address into the view, and on a tap sends that address to
 * another app through the system chooser.
 */
package com.zalbemex.burn.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalbemex.burn.R;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.UImageLoader;

/** Shows one of the member's photos (its address in SHARE_URL) and shares it through another app. */
public class ShareWorkoutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_workout);
        final String url = getIntent().getStringExtra(Constants.SHARE_URL);
        UImageLoader.setWorkoutGalleryPicture((ImageView) findViewById(R.id.iv_share_image), url);
        findViewById(R.id.iv_tool_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_share).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The address is shared as plain text, not the image itself.
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, url);
            startActivity(Intent.createChooser(intent, getString(R.string.str_share_photo)));
        });
    }
}
