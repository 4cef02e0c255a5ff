package belralin.ggame.vn.net;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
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
