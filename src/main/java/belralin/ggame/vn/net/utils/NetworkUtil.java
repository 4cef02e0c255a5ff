/*
 * Checks whether the device is online, on any network or on mobile or Wi-Fi alone, and turns
 * mobile data and Wi-Fi on or off. The checks read NetworkInfo from ConnectivityManager and treat
 * a missing entry as not connected.
 */
package belralin.ggame.vn.net.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class NetworkUtil {

	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean checkMobileNetworkConnected(Context context) {
		return isTypeConnected(context, ConnectivityManager.TYPE_MOBILE);
	}

	public static boolean checkWifiNetworkConnected(Context context) {
		return isTypeConnected(context, ConnectivityManager.TYPE_WIFI);
	}

	/**
	 * On a device without the given network type, getNetworkInfo returns null, which counts as not
	 * connected.
	 */
	private static boolean isTypeConnected(Context context, int type) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getNetworkInfo(type);
		return info != null && info.isConnected();
	}

	/**
	 * Returns true only when the system took the change. Without the right to switch mobile data,
	 * or on a system without the call, it returns false and the caller opens the system settings.
	 */
	public static boolean setMobileDataEnabled(Context context, boolean enable) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			tm.setDataEnabled(enable);
			// setDataEnabled returns nothing, so the state is read back to tell whether the change
			// took effect.
			return tm.isDataEnabled() == enable;
		} catch (RuntimeException | LinkageError e) {
			e.printStackTrace();
			return false;
		}
	}

	public static void setWifiDataEnable(Context context, boolean enable) {
		// The Wi-Fi service is taken from the application context so that the manager does not
		// keep a reference to an activity.
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		wifiManager.setWifiEnabled(enable);
	}
}
