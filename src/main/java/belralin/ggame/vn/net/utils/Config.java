/*
 * Holds app-wide constants and shared static state: timing values, dot-view alpha and size limits,
 * screenshot modes, delays and save folders, screen-timeout presets, and two lists of selectable
 * keys. getIndexTimeOut maps any timeout to the nearest preset in arrTimeOutScreen using the local
 * abs. init fills listKeySetting and listKeyTool from string and drawable resources. Before init
 * runs, both lists are empty, not null.
 */
package belralin.ggame.vn.net.utils;

import android.content.Context;
import android.os.Environment;

import belralin.ggame.vn.net.instance.KeyInfo;

import java.util.ArrayList;
import java.util.List;

import net.zendevel.R;

public class Config {

    public static final  String FOLDER_ASSISTIVE = "/.assistive";
    //timer set ViewMain show icon function with margin Screen
    public static final int TIME_MOVE_DOT_VIEW = 10;
    public static final int SHOWING_DOTVIEW = 1;
    public static final int SHOWING_MAINVIEW = 2;
    public static final int SHOWING_NOTIFY = 3;

    public static final int DELTA_ALPHA_DOT_VIEW = 40;
    /**
     * Evaluates to 225 - 40 = 185, which leaves DELTA_ALPHA_DOT_VIEW of room below 225.
     */
    public static final int MAX_ALPHA_DOT_VIEW = 225 - DELTA_ALPHA_DOT_VIEW;

    public static final int DELTA_ZISE_DOT_VIEW = 30;
    /**
     * Evaluates to 200 - 30 = 170.
     */
    public static final int MAX_ZISE_DOT_VIEW = 200 - DELTA_ZISE_DOT_VIEW;

    /**
     * 30,000 ms, that is 30 seconds; the value on the next line is 180,000 ms, that is 3 minutes.
     */
    public static final long TIME_CREATE_TRIAL = 1000 * 30;
    public static final long TIME_SHOW_FULL_ADS = 1000 * 3 * 60;

    public static final String ENCODED_PUBLICKEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApH6CLu137wZBAIlZBX3l0QPZRsEi36b/23lXZDWV3XenIkjskU3CPtE6lxzzXzS8dLJq/JoSfil76UUGP6wMoOQKiQxWI/SffGFrycjfVaAjlVAsp/+EihrIQ6X7H8FYMYLAffoKAgZCBQupZUJtr8QYYQxkE08CyzjL/N6X72A+zyCK4bzHnIEMpluGMJuPP3y43MPNeaURnbg1pqLv6rq+Dp+tOe51zS0rxl8TQ5rTY4QWFEq3hqQOxdRX/oG444ZVPL0H2XeLudiMc2SwDuEH/YAnjFg/ESUxBO24zvsaUNOrbgPW+jAUW01zgWaN4JsUNhKowffuTr/dp6crJQIDAQAB";

    public static final int TIME_RUN_UPDATE_END_OF_TRIAL = 10000;
    public static final int TIME_UPDATE_END_OF_TRIAL = 1000;
    /**
     * 86,400,000 ms, which still fits in an int (limit about 2.1 billion).
     */
    public static final int TIME_ONE_DAY = 1000 * 60 * 60 * 24;



    // screenshot
    public static final int SCREENSHOT_MODE_DEFAULT = 0;
    public static final int SCREENSHOT_MODE_HOME = 1;
    public static final int SCREENSHOT_MODE_VOLUME = 2;
    /**
     * Sound off is 1 and sound on is 0, so a stored 0 means sound on.
     */
    public static final int SCREENSHOT_SOUND_OFF = 1;
    public static final int SCREENSHOT_SOUND_ON = 0;
    /**
     * Delays in milliseconds: none, 3 s, 5 s, 10 s and 20 s.
     */
    public static int[] arrTimeDelayScreenShot = {0, 3000, 5000, 10000, 20000};
    /**
     * These paths are computed once, when the class loads.
     */
    public static String pathScreenShotPicture = Environment
            .getExternalStorageDirectory() + "/Pictures";
    public static String pathScreenshotDCIM = Environment
            .getExternalStorageDirectory() + "/DCIM";
    public static String pathScreenShotApp = Environment
            .getExternalStorageDirectory() + "/assisivetoucher";
    /**
     * The array stores the three path strings as they stand at class load. Assigning new values to
     * the path fields later does not change the entries in this array.
     */
    public static String[] arrPathSaveScreenshot = {pathScreenShotPicture,
            pathScreenshotDCIM, pathScreenShotApp};


