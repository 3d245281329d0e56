/*
 * Shows the user's saved Bluetooth wearables on a two-tab screen: one tab pairs with a saved
 * device, the other opens a device's stored workout memory. On resume the wearables tab is
 * selected, and either tab rebuilds its rows from WearablesDataSource.selectAll on every call,
 * switching between the device list and a no-device placeholder. Deleting a row goes through a
 * confirm dialog, removes the record, redraws the list and clears the CONNECTED_DEVICE_ADDRESS
 * preference if it held that address. When the configuration requires GDPR opt-in and the
 * acceptance flag is unset, a blocking consent dialog appears; accepting POSTs to the profile gdpr
 * endpoint, and a GdprModel result stores the flag.
 */
package com.zalbemex.burn.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.activities.MemoryReadActivity;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.db.WearablesDataSource;
import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.models.GdprModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.WearablesModel;
import com.zalbemex.burn.parser.GDPRParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.StyleUtils;
import com.zalbemex.burn.utils.StyleUtilsKt;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.Utility;
import com.zalbemex.burn.validations.ConnectDeviceValidation;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

import ru.rambler.libs.swipe_layout.SwipeLayout;

/**
 * Acts as the IAsyncCaller for its own GDPR request, so the parsed server result comes back to
 * onComplete on this instance.
 */
