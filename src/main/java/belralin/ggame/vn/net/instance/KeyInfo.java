package belralin.ggame.vn.net.instance;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import belralin.ggame.vn.net.database.SharedUtils;
import belralin.ggame.vn.net.utils.KeyAction;
import belralin.ggame.vn.net.utils.MemoryCache;
import belralin.ggame.vn.net.utils.Util;

/**
 * A configurable entry where type decides how data is read; title and icon are for display only.
 */
public class KeyInfo {

	/**
	 * TYPE_NONE marks an entry that is empty or could not be resolved; getKeyItemInfo falls back
	 * to it.
	 */
	public static final int TYPE_NONE = 0;
	public static final int TYPE_APP = 1;
	public static final int TYPE_TOOL = 2;
	public static final int TYPE_KEY = 3;

	/** Key Control ( type_key ) */
	public static final int KEY_HOME = 1;
	public static final int KEY_BACK = 2;
	public static final int KEY_RECENT = 3;
	public static final int KEY_MENU = 4;
	public static final int KEY_SEARCH = 5;
	public static final int KEY_HIDE = 6;
	public static final int KEY_POWER = 7;
	public static final int KEY_SCREENSHOT = 8;

	/** type_tool setting */
	public static final int TOOL_CLEAN_MEMMORY = 1;
	/**
	 * KEY_* and TOOL_* numbers overlap from 1 upward, so a number in data means something only
	 * together with type.
	 */
	public static final int TOOL_FAVORITE = 2;
	public static final int TOOL_VOLUME = 3;
	public static final int TOOL_SETTING = 4;
	public static final int TOOL_APPS = 5;
	public static final int TOOL_CLOCK = 6;
	public static final int TOOL_BATTERY = 7;
	public static final int TOOL_DISPLAY = 8;
	public static final int TOOL_FLASHLIGHT = 9;
	public static final int TOOL_APN = 10;
	public static final int TOOL_GPS = 11;
	public static final int TOOL_AIRPLANE = 12;
	public static final int TOOL_AUTOSYNC = 13;
	public static final int TOOL_AUTO_ROTATION = 14;
	public static final int TOOL_BLUETOOTH = 15;
	public static final int TOOL_WIFI = 16;
	public static final int TOOL_RINGER_MANAGER = 17;
	public static final int TOOL_SCREEN_LIGHT = 18;

	private String title;
	private String summary;
	private Drawable icon;
	private int type;
	private String data;

	/**
	 * keyInfo with the icon loaded from a drawable resource
	 * 
	 * @param title
	 * @param resiconId
	 * @param type
	 * @param data
	 */
	public KeyInfo(Context context, String title, int resiconId, int type,
			String data) {
		// Neither constructor sets summary; it stays null until setSummary is called.
		this.title = title;
		// The drawable is loaded right away, so resiconId must name an existing resource.
		this.icon = context.getResources().getDrawable(resiconId);
		this.type = type;
		this.data = data;
	}

	/**
	 * keyInfo
	 * 
	 * @param title
	 * @param icon
	 * @param type
	 * @param data
	 */
	public KeyInfo(Context context, String title, Drawable icon, int type,
			String data) {
		this.title = title;
		this.icon = icon;
		this.type = type;
		this.data = data;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the summary
	 */
	public String getSummary() {
		return summary;
	}

	/**
	 * @param summary
	 *            the summary to set
	 */
	public void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * @return the icon
	 */
	public Drawable getIcon() {
		return icon;
	}

	/**
	 * @param icon
	 *            the icon to set
	 */
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @return the data
	 */
	public String getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(String data) {
		this.data = data;
	}

	/**
	 * Two nulls match, and one null does not. Only type and data are compared, not title or icon;
	 * null data matches null data.
	 */
	public static boolean isEquals(KeyInfo infoOld, KeyInfo infoNew) {
		if (infoOld == null && infoNew == null) {
			return true;
		}
		if (infoOld != null && infoNew != null
				&& infoOld.getType() == infoNew.getType()
				&& TextUtils.equals(infoOld.getData(), infoNew.getData())) {
			return true;
		}
		return false;
	}

	/**
	 * Builds the key info for the given data; app data has the form
	 * "package:activity".
	 */
	public static KeyInfo getKeyItemInfo(Context context, int type,
			String data, String keyShare) {
		// Every path that cannot resolve an app yields TYPE_NONE with a null title and icon, but
		// data is kept as given.
		KeyInfo keyInfo;
		if (Util.isStringNull(data)) {
			keyInfo = new KeyInfo(context, null, null, TYPE_NONE, data);
		} else {
			// Only TYPE_APP is resolved here; any other type becomes TYPE_NONE.
			if (type == TYPE_APP) {
				// Data must split into exactly two parts, e.g. "p:p.Main"; "a:b:c" or a value with
				// no colon falls to TYPE_NONE.
				String[] activity = data.split(":");
				if (activity != null && activity.length == 2) {
					if (!isPackageInstalled(activity[0], context)) {
						keyInfo = new KeyInfo(context, null, null, TYPE_NONE,
								data);
					} else {
						PackageManager packageManager = context
								.getPackageManager();
						ResolveInfo resolveInfo = MemoryCache
								.getResolveInfoFromActivityName(packageManager,
										activity[1]);
						if (resolveInfo == null) {
							// If the package is installed but its activity no longer resolves, the
							// stored keyShare slot is cleared. A missing package leaves the slot
							// as it is.
							SharedUtils sharedUtils = new SharedUtils(context);
							sharedUtils.updateNullKeyShareFavorite(keyShare);
							keyInfo = new KeyInfo(context, null, null,
									TYPE_NONE, data);
						} else {
							keyInfo = new KeyInfo(context,
									resolveInfo
											.loadLabel(packageManager).toString(),
									resolveInfo
											.loadIcon(packageManager), type,
									data);
						}
					}
				} else {
					keyInfo = new KeyInfo(context, null, null, TYPE_NONE, data);
				}
			} else {
				keyInfo = new KeyInfo(context, null, null, TYPE_NONE, data);
			}

		}
		return keyInfo;
	}

	/**
	 * do key event
	 * 
	 * @param context
	 * @param data
	 * @return false if the key action failed
	 */
	public static boolean doKeyEvent(Context context, String data) {
		// data must be a decimal integer; a parse failure is not caught here and reaches the
		// caller.
		switch (Integer.parseInt(data)) {
		case KeyInfo.KEY_BACK:
			try {
				KeyAction.doBackAction();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			break;
		case KeyInfo.KEY_RECENT:
			try {
				KeyAction.doRecentAction();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			break;
		case KeyInfo.KEY_MENU:
			try {
				KeyAction.doMenuAction();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			break;
		case KeyInfo.KEY_SEARCH:
			try {
				KeyAction.doSearchAction();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			break;
		case KeyInfo.KEY_POWER:
			try {
				KeyAction.doPowerAction();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			break;
		case KeyInfo.KEY_SCREENSHOT:
			try {
				KeyAction.doScreenShot(context);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			break;
		// KEY_HOME, KEY_HIDE and unknown codes do nothing and still return true; false comes only
		// from an action that throws.
		default:
			break;
		}
		return true;
	}

	/**
	 * 
	 * @param packagename
	 * @param context
	 * @return boolean
	 */
	public static boolean isPackageInstalled(String packagename, Context context) {
		// Only whether the lookup throws matters; the returned package info is discarded.
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
