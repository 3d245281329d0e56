/*
 * Reads the workouts stored in the connected wearable's memory over Bluetooth LE, keeps them in
 * DeviceMemoryDataSource and starts their upload. The GATT callbacks form a chain, each step
 * started by the one before: connection, service discovery, enabling notifications on the memory
 * characteristic, and, once that descriptor write completes, writing the READ_MEMORY command. The
 * device then sends one reading per notification until a packet whose first byte is END_OF_MEMORY.
 * That marker moves to the UI thread, which closes the connection, replaces the stored rows and
 * hands over to SaveMemoryDataToDatabase. mReadings is shared between the Bluetooth callback
 * thread and the UI thread, so it is locked on itself.
 */
package com.zalbemex.burn.activities;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalbemex.burn.R;
import com.zalbemex.burn.db.DeviceMemoryDataSource;
import com.zalbemex.burn.models.DeviceMemoryModel;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.Utility;
import com.zalbemex.burn.validations.ConnectDeviceValidation;
import com.zalbemex.burn.validations.SaveMemoryDataToDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the workouts stored in the connected wearable's memory, keeps them in DeviceMemoryDataSource
 * and uploads them one after another through SaveMemoryDataToDatabase, which drives this screen's
 * views.
 */
public class MemoryReadActivity extends AppCompatActivity {
    public ImageView gif_phone_right_mark;
    public LinearLayout mLlyPost;
    public LinearLayout lly_memory_dialog_top;
    public TextView tv_storage_quit_hint;
    public TextView txt_download_content;
    /**
     * Set true when reading starts and false only by readFailed; it is public, so other code can
     * read it.
     */
    public boolean isUploadInProcess;
    private String mDeviceAddress;
    /**
     * Null once the connection is closed. readFailed uses that to react only once.
     */
    private BluetoothGatt mGatt;
    /** The readings as the device sends them: workout number, seconds since 1970, beats per minute. */
    private final ArrayList<long[]> mReadings = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_read);
        gif_phone_right_mark = findViewById(R.id.gif_phone_right_mark);
        mLlyPost = findViewById(R.id.lly_post);
        lly_memory_dialog_top = findViewById(R.id.lly_memory_dialog_top);
        tv_storage_quit_hint = findViewById(R.id.tv_storage_quit_hint);
        txt_download_content = findViewById(R.id.txt_download_content);
        txt_download_content.setTypeface(Utility.getOswaldRegular(this));
        findViewById(R.id.btn_done).setOnClickListener(v -> finish());
        txt_download_content.setText(getString(R.string.str_reading_memory, Utility.getZalbemexName(getIntent().getStringExtra("device_name"))));
        isUploadInProcess = true;
        mDeviceAddress = PrefsHelper.getSharedPrefStringData(this, ConnectDeviceValidation.CONNECTED_DEVICE_ADDRESS);
        final ConnectDeviceValidation validation = new ConnectDeviceValidation();
        // BluetoothGattCallback methods run on a Bluetooth binder thread, not the UI thread, so
        // view work below goes through runOnUiThread.
        mGatt = validation.connect(this, mDeviceAddress, new BluetoothGattCallback() {
            @Override
            @SuppressWarnings("MissingPermission")
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                // Any state other than connected, such as a disconnect, ends the read as failed.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices();
                } else {
                    runOnUiThread(() -> readFailed());
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                validation.enableNotifications(gatt, memory(gatt));
            }

            @Override
            @SuppressWarnings("MissingPermission")
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                BluetoothGattCharacteristic memory = memory(gatt);
                // The command is written only after the descriptor write has completed, because
                // Android's GATT client runs one operation at a time and a write started sooner
                // can be refused.
                memory.setValue(new byte[]{ConnectDeviceValidation.READ_MEMORY});
                gatt.writeCharacteristic(memory);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                int workout = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                if (workout == ConnectDeviceValidation.END_OF_MEMORY) {
                    runOnUiThread(() -> saveReadings());
                } else {
                    // Bytes 1 to 4 hold a little-endian unsigned 32-bit count of seconds.
                    // getIntValue returns it as a signed int, and the mask restores the unsigned
                    // value, so -1 becomes 4294967295. Byte 5 holds the beats per minute, so each
                    // packet needs at least six bytes.
                    long seconds = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 1) & 0xFFFFFFFFL;
                    synchronized (mReadings) {
                        mReadings.add(new long[]{workout, seconds, characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 5)});
                    }
                }
            }
        });
    }

    private static BluetoothGattCharacteristic memory(BluetoothGatt gatt) {
        return gatt.getService(ConnectDeviceValidation.MEMORY_SERVICE).getCharacteristic(ConnectDeviceValidation.MEMORY_CHARACTERISTIC);
    }

    /** Keeps the workouts read in place of any earlier ones, then uploads them. */
    private void saveReadings() {
        // Closing first ends the notifications once the end marker has arrived.
        closeDevice();
        DeviceMemoryDataSource dataSource = new DeviceMemoryDataSource(this);
        // Emptying the table first leaves only this read's workouts stored.
        dataSource.removeAll();
        SimpleDateFormat format = new SimpleDateFormat(Utility.SERVER_DATE_TIME, Locale.US);
        synchronized (mReadings) {
            for (long[] reading : mReadings) {
                // Each row's key is "s" plus the workout number, so workout 3 gives "s3". Seconds
                // become milliseconds, for example 60 becomes 60000, and are formatted in
                // SERVER_DATE_TIME in the device's default time zone.
                dataSource.insertData("s" + reading[0], new DeviceMemoryModel(format.format(new Date(reading[1] * 1000)), String.valueOf(reading[2])));
            }
        }
        txt_download_content.setText(R.string.str_uploading_workouts);
        new SaveMemoryDataToDatabase().saveDataToDatabase(this, ConfigurationUtils.getConfig(this),
                ConfigurationUtils.getLoginModel(this), mDeviceAddress);
    }

    private void readFailed() {
        // Later failure callbacks, after a close, change nothing.
        if (mGatt == null) return;
        closeDevice();
        isUploadInProcess = false;
        // The failure message replaces the post panel, and the top dialog area is shown.
        mLlyPost.setVisibility(View.GONE);
        lly_memory_dialog_top.setVisibility(View.VISIBLE);
        txt_download_content.setText(R.string.str_device_not_reached);
    }

    @SuppressWarnings("MissingPermission")
    private void closeDevice() {
        if (mGatt != null) mGatt.close();
        mGatt = null;
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen closes a connection that is still open.
        closeDevice();
        super.onDestroy();
    }
}
