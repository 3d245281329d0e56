package com.zalbemex.burn.stubdevice;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zalbemex.burn.validations.ConnectDeviceValidation;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A plain stand-in for the heart-rate wearable, a device that can't be had here. Switched on, it
 * shows in the app's Bluetooth scans and answers the app's connections through Robolectric's
 * Bluetooth shadows: it has an address and a name, notifies a heart-rate reading a second (its rates
 * in turn) on the standard heart-rate service, and holds stored workouts that it sends, reading by
 * reading, when the app writes READ_MEMORY to its memory characteristic (ConnectDeviceValidation
 * names the services and the record's form).
 */
public class Wearable {
    private final String address;
    private final String name;
    private final int[] heartRates;
    private final List<long[]> memory = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int beats;

    /** A wearable of that address and name that reads the given rates, one a second, in turn. */
    public Wearable(String address, String name, int... heartRates) {
        this.address = address;
        this.name = name;
        this.heartRates = heartRates;
    }

    /** Keeps a workout that started at that time (seconds since 1970): a reading a second. */
    public Wearable storeWorkout(long startSeconds, int... heartRates) {
        int workout = (int) memory.stream().mapToLong(r -> r[0] + 1).max().orElse(0);
        for (int i = 0; i < heartRates.length; i++) memory.add(new long[]{workout, startSeconds + i, heartRates[i]});
        return this;
    }

    /** Makes the wearable seen by scans and reachable at its address. */
    public Wearable switchOn(Context context) {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -60, SystemClock.elapsedRealtimeNanos()));
        shadowOf(device).setGattConnectionInterceptor(this::connected);
        return this;
    }

    private static BluetoothGattService service(UUID service, UUID characteristic, int properties) {
        BluetoothGattService gattService = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic gattCharacteristic = new BluetoothGattCharacteristic(characteristic, properties, BluetoothGattCharacteristic.PERMISSION_WRITE);
        gattCharacteristic.addDescriptor(new BluetoothGattDescriptor(ConnectDeviceValidation.CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        gattService.addCharacteristic(gattCharacteristic);
        return gattService;
    }

    /** An app connects: the wearable offers its services and answers a moment later. */
    private void connected(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattCallback app = shadow.getGattCallback();
        BluetoothGattService heart = service(ConnectDeviceValidation.HEART_RATE_SERVICE, ConnectDeviceValidation.HEART_RATE_MEASUREMENT,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        BluetoothGattService store = service(ConnectDeviceValidation.MEMORY_SERVICE, ConnectDeviceValidation.MEMORY_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        for (BluetoothGattService service : new BluetoothGattService[]{heart, store}) {
            shadow.addDiscoverableService(service);
            shadow.allowCharacteristicNotification(service.getCharacteristics().get(0));
        }
        // The radio: what the app writes reaches the wearable on its way back to the app.
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
                if (descriptor.getCharacteristic().getUuid().equals(ConnectDeviceValidation.HEART_RATE_MEASUREMENT)) {
                    handler.postDelayed(() -> beat(g, descriptor.getCharacteristic(), app), 1000);
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                app.onCharacteristicWrite(g, characteristic, status);
                if (characteristic.getValue()[0] == ConnectDeviceValidation.READ_MEMORY) {
                    handler.post(() -> sendMemory(g, characteristic, app));
                }
            }
        });
        handler.post(() -> shadow.notifyConnection(address));
    }

    private void beat(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, BluetoothGattCallback app) {
        if (shadowOf(gatt).isClosed()) return;
        characteristic.setValue(new byte[]{0, (byte) heartRates[beats++ % heartRates.length]});
        app.onCharacteristicChanged(gatt, characteristic);
        handler.postDelayed(() -> beat(gatt, characteristic, app), 1000);
    }

    private void sendMemory(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, BluetoothGattCallback app) {
        for (long[] reading : memory) {
            characteristic.setValue(new byte[6]);
            characteristic.setValue((int) reading[0], BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            characteristic.setValue((int) reading[1], BluetoothGattCharacteristic.FORMAT_UINT32, 1);
            characteristic.setValue((int) reading[2], BluetoothGattCharacteristic.FORMAT_UINT8, 5);
            app.onCharacteristicChanged(gatt, characteristic);
        }
        characteristic.setValue(new byte[]{(byte) ConnectDeviceValidation.END_OF_MEMORY});
        app.onCharacteristicChanged(gatt, characteristic);
    }
}
