package belralin.ggame.vn.net;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import belralin.ggame.vn.net.service.ZendeVelService;
import belralin.ggame.vn.net.utils.MemoryCache;
import belralin.ggame.vn.net.utils.Settings;
import belralin.ggame.vn.net.widget.EasyTouchView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: the host's part (windows, looper, service start) and no more. */
final class TestSupport {
	private TestSupport() {
	}

	/**
	 * The app keeps its singletons in static fields, which outlive Robolectric's application of
	 * one test; each test starts them anew. Robolectric's own stepping of view animations cannot
	 * run on a window's root view (the dot), so the views keep their real animation code.
	 */
	static void resetSingletons() throws Exception {
		ShadowView.setUseRealViewAnimations(true);
		for (Class<?> type : new Class<?>[] { EasyTouchView.class, Settings.class }) {
			Field field = type.getDeclaredField("current");
			field.setAccessible(true);
			field.set(null, null);
		}
		MemoryCache.clear();
	}

	/** Starts ZendeVelService with an action, as Android does for startService. */
	static ServiceController<ZendeVelService> startService(Context context, String action) {
		Intent intent = new Intent(context, ZendeVelService.class).setAction(action);
		return Robolectric.buildService(ZendeVelService.class, intent).create().startCommand(0, 1);
	}

	/**
	 * Starts ZendeVelService with the start action and answers the screens' bind to it with its
	 * binder, as Android does.
	 */
	static ServiceController<ZendeVelService> startBoundService(Application app) {
		ServiceController<ZendeVelService> service = startService(app, ZendeVelService.ASSISTIVE_TOUCH_START_ACTION);
		Intent bind = new Intent(ZendeVelService.ASSISTIVE_TOUCH_START_ACTION).setPackage(app.getPackageName());
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, ZendeVelService.class), service.get().onBind(bind));
		return service;
	}

	/** Installs an app with one launcher activity, <package>.Main, as a user would. */
	static ComponentName installApp(Context context, String packageName) {
		ComponentName app = new ComponentName(packageName, packageName + ".Main");
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(app);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(app, launcher);
		return app;
	}

	/** The views on screen as windows of their own (the dot, the panel). */
	static List<View> windows(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
	}

	static <T extends View> T window(Context context, Class<T> type) {
		for (View view : windows(context)) {
			if (type.isInstance(view)) {
				return type.cast(view);
			}
		}
		return null;
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper while background work (tasks, the theme server, timers) goes on. */
	static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			idle(50);
			Thread.sleep(20);
		}
	}

	/** A one-pixel PNG, the picture the theme tests put in their theme folders. */
	static final byte[] PICTURE = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNoaGgAAAMEAYFL09IQAAAAAElFTkSuQmCC");

	/** A theme folder "<id>_<title>" under external storage, as the theme screens read them. */
	static File themeFolder(String name, boolean withPictures) throws IOException {
		File folder = new File(Environment.getExternalStorageDirectory(), ".assistive/" + name);
		folder.mkdirs();
		if (withPictures) {
			Files.write(new File(folder, "icon.png").toPath(), PICTURE);
			Files.write(new File(folder, "panel.png").toPath(), PICTURE);
		}
		return folder;
	}

	/** Every text shown under the view, in layout order. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
