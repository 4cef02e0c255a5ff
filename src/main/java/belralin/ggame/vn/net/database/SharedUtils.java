/*
 * Persists the app's user settings in one private SharedPreferences file through typed
 * getter/setter pairs. It covers panel slot numbers, favorite strings, behaviour toggles, display
 * size and alpha, click-action and screenshot codes, image paths, purchase and trial flags, and an
 * ad timestamp. Each setter puts one or more values through the shared editor and commits before
 * returning, and each getter falls back to a hard-coded default when its key was never stored.
 * getSize is the exception: it derives its default from the screen and writes the result back.
 * isShowFullAds compares the current time with the stored ad timestamp against
 * Config.TIME_SHOW_FULL_ADS.
 */
package belralin.ggame.vn.net.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import belralin.ggame.vn.net.utils.Config;

import java.util.Calendar;

public class SharedUtils {
    /**
     * Name of the preferences file; every key below lives in it, so changing this string makes all
     * stored values unreachable and every getter returns its default again.
     */
    private static final String SHARE_KEY = "belralin";
    /**
     * MODE_PRIVATE keeps the file readable and writable only by this app.
     */
    private static final int SHARE_MODE = Context.MODE_PRIVATE;

    /**
     * Both fields are set once in the constructor and shared by every method of the instance.
     */
    private SharedPreferences sharedPreferences;
    /**
     * One editor is reused for all writes; after each commit it stays usable, so the next setter
     * simply puts onto it again.
     */
    private SharedPreferences.Editor editor;

    /**
     * Key strings are what get written to disk, so renaming any value here silently drops the
     * user's saved setting for it; suffixes 0 to 8 back the setters named One to Nine.
     */
    public static final String PANEL_ONE_0 = "panel_one_0";
    public static final String PANEL_ONE_1 = "panel_one_1";
    public static final String PANEL_ONE_2 = "panel_one_2";
    public static final String PANEL_ONE_3 = "panel_one_3";
    public static final String PANEL_ONE_4 = "panel_one_4";
    public static final String PANEL_ONE_5 = "panel_one_5";
    public static final String PANEL_ONE_6 = "panel_one_6";
    public static final String PANEL_ONE_7 = "panel_one_7";
    public static final String PANEL_ONE_8 = "panel_one_8";
    public static final String PANEL_TWO_0 = "panel_two_0";
    public static final String PANEL_TWO_1 = "panel_two_1";
    public static final String PANEL_TWO_2 = "panel_two_2";
    public static final String PANEL_TWO_3 = "panel_two_3";
    public static final String PANEL_TWO_4 = "panel_two_4";
    public static final String PANEL_TWO_5 = "panel_two_5";
    public static final String PANEL_TWO_6 = "panel_two_6";
    public static final String PANEL_TWO_7 = "panel_two_7";
    public static final String PANEL_TWO_8 = "panel_two_8";
    /**
     * The settings panel has eight slots, suffixes 0 to 7, backing setters One to Eight.
     */
    public static final String PANEL_SETTING_0 = "panel_setting_0";
    public static final String PANEL_SETTING_1 = "panel_setting_1";
    public static final String PANEL_SETTING_2 = "panel_setting_2";
    public static final String PANEL_SETTING_3 = "panel_setting_3";
    public static final String PANEL_SETTING_4 = "panel_setting_4";
    public static final String PANEL_SETTING_5 = "panel_setting_5";
    public static final String PANEL_SETTING_6 = "panel_setting_6";
    public static final String PANEL_SETTING_7 = "panel_setting_7";
    /**
     * Eight favorite slots hold strings rather than ints; an absent key reads back as null.
     */
    public static final String PANEL_FAVORITE_0 = "panel_favorite_0";
    public static final String PANEL_FAVORITE_1 = "panel_favorite_1";
    public static final String PANEL_FAVORITE_2 = "panel_favorite_2";
    public static final String PANEL_FAVORITE_3 = "panel_favorite_3";
    public static final String PANEL_FAVORITE_4 = "panel_favorite_4";
    public static final String PANEL_FAVORITE_5 = "panel_favorite_5";
    public static final String PANEL_FAVORITE_6 = "panel_favorite_6";
    public static final String PANEL_FAVORITE_7 = "panel_favorite_7";
    /**
     * General, display, action and screenshot keys, stored under the types their accessors use
     * (boolean, int or String).
     */
    public static final String TAG_AUTO_OPEN = "general_auto_open";
    public static final String TAG_HIDE_WHEN_SCREENOFF = "general_hide_when_screen_off";
    public static final String TAG_SMART_DISPLACEMENT = "general_smart_displacement";
    public static final String TAG_ANIMATION_SPEED = "display_animation_speed";
    public static final String TAG_SIZE = "display_size";
    public static final String TAG_ALPHA = "display_alpha";
    public static final String TAG_LOCKSCREEN_TYPE = "advanced_lockscreen_type";
    public static final String TAG_ACTION_ONE_CLICK = "action_one_click";
    public static final String TAG_ACTION_DOUBLE_CLICK = "action_double_click";
    public static final String TAG_ACTION_LONG_CLICK = "action_long_click";
    public static final String TAG_SCREENSHOT_SOUND = "tag_screenshot_sound";
    public static final String TAG_SCREENSHOT_PATH = "tag_screenshot_path";
    public static final String TAG_SCREENSHOT_DELAY = "tag_screenshot_delay";
    public static final String TAG_SCREENSHOT_MODE = "tag_screenshot_mode";
    public static final String TAG_PATH_DOT_IMAGE = "tag_path_dot_image";
    public static final String TAG_PATH_PANEL_IMAGE = "tag_path_panel_image";
    public static final String TAG_FIRST_USE_APP = "tag_first_use_app";
    public static final String TAG_STATUS_DOT_VIEW = "tag_status_dot_view";
    /**
     * Purchase, trial and ad keys; the trial and ad values are stored as long.
     */
    public static final String TAG_IS_BUY = "tag_is_buy";
    public static final String TAG_TEMP_TRIAL = "tag_temp_trial";
    public static final String TAG_IS_USING_TEMP_TRIAL = "is_using_temp_trial";
    public static final String TAG_IS_SHOWING_CREATE_TRIAL_THEME = "is_showing_create_trial_theme";
    public static final String TAG_SHOW_FULL_ADS = "tag_show_full_ads";

