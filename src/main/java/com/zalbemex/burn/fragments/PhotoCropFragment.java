/*
 * Lets the user confirm, optionally rotate and crop, and then either upload or save a photo inside
 * CameraActivity, whose bitmap, mImageParameters and WHERE_FROM fields this fragment reads and
 * writes. onCreate takes raw image bytes and a rotation from the arguments. initializeTheViews
 * then shows either a plain ImageView with the decoded camera capture, when mImageParameters is
 * set, or a CropImageView over the activity's existing bitmap. cropOrSaveImage picks its action
 * from WHERE_FROM: the profile-picture cases save to a Uri and return it as the activity result,
 * and the others post the image as base64, with onComplete finishing the activity once a
 * PhotoModel comes back.
 */
package com.zalbemex.burn.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.CameraActivity;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.camera.ImageParameters;
import com.zalbemex.burn.camera.ImageUtility;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.PhotoModel;
import com.zalbemex.burn.parser.PhotoParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.StyleUtils;
import com.zalbemex.burn.utils.StyleUtilsKt;
import com.zalbemex.burn.utils.Utility;
import com.isseiaoki.simplecropview.CropImageView;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoCropFragment extends Fragment implements IAsyncCaller {
    public static String TAG = "ProfileCropFragment";
    @BindView(R.id.btn_crop)
    Button btn_crop;
    /**
     * Encoded image bytes from the BITMAP_KEY argument; they are decoded only in
     * setCameraCapturedBitmap.
     */
    private byte[] data;
    @BindView(R.id.iv_crop)
    CropImageView iv_crop;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.iv_rotate)
    ImageView iv_rotate;
    @BindView(R.id.iv_tool_back)
    ImageView iv_tool_back;
    int mIntRotate;
    private CameraActivity parent;
    /**
     * Degrees from the ROTATION_KEY argument. A value of 0, which getInt also returns when the key
     * is absent, means no rotation is applied.
     */
    private int rotation;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    private View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a CameraActivity or this cast throws ClassCastException, and
        // getArguments() must be non-null for the next two lines to work.
        this.parent = (CameraActivity) getActivity();
        this.rotation = getArguments().getInt("ROTATION_KEY");
        this.data = getArguments().getByteArray("BITMAP_KEY");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so if the view is requested again the same hierarchy is
        // returned and binding and initializeTheViews run only once per instance.
        if (this.view != null) {
            return this.view;
        }
        this.view = inflater.inflate(R.layout.fragment_profile_crop, container, false);
        ButterKnife.bind(this, this.view);
        initializeTheViews();
        return this.view;
    }

    @SuppressLint("SetTextI18n")
    private void initializeTheViews() {
        this.iv_rotate.setImageDrawable(AppCompatResources.getDrawable(this.parent, R.drawable.icon_rotate));
        this.tv_toolbar_title.setTypeface(Utility.getOswaldRegular(this.parent));
        this.tv_toolbar_title.setVisibility(View.GONE);
        ImageParameters imageParameters = this.parent.mImageParameters;
        // A non-null mImageParameters marks a fresh camera capture, which is shown as it is in
        // iv_image with no rotate control. Otherwise the activity's current bitmap goes into the
        // crop view, tinted with the theme colour.
        if (this.parent.mImageParameters != null) {
            this.iv_rotate.setVisibility(View.GONE);
            setCameraCapturedBitmap(imageParameters);
        } else {
            this.iv_rotate.setVisibility(View.VISIBLE);
            this.iv_image.setVisibility(View.GONE);
            this.iv_crop.setVisibility(View.VISIBLE);
            this.iv_crop.setHandleColor(StyleUtils.getThemeColor(this.parent));
            this.iv_crop.setFrameColor(StyleUtils.getThemeColor(this.parent));
            this.iv_crop.setGuideColor(StyleUtils.getThemeColor(this.parent));
            this.iv_crop.setImageBitmap(this.parent.bitmap);
        }
        StyleUtilsKt.applyStyling(this.btn_crop);
        this.btn_crop.setText("Save");
    }

    @OnClick({R.id.iv_rotate})
    void rotateImage() {
        // The counter cycles 1, 2, 3 and then back to 0. rotateImage is relative to the current
        // state, so each click turns the image a further -90 degrees.
        this.mIntRotate++;
        if (this.mIntRotate == 1) {
            this.iv_crop.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
        } else if (this.mIntRotate == 2) {
            this.iv_crop.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
        } else {
            this.mIntRotate = 0;
            this.iv_crop.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
        }
    }

    @OnClick({R.id.iv_tool_back})
    void onBackPress() {
        this.parent.onBackPressed();
    }

    @OnClick({R.id.btn_crop})
    void cropOrSaveImage() {
        String str = this.parent.WHERE_FROM;
        // 65535 is a char value that no case assigns, so an unknown WHERE_FROM falls through every
        // branch below and the click does nothing. WHERE_FROM must not be null, as a switch on a
        // null String throws NullPointerException.
        char c = 65535;
        switch (str) {
            case "INTENT_CAMERA_KEY":
                c = 3;
                break;
            case "INTENT_PHOTO_GALLEY":
                c = 2;
                break;
            case "INTENT_PROFILE_PIC_CAMERA_KEY":
                c = 1;
                break;
            case "INTENT_PROFILE_PIC_GALLERY_KEY":
                c = 0;
                break;
            default:
                break;
        }
        // The codes map as follows: 0, profile picture from the gallery, saves the cropped bitmap.
        // 1, profile picture from the camera, saves iv_image's bitmap. 2, photo gallery, uploads
        // the cropped bitmap. 3, camera, uploads iv_image's bitmap.
        if (c != 0) {
            if (c != 1) {
                if (c != 2) {
                    if (c == 3) {
                        // The cast to BitmapDrawable holds when iv_image was filled by
                        // setCameraCapturedBitmap, so this path relies on mImageParameters having
                        // been set.
                        String base64Image = ImageUtility.encodeToBase64(((BitmapDrawable) this.iv_image.getDrawable()).getBitmap());
                        Utility.showLog("CROP SCREEN:", "BASE 64:" + base64Image);
                        postImageToServer(base64Image);
                        return;
                    }
                    return;
                }
                String base64Image = ImageUtility.encodeToBase64(this.iv_crop.getCroppedBitmap());
                postImageToServer(base64Image);
                Utility.showLog("CROP SCREEN:", "BASE 64:" + base64Image);
                return;
            }
            Bitmap bitmap = ((BitmapDrawable) this.iv_image.getDrawable()).getBitmap();
            Uri pictureUri = ImageUtility.savePicture(getActivity(), bitmap);
            Intent intent = new Intent();
            intent.setData(pictureUri);
            // The saved file's Uri goes back to the caller as the intent data with result code 1,
            // and then the activity closes without any upload.
            this.parent.setResult(1, intent);
            this.parent.finish();
            return;
        }
        Bitmap croppedBitmap = this.iv_crop.getCroppedBitmap();
        Uri pictureUri = ImageUtility.savePicture(getActivity(), croppedBitmap);
        Intent intent = new Intent();
        intent.setData(pictureUri);
        this.parent.setResult(1, intent);
        this.parent.finish();
    }

    private void postImageToServer(String image) {
        // If put throws, the exception is only printed and the request still goes out with an
        // empty JSON object.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("base64String", image);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PhotoParser parser = new PhotoParser();
        // Sends a POST to HOME_URL followed by APP_ID, profile/, the stored profile id and /photo.
        // The response is parsed by PhotoParser and handed to onComplete on this fragment, since
        // it is passed as the caller.
        Utility.execute(new ServerJSONAsyncTask(this.parent, Utility.getResourcesString(this.parent, R.string.please_wait), true, APIUrls.HOME_URL + APIUrls.APP_ID + "profile/" + PrefsHelper.getProfileId(this.parent) + "/photo", jsonObject, APIConstants.REQUEST_TYPE.POST, this, parser));
    }

    @Override
    public void onComplete(Model model) {
        // Only a PhotoModel counts as success. The gallery list is refreshed through the static
        // hook while a PhotoGalleryFragment is alive to set it.
        if (model != null && (model instanceof PhotoModel)) {
            if (PhotoGalleryFragment.iUpdatePhotoList != null)
                PhotoGalleryFragment.iUpdatePhotoList.updatePhotoList();
            // For any other result the activity stays open.
            this.parent.finish();
        }
    }

    private void setCameraCapturedBitmap(ImageParameters mImageParameters) {
        boolean isPortrait = true;
        // Any orientation other than portrait counts as landscape.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = false;
        }
        // The orientation is written into the activity's shared parameters, so later readers of
        // mImageParameters see the value measured here.
        mImageParameters.mIsPortrait = isPortrait;
        RelativeLayout rl_toolbar = this.view.findViewById(R.id.rl_toolbar);
        // In portrait the toolbar's height is set to mCoverHeight, and in landscape its width is
        // set to mCoverWidth.
        if (mImageParameters.mIsPortrait) {
            rl_toolbar.getLayoutParams().height = mImageParameters.mCoverHeight;
        } else {
            rl_toolbar.getLayoutParams().width = mImageParameters.mCoverWidth;
        }
        this.parent.bitmap = ImageUtility.decodeSampledBitmapFromByte(this.parent, this.data);
        if (this.rotation != 0) {
            Bitmap oldBitmap = this.parent.bitmap;
            Matrix matrix = new Matrix();
            matrix.postRotate(this.rotation);
            // createBitmap with the rotation matrix builds a new bitmap; for example, rotation 90
            // turns a 640 by 480 source into 480 by 640. The old bitmap is recycled right after,
            // so nothing else may still draw from it.
            this.parent.bitmap = Bitmap.createBitmap(oldBitmap, 0, 0, oldBitmap.getWidth(), oldBitmap.getHeight(), matrix, false);
            oldBitmap.recycle();
        }
        // From here on only iv_image is visible, and it is the view the camera cases in
        // cropOrSaveImage read from.
        this.iv_crop.setVisibility(View.GONE);
        this.iv_image.setVisibility(View.VISIBLE);
        this.iv_image.setImageBitmap(this.parent.bitmap);
    }
}
