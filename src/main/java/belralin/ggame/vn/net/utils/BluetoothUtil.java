/*
 * Wraps the default Bluetooth adapter to report whether one exists, whether it is on, and to turn
 * it on or off. Each method fetches the adapter afresh and treats a null adapter as unsupported or
 * off.
 */
package belralin.ggame.vn.net.utils;

import android.bluetooth.BluetoothAdapter;

public class BluetoothUtil {
	
	public static boolean checkBluetoothSupported() {
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		if (bluetooth != null) {
			return true;
		}
		return false;
	}

	public static boolean checkBluetooth() {
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		if (bluetooth != null) {
			return bluetooth.isEnabled();
		}
		return false;
	}

	public static void changeBluetooth(boolean isTurnOn) {
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		// With no adapter on the device this call does nothing.
		if (bluetooth != null) {
			if (isTurnOn) {
				bluetooth.enable();
			} else {
				bluetooth.disable();
			}
		}
	}
}