    public SharedUtils(Context context) {
        // For the same file name Android hands back the same SharedPreferences object within a
        // process, so separate SharedUtils instances see each other's committed writes.
        sharedPreferences = context.getSharedPreferences(SHARE_KEY, SHARE_MODE);
        editor = sharedPreferences.edit();
    }

    //region PANEL ONE
    public void setPanelOneOne(int data) {
        editor.putInt(PANEL_ONE_0, data);
        // commit writes to disk on the calling thread and only returns once done, so callers on
        // the UI thread pay that cost for every setter.
        editor.commit();
    }

    /**
     * Panel one defaults by slot 0 to 8 are 1, 2, 7, 4, 6, 5, 0, 1, 8; they apply only until the
     * matching setter has stored a value.
     */
    public int getPanelOneOne() {
        return sharedPreferences.getInt(PANEL_ONE_0, 1);
    }

    public void setPanelOneTwo(int data) {
        editor.putInt(PANEL_ONE_1, data);
        editor.commit();
    }

    public int getPanelOneTwo() {
        return sharedPreferences.getInt(PANEL_ONE_1, 2);
    }

    public void setPanelOneThree(int data) {
        editor.putInt(PANEL_ONE_2, data);
        editor.commit();
    }

    public int getPanelOneThree() {
        return sharedPreferences.getInt(PANEL_ONE_2, 7);
    }

    public void setPanelOneFour(int data) {
        editor.putInt(PANEL_ONE_3, data);
        editor.commit();
    }

    public int getPanelOneFour() {
        return sharedPreferences.getInt(PANEL_ONE_3, 4);
    }

    public void setPanelOneFive(int data) {
        editor.putInt(PANEL_ONE_4, data);
        editor.commit();
    }

    public int getPanelOneFive() {
        return sharedPreferences.getInt(PANEL_ONE_4, 6);
    }

    public void setPanelOneSix(int data) {
        editor.putInt(PANEL_ONE_5, data);
        editor.commit();
    }

    public int getPanelOneSix() {
        return sharedPreferences.getInt(PANEL_ONE_5, 5);
    }

    public void setPanelOneSeven(int data) {
        editor.putInt(PANEL_ONE_6, data);
        editor.commit();
    }

    public int getPanelOneSeven() {
        return sharedPreferences.getInt(PANEL_ONE_6, 0);
    }

    public void setPanelOneEight(int data) {
        editor.putInt(PANEL_ONE_7, data);
        editor.commit();
    }

