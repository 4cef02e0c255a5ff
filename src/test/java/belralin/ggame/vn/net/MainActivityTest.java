/*
 * Drives MainActivity's enable switch and three buttons, reading the results from Settings and
 * from Robolectric's queues of started services and activities. The first click turns the dot on
 * and starts ZendeVelService with the start action. The second click turns it off and sends the
 * stop action. Each button must then open its screen, in the order of two parallel arrays.
 */
package belralin.ggame.vn.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import belralin.ggame.vn.net.service.ZendeVelService;
import belralin.ggame.vn.net.utils.Settings;

import net.zendevel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		// Singletons are reset so that Settings starts again for each test; the first click here
		// must find the dot disabled.
		TestSupport.resetSingletons();
	}

	@Test
	public void switchTurnsTheDotOnAndOffAndButtonsOpenTheScreens() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.findViewById(R.id.sw_enable).performClick();
		assertTrue(Settings.getInstance(activity).isEnableZendeVel());
		Intent start = shadowOf(activity).getNextStartedService();
		assertEquals(ZendeVelService.class.getName(), start.getComponent().getClassName());
		assertEquals(ZendeVelService.ASSISTIVE_TOUCH_START_ACTION, start.getAction());

		activity.findViewById(R.id.sw_enable).performClick();
		assertFalse(Settings.getInstance(activity).isEnableZendeVel());
		// Each getNextStartedService call takes one recorded start, so this one reads the stop
		// that came after the earlier start.
		assertEquals(ZendeVelService.ASSISTIVE_TOUCH_STOP_ACTION, shadowOf(activity).getNextStartedService().getAction());

		// buttons[i] must open screens[i], so the two arrays must keep the same length and order.
		int[] buttons = { R.id.btn_setting, R.id.btn_choose_theme, R.id.btn_download_theme };
		Class<?>[] screens = { SettingActivity.class, ChooseThemeActivity.class, DownloadThemeActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
