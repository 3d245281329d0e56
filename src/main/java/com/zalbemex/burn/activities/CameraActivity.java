/*
 * Shows either a gallery picker or a live square camera preview, chosen by the
 * INTENT_CAMERA_WHERE_FROM_KEY extra, and builds that screen only once the needed storage or
 * camera permission is held. In the camera flow, start() sizes the covers around a square preview
 * and picks the first back-facing camera. onResume opens that camera, and the surface callbacks
 * keep the holder. The preview starts when both the open camera and the holder exist, whichever
 * arrives last, and onPause releases the camera. A capture hands the JPEG bytes and their rotation
 * to PhotoCropFragment.
 */
package com.zalbemex.burn.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalbemex.burn.R;
import com.zalbemex.burn.camera.ImageParameters;
import com.zalbemex.burn.fragments.NativeGalleryFragment;
import com.zalbemex.burn.fragments.PhotoCropFragment;
import com.zalbemex.burn.utils.Utility;

import java.io.IOException;

import timber.log.Timber;

/**
 * Takes a photo with the device's camera through a square preview, or lets the member pick one of
 * the device's gallery, then crops it (PhotoCropFragment). Its INTENT_CAMERA_WHERE_FROM_KEY extra
 * chooses the flow: INTENT_CAMERA_KEY and INTENT_PHOTO_GALLEY upload a progress photo,
 * INTENT_PROFILE_PIC_CAMERA_KEY and INTENT_PROFILE_PIC_GALLERY_KEY return the saved picture's Uri as
 * result 1.
 */