    /**
     * Timeouts of 15 s, 30 s, 1, 2, 10 and 30 minutes, that is 15,000 to 1,800,000 ms.
     */
    public static int[] arrTimeOutScreen = {1000 * 15, 1000 * 30, 1000 * 60,
            1000 * 60 * 2, 1000 * 60 * 10, 1000 * 60 * 30};




    /**
     * Returns the index of the preset closest to time. A strict less-than means a tie keeps the
     * lower index. For example, 45,000 is 15,000 from both index 1 and index 2 and gives 1.
     * 100,000 gives 3 (120,000). Values outside the range clamp to 0 or 5.
     */
    public static int getIndexTimeOut(int time){
        int div = abs(time - arrTimeOutScreen[0]);
        int index = 0;
        for (int i =0; i <arrTimeOutScreen.length;i ++){
            if (abs(time - arrTimeOutScreen[i]) < div){
                index = i;
                div = abs(time - arrTimeOutScreen[i]);

            }
        }
        return index;
    }

    /**
     * Integer.MIN_VALUE comes back unchanged and negative, because its negation overflows an int.
     */
    public static int abs(int i){
        if (i < 0)return -i;
        return i;
    }

    /**
     * After init, each code 0 to 10 equals the position of the matching entry in listKeySetting.
     */
    public static final int KEY_SETTING_NONE = 0;
    public static final int KEY_SETTING_DISPLAY = 1;
    public static final int KEY_SETTING_APN = 2;
    public static final int KEY_SETTING_GPS = 3;
    public static final int KEY_SETTING_AIRPLANE = 4;
    public static final int KEY_SETTING_AUTO_SYNC = 5;
    public static final int KEY_SETTING_AUTO_ROTATION = 6;
    public static final int KEY_SETTING_BLUETOOTH = 7;
    public static final int KEY_SETTING_WIFI = 8;
    public static final int KEY_SETTING_RINGER_MANAGER = 9;
    public static final int KEY_SETTING_SCREEN_LIGHT = 10;
    /**
     * Starts empty. Each init call replaces it with a new list.
     */
    public static List<KeyInfo> listKeySetting = new ArrayList<>();

    public static final int KEY_TOOL_NONE = 0;
    public static final int KEY_TOOL_FAVORITE = 1;
    public static final int KEY_TOOL_LOCK_SCREEN = 2;
    public static final int KEY_TOOL_MENU = 3;
    public static final int KEY_TOOL_SCREENSHOT = 4;
    public static final int KEY_TOOL_VOLUME = 5;
    public static final int KEY_TOOL_HOME = 6;
    public static final int KEY_TOOL_SETTINGS = 7;
    public static final int KEY_TOOL_APP = 8;
    public static final int KEY_TOOL_BACK = 9;
    public static final int KEY_TOOL_CLOCK = 10;
    public static final int KEY_TOOL_BATTERY = 11;
    /**
     * Starts empty. init fills it with 13 entries, at indexes 0 to 12.
     */
    public static List<KeyInfo> listKeyTool = new ArrayList<>();

