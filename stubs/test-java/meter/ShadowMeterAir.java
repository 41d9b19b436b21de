/*
 * Part of the simulated glucose meter (see SimulatedMeter): Robolectric's BluetoothAdapter shadow,
 * with discovery announcing the devices in reach. A test installs it with
 * @Config(shadows = ShadowMeterAir.class).
 */
package meter;

import android.bluetooth.BluetoothAdapter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;

@Implements(BluetoothAdapter.class)
public class ShadowMeterAir extends ShadowBluetoothAdapter {

    @Implementation
    @Override
    protected boolean startDiscovery() {
        SimulatedMeter.discoveryStarted();
        return super.startDiscovery();
    }

    @Implementation
    @Override
    protected boolean cancelDiscovery() {
        SimulatedMeter.discoveryCancelled();
        return super.cancelDiscovery();
    }
}
