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
		ResolveInfo resolveInfo = listResolveInfo == null ? null : find(activityName);
		// A miss reads the list again once, so an app installed since the last read is found.
		if (resolveInfo == null) {
			listResolveInfo = Util.getListPackage(packageManager);
			resolveInfo = find(activityName);
		}
		return resolveInfo;
	}

	private static ResolveInfo find(String activityName) {
		for (ResolveInfo resolveInfo : listResolveInfo) {
			if (resolveInfo.activityInfo.name.equals(activityName)) {
				return resolveInfo;
			}
		}
		return null;
	}

	public static synchronized void clear() {
		listResolveInfo = null;
	}
}
