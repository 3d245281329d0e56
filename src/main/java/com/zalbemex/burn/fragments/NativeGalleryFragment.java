/*
 * Shows the device's images in a grid and, when one is tapped, opens the photo crop screen for it.
 * onCreate loads all images once through ImageUtility.getAllImages. onCreateView inflates and
 * binds the layout on the first call only. initializeTheViews either fills the grid or shows the
 * no-result text. A tap stores the image's bitmap on the host CameraActivity and opens
 * PhotoCropFragment with the image path and a rotation of 0, so the host must be a CameraActivity.
 */
package com.zalbemex.burn.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.CameraActivity;
import com.zalbemex.burn.adapters.NativeGalleryAdapter;
import com.zalbemex.burn.camera.ImageUtility;
import com.zalbemex.burn.models.GalleryModel;
import com.zalbemex.burn.utils.Utility;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public class NativeGalleryFragment extends Fragment {

    public static final String TAG = NativeGalleryFragment.class.getSimpleName();

    private View view;
    /**
     * The host activity. It also receives the chosen image through its bitmap field.
     */
    private CameraActivity parent;

    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;

    @BindView(R.id.tv_no_Data)
    TextView tv_no_Data;

    @BindView(R.id.gv_album)
    GridView gv_album;
    @BindView(R.id.iv_tool_back)
    ImageView iv_tool_back;

    /**
     * Filled in onCreate. initializeTheViews calls size() on it without a null check.
     */
    private ArrayList<GalleryModel> imageList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parent = (CameraActivity) getActivity();
        imageList = ImageUtility.getAllImages(parent);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view is returned without rebinding, so the grid keeps the adapter and images
        // from the first creation.
        if (view != null) {
            return view;
        }

        view = inflater.inflate(R.layout.fragment_native_gallery, container, false);
        ButterKnife.bind(this, view);

        initializeTheViews();

        return view;
    }


    @SuppressLint("SetTextI18n")
    private void initializeTheViews() {

        tv_toolbar_title.setTypeface(Utility.getOswaldRegular(parent));
        tv_toolbar_title.setText("Native Gallery");
        tv_no_Data.setTypeface(Utility.getOswaldRegular(parent));
        tv_no_Data.setText("No Result Found");

        // An empty list hides the grid and shows the no-result text, and no click listener is set.
        if (imageList.size() > 0) {
            gv_album.setVisibility(View.VISIBLE);
            tv_no_Data.setVisibility(View.GONE);
            NativeGalleryAdapter nativeGalleryAdapter = new NativeGalleryAdapter(parent, imageList);
            gv_album.setAdapter(nativeGalleryAdapter);

            // implement setOnItemClickListener event on GridView
            gv_album.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {

                    // The item is read back from the adapter by click position, so the adapter's
                    // order decides which image opens.
                    GalleryModel albumModel = (GalleryModel) a.getAdapter().getItem(position);
                    // The bitmap is set on the parent before navigating away.
                    parent.bitmap = albumModel.getImageBitmap();
                    String path = albumModel.getImagePath();
                    navigateToCropImageScreen(path);
                }
            });

        } else {

            gv_album.setVisibility(View.GONE);
            tv_no_Data.setVisibility(View.VISIBLE);

        }

    }


    /*
     * BackButton action with butterKnife library
     */
    @OnClick(R.id.iv_tool_back)
    void onBackPress() {
        parent.onBackPressed();
    }


    private void navigateToCropImageScreen(String path) {
        if (!path.contains("file:")) {
            path = "file:/" + path;
        }

        // The bundle carries a fixed rotation of 0 and the possibly prefixed path, under the keys
        // ROTATION_KEY and IMAGE_PATH.
        Bundle bundle = new Bundle();
        //set the Rotation angle of image
        bundle.putInt("ROTATION_KEY", 0);
        //set the image url
        bundle.putString("IMAGE_PATH", path);

        // Navigation goes through Utility.navigateDashBoardFragment, with the CameraActivity
        // passed as host.
        Utility.navigateDashBoardFragment(new PhotoCropFragment(), PhotoCropFragment.TAG, bundle, parent);

    }
}
