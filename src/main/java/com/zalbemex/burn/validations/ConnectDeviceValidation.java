package com.zalbemex.burn.validations;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.utils.Utility;

/**
 * The heart-rate wearable's Bluetooth: whether it can be used, and the start of the search for a device
 * (its pairing and the saved devices are the wearables screens' part).
 */
public class ConnectDeviceValidation {

    /** True when the device has Bluetooth and it is on; otherwise asks to turn it on, or says there is none. */
    public boolean isBluetoothAvailable(DashboardActivity activity) {
        BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null) {
            Utility.showCustomOKOnlyDialog(activity, R.string.str_no_bluetooth);
            return false;
        }
        if (!adapter.isEnabled()) {
            activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            return false;
        }
        return true;
    }

    /** Starts the search for a wearable when Bluetooth can be used. */
    @SuppressWarnings("MissingPermission")
    public void connectDevice(DashboardActivity activity, boolean isGdprOptIn, boolean isFromWorkouts) {
        if (isBluetoothAvailable(activity)) {
            ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().startDiscovery();
        }
    }
}
