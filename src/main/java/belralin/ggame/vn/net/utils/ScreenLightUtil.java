package belralin.ggame.vn.net.utils;

import android.content.Context;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;

public class ScreenLightUtil{
	
	/** Call this function to set the screen off timeout
	*@param context
	*@param timeout screen off timeout in milliseconds
**/
	public static void setTimeout (Context context, int timeout)
		{
		// The timeout is written exactly as given, with no range check.
		Settings.System.putInt(
				context.getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT,timeout);
		}
	/** Using this function to get the ScreenOffTimeOut
		*@param context
		*@return value of Screen OFF Time
	**/
	public static int getScreenOffTimeOut(Context context) {
			// Stays 0 if the setting is missing or the read throws, so callers get 0 instead of an
			// exception.
			int time=0;
			try {
			time = Settings.System.getInt(
			context.getContentResolver(),
			Settings.System.SCREEN_OFF_TIMEOUT);
			} catch (Exception e) {
			e.printStackTrace();
			}
			return time;
	}
	/** Call this function to set the brightness of the screen to automatic
	**/
	public static void setAutomaticBrightness(Context context) {
		// Writing to Settings.System needs the app to hold permission to change system settings.
		Settings.System.putInt(context.getContentResolver(),
	            Settings.System.SCREEN_BRIGHTNESS_MODE,
	            Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}
	/**Call this function to set the brightness of the screen to manual
	**/
	public static void setManualBrightness(Context context) {
		Settings.System.putInt(context.getContentResolver(),
	    Settings.System.SCREEN_BRIGHTNESS_MODE,
	            Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}
	/**check set the brightness of the screen to automatic
	**/
	public static boolean checkAutoBrightness(Context context) {
		 boolean autoBrightness ;
		 // Defaults to automatic, so a missing setting reads as automatic brightness.
		 int brightnessMode = Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		try {
		brightnessMode = Settings.System.getInt(context.getContentResolver(),
		Settings.System.SCREEN_BRIGHTNESS_MODE);
		} catch (SettingNotFoundException e) {
		e.printStackTrace();
		}
		 autoBrightness = (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		 return autoBrightness;
	}
}
