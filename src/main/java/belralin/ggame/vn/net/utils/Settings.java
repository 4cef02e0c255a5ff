package belralin.ggame.vn.net.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user turned the floating dot on. While it is on, ZendeVelService brings itself back
 * after it is destroyed.
 */
public class Settings {
	private static final String PREFS_NAME = "zendevel_settings";
	private static final String KEY_ENABLE_ZENDEVEL = "enable_zendevel";
	private static Settings current;
	private SharedPreferences preferences;

	private Settings(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static Settings getInstance(Context context) {
		if (current == null) {
			current = new Settings(context);
		}
		return current;
	}

	public boolean isEnableZendeVel() {
		return preferences.getBoolean(KEY_ENABLE_ZENDEVEL, false);
	}

	public void setEnableZendeVel(boolean enable) {
		preferences.edit().putBoolean(KEY_ENABLE_ZENDEVEL, enable).commit();
	}
}
