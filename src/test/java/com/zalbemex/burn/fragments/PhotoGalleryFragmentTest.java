/*
 * Checks the photo flows that go through CameraActivity: picking the device's one gallery picture,
 * taking a photo with the camera, rotating before the crop, and an upload the server refuses. A
 * content provider answers media store queries, and a camera shadow returns the same picture when
 * a photo is taken. Both read the file that setUp writes fresh for each test. Flows started from
 * the photo gallery screen take the intent the dashboard started and build the camera activity
 * from it. They then check what the stub server stored and what the gallery grid lists.
 */
package com.zalbemex.burn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.zalbemex.burn.R;
import com.zalbemex.burn.TestServer;
import com.zalbemex.burn.activities.CameraActivity;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.stubserver.ApiServer;
import com.zalbemex.burn.utils.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoGalleryFragmentTest.CameraWithPicture.class)
public class PhotoGalleryFragmentTest {
    /** The device gallery's one picture: 200 x 100, red on the left half, blue on the right. */
    private static String sPicture;
    private ApiServer server;

    /** The device's media store, holding the one picture. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Every query, whatever its URI, selection or order, gets a one-row cursor whose only DATA
         * column holds the picture's path, so the album shows exactly one picture.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{sPicture});
            return cursor;
        }

        /**
         * The remaining operations do nothing: they give no type, insert nothing and report zero
         * rows deleted or updated.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's camera: Robolectric's, whose picture is the gallery's one (as a JPEG). */
    @Implements(Camera.class)
    public static class CameraWithPicture extends ShadowCamera {
        /**
         * Robolectric fills this with the Camera instance being shadowed, which is handed back to
         * the callback.
         */
        @RealObject
        private Camera camera;

        /**
         * Ignores the shutter and raw callbacks and calls the JPEG callback synchronously with the
         * gallery picture encoded as JPEG at quality 90, so a capture needs no real camera.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream picture = new ByteArrayOutputStream();
            BitmapFactory.decodeFile(sPicture).compress(Bitmap.CompressFormat.JPEG, 90, picture);
            jpeg.onPictureTaken(picture.toByteArray(), camera);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The pixels are row-major and 200 wide, so in each of the 100 rows x 0 to 99 is red and x
        // 100 to 199 is blue.
        int[] pixels = new int[200 * 100];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i % 200 < 100 ? Color.RED : Color.BLUE;
        }
        // sPicture is static because Robolectric, not the test, creates the provider and the
        // shadow that read it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, 200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        sPicture = file.getPath();
        // Registers Media under the media store's authority so that media store queries reach it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Opens the device gallery's crop screen for the picture through the given flow. */
    private static CameraActivity cropThePicture(Intent intent) {
        // setup runs create, start and resume; idling the main looper lets the album load before
        // its one cell is counted.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = camera.findViewById(R.id.gv_album);
        assertEquals(1, grid.getAdapter().getCount());
        // Clicking the first cell opens the crop view for it, and idling again lets that finish.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return camera;
    }

