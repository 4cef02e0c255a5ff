package belralin.ggame.vn.net.utils;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Keeps the launcher activities from the first lookup until clear is called or a lookup misses.
 */
public class MemoryCache {
	private static List<ResolveInfo> listResolveInfo;

	/**
	 * The launcher activity with the given class name, or null when none has it.
	 */
	public static synchronized ResolveInfo getResolveInfoFromActivityName(PackageManager packageManager,
			String activityName) {
		// On a miss the list is read again once, so an app installed since the first lookup is found.
		for (int read = 0; read < 2; read++) {
			if (listResolveInfo == null || read == 1) {
				listResolveInfo = Util.getListPackage(packageManager);
			}
			for (ResolveInfo resolveInfo : listResolveInfo) {
				if (resolveInfo.activityInfo.name.equals(activityName)) {
					return resolveInfo;
				}
			}
		}
		return null;
	}

	public static synchronized void clear() {
		listResolveInfo = null;
	}
}