    public int getPanelOneEight() {
        return sharedPreferences.getInt(PANEL_ONE_7, 1);
    }

    public void setPanelOneNine(int data) {
        editor.putInt(PANEL_ONE_8, data);
        editor.commit();
    }

    public int getPanelOneNine() {
        return sharedPreferences.getInt(PANEL_ONE_8, 8);
    }
    //endregion

    //region PANEL TWO
    public void setPanelTwoOne(int data) {
        editor.putInt(PANEL_TWO_0, data);
        editor.commit();
    }

    /**
     * Panel two defaults by slot 0 to 8 are 0, 3, 0, 4, 0, 11, 0, 9, 10.
     */
    public int getPanelTwoOne() {
        return sharedPreferences.getInt(PANEL_TWO_0, 0);
    }

    public void setPanelTwoTwo(int data) {
        editor.putInt(PANEL_TWO_1, data);
        editor.commit();
    }

    public int getPanelTwoTwo() {
        return sharedPreferences.getInt(PANEL_TWO_1, 3);
    }

    public void setPanelTwoThree(int data) {
        editor.putInt(PANEL_TWO_2, data);
        editor.commit();
    }

    public int getPanelTwoThree() {
        return sharedPreferences.getInt(PANEL_TWO_2, 0);
    }

    public void setPanelTwoFour(int data) {
        editor.putInt(PANEL_TWO_3, data);
        editor.commit();
    }

    public int getPanelTwoFour() {
        return sharedPreferences.getInt(PANEL_TWO_3, 4);
    }

    public void setPanelTwoFive(int data) {
        editor.putInt(PANEL_TWO_4, data);
        editor.commit();
    }

    public int getPanelTwoFive() {
        return sharedPreferences.getInt(PANEL_TWO_4, 0);
    }

    public void setPanelTwoSix(int data) {
        editor.putInt(PANEL_TWO_5, data);
        editor.commit();
    }

    public int getPanelTwoSix() {
        return sharedPreferences.getInt(PANEL_TWO_5, 11);
    }

    public void setPanelTwoSeven(int data) {
        editor.putInt(PANEL_TWO_6, data);
        editor.commit();
    }

    public int getPanelTwoSeven() {
        return sharedPreferences.getInt(PANEL_TWO_6, 0);
    }

    public void setPanelTwoEight(int data) {
        editor.putInt(PANEL_TWO_7, data);
        editor.commit();
    }

    public int getPanelTwoEight() {
        return sharedPreferences.getInt(PANEL_TWO_7, 9);
    }

    public void setPanelTwoNine(int data) {
        editor.putInt(PANEL_TWO_8, data);
        editor.commit();
    }

    public int getPanelTwoNine() {
        return sharedPreferences.getInt(PANEL_TWO_8, 10);
    }
    //endregion

    //region PANEL SETTING
    public void setPanelSettingOne(int data) {
        editor.putInt(PANEL_SETTING_0, data);
        editor.commit();
    }

    /**
     * Settings panel defaults by slot 0 to 7 are 4, 1, 6, 8, 2, 7, 3, 9.
     */
    public int getPanelSettingOne() {
        return sharedPreferences.getInt(PANEL_SETTING_0, 4);
    }

    public void setPanelSettingTwo(int data) {
        editor.putInt(PANEL_SETTING_1, data);
        editor.commit();
    }

    public int getPanelSettingTwo() {
        return sharedPreferences.getInt(PANEL_SETTING_1, 1);
    }

    public void setPanelSettingThree(int data) {
        editor.putInt(PANEL_SETTING_2, data);
        editor.commit();
    }

    public int getPanelSettingThree() {
        return sharedPreferences.getInt(PANEL_SETTING_2, 6);
    }

    public void setPanelSettingFour(int data) {
        editor.putInt(PANEL_SETTING_3, data);
        editor.commit();
    }

    public int getPanelSettingFour() {
        return sharedPreferences.getInt(PANEL_SETTING_3, 8);
    }

    public void setPanelSettingFive(int data) {
        editor.putInt(PANEL_SETTING_4, data);
        editor.commit();
    }

    public int getPanelSettingFive() {
        return sharedPreferences.getInt(PANEL_SETTING_4, 2);
    }

    public void setPanelSettingSix(int data) {
        editor.putInt(PANEL_SETTING_5, data);
        editor.commit();
    }

    public int getPanelSettingSix() {
        return sharedPreferences.getInt(PANEL_SETTING_5, 7);
    }

