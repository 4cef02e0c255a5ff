package belralin.ggame.vn.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;

import belralin.ggame.vn.net.database.AssistiveDatabase;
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
		long twoDays = 2L * Config.TIME_ONE_DAY;
		addTheme(1, "Old", false, twoDays, 1);
		addTheme(2, "Paid", true, twoDays, 1);
		File old = TestSupport.themeFolder("1_Old", true);
		File paid = TestSupport.themeFolder("2_Paid", true);

		ServiceController<ZendeVelService> service = TestSupport.startService(app,
				ZendeVelService.ASSISTIVE_TOUCH_START_ACTION);
		TestSupport.waitFor("the expired theme to go", () -> !old.exists());
		assertTrue(paid.exists());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Theme Old end of trial",
				shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString());
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertEquals(ZendeVelService.ASSISTIVE_TOUCH_REFRESH,
				shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent().getAction());
		assertTrue(database.getListThemeEndOfTrial().isEmpty());
		service.destroy();
	}

	@Test
	public void trialEndsOnceItsDaysHavePassed() {
		addTheme(1, "Almost", false, Config.TIME_ONE_DAY - 60000, 1);
		addTheme(2, "Ended", false, Config.TIME_ONE_DAY + 1000, 1);
		addTheme(3, "Week", false, 6L * Config.TIME_ONE_DAY, 7);
		addTheme(4, "Bought", true, 30L * Config.TIME_ONE_DAY, 1);
		List<MyTheme> ended = database.getListThemeEndOfTrial();
		assertEquals(1, ended.size());
		assertEquals(2, ended.get(0).getIdTheme());

		database.deleteThemeTrial(ended.get(0));
		database.deleteThemeTrial(new MyTheme(4, "Bought", null, null, false, false));
		assertTrue(database.getListThemeEndOfTrial().isEmpty());
		assertEquals(3, database.getReadableDatabase().rawQuery("SELECT id FROM theme", null).getCount());
	}
}