public class WearableScanFragment extends Fragment implements IAsyncCaller {
    public static final String TAG = "WearableScanFragment";
    /**
     * Set in onCreate, which runs before onCreateView, so setUI and every dialog can use it as
     * context; the cast lets onResume reach the activity's img_menu_open.
     */
    private DashboardActivity mParent;
    /**
     * Filled in setUI; connectToDevice reads its GDPR opt-in flag later, so it relies on the view
     * having been created first.
     */
    public ConfigurationsModel mConfigurationsModel;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.btn_connect_device)
    Button btn_connect_device;
    @BindView(R.id.iv_tool_back)
    ImageView iv_tool_back;
    @BindView(R.id.iv_no_image)
    ImageView iv_no_image;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.tv_wearables)
    TextView tv_wearables;
    @BindView(R.id.lly_wearables)
    LinearLayout lly_wearables;
    @BindView(R.id.lly_storage)
    LinearLayout lly_storage;
    @BindView(R.id.lly_no_device)
    LinearLayout lly_no_device;
    @BindView(R.id.tv_storage)
    TextView tv_storage;
    @BindView(R.id.view_wearables)
    View view_wearables;
    @BindView(R.id.view_storage)
    View view_storage;
    @BindView(R.id.lly_device_list)
    LinearLayout lly_device_list;
    @BindView(R.id.scr_device_list)
    ScrollView scr_device_list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wearable_scan_fragment, container, false);
        // Binding must happen before setUI, because setUI styles and reads the bound views
        // straight away.
        ButterKnife.bind(this, view);
        setUI();
        return view;
    }

    /**
     * This method is used to initialize the views.
     **/
    private void setUI() {
        mConfigurationsModel = ConfigurationUtils.getConfig(mParent);
        StyleUtilsKt.applyStyling(btn_connect_device);
        tv_message.setTypeface(Utility.getOswaldRegular(mParent));
        tv_toolbar_title.setTypeface(Utility.getOswaldLight(mParent));
        tv_toolbar_title.setText(Utility.getResourcesString(mParent, R.string.str_wearables));
        tv_wearables.setTypeface(Utility.getOswaldRegular(mParent));
        tv_storage.setTypeface(Utility.getOswaldRegular(mParent));
        StyleUtilsKt.applyThemeColor(iv_no_image);
        // The consent dialog shows only when opt-in is required and the stored acceptance flag is
        // still false; once onComplete writes true, later views skip it.
        if (mConfigurationsModel.isGDPROPTIN()) {
            if (!PrefsHelper.getSharedPrefBooleanData(mParent, "IS_GDPR_ACCEPTANCE")) {
                showGdprPermissionDialog(mParent);
            }
        }
    }

    /**
     * This method is used to show the GDPR permission dialog.
     **/
    private void showGdprPermissionDialog(final Activity context) {
        final Dialog dialog_gdpr = new Dialog(context);
        dialog_gdpr.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_gdpr.setContentView(R.layout.dialog_gdpr_permission);
        TextView txtHeading = dialog_gdpr.findViewById(R.id.txt_heading);
        // Copies the window's current attributes before overriding width and height, so its other
        // settings are kept while the dialog stretches to full width.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        final Window window = dialog_gdpr.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
        }
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (window != null) window.setAttributes(lp);
        // Not cancelable, so back presses and outside touches are ignored and the user must pick
        // one of the two buttons.
        dialog_gdpr.setCancelable(false);
        txtHeading.setTypeface(Utility.getOswaldRegular(context));
        final Button no = dialog_gdpr.findViewById(R.id.btn_no);
        StyleUtilsKt.applyStyling(no);
        final Button yes = dialog_gdpr.findViewById(R.id.btn_yes_agree);
        StyleUtilsKt.applyStyling(yes);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_gdpr.dismiss();
                // Declining dismisses the dialog and leaves through the activity's back handling;
                // the flag stays unset, so the dialog returns the next time this view is created.
                context.onBackPressed();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_gdpr.dismiss();
                // Consent is recorded only after the server replies, in onComplete, not on the
                // click itself.
                updateToGDPR();
            }
        });
        dialog_gdpr.show();
    }

    /**
     * This method is used to update the GDPR policy.
     **/
    private void updateToGDPR() {
        GDPRParser gdprParser = new GDPRParser();
        // Builds HOME_URL/APP_ID/profile/<profile id>/gdpr with appendPath, which encodes each
        // segment; for example, profile id 42 gives .../profile/42/gdpr.
        String url = Uri.parse(APIUrls.HOME_URL)
                .buildUpon()
                .appendPath(Constants.APP_ID)
                .appendPath("profile")
                .appendPath(PrefsHelper.getProfileId(mParent))
                .appendPath("gdpr")
                .build().toString();
        // A POST with a null body that shows the please-wait text; the response goes through
        // GDPRParser and back to this fragment's onComplete.
        Utility.execute(new ServerJSONAsyncTask(mParent,
                Utility.getResourcesString(mParent, R.string.please_wait),
                true,
                url,
                null,
                APIConstants.REQUEST_TYPE.POST,
                this,
                gdprParser));
    }

    /**
     * This method is used to select the wearables tab in the UI.
     **/
    private void defaultTabSelection() {
        // Colors the wearables label and underline with the theme color and turns the storage
        // label white. INVISIBLE rather than GONE keeps the storage underline's space, so the tab
        // row does not shift.
        tv_wearables.setTextColor(StyleUtils.getThemeColor(mParent));
        view_wearables.setVisibility(View.VISIBLE);
        tv_storage.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        view_wearables.setBackgroundColor(StyleUtils.getThemeColor(mParent));
        view_storage.setVisibility(View.INVISIBLE);
    }

    /**
     * This method is used to select the storage tab in the UI.
     **/
    private void storageTabSelection() {
        // Mirror of defaultTabSelection with the two tabs swapped.
        tv_storage.setTextColor(StyleUtils.getThemeColor(mParent));
        view_storage.setVisibility(View.VISIBLE);
        tv_wearables.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        view_wearables.setVisibility(View.INVISIBLE);
        view_storage.setBackgroundColor(StyleUtils.getThemeColor(mParent));
    }

    /**
     * This method is used to show the list data of the selected tab.
     **/
    private void setListData(String type) {
        // Any value other than "wearables" (case ignored) falls through to the storage list, so
        // "storage" and unknown strings behave the same.
        if (type.equalsIgnoreCase("wearables")) {
            setWearablesData();
        } else {
            setStorageData();
        }
    }

    /**
     * This method is used to show the saved devices in the storage tab.
     **/
    private void setStorageData() {
        lly_no_device.setVisibility(View.GONE);
        scr_device_list.setVisibility(View.VISIBLE);
        lly_device_list.setVisibility(View.VISIBLE);
        // Reads every saved device fresh on each call; a null or empty result takes the else
        // branch and shows the placeholder.
        final ArrayList<WearablesModel> wearablesModels = new WearablesDataSource(getActivity()).selectAll();
        if (wearablesModels != null && wearablesModels.size() > 0) {
            // Clearing first stops rows from piling up when the tab is tapped again or the screen
            // resumes.
            lly_device_list.removeAllViews();
            for (int i = 0; i < wearablesModels.size(); i++) {
                SwipeLayout listItem = (SwipeLayout) mParent.getLayoutInflater().inflate(R.layout.row_device_item, null);
                LinearLayout divider = (LinearLayout) mParent.getLayoutInflater().inflate(R.layout.view_divider, null);
                TextView tv_device_name = listItem.findViewById(R.id.tv_device_id);
                tv_device_name.setTypeface(Utility.getOswaldRegular(mParent));
                // The storage tab shows the name passed through Utility.getZalbemexName, while
                // the wearables tab shows the raw stored name.
                tv_device_name.setText(Utility.getZalbemexName(wearablesModels.get(i).getmName()));

                ImageView iv_device_image = listItem.findViewById(R.id.iv_device_type);
                ImageView img_delete = listItem.findViewById(R.id.img_delete);
                // The delete icon carries its device's address as a tag, which its click handler
                // reads back to choose the record to delete.
                img_delete.setId(i);
                img_delete.setTag(wearablesModels.get(i).getmAddress());
                ImageView iv_signal = listItem.findViewById(R.id.iv_signal);
                StyleUtilsKt.applyThemeColor(iv_signal);
                iv_device_image.setImageDrawable(AppCompatResources.getDrawable(mParent, R.drawable.icon_storage));
                listItem.setLeftSwipeEnabled(true);
                lly_device_list.addView(listItem);
                lly_device_list.addView(divider);

                // Captured per row as final locals, so each row's click listener keeps its own
                // device's address and name.
                final String address = wearablesModels.get(i).getmAddress();
                final String device_name = wearablesModels.get(i).getmName();

                listItem.setId(i);
                listItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Saved as the connected device on every tap, even when the memory screen
                        // is not opened; deleteWhenConnectedDevice compares against this same key.
                        PrefsHelper.setSharedPrefData(mParent, "CONNECTED_DEVICE_ADDRESS", address);
                        Intent intent = new Intent(mParent, MemoryReadActivity.class);
                        intent.putExtra("device_name", device_name);
                        // Only these device models keep workout data in memory
                        if (device_name.contains("H603B") || (!Utility.isValueNullOrEmpty(device_name) && device_name.contains("HW"))) {
                            mParent.startActivity(intent);
                        } else {
                            String message = mParent.getString(R.string.does_not_have_storage);
                            Utility.showCustomOKOnlyDialog(mParent, message);
                        }
                    }
                });
                img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String mAddress = (String) view.getTag();
                        deleteAddress(mAddress);
                    }
                });
            }
        } else {
            // No saved devices: empties the list, hides the scroll container and shows the
            // placeholder.
            lly_device_list.removeAllViews();
            scr_device_list.setVisibility(View.GONE);
            lly_no_device.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This method is used to delete the address based on selection.
     **/
    private void deleteAddress(final String address) {
        // The confirmation reuses the log-out dialog layout, with its message and yes-button text
        // overwritten for deletion.
        final Dialog dialog_log_out = new Dialog(mParent);
        dialog_log_out.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_log_out.setContentView(R.layout.dialog_log_out);
        TextView txt_dialog_message = dialog_log_out.findViewById(R.id.txt_dialog_message);
        txt_dialog_message.setTypeface(Utility.getOswaldRegular(mParent));
        txt_dialog_message.setText("Are you sure you want to Delete?");
        Button no = dialog_log_out.findViewById(R.id.btn_no);
        no.setTypeface(Utility.getOswaldRegular(mParent));
        Button yes = dialog_log_out.findViewById(R.id.btn_yes_log_out);
        yes.setText("YES,DELETE");
        StyleUtilsKt.applyStyling(yes);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_log_out.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the row's address to the data source's delete call, then rebuilds the
                // selected tab's list and clears the connected-device preference if it held this
                // address.
                new WearablesDataSource(getActivity()).deleteWearableBySelectionByName(address);
                setListData(view_storage.getVisibility() == View.VISIBLE ? "storage" : "wearables");
                deleteWhenConnectedDevice(address);
                dialog_log_out.dismiss();
            }
        });
        dialog_log_out.show();
    }

    /**
     * This method is used to show the saved devices in the wearables tab.
     **/
    private void setWearablesData() {
        lly_no_device.setVisibility(View.GONE);
        scr_device_list.setVisibility(View.VISIBLE);
        lly_device_list.setVisibility(View.VISIBLE);
        final ArrayList<WearablesModel> wearablesModels = new WearablesDataSource(getActivity()).selectAll();
        if (wearablesModels != null && wearablesModels.size() > 0) {
            // Clearing first keeps repeated calls from duplicating rows.
            lly_device_list.removeAllViews();
            for (int i = 0; i < wearablesModels.size(); i++) {
                SwipeLayout listItem = (SwipeLayout) mParent.getLayoutInflater().inflate(R.layout.row_device_item, null);
                LinearLayout divider = (LinearLayout) mParent.getLayoutInflater().inflate(R.layout.view_divider, null);
                TextView tv_device_name = listItem.findViewById(R.id.tv_device_id);
                final LinearLayout lly_parent = listItem.findViewById(R.id.lly_device_parent);
                tv_device_name.setTypeface(Utility.getOswaldRegular(mParent));
                // Shows the stored name unchanged, and uses the heart icon rather than the storage
                // icon.
                tv_device_name.setText(wearablesModels.get(i).getmName());

                ImageView iv_device_image = listItem.findViewById(R.id.iv_device_type);
                ImageView img_delete = listItem.findViewById(R.id.img_delete);
                img_delete.setId(i);
                img_delete.setTag(wearablesModels.get(i).getmAddress());
                ImageView iv_signal = listItem.findViewById(R.id.iv_signal);
                StyleUtilsKt.applyThemeColor(iv_signal);
                iv_device_image.setImageDrawable(AppCompatResources.getDrawable(mParent, R.drawable.icon_heart));
                listItem.setLeftSwipeEnabled(true);
                lly_device_list.addView(listItem);
                lly_device_list.addView(divider);
                // The row index is set as the parent layout's id so the click handler can find its
                // model; for example, the third row gets id 2 and pairs with
                // wearablesModels.get(2).
                lly_parent.setId(i);
                lly_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int linearID = view.getId();
                        // Indexes the list captured when the rows were built, so the ids must keep
                        // matching the order selectAll returned.
                        new ConnectDeviceValidation().paringWithBluetooth(wearablesModels.get(linearID).getmAddress(), mParent);
                    }
                });
                img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String mAddress = (String) view.getTag();
                        deleteAddress(mAddress);
                    }
                });
            }
        } else {
            lly_device_list.removeAllViews();
            scr_device_list.setVisibility(View.GONE);
            lly_no_device.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This method is used to clear the connected device address when that device is deleted.
     **/
    private void deleteWhenConnectedDevice(String address) {
        String str_device_address = PrefsHelper.getSharedPrefStringData(getActivity(), "CONNECTED_DEVICE_ADDRESS");
        // Compares case-insensitively, so an address that differs only in letter case still
        // matches; clearing writes an empty string instead of removing the key.
        if (str_device_address.equalsIgnoreCase(address)) {
            PrefsHelper.setSharedPrefData(getActivity(), "CONNECTED_DEVICE_ADDRESS", "");
        }
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, so the tab resets to wearables and the list
        // reflects pairings or deletions made elsewhere.
        super.onResume();
        mParent.img_menu_open.setVisibility(View.GONE);
        defaultTabSelection();
        setListData("wearables");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a DashboardActivity, or this cast throws.
        mParent = (DashboardActivity) getActivity();
        ToolbarUtils.setDashboardStatusBar(mParent);
    }

    @OnClick(R.id.iv_tool_back)
    void backNavigation() {
        mParent.onBackPressed();
    }

    @OnClick(R.id.lly_wearables)
    void thisWearables() {
        defaultTabSelection();
        setListData("wearables");
    }

    @OnClick(R.id.lly_storage)
    void thisStorage() {
        storageTabSelection();
        setListData("storage");
    }

    @OnClick(R.id.btn_connect_device)
    void connectToDevice() {
        // Empties the list and shows the placeholder before starting the connect flow, with the
        // shared IS_FROM_WORKOUTS flag set false first.
        lly_device_list.removeAllViews();
        scr_device_list.setVisibility(View.GONE);
        lly_no_device.setVisibility(View.VISIBLE);
        Constants.IS_FROM_WORKOUTS = false;
        new ConnectDeviceValidation().connectDevice(mParent, mConfigurationsModel.isGDPROPTIN(), false);
    }

    @Override
    public void onComplete(Model result) {
        // Only a non-null GdprModel records consent; a null or any other result leaves the flag
        // unset, so the dialog appears again next time.
        if (result != null) {
            if (result instanceof GdprModel)
                PrefsHelper.setSharedPrefData(mParent, "IS_GDPR_ACCEPTANCE", true);
        }
    }
}
