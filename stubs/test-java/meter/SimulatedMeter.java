/*
 * Device stand-in: the Bluetooth continuous glucose meter, simulated over Robolectric's Bluetooth
 * shadows (so it lives on the test class path). A meter installed here is in reach: discovery (with
 * ShadowMeterAir installed) announces it, it accepts a GATT connection on BleController's service,
 * asks for a batch with an 06 frame once notifications are on, starts its sensor on 08 and then
 * measures every three minutes; it sends the oldest unacknowledged reading as one 04 frame
 * 5A A5 04 01 00 PP PP VV VV EE 1B B1 (package id, value in tenths of mmol/L, battery) and the next
 * one on each 02. After a reconnection it sends the unacknowledged frame again.
 */
package meter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.midelin.healthmanager.utils.bluetoothutils.bleutils.BleController;
import com.midelin.healthmanager.utils.bluetoothutils.utils.HexUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SimulatedMeter {
    public static final long PACKAGE_INTERVAL = 3 * 60 * 1000;
    /** A discovery reports what is in reach after 1 s and again after 6 s, and ends after 12 s. */
    public static final long DISCOVERY_TIME = 12 * 1000;

    private static final List<SimulatedMeter> inReach = new ArrayList<>();
    private static Application installedIn;
    private static Handler air;

    public final String name;
    public final String address;
    /** Every frame the app wrote to the meter, as hex. */
    public final List<String> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<byte[]> unacknowledged = new LinkedList<>();
    private boolean reachable = true;
    private double glucose = 5.6;
    private final int battery = 100;
    private int packageId;
    private boolean sensorStarted;
    private boolean inFlight;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;

    /** Puts a device named name at address in reach (a new test starts with none). */
    public static SimulatedMeter install(String name, String address) {
        session();
        SimulatedMeter meter = new SimulatedMeter(name, address);
        inReach.add(meter);
        return meter;
    }

    private SimulatedMeter(String name, String address) {
        this.name = name;
        this.address = address;
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
    }

    /** Out of reach the meter answers no connection, so the app's attempt times out. */
    public void setReachable(boolean reachable) {
        this.reachable = reachable;
    }

    /** The glucose level the sensor measures from now on, in mmol/L. */
    public void setGlucose(double glucose) {
        this.glucose = glucose;
    }

    private static void session() {
        if (installedIn != RuntimeEnvironment.getApplication()) {
            installedIn = RuntimeEnvironment.getApplication();
            inReach.clear();
            air = new Handler(Looper.getMainLooper());
        }
    }

    static void discoveryStarted() {
        session();
        air.removeCallbacksAndMessages(null);
        for (SimulatedMeter meter : inReach) {
            air.postDelayed(() -> meter.announce(), 1000);
            air.postDelayed(() -> meter.announce(), 6000);
        }
        air.postDelayed(() -> {
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
            installedIn.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        }, DISCOVERY_TIME);
    }

    static void discoveryCancelled() {
        session();
        air.removeCallbacksAndMessages(null);
    }

    private void announce() {
        installedIn.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address))
                .putExtra(BluetoothDevice.EXTRA_NAME, name));
    }

    private void onConnect(BluetoothGatt newGatt) {
        if (!reachable) {
            return;
        }
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        gatt = newGatt;
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Link());
        BluetoothGattService service = new BluetoothGattService(BleController.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(BleController.NOTIFY_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(BleController.CLIENT_CONFIG_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(BleController.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        handler.post(() -> shadow.notifyConnection(address));
    }

    private boolean linked(BluetoothGatt which) {
        return which == gatt && shadowOf(gatt).isConnected() && !shadowOf(gatt).isClosed();
    }

    private void send(byte[] frame) {
        notify.setValue(frame);
        app.onCharacteristicChanged(gatt, notify);
    }

    private void sendNext() {
        if (!inFlight && !unacknowledged.isEmpty() && gatt != null && linked(gatt)) {
            inFlight = true;
            send(unacknowledged.getFirst());
        }
    }

    private void measure() {
        packageId++;
        int value = (int) Math.round(glucose * 10);
        unacknowledged.add(HexUtil.hexStringToBytes(String.format("5aa5040100%04x%04x%02x1bb1", packageId, value, battery)));
        sendNext();
        handler.postDelayed(this::measure, PACKAGE_INTERVAL);
    }

    private void onFrame(byte[] frame) {
        received.add(HexUtil.bytesToHexString(frame));
        if (frame.length < 3) {
            return;
        }
        if (frame[2] == 0x08 && !sensorStarted) {
            sensorStarted = true;
            handler.postDelayed(this::measure, PACKAGE_INTERVAL);
        } else if (frame[2] == 0x02 && inFlight) {
            unacknowledged.removeFirst();
            inFlight = false;
            sendNext();
        }
    }

    /** Sits between the app's GATT client and its callback, as the meter's side of the link. */
    private class Link extends BluetoothGattCallback {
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
            handler.post(() -> {
                if (!linked(g)) {
                    return;
                }
                inFlight = false;
                if (sensorStarted) {
                    sendNext();
                } else {
                    send(HexUtil.hexStringToBytes("5aa50601001bb1"));
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] frame = characteristic.getValue().clone();
            app.onCharacteristicWrite(g, characteristic, status);
            handler.post(() -> onFrame(frame));
        }
    }
}