    public void setPanelSettingSeven(int data) {
        editor.putInt(PANEL_SETTING_6, data);
        editor.commit();
    }

    public int getPanelSettingSeven() {
        return sharedPreferences.getInt(PANEL_SETTING_6, 3);
    }

    public void setPanelSettingEight(int data) {
        editor.putInt(PANEL_SETTING_7, data);
        editor.commit();
    }

    public int getPanelSettingEight() {
        return sharedPreferences.getInt(PANEL_SETTING_7, 9);
    }
    //endregion

    //region PANEL FAVORITE
    public void setPanelFavoriteOne(String data) {
        editor.putString(PANEL_FAVORITE_0, data);
        editor.commit();
    }

    public String getPanelFavoriteOne() {
        // A null default means a favorite slot counts as empty until a string is saved into it.
        return sharedPreferences.getString(PANEL_FAVORITE_0, null);
    }

    public void setPanelFavoriteTwo(String data) {
        editor.putString(PANEL_FAVORITE_1, data);
        editor.commit();
    }

    public String getPanelFavoriteTwo() {
        return sharedPreferences.getString(PANEL_FAVORITE_1, null);
    }

    public void setPanelFavoriteThree(String data) {
        editor.putString(PANEL_FAVORITE_2, data);
        editor.commit();
    }

    public String getPanelFavoriteThree() {
        return sharedPreferences.getString(PANEL_FAVORITE_2, null);
    }

    public void setPanelFavoriteFour(String data) {
        editor.putString(PANEL_FAVORITE_3, data);
        editor.commit();
    }

    public String getPanelFavoriteFour() {
        return sharedPreferences.getString(PANEL_FAVORITE_3, null);
    }

    public void setPanelFavoriteFive(String data) {
        editor.putString(PANEL_FAVORITE_4, data);
        editor.commit();
    }

    public String getPanelFavoriteFive() {
        return sharedPreferences.getString(PANEL_FAVORITE_4, null);
    }

    public void setPanelFavoriteSix(String data) {
        editor.putString(PANEL_FAVORITE_5, data);
        editor.commit();
    }

    public String getPanelFavoriteSix() {
        return sharedPreferences.getString(PANEL_FAVORITE_5, null);
    }

    public void setPanelFavoriteSeven(String data) {
        editor.putString(PANEL_FAVORITE_6, data);
        editor.commit();
    }

    public String getPanelFavoriteSeven() {
        return sharedPreferences.getString(PANEL_FAVORITE_6, null);
    }

    public void setPanelFavoriteEight(String data) {
        editor.putString(PANEL_FAVORITE_7, data);
        editor.commit();
    }

    public String getPanelFavoriteEight() {
        return sharedPreferences.getString(PANEL_FAVORITE_7, null);
    }
    //endregion

    public void updateNullKeyShareFavorite(String key) {
        // Putting null through the editor removes the key, so the matching favorite getter returns
        // its null default afterwards; any key name is accepted, not only the favorite ones.
        editor.putString(key, null);
        editor.commit();
    }

    public boolean isAutoOpen() {
        // Auto open is on by default, while hide-when-screen-off and smart placement below default
        // to off.
        return sharedPreferences.getBoolean(TAG_AUTO_OPEN, true);
    }

    public void setAutoOpen(boolean autoOpen) {
        editor.putBoolean(TAG_AUTO_OPEN, autoOpen);
        editor.commit();
    }

    public boolean isHideWhenScreenOff() {
        return sharedPreferences.getBoolean(TAG_HIDE_WHEN_SCREENOFF, false);
    }

    public void setHideWhenScreenOff(boolean hideWhenScreenOff) {
        editor.putBoolean(TAG_HIDE_WHEN_SCREENOFF, hideWhenScreenOff);
        editor.commit();
    }

    public boolean isSmartPlacement() {
        return sharedPreferences.getBoolean(TAG_SMART_DISPLACEMENT, false);
    }

    public void setSmartPlacement(boolean smartPlacement) {
        editor.putBoolean(TAG_SMART_DISPLACEMENT, smartPlacement);
        editor.commit();
    }

    public int getAnimationSpeed() {
        // Speed defaults to 2 when never set.
        return sharedPreferences.getInt(TAG_ANIMATION_SPEED, 2);
    }

    public void setTagAnimationSpeed(int tagAnimationSpeed) {
        editor.putInt(TAG_ANIMATION_SPEED, tagAnimationSpeed);
        editor.commit();
    }

