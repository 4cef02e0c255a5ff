package belralin.ggame.vn.net.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

public class AirplaneUtil {

    /**
     * Check to see if the airplane mode is on
     * @return true if on; false otherwise
     */
    @SuppressWarnings("deprecation")
    public static boolean isAirplaneMode(Context context) {
        // Before API 17 the flag was kept in Settings.System, and from API 17 on it is kept in
        // Settings.Global. A missing value counts as 0, which means off.
        boolean isAirplaneMode;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isAirplaneMode =  Settings.System.getInt(context.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0) != 0;
        } else {
            isAirplaneMode =  Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        }
        return isAirplaneMode;

    }

    /** Enable or Disable the airplane mode
     *
     * @param context the application context
     * @param enable true to enable the airplane mode. False to disable it.
     */
    @SuppressWarnings("deprecation")
    public static boolean setAirplaneMode(Context context, boolean enable) {
        // Returns true only once the value is written and the broadcast is sent. Any exception
        // from either step is printed and reported as false.
        boolean isSuccess;
        try{
            int value = enable? 1:0;
            // The value goes to the same table the getter reads on this API level, so a successful
            // write shows up in isAirplaneMode.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Settings.System.putInt(context.getContentResolver(),
                        Settings.System.AIRPLANE_MODE_ON, value);
            } else {
                Settings.Global.putInt(context.getContentResolver(),
                        Settings.Global.AIRPLANE_MODE_ON, value);
            }
            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            // Receivers read the new mode from the boolean "state" extra.
            intent.putExtra("state", enable);
            context.sendBroadcast(intent);
            isSuccess = true;
        }catch (Exception e){
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;

    }
}