    @Test
    public void aPickedPhotoIsCroppedUploadedAndListed() throws Exception {
        DashboardActivity dashboard = TestServer.signIn();
        Utility.navigateDashBoardFragment(new PhotoGalleryFragment(), PhotoGalleryFragment.TAG, null, dashboard);
        // ll_no_data being shown marks the gallery as loaded and empty.
        TestServer.await(() -> dashboard.findViewById(R.id.ll_no_data) != null && dashboard.findViewById(R.id.ll_no_data).isShown());

        dashboard.findViewById(R.id.img_device_scan_icon).performClick();
        // getNextStartedActivity returns the intent the dashboard started, so the camera activity
        // is built from exactly what the app sent.
        CameraActivity camera = cropThePicture(shadowOf(dashboard).getNextStartedActivity());
        camera.findViewById(R.id.btn_crop).performClick();
        TestServer.await(camera::isFinishing);

        GridView grid = dashboard.findViewById(R.id.gv_album);
        TestServer.await(() -> grid.isShown() && grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // Each grid item is the uploaded photo's URL, and the photo is fetched back from the
        // server here.
        HttpURLConnection connection = (HttpURLConnection) new URL((String) grid.getAdapter().getItem(0)).openConnection();
        assertEquals("image/jpeg", connection.getContentType());
        Bitmap uploaded = BitmapFactory.decodeStream(connection.getInputStream());
        // From the 200 by 100 picture, the stored image is 100 by 100.
        assertEquals(100, uploaded.getWidth());
        assertEquals(100, uploaded.getHeight());
    }

    @Test
    public void aTakenPhotoIsTurnedUprightAndUploaded() throws Exception {
        DashboardActivity dashboard = TestServer.signIn();
        Utility.navigateDashBoardFragment(new PhotoGalleryFragment(), PhotoGalleryFragment.TAG, null, dashboard);
        TestServer.await(() -> dashboard.findViewById(R.id.ll_no_data) != null && dashboard.findViewById(R.id.ll_no_data).isShown());
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // Camera 0 is registered as back-facing with a 90-degree sensor orientation.
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        dashboard.findViewById(R.id.iv_camera).performClick();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        // The shadow's takePicture hands over the JPEG at once, and idling lets the activity reach
        // its crop view.
        camera.findViewById(R.id.btn_capture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        camera.findViewById(R.id.btn_crop).performClick();
        TestServer.await(camera::isFinishing);

        GridView grid = dashboard.findViewById(R.id.gv_album);
        TestServer.await(() -> grid.isShown() && grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        Bitmap uploaded = BitmapFactory.decodeStream(new URL((String) grid.getAdapter().getItem(0)).openStream());
        assertEquals(100, uploaded.getWidth());
        // The result is 100 wide and 200 tall: the 200 by 100 capture turned a quarter turn and
        // kept whole.
        assertEquals(200, uploaded.getHeight());
    }

    @Test
    public void rotatingTurnsThePictureThatIsCroppedAndReturned() {
        // Started directly with the profile-picture extra rather than from the gallery screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("INTENT_CAMERA_WHERE_FROM_KEY", "INTENT_PROFILE_PIC_GALLERY_KEY");
        CameraActivity camera = cropThePicture(intent);
        com.isseiaoki.simplecropview.CropImageView crop = camera.findViewById(R.id.iv_crop);
        // Before any turn, x 10 lies in the red left half.
        assertEquals(Color.RED, crop.getCroppedBitmap().getPixel(10, 50));

        camera.findViewById(R.id.iv_rotate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap turned = crop.getCroppedBitmap();
        // After one tap the blue half is on top and the red half at the bottom, so the picture
        // turned a quarter counterclockwise.
        assertEquals(Color.BLUE, turned.getPixel(50, 10));
        assertEquals(Color.RED, turned.getPixel(50, 90));
        // a second tap turns it a quarter further: upside down, blue on the left
        camera.findViewById(R.id.iv_rotate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.BLUE, crop.getCroppedBitmap().getPixel(10, 50));
        assertEquals(Color.RED, crop.getCroppedBitmap().getPixel(90, 50));

        camera.findViewById(R.id.btn_crop).performClick();
        ShadowActivity shadow = shadowOf(camera);
        assertTrue(camera.isFinishing());
        // The crop finishes the activity at once with result code 1 and a file URI whose path
        // decodes as an image.
        assertEquals(1, shadow.getResultCode());
        Uri saved = shadow.getResultIntent().getData();
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
    }

    @Test
    public void aRefusedUploadKeepsTheCropScreenAndListsNothing() {
        DashboardActivity dashboard = TestServer.signIn();
        Utility.navigateDashBoardFragment(new PhotoGalleryFragment(), PhotoGalleryFragment.TAG, null, dashboard);
        TestServer.await(() -> dashboard.findViewById(R.id.ll_no_data) != null && dashboard.findViewById(R.id.ll_no_data).isShown());
        dashboard.findViewById(R.id.img_device_scan_icon).performClick();
        CameraActivity camera = cropThePicture(shadowOf(dashboard).getNextStartedActivity());

        // The store's first member is removed just before the crop; in this test the upload that
        // follows is expected to be refused.
        server.store().list("members").remove(0);
        camera.findViewById(R.id.btn_crop).performClick();
        // Waits for the latest dialog to close, which ends the upload attempt.
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The crop screen stays open, the gallery still shows its empty view, and no photo was
        // stored.
        assertFalse(camera.isFinishing());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(0, server.store().list("photos").size());
    }
}
