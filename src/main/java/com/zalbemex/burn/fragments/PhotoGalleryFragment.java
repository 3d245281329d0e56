/*
 * Shows the user's profile photos from the server in a grid inside DashboardActivity and lets the
 * user add new ones through CameraActivity. initUi hides the dashboard menu button and footer,
 * styles the toolbar and, when the network is available, requests the list; onComplete then shows
 * either the grid or a no-data message. Tapping a photo opens ShareWorkoutActivity with its URL.
 * Each instance registers itself in the static iUpdatePhotoList hook while it lives, so an upload
 * completed in PhotoCropFragment can trigger a fresh request through updatePhotoList.
 */
package com.zalbemex.burn.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.CameraActivity;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.activities.ShareWorkoutActivity;
import com.zalbemex.burn.adapters.PhotoGalleryAdapter;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.interfaces.IUpdatePhotoList;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.PhotoGalleryModel;
import com.zalbemex.burn.parser.PhotoGalleryParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.StyleUtilsKt;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.Utility;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public class PhotoGalleryFragment extends Fragment implements IAsyncCaller, IUpdatePhotoList {
    public static final String TAG = "com.zalbemex.burn.fragments.PhotoGalleryFragment";
    /**
     * A static hook that PhotoCropFragment calls after an upload. It holds the last created
     * instance until that instance is destroyed.
     */
    public static IUpdatePhotoList iUpdatePhotoList = null;
    @BindView(R.id.gv_album)
    GridView gv_album;
    @BindView(R.id.img_device_scan_icon)
    ImageView img_device_scan_icon;
    @BindView(R.id.iv_camera)
    ImageView iv_camera;
    @BindView(R.id.iv_toolbar_left_icon)
    ImageView iv_toolbar_left_icon;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    /**
     * Host activity, cast in onCreate, so the fragment must be shown inside a DashboardActivity.
     */
    private DashboardActivity mParent;
    private View rootView;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.view_line)
    View view_line;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mParent = (DashboardActivity) getActivity();
        ToolbarUtils.setDashboardStatusBar(this.mParent);
        // Registering in onCreate means the most recently created instance receives refresh calls.
        iUpdatePhotoList = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The hook is cleared only if it still points here, so destroying an older instance does
        // not remove a newer instance's registration.
        if (iUpdatePhotoList == this) {
            iUpdatePhotoList = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a cached view initUi is skipped, so the dashboard changes it makes are repeated here;
        // no new request is made on this path.
        if (this.rootView != null) {
            this.mParent.img_menu_open.setVisibility(View.GONE);
            this.mParent.layout_dash_board_footer.setVisibility(View.GONE);
            this.mParent.img_menu_open.setTextColor(ContextCompat.getColor(this.mParent, R.color.white));
            return this.rootView;
        }
        this.rootView = inflater.inflate(R.layout.fragment_photo_gallery, container, false);
        ButterKnife.bind(this, this.rootView);
        initUi();
        return this.rootView;
    }

    @SuppressLint("SetTextI18n")
    private void initUi() {
        this.mParent.img_menu_open.setVisibility(View.GONE);
        this.mParent.layout_dash_board_footer.setVisibility(View.GONE);
        this.mParent.img_menu_open.setTextColor(ContextCompat.getColor(this.mParent, R.color.white));
        this.tv_toolbar_title.setTypeface(Utility.getOswaldLight(this.mParent));
        this.tv_toolbar_title.setText(Utility.getResourcesString(this.mParent, R.string.str_photo_gallery));

        this.img_device_scan_icon.setImageDrawable(AppCompatResources.getDrawable(this.mParent, R.drawable.img_plus));
        StyleUtilsKt.applyThemeColor(this.iv_camera);
        this.tv_no_data.setTypeface(Utility.getOswaldRegular(this.mParent));
        this.tv_no_data.setText("No Result Found");
        // Without a network connection nothing is requested, and this code leaves both the grid
        // and the no-data layout as they are.
        if (Utility.isNetworkAvailable(this.mParent)) {
            getProfilePhotos();
        }
    }

    private void getProfilePhotos() {
        PhotoGalleryParser parser = new PhotoGalleryParser();
        // Sends a GET with no body to HOME_URL followed by Constants.APP_ID, /profile/, the
        // profile id and /photos, and the PhotoGalleryParser result comes back to onComplete.
        // updatePhotoList calls this without the network check.
        Utility.execute(new ServerJSONAsyncTask(this.mParent, Utility.getResourcesString(this.mParent, R.string.please_wait), true, APIUrls.HOME_URL + Constants.APP_ID + "/profile/" + PrefsHelper.getProfileId(this.mParent) + "/photos", null, APIConstants.REQUEST_TYPE.GET, this, parser));
    }

    @Override
    public void onComplete(Model model) {
        if (model != null && (model instanceof PhotoGalleryModel)) {
            PhotoGalleryModel photoGalleryModel = (PhotoGalleryModel) model;
            // A missing or empty image list, for example 0 URLs, hides the grid and shows
            // ll_no_data. A model of any other type is ignored.
            if (photoGalleryModel == null || photoGalleryModel.getImages() == null || photoGalleryModel.getImages().size() <= 0) {
                this.gv_album.setVisibility(View.GONE);
                this.ll_no_data.setVisibility(View.VISIBLE);
                return;
            }
            this.gv_album.setVisibility(View.VISIBLE);
            this.ll_no_data.setVisibility(View.GONE);
            setListData(photoGalleryModel.getImages());
        }
    }

    private void setListData(ArrayList<String> imageUrl) {
        // Each refresh sets a new adapter, which replaces the previous list in the grid.
        this.gv_album.setAdapter(new PhotoGalleryAdapter(this.mParent, imageUrl));
        this.gv_album.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read back from the adapter and cast to String, so
                // PhotoGalleryAdapter must return the URL for each position.
                String url = (String) parent.getAdapter().getItem(position);
                Intent intent = new Intent(PhotoGalleryFragment.this.mParent, ShareWorkoutActivity.class);
                intent.putExtra(Constants.FROM, Constants.SHARE_GALLEY);
                intent.putExtra(Constants.SHARE_URL, url);
                PhotoGalleryFragment.this.mParent.startActivity(intent);
            }
        });
    }

    @OnClick(R.id.img_device_scan_icon)
    void photoGallery() {
        Intent intent = new Intent(this.mParent, CameraActivity.class);
        // The same string as the PhotoCropFragment case that uploads the cropped bitmap.
        intent.putExtra("INTENT_CAMERA_WHERE_FROM_KEY", "INTENT_PHOTO_GALLEY");
        this.mParent.startActivity(intent);
    }

    @OnClick(R.id.iv_camera)
    void takePhoto() {
        Intent intent = new Intent(this.mParent, CameraActivity.class);
        // The same string as the PhotoCropFragment case that uploads the captured image uncropped.
        intent.putExtra("INTENT_CAMERA_WHERE_FROM_KEY", "INTENT_CAMERA_KEY");
        this.mParent.startActivity(intent);
    }

    @OnClick(R.id.iv_toolbar_left_icon)
    void backNavigation() {
        this.mParent.onBackPressed();
    }

    @Override
    public void updatePhotoList() {
        // Reached through the static hook after a successful upload, and it reloads the whole
        // list.
        getProfilePhotos();
    }
}
