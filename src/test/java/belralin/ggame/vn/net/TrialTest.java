/*
 * Robolectric tests of the trial rule. Rows are inserted straight into the theme table, with start
 * times set relative to now, and then checked through the database's end-of-trial query and
 * through ZendeVelService's background timer. The timer is awaited with waitFor, because it runs
 * off the main looper. Its alarm is then fired so that the refresh action can be fed back into the
 * service.
 */
package belralin.ggame.vn.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import belralin.ggame.vn.net.database.AssistiveDatabase;
import belralin.ggame.vn.net.database.SharedUtils;
import belralin.ggame.vn.net.instance.MyTheme;
import belralin.ggame.vn.net.service.ZendeVelService;
import belralin.ggame.vn.net.utils.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.List;

/** Job 17: themes whose trial has ended are deleted by ZendeVelService's timer. */
@RunWith(RobolectricTestRunner.class)
public class TrialTest {
	private Application app;
	/**
	 * Opened on the test application and closed after each insert in addTheme.
	 */
	private AssistiveDatabase database;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		database = new AssistiveDatabase(app);
	}

	/** A theme row as the trial rule reads it; the app itself stores only bought themes. */
	private void addTheme(long id, String title, boolean bought, long startedAgo, int days) {
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("title", title);
		values.put("is_buy", bought ? 1 : 0);
		values.put("time_start", System.currentTimeMillis() - startedAgo);
		values.put("time_trial", days);
		database.getWritableDatabase().insert("theme", null, values);
		database.close();
	}

	@Test
	public void timerDeletesAnExpiredTrialThemeAndKeepsABoughtOne() throws Exception {
		// Both themes are two days into a one-day trial, so only the bought flag decides which
		// folder survives.
		long twoDays = 2L * Config.TIME_ONE_DAY;
		addTheme(1, "Old", false, twoDays, 1);
		addTheme(2, "Paid", true, twoDays, 1);
		File old = TestSupport.themeFolder("1_Old", true);
		File paid = TestSupport.themeFolder("2_Paid", true);

		ServiceController<ZendeVelService> service = TestSupport.startService(app,
				ZendeVelService.ASSISTIVE_TOUCH_START_ACTION);
		// Alpha is stored after the start, so seeing 90 on the dot later shows that the refresh
		// action rereads the settings.
		new SharedUtils(app).setAlpha(90);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The timer's work runs off the main thread, so the test polls until its notification
		// appears.
		TestSupport.waitFor("the end-of-trial notice", () -> !shadowOf(nm).getAllNotifications().isEmpty());
		assertEquals("Theme Old end of trial",
				shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString());
		assertFalse(old.exists());
		assertTrue(paid.exists());
		assertTrue(database.getListThemeEndOfTrial().isEmpty());

		// The alarm that the timer sets sends the refresh action to the service when it goes off.
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		TestSupport.waitFor("the refresh alarm", () -> shadowOf(am).peekNextScheduledAlarm() != null);
		// Firing the alarm starts the service with the refresh action, which is then delivered to
		// the same controller.
		shadowOf(am).fireAlarm(shadowOf(am).peekNextScheduledAlarm());
		Intent refresh = shadowOf(app).getNextStartedService();
		assertEquals(ZendeVelService.ASSISTIVE_TOUCH_REFRESH, refresh.getAction());
		service.withIntent(refresh).startCommand(0, 2);
		assertEquals(90, TestSupport.window(app, ImageView.class).getImageAlpha());
		service.destroy();
	}

	@Test
	public void trialEndsOnceItsDaysHavePassed() {
		// With one-day trials, a start one minute less than a day ago has not ended, and one a day
		// and a second ago has. Six days into seven has not ended, and a bought theme never ends.
		addTheme(1, "Almost", false, Config.TIME_ONE_DAY - 60000, 1);
		addTheme(2, "Ended", false, Config.TIME_ONE_DAY + 1000, 1);
		addTheme(3, "Week", false, 6L * Config.TIME_ONE_DAY, 7);
		addTheme(4, "Bought", true, 30L * Config.TIME_ONE_DAY, 1);
		List<MyTheme> ended = database.getListThemeEndOfTrial();
		assertEquals(1, ended.size());
		assertEquals(2, ended.get(0).getIdTheme());

		database.deleteThemeTrial(ended.get(0));
		// Passing the bought theme to deleteThemeTrial leaves its row: three of the four rows
		// remain.
		database.deleteThemeTrial(new MyTheme(4, "Bought", null, null, false, false));
		assertTrue(database.getListThemeEndOfTrial().isEmpty());
		assertEquals(3, database.getReadableDatabase().rawQuery("SELECT id FROM theme", null).getCount());
	}
}