    /**
     * Builds both lists anew on each call rather than appending, so repeated calls never leave
     * duplicate entries. Labels are read from context at call time, so they reflect the resources
     * in effect then.
     */
    public static void init(Context context){


        /**
         * Setting
         * Each entry: name, icon, action type and action code
         */

        listKeySetting = new ArrayList<>();
        // The none entry sits at index 0 with a null icon, TYPE_NONE and a null action code, so
        // code 0 selects nothing.
        listKeySetting.add(new KeyInfo(context,context.getString(R.string.none),null,KeyInfo.TYPE_NONE,null));
        // Every setting entry is TYPE_TOOL, and its tool code is passed as text through
        // String.valueOf.
        listKeySetting.add(new KeyInfo(context,context.getString(R.string.display),R.drawable.selector_ic_screen_lightness,KeyInfo.TYPE_TOOL, String.valueOf(KeyInfo.TOOL_DISPLAY)));
        listKeySetting.add(new KeyInfo(context,context.getString(R.string.apn),R.drawable.selector_ic_mobile_network,KeyInfo.TYPE_TOOL, String.valueOf(KeyInfo.TOOL_APN)));
        listKeySetting.add(new KeyInfo(context,context.getString(R.string.gps),R.drawable.selector_ic_gps,KeyInfo.TYPE_TOOL, String.valueOf(KeyInfo.TOOL_GPS)));
        listKeySetting.add(new KeyInfo(context,context.getString(R.string.airplane),R.drawable.selector_ic_airplane,KeyInfo.TYPE_TOOL, String.valueOf(KeyInfo.TOOL_AIRPLANE)));
        listKeySetting.add(new KeyInfo(context,context.getString(R.string.auto_sync),R.drawable.selector_ic_sync,KeyInfo.TYPE_TOOL, String.valueOf(KeyInfo.TOOL_AUTOSYNC)));
        listKeySetting.add(new KeyInfo(context,context.getString(R.string.auto_rotation),R.drawable.selector_ic_auto_orientation,KeyInfo.TYPE_TOOL, String.valueOf(KeyInfo.TOOL_AUTO_ROTATION)));
        listKeySetting.add(new KeyInfo(context,context.getString(R.string.bluetooth),R.drawable.selector_ic_bluetooth,KeyInfo.TYPE_TOOL, String.valueOf(KeyInfo.TOOL_BLUETOOTH)));
        listKeySetting.add(new KeyInfo(context,context.getString(R.string.wifi),R.drawable.selector_ic_wifi,KeyInfo.TYPE_TOOL, String.valueOf(KeyInfo.TOOL_WIFI)));
        listKeySetting.add(new KeyInfo(context,context.getString(R.string.ringer_manager),R.drawable.selector_ic_ringer_normal,KeyInfo.TYPE_TOOL, String.valueOf(KeyInfo.TOOL_RINGER_MANAGER)));
        listKeySetting.add(new KeyInfo(context,context.getString(R.string.screen_light),R.drawable.selector_ic_screen_light,KeyInfo.TYPE_TOOL, String.valueOf(KeyInfo.TOOL_SCREEN_LIGHT)));


        /**
         * Add Main Tool
         * */
        listKeyTool = new ArrayList<>();
        listKeyTool.add(new KeyInfo(context,context.getString(R.string.none),null,KeyInfo.TYPE_NONE,null));
        // Tool entries mix TYPE_TOOL entries, which carry a KeyInfo tool code, with TYPE_KEY
        // entries, which carry a KeyInfo key code.
        listKeyTool.add(new KeyInfo(context,context.getString(R.string.favorite),R.drawable.selector_ic_star, KeyInfo.TYPE_TOOL,
                String.valueOf(KeyInfo.TOOL_FAVORITE)));
        listKeyTool.add(new KeyInfo(context,context.getString(R.string.lock_screen),R.drawable.selector_ic_power_down,KeyInfo.TYPE_KEY, String.valueOf(KeyInfo.KEY_POWER)));
        listKeyTool.add(new KeyInfo(context,context.getString(R.string.menu),R.drawable.selector_ic_menu,KeyInfo.TYPE_KEY, String.valueOf(KeyInfo.KEY_MENU)));
        listKeyTool.add(new KeyInfo(context,context.getString(R.string.flashlight),R.drawable.selector_ic_flashlight,KeyInfo.TYPE_TOOL, String.valueOf(KeyInfo.TOOL_FLASHLIGHT)));
        listKeyTool.add(new KeyInfo(context,context.getString(R.string.volume),R.drawable.selector_ic_volume_up,KeyInfo.TYPE_TOOL, String.valueOf(KeyInfo.TOOL_VOLUME)));
        listKeyTool.add(new KeyInfo(context,context.getString(R.string.home),R.drawable.selector_ic_home,KeyInfo.TYPE_KEY, String.valueOf(KeyInfo.KEY_HOME)));
        listKeyTool.add(new KeyInfo(context,context.getString(R.string.settings),R.drawable.selector_ic_phone,KeyInfo.TYPE_TOOL, String.valueOf(KeyInfo.TOOL_SETTING)));
        listKeyTool.add(new KeyInfo(context,context.getString(R.string.app),R.drawable.selector_ic_apps,KeyInfo.TYPE_TOOL, String.valueOf(KeyInfo.TOOL_APPS)));
        listKeyTool.add(new KeyInfo(context,context.getString(R.string.back),R.drawable.selector_ic_back_key,KeyInfo.TYPE_KEY, String.valueOf(KeyInfo.KEY_BACK)));
        listKeyTool.add(new KeyInfo(context,context.getString(R.string.clock),R.drawable.selector_ic_clock,KeyInfo.TYPE_TOOL, String.valueOf(KeyInfo.TOOL_CLOCK)));
        listKeyTool.add(new KeyInfo(context,context.getString(R.string.battery),R.drawable.selector_ic_battery,KeyInfo.TYPE_TOOL, String.valueOf(KeyInfo.TOOL_BATTERY)));
        // The screenshot entry is added last, at index 12.
        listKeyTool.add(new KeyInfo(context,context.getString(R.string.screenshot_setting),R.drawable.selector_ic_screenshot,KeyInfo.TYPE_KEY, String.valueOf(KeyInfo.KEY_SCREENSHOT)));
    }
}
