package com.zalbemex.burn.validations;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.db.WearablesDataSource;
import com.zalbemex.burn.fragments.WearableScanFragment;
import com.zalbemex.burn.models.WearablesModel;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.Utility;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The heart-rate wearable's Bluetooth: whether it can be used, the search for a device (from the
 * wearables screen, which the other screens open), pairing with a saved device's address and the
 * connection the workout screens read it through.
 */
public class ConnectDeviceValidation {
    public static final UUID HEART_RATE_SERVICE = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
    /** Notifies the beats per minute: a flags byte, then the rate as 8 bits (16 when flag bit 0 is set). */
    public static final UUID HEART_RATE_MEASUREMENT = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    /**
     * The wearable's workout memory: writing READ_MEMORY to it makes the device notify each stored
     * reading (workout number, UINT8; its time in seconds since 1970, UINT32; beats per minute,
     * UINT8), then a single END_OF_MEMORY byte.
     */
    public static final UUID MEMORY_SERVICE = UUID.fromString("0000fd10-0000-1000-8000-00805f9b34fb");
    public static final UUID MEMORY_CHARACTERISTIC = UUID.fromString("0000fd11-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final byte READ_MEMORY = 1;
    public static final int END_OF_MEMORY = 0xFF;
    public static final String CONNECTED_DEVICE_ADDRESS = "CONNECTED_DEVICE_ADDRESS";

    private static BluetoothAdapter adapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    /** True when the device has Bluetooth and it is on; otherwise asks to turn it on, or says there is none. */
    public boolean isBluetoothAvailable(DashboardActivity activity) {
        BluetoothAdapter adapter = adapter(activity);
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

    /**
     * Opens the wearables screen (where the configuration's GDPR opt-in is asked for); there, searches
     * for wearables when Bluetooth can be used.
     */
    public void connectDevice(DashboardActivity activity, boolean isGdprOptIn, boolean isFromWorkouts) {
        Fragment current = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        if (!(current instanceof WearableScanFragment)) {
            Utility.navigateDashBoardFragment(new WearableScanFragment(), WearableScanFragment.TAG, null, activity);
        } else if (isBluetoothAvailable(activity)) {
            showScanDialog(activity, current);
        }
    }

    /**
     * Lists the wearables a scan finds; the one picked is saved and paired, and the wearables screen
     * shows it.
     */
    @SuppressWarnings("MissingPermission")
    private void showScanDialog(final DashboardActivity activity, final Fragment wearables) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_scan_devices);
        ((TextView) dialog.findViewById(R.id.txt_heading)).setTypeface(Utility.getOswaldRegular(activity));
        final LinearLayout devices = dialog.findViewById(R.id.lly_found_devices);
        final BluetoothLeScanner scanner = adapter(activity).getBluetoothLeScanner();
        final Set<String> found = new HashSet<>();
        final ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                final BluetoothDevice device = result.getDevice();
                if (device.getName() == null || !found.add(device.getAddress())) return;
                TextView row = (TextView) LayoutInflater.from(activity).inflate(R.layout.row_scan_device, devices, false);
                row.setText(device.getName());
                row.setOnClickListener(v -> {
                    dialog.dismiss();
                    new WearablesDataSource(activity).insertData(new WearablesModel(device.getName(), device.getAddress()));
                    activity.getSupportFragmentManager().beginTransaction().detach(wearables).commitNowAllowingStateLoss();
                    activity.getSupportFragmentManager().beginTransaction().attach(wearables).commitNowAllowingStateLoss();
                    paringWithBluetooth(device.getAddress(), activity);
                });
                devices.addView(row);
            }
        };
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> scanner.stopScan(callback));
        dialog.show();
        scanner.startScan(null, new ScanSettings.Builder().build(), callback);
    }

    /** Connects to the saved wearable of that address; once it answers, it is the one workouts use. */
    public void paringWithBluetooth(final String macAddress, final DashboardActivity activity) {
        if (!isBluetoothAvailable(activity)) return;
        connect(activity, macAddress, new BluetoothGattCallback() {
            @Override
            @SuppressWarnings("MissingPermission")
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                final String name = gatt.getDevice().getName();
                gatt.close();
                activity.runOnUiThread(() -> {
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        PrefsHelper.setSharedPrefData(activity, CONNECTED_DEVICE_ADDRESS, macAddress);
                        Utility.showCustomOKOnlyDialog(activity, activity.getString(R.string.str_device_paired, name));
                    } else {
                        Utility.showCustomOKOnlyDialog(activity, R.string.str_device_not_reached);
                    }
                });
            }
        });
    }

    /** Connects to the wearable of that address; the callback hears it. */
    @SuppressWarnings("MissingPermission")
    public BluetoothGatt connect(Context context, String address, BluetoothGattCallback callback) {
        return adapter(context).getRemoteDevice(address).connectGatt(context, false, callback);
    }

    /** Asks the connected wearable to notify the characteristic's values. */
    @SuppressWarnings("MissingPermission")
    public void enableNotifications(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor config = characteristic.getDescriptor(CLIENT_CONFIG);
        config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(config);
    }
}
