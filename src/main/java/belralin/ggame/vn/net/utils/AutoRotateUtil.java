/*
 * Reads and writes the system auto-rotate setting, which is stored as 1 for on and 0 for off.
 */
package belralin.ggame.vn.net.utils;

import android.content.Context;
import android.provider.Settings;

public class AutoRotateUtil {

	/**
	 * A missing value counts as 0, which means auto-rotate is off.
	 */
	public static boolean checkAutoRotate(Context context) {
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
	}

	/**
	 * Writing a system setting needs the permission to change system settings; without it, putInt
	 * throws.
	 */
	public static void changeState(Context context, boolean isTurnOn) {
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, isTurnOn ? 1 : 0);
	}
}