    public int getSize(WindowManager windowManager) {
        // getWidth and getHeight report the current orientation, so taking the smaller of the two
        // gives the same base size in portrait and landscape.
        Display mDisplay = windowManager.getDefaultDisplay();
        int width = mDisplay.getWidth();
        int height = mDisplay.getHeight();
        int size = width < height ? width : height;
        // The default is the short screen side divided by the scale from getScaleDotView; for a
        // 1080 by 1920 phone that scales to 7 this gives 1080 / 7 = 154. getScaleDotView runs even
        // when a size is already stored, because the argument is evaluated first.
        int result = sharedPreferences.getInt(TAG_SIZE, size / getScaleDotView(windowManager));
        // Writing the result back pins the first computed default, so later calls return the
        // stored value even if the display changes.
        setSize(result);
        return result;
    }

    /**
     * Estimates the screen diagonal in inches and maps it to a divisor of 7, 8 or 9 for getSize.
     */
    public int getScaleDotView(WindowManager windowManager) {
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Uses the density bucket times 160 instead of the exact xdpi and ydpi, so the diagonal is
        // approximate: a 1080 by 1920 screen at density 3 gives 480, then 2.25 and 4.0 inches per
        // side.
        double densityDpi = dm.density * 160f;
        double x = Math.pow(dm.widthPixels / densityDpi, 2);
        double y = Math.pow(dm.heightPixels / densityDpi, 2);
        // Continuing the example, sqrt(2.25² + 4.0²) = sqrt(21.06) ≈ 4.59 inches, which falls
        // under 7 and returns 7; a 1600 by 2560 screen at density 2 gives 5 and 8 inches, about
        // 9.43, and returns 9.
        double screenInches = Math.sqrt(x + y); // inch

        Log.d("dot_scale", "inch: " + screenInches);
        // Below 7 inches returns 7, from 7 up to but not including 9 returns 8, and 9 or more
        // returns 9, so larger screens divide by more.
        if (screenInches < 7) return 7;
        else if (screenInches >= 7 && screenInches < 9) return 8;
        else return 9;
    }

    public void setSize(int size) {
        editor.putInt(TAG_SIZE, size);
        editor.commit();
    }

    public int getAlpha() {
        // Alpha defaults to 127 when never set.
        return sharedPreferences.getInt(TAG_ALPHA, 127);
    }

    public void setAlpha(int alpha) {
        editor.putInt(TAG_ALPHA, alpha);
        editor.commit();
    }

    public int getLockScreenType() {
        // The lock screen type and the click actions below are stored as int codes, each with its
        // own default (1, 0, 2 and 1).
        return sharedPreferences.getInt(TAG_LOCKSCREEN_TYPE, 1);
    }

    public void setLockScreenType(int type) {
        editor.putInt(TAG_LOCKSCREEN_TYPE, type);
        editor.commit();
    }

    public int getActionOneClick() {
        return sharedPreferences.getInt(TAG_ACTION_ONE_CLICK, 0);
    }

    public void setActionOneClick(int actionOnClick) {
        editor.putInt(TAG_ACTION_ONE_CLICK, actionOnClick);
        editor.commit();
    }

    public int getActionDoubleClick() {
        return sharedPreferences.getInt(TAG_ACTION_DOUBLE_CLICK, 2);
    }

    public void setActionDoubleClick(int actionOnClick) {
        editor.putInt(TAG_ACTION_DOUBLE_CLICK, actionOnClick);
        editor.commit();
    }

    public int getActionLongClick() {
        return sharedPreferences.getInt(TAG_ACTION_LONG_CLICK, 1);
    }

    public void setActionLongClick(int actionOnClick) {
        editor.putInt(TAG_ACTION_LONG_CLICK, actionOnClick);
        editor.commit();
    }

    public int getScreenshotSound() {
        // The screenshot sound and delay default to 0, and the path setting to 2.
        return sharedPreferences.getInt(TAG_SCREENSHOT_SOUND, 0);
    }

    public void setScreenshotSound(int type) {
        editor.putInt(TAG_SCREENSHOT_SOUND, type);
        editor.commit();
    }

    public int getScreenshotPath() {
        return sharedPreferences.getInt(TAG_SCREENSHOT_PATH, 2);
    }

    public void setScreenshotPath(int type) {
        editor.putInt(TAG_SCREENSHOT_PATH, type);
        editor.commit();
    }

