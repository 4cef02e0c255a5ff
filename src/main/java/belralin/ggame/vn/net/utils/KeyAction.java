package belralin.ggame.vn.net.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaActionSound;
import android.view.KeyEvent;

import belralin.ggame.vn.net.database.SharedUtils;

import java.io.File;

/**
 * Key presses and screenshots. Only home works without root; every other action goes through
 * RootContext and throws when there is no root or the command fails.
 */
public class KeyAction {

	public static void doHomeAction(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void doBackAction() {
		sendKeyEvent(KeyEvent.KEYCODE_BACK);
	}

	public static void doRecentAction() {
		sendKeyEvent(KeyEvent.KEYCODE_APP_SWITCH);
	}

	public static void doMenuAction() {
		sendKeyEvent(KeyEvent.KEYCODE_MENU);
	}

	public static void doSearchAction() {
		sendKeyEvent(KeyEvent.KEYCODE_SEARCH);
	}

	public static void doPowerAction() {
		sendKeyEvent(KeyEvent.KEYCODE_POWER);
	}

	/**
	 * Saves the screen as a timestamped PNG in the folder chosen in ScreenShotSettingActivity, with
	 * the shutter sound when the sound setting is 0 (on).
	 */
	public static void doScreenShot(Context context) {
		SharedUtils sharedUtils = new SharedUtils(context);
		File folder = new File(Config.arrPathSaveScreenshot[sharedUtils.getScreenshotPath()]);
		folder.mkdirs();
		File file = new File(folder, "Screenshot_" + System.currentTimeMillis() + ".png");
		runAsRoot("screencap -p " + file.getAbsolutePath());
		if (sharedUtils.getScreenshotSound() == Config.SCREENSHOT_SOUND_ON) {
			new MediaActionSound().play(MediaActionSound.SHUTTER_CLICK);
		}
	}

	private static void sendKeyEvent(int keyCode) {
		runAsRoot("input keyevent " + keyCode);
	}

	private static void runAsRoot(String command) {
		RootContext rootContext = RootContext.getInstance();
		if (rootContext == null) {
			throw new IllegalStateException("no root");
		}
		if (!rootContext.runCommand(command)) {
			throw new IllegalStateException("failed: " + command);
		}
	}
}
