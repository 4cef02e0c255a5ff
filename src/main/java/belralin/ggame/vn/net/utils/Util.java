package belralin.ggame.vn.net.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import belralin.ggame.vn.net.service.ZendeVelService;

import java.util.List;

public class Util {

	/**
	 * Null, empty and blank strings all count as null.
	 */
	public static boolean isStringNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static int abs(int i) {
		return Config.abs(i);
	}

	public static boolean checkHasFlash(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}

	/**
	 * Every activity that shows in the launcher.
	 */
	public static List<ResolveInfo> getListPackage(PackageManager packageManager) {
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		return packageManager.queryIntentActivities(intent, 0);
	}

	public static Bitmap getResizedBitmap(Bitmap bitmap, int newWidth, int newHeight) {
		return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
	}

	/**
	 * A copy of the bitmap whose corners are cut round with the given radius in pixels.
	 */
	public static Bitmap roundCorner(Bitmap bitmap, float radius) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * A screen timeout in milliseconds as a label: under a minute in seconds ("15 s"), otherwise
	 * in whole minutes ("1 min", "30 min").
	 */
	public static String getTimeOut(int time) {
		if (time < 60 * 1000) {
			return (time / 1000) + " s";
		}
		return (time / (60 * 1000)) + " min";
	}

	/**
	 * Drops the cached app list, so a removed app is no longer found, and asks the touch service
	 * to refresh.
	 */
	public static void refreshData(Context context) {
		MemoryCache.clear();
		Intent intent = new Intent(context, ZendeVelService.class);
		intent.setAction(ZendeVelService.ASSISTIVE_TOUCH_REFRESH);
		context.startService(intent);
	}
}