    public int getScreenshotDelay() {
        return sharedPreferences.getInt(TAG_SCREENSHOT_DELAY, 0);
    }

    public void setScreenshotDelay(int type) {
        editor.putInt(TAG_SCREENSHOT_DELAY, type);
        editor.commit();
    }

    public String getPathDotImage() {
        // No custom image path is stored by default, so this returns null until setPathDotImage is
        // called.
        return sharedPreferences.getString(TAG_PATH_DOT_IMAGE, null);
    }

    public void setPathDotImage(String pathImage) {
        editor.putString(TAG_PATH_DOT_IMAGE, pathImage);
        editor.commit();
    }

    public String getPathPanelImage() {
        return sharedPreferences.getString(TAG_PATH_PANEL_IMAGE, null);
    }

    public void setPathPanelImage(String pathImage) {
        editor.putString(TAG_PATH_PANEL_IMAGE, pathImage);
        editor.commit();
    }

    public void resetToDefault() {
        // Both image paths are removed in one commit, so getPathDotImage and getPathPanelImage
        // return null again; no other setting is touched.
        editor.putString(TAG_PATH_DOT_IMAGE, null);
        editor.putString(TAG_PATH_PANEL_IMAGE, null);
        editor.commit();
    }

    public void setFirstUseApp(boolean isFirst) {
        editor.putBoolean(TAG_FIRST_USE_APP, isFirst);
        editor.commit();
    }

    public boolean isFirstUseApp() {
        // Reads true until something stores false through setFirstUseApp.
        return sharedPreferences.getBoolean(TAG_FIRST_USE_APP, true);
    }

    public void setStatusDotView(int status) {
        editor.putInt(TAG_STATUS_DOT_VIEW, status);
        editor.commit();
    }

    public int getStatusDotView() {
        // The dot view status defaults to 1.
        return sharedPreferences.getInt(TAG_STATUS_DOT_VIEW, 1);
    }

    public boolean isBuy() {
        // Defaults to false, so purchase state stays off until setBuy(true) is committed.
        return sharedPreferences.getBoolean(TAG_IS_BUY, false);
    }

    public void setBuy(boolean isBuy) {
        editor.putBoolean(TAG_IS_BUY, isBuy);
        editor.commit();
    }

    public long getTempTrial() {
        // Returns 0 when no trial value has been stored; setTempTrial stores whatever long it is
        // given.
        return sharedPreferences.getLong(TAG_TEMP_TRIAL, 0);
    }

    public void setTempTrial(long time) {
        editor.putLong(TAG_TEMP_TRIAL, time);
        editor.commit();
    }

    public boolean isUsingTempTrial() {
        return sharedPreferences.getBoolean(TAG_IS_USING_TEMP_TRIAL, false);
    }

    public void setUsingTempTrial(boolean isUsing) {
        editor.putBoolean(TAG_IS_USING_TEMP_TRIAL, isUsing);
        editor.commit();
    }

    public boolean isShowingCreateTrailTheme() {
        // Defaults to false until setShowingCreateTrailTheme stores a value.
        return sharedPreferences.getBoolean(TAG_IS_SHOWING_CREATE_TRIAL_THEME, false);
    }

    public void setShowingCreateTrailTheme(boolean isShowing) {
        editor.putBoolean(TAG_IS_SHOWING_CREATE_TRIAL_THEME, isShowing);
        editor.commit();
    }

    public long getShowFullAds() {
        // A stored 0 means no ad time has been recorded, which isShowFullAds treats as the epoch.
        return sharedPreferences.getLong(TAG_SHOW_FULL_ADS, 0);
    }

    public void setShowFullAds(long time) {
        editor.putLong(TAG_SHOW_FULL_ADS, time);
        editor.commit();
    }

    public boolean isShowFullAds() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance().getTimeInMillis() is milliseconds since the epoch, the same unit
        // setShowFullAds is expected to receive.
        long currentTime = calendar.getTimeInMillis();
        long diff = currentTime - getShowFullAds(); // millisecond
        // Returns true only when strictly more than Config.TIME_SHOW_FULL_ADS milliseconds have
        // passed since the stored time: with a stored 1,000,000 and a threshold of 60,000, a
        // current time of 1,060,000 gives diff 60,000 and false, while 1,060,001 gives true. If
        // the stored time is later than the current clock, diff is negative and the result is
        // false.
        return !(diff <= Config.TIME_SHOW_FULL_ADS);
    }
}
