/*
 * Robolectric tests of the dot that ZendeVelService adds as a window: its size, dragging, edge
 * snapping, clicks, long presses, binder, notification and restart alarm. Gestures are sent as
 * MotionEvents or perform calls on the dot, and the tests then idle the main looper so that posted
 * work runs. Gaps between clicks use real sleeps, not looper idling. Results are read from the
 * window manager's views, the notification and alarm shadows, and the services and activities that
 * were started.
 */
package belralin.ggame.vn.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import belralin.ggame.vn.net.database.SharedUtils;
import belralin.ggame.vn.net.service.ZendeVelService;
import belralin.ggame.vn.net.utils.Settings;
import belralin.ggame.vn.net.widget.FunctionView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Jobs 2 and 3: the dot that ZendeVelService shows, and what its gestures do. */
@RunWith(RobolectricTestRunner.class)
public class TouchDotTest {
	private Application app;
	private SharedUtils sharedUtils;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		sharedUtils = new SharedUtils(app);
	}

	@Test
	public void startShowsTheDotStopRemovesItAndABoundClientRefreshes() throws Exception {
		// The size is stored before the start, so the dot is expected to be 120 by 120 as soon as
		// it is added.
		sharedUtils.setSize(120);
		ServiceController<ZendeVelService> controller = TestSupport.startService(app,
				ZendeVelService.ASSISTIVE_TOUCH_START_ACTION);
		ImageView dot = TestSupport.window(app, ImageView.class);
		assertNotNull(dot);
		assertEquals(120, dot.getLayoutParams().width);
		assertEquals(120, dot.getLayoutParams().height);

		// A drag moves the dot with the finger; the release slides it onto an edge of the screen.
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) dot.getLayoutParams();
		int x = params.x;
		int y = params.y;
		dot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		dot.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 160, 190, 0));
		// A move from (100,100) to (160,190) adds the finger's offset of 60 and 90 to the window
		// position.
		assertEquals(x + 60, params.x);
		assertEquals(y + 90, params.y);
		dot.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 160, 190, 0));
		TestSupport.idle(100);
		Display display = ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// After the release, either the x or the y coordinate, in absolute value, should equal
		// half of the display's width or height.
		assertTrue(Math.abs(params.x) == display.getWidth() / 2 || Math.abs(params.y) == display.getHeight() / 2);

		// The client is built from the service's binder the same way a bound screen would build
		// it. refresh makes the dot reread the stored alpha.
		IZendeVelService client = IZendeVelService.Stub.asInterface(controller.get().onBind(new Intent()));
		assertTrue(client.isRunning());
		sharedUtils.setAlpha(90);
		client.refresh();
		assertEquals(90, dot.getImageAlpha());

		// The stop action removes every window, and isRunning then reports false.
		controller.withIntent(new Intent(ZendeVelService.ASSISTIVE_TOUCH_STOP_ACTION)).startCommand(0, 2);
		assertTrue(TestSupport.windows(app).isEmpty());
		assertFalse(client.isRunning());
		controller.destroy();
	}

	@Test
	public void clickOpensThePanelDoubleClickRunsItsActionLongClickHidesIntoANotification() throws Exception {
		ServiceController<ZendeVelService> controller = TestSupport.startService(app,
				ZendeVelService.ASSISTIVE_TOUCH_START_ACTION);
		ImageView dot = TestSupport.window(app, ImageView.class);

		// One click (action 0) opens the panel once the double-click window has passed.
		dot.performClick();
		// The panel is not added at once, only after the looper has idled past the double-click
		// wait.
		assertNull(TestSupport.window(app, FunctionView.class));
		TestSupport.idle(300);
		assertNotNull(TestSupport.window(app, FunctionView.class));
		TestSupport.window(app, FunctionView.class).findViewById(net.zendevel.R.id.layout_main).performClick();
		// Tapping the panel's main layout closes it once its 500 ms have passed.
		TestSupport.idle(500);
		assertNull(TestSupport.window(app, FunctionView.class));

		// A second click 100-250 ms after the first runs the double-click action (5: home) and
		// no one-click action.
		sharedUtils.setActionDoubleClick(5);
		// The 300 ms sleep keeps the earlier click out of the double-click window, and the 130 ms
		// gap below puts the second click inside it.
		Thread.sleep(300);
		dot.performClick();
		Thread.sleep(130);
		dot.performClick();
		TestSupport.idle(300);
		Intent home = shadowOf(app).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertNull(TestSupport.window(app, FunctionView.class));

		// A long press with action 0, held and released, opens the panel once.
		sharedUtils.setActionLongClick(0);
		// The press is held past one second of looper time and some real time before the release;
		// the result is two windows, the dot and one panel.
		dot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		TestSupport.idle(1000);
		Thread.sleep(300);
		dot.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
		TestSupport.idle(300);
		assertEquals(2, TestSupport.windows(app).size());
		TestSupport.window(app, FunctionView.class).findViewById(net.zendevel.R.id.layout_main).performClick();
		TestSupport.idle(500);

		// A long click with action 1 moves the dot into a notification; its tap brings it back.
		sharedUtils.setActionLongClick(1);
		// Long-click action 1 removes every window and posts exactly one notification.
		dot.performLongClick();
		assertTrue(TestSupport.windows(app).isEmpty());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Notification notification = shadowOf(nm).getAllNotifications().get(0);
		assertEquals(app.getString(net.zendevel.R.string.touch_dot_is_here_title),
				shadowOf(notification).getContentTitle().toString());
		notification.contentIntent.send();
		Intent tap = shadowOf(app).getNextStartedService();
		assertEquals(ZendeVelService.ASSISTIVE_TOUCH_NOTIFY_ACTION, tap.getAction());

		// The notify action puts the dot back and clears the notification.
		controller.withIntent(tap).startCommand(0, 2);
		assertNotNull(TestSupport.window(app, ImageView.class));
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
		controller.destroy();
	}

	@Test
	public void aServiceDestroyedWhileTheDotIsEnabledIsRestartedByItsAlarm() throws Exception {
		// The enabled flag is set before the stop, so destroying the service leaves an alarm that
		// starts it again.
		Settings.getInstance(app).setEnableZendeVel(true);
		ServiceController<ZendeVelService> controller = TestSupport.startService(app,
				ZendeVelService.ASSISTIVE_TOUCH_START_ACTION);
		controller.withIntent(new Intent(ZendeVelService.ASSISTIVE_TOUCH_STOP_ACTION)).startCommand(0, 2);
		controller.destroy();
		assertTrue(TestSupport.windows(app).isEmpty());

		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// The alarm's PendingIntent starts the service with the start action; building a service
		// from that intent shows the dot again.
		shadowOf(am).peekNextScheduledAlarm().operation.send();
		Intent restart = shadowOf(app).getNextStartedService();
		assertEquals(ZendeVelService.ASSISTIVE_TOUCH_START_ACTION, restart.getAction());
		ServiceController<ZendeVelService> restarted = Robolectric.buildService(ZendeVelService.class, restart)
				.create().startCommand(0, 1);
		assertNotNull(TestSupport.window(app, ImageView.class));
		restarted.destroy();
	}
}