public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    /**
     * onRequestPermissionsResult ignores any other request code.
     */
    private static final int PERMISSION_REQUEST_CODE = 21;
    /** The picked or captured picture that the crop screen shows. */
    public Bitmap bitmap;
    /** The camera screen's geometry; null in the gallery flows. */
    public ImageParameters mImageParameters;
    /**
     * A missing extra leaves this null, so isGallery() is false and the camera flow runs.
     */
    public String WHERE_FROM;
    /**
     * Non-null only between a successful openCamera and the next onPause.
     */
    private Camera mCamera;
    /**
     * Stays -1 when start() finds no back-facing camera, and openCamera then never opens anything.
     */
    private int mCameraId = -1;
    /**
     * Set by the surface callbacks and cleared when the surface is destroyed; startPreview waits
     * until it is set.
     */
    private SurfaceHolder mHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        WHERE_FROM = getIntent().getStringExtra("INTENT_CAMERA_WHERE_FROM_KEY");
        // Only the two gallery keys need storage access; every other value, including null, needs
        // the camera.
        String permission = isGallery() ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.CAMERA;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            // On recreation the saved state is passed so that the fragment manager's restored
            // gallery fragment is not added a second time.
            start(savedInstanceState);
        } else {
            // Until the result arrives the screen stays empty, because start() has not run.
            ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_REQUEST_CODE);
        }
    }

    private boolean isGallery() {
        // Exact, case-sensitive matches.
        return "INTENT_PHOTO_GALLEY".equals(WHERE_FROM) || "INTENT_PROFILE_PIC_GALLERY_KEY".equals(WHERE_FROM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A fresh grant has no saved state, so the gallery fragment is always added here.
            // openCamera returns at once in the gallery flows, because mImageParameters stays
            // null, and also when the camera is already open.
            start(null);
            openCamera();
        } else {
            // A refusal closes the screen, since it has nothing to show.
            finish();
        }
    }

    private void start(Bundle savedInstanceState) {
        if (isGallery()) {
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, new NativeGalleryFragment(), NativeGalleryFragment.TAG).commit();
            }
            return;
        }
        mImageParameters = new ImageParameters();
        // The preview shows a square: the covers take the rest of the screen's long side.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Worked example for a 1080x1920 portrait screen: cover = (1920-1080)/2 = 420,
        // mCoverHeight = 420 and mCoverWidth = 0; a 1920x1080 landscape screen gives mCoverWidth =
        // 420 and mCoverHeight = 0.
        mImageParameters.mIsPortrait = metrics.heightPixels >= metrics.widthPixels;
        int cover = Math.abs(metrics.heightPixels - metrics.widthPixels) / 2;
        mImageParameters.mCoverHeight = mImageParameters.mIsPortrait ? cover : 0;
        mImageParameters.mCoverWidth = mImageParameters.mIsPortrait ? 0 : cover;
        findViewById(R.id.rl_camera).setVisibility(View.VISIBLE);
        // Both covers get the same height whatever the orientation, so the space left between them
        // is the square.
        findViewById(R.id.view_cover_top).getLayoutParams().height = cover;
        findViewById(R.id.view_cover_bottom).getLayoutParams().height = cover;
        SurfaceView surfaceView = findViewById(R.id.surface_view);
        surfaceView.getHolder().addCallback(this);
        findViewById(R.id.btn_capture).setOnClickListener(v -> takePicture());
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The mCameraId < 0 test ends the loop at the first back-facing camera.
        for (int id = 0; id < Camera.getNumberOfCameras() && mCameraId < 0; id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mCameraId = id;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This does nothing in the gallery flows or while the camera permission is missing; see
        // the guard in openCamera.
        openCamera();
    }

    @Override
    protected void onPause() {
        // Releasing here frees the camera while the screen is hidden, and the null lets
        // openCamera's guard reopen it on the next onResume.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        super.onPause();
    }

    private void openCamera() {
        // It needs the camera flow's set-up, no camera already open, a found back camera and the
        // permission.
        if (mImageParameters == null || mCamera != null || mCameraId < 0
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            mCamera = Camera.open(mCameraId);
            // The preview is turned by the same angle that takePicture records for the picture.
            mCamera.setDisplayOrientation(pictureRotation());
            startPreview();
        } catch (RuntimeException e) {
            Timber.e(e, "The camera could not be opened");
            Utility.showToastMessage(this, "The camera is not available");
        }
    }

    private void startPreview() {
        // The preview needs both the opened camera and the surface's holder, so each of openCamera
        // and surfaceCreated calls this; the call that comes second starts the preview.
        if (mCamera == null || mHolder == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            Timber.e(e, "The camera preview could not start");
        }
    }

    /** How far the back camera's picture is turned from the screen's orientation. */
    private int pictureRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        // getRotation gives the index 0 to 3 of the screen's turn; % 4 keeps it inside this table.
        int[] degrees = {0, 90, 180, 270};
        int display = degrees[getWindowManager().getDefaultDisplay().getRotation() % 4];
        // Worked example for a sensor mounted at 90: an upright screen gives (90-0+360)%360 = 90,
        // ROTATION_90 gives 0, and ROTATION_270 gives (90-270+360)%360 = 180.
        return (info.orientation - display + 360) % 360;
    }

    /** Captures a picture and opens the crop screen with it. */
    private void takePicture() {
        // Taps made before the camera is open, or after opening failed, do nothing.
        if (mCamera == null) {
            return;
        }
        // The angle is taken at the tap, so a turn during the capture does not change it.
        final int rotation = pictureRotation();
        mCamera.takePicture(null, null, (data, camera) -> {
            // The preview runs again behind the crop screen, for a retake after back.
            camera.startPreview();
            Bundle bundle = new Bundle();
            // The third argument of takePicture is the JPEG callback, so these are compressed JPEG
            // bytes, not pixels.
            bundle.putByteArray("BITMAP_KEY", data);
            bundle.putInt("ROTATION_KEY", rotation);
            Utility.navigateDashBoardFragment(new PhotoCropFragment(), PhotoCropFragment.TAG, bundle, this);
        });
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        mHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        mHolder = holder;
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Any later startPreview call skips until a new surface is created.
        mHolder = null;
    }
}
