/*
 * Robolectric tests that drive the settings screens by clicking their views, then check what the
 * clicks caused: the activity each click starts, the values read back through SharedUtils, and the
 * size and alpha of the running dot's window. Every test begins from reset singletons and a fresh
 * SharedUtils on the Robolectric application. Chooser screens are built from the exact intent
 * their parent started, so they get its extras. Parent screens are cycled through pause and resume
 * before their labels are checked, as when a user comes back from a chooser.
 */
package belralin.ggame.vn.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import belralin.ggame.vn.net.database.SharedUtils;
import belralin.ggame.vn.net.service.ZendeVelService;

import net.zendevel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** Jobs 12 and 13: the panel settings and the system settings screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * The Robolectric application, used as the context and as the shadow that records started
	 * activities.
	 */
	private Application app;
	/**
	 * Reads back the stored choices the screens write, so the assertions check stored state and
	 * not widget state.
	 */
	private SharedUtils sharedUtils;

	@Before
	public void setUp() throws Exception {
		// Runs before anything is built, so static state left by an earlier test cannot leak into
		// this one.
		TestSupport.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		sharedUtils = new SharedUtils(app);
	}

	/**
	 * Returns the next activity start recorded on the application shadow and takes it off that
	 * record. If the click started nothing, the result is null, and callers that read getComponent
	 * on it fail at once.
	 */
	private Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void panelSlotChoiceIsStoredAndShownOnThePanelPage() {
		Activity setting = Robolectric.setupActivity(SettingActivity.class);
		assertEquals(SettingPanelActivity.class.getName(),
				click(setting, R.id.layout_setting_panel).getComponent().getClassName());

		ActivityController<SettingPanelActivity> panel = Robolectric.buildActivity(SettingPanelActivity.class).setup();
		// Lets work queued on the main looper during setup run before the slot button is clicked.
		TestSupport.idle(100);
		Intent choose = click(panel.get(), R.id.btn_panel_one_0);
		assertEquals(ChooseItemPanelActivity.class.getName(), choose.getComponent().getClassName());

		// Built from the panel's own intent, so the chooser receives whatever extras the panel put
		// on it.
		ChooseItemPanelActivity chooser = Robolectric.buildActivity(ChooseItemPanelActivity.class, choose).setup().get();
		((GridView) chooser.findViewById(R.id.gridView)).performItemClick(null, 9, 9);
		// Grid position 9 is stored unchanged as the first panel slot's item.
		assertEquals(9, sharedUtils.getPanelOneOne());
		assertTrue(chooser.isFinishing());

		// After the pause and resume, slot 0 is expected to show the label of R.string.back, the
		// item that position 9 picks.
		panel.pause().resume();
		assertEquals(app.getString(R.string.back),
				((TextView) panel.get().findViewById(R.id.label_panel_one_0)).getText().toString());
	}

	@Test
	public void displaySettingsApplyToTheRunningDot() {
		// A bound service is needed because the display screen binds to it and its changes are
		// checked on the live dot.
		ServiceController<ZendeVelService> service = TestSupport.startBoundService(app);
		SettingDisplayActivity display = Robolectric.setupActivity(SettingDisplayActivity.class);
		TestSupport.idle(100);

		((SeekBar) display.findViewById(R.id.sb_alpha)).setProgress(50);
		((SeekBar) display.findViewById(R.id.sb_size)).setProgress(70);
		// The dot is the ImageView among the views added to the window manager.
		ImageView dot = TestSupport.window(app, ImageView.class);
		// The stored values do not equal the progress: progress 50 is expected to become alpha 90,
		// and progress 70 a dot width of 100.
		assertEquals(90, sharedUtils.getAlpha());
		assertEquals(90, dot.getImageAlpha());
		assertEquals(100, dot.getLayoutParams().width);
		display.findViewById(R.id.rb_slow).performClick();
		// The slow button stores speed 1.
		assertEquals(1, sharedUtils.getAnimationSpeed());
		service.destroy();
	}

	@Test
	public void advancedSettingsStoreLockTypeGestureActionAndScreenshotChoices() {
		Activity advanced = Robolectric.setupActivity(SettingAdvencedActivity.class);
		// The root option stores lock type 2.
		advanced.findViewById(R.id.rb_root).performClick();
		assertEquals(2, sharedUtils.getLockScreenType());
		assertEquals(ScreenShotSettingActivity.class.getName(),
				click(advanced, R.id.lay_screenshot_setting).getComponent().getClassName());
		assertEquals(SettingActionActivity.class.getName(),
				click(advanced, R.id.lay_custom_action).getComponent().getClassName());

		ActivityController<SettingActionActivity> actions = Robolectric.buildActivity(SettingActionActivity.class).setup();
		Intent choose = click(actions.get(), R.id.lay_custom_action_double_click);
		// The default of 0 in getIntExtra means an intent without ARG_CLICK fails this check
		// instead of matching by chance.
		assertEquals(SettingActionActivity.TYPE_DOUBLE_CLICK, choose.getIntExtra(SettingActionActivity.ARG_CLICK, 0));
		Activity chooser = Robolectric.buildActivity(ChooseActionClickSetting.class, choose).setup().get();
		// The chooser's list has no id, so it is reached as the first child of the activity's
		// content frame.
		ListView list = (ListView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
		list.performItemClick(null, 5, 5);
		assertEquals(5, sharedUtils.getActionDoubleClick());
		assertTrue(chooser.isFinishing());
		actions.pause().resume();
		// After the pause and resume, action 5 is shown as "Home".
		assertEquals("Home", ((TextView) actions.get().findViewById(R.id.tv_action_double_click)).getText().toString());

		Activity screenshot = Robolectric.setupActivity(ScreenShotSettingActivity.class);
		screenshot.findViewById(R.id.rg_screencut_dir_dcim).performClick();
		screenshot.findViewById(R.id.rg_screenshot_delay_5).performClick();
		// Choices are stored as indexes and not as the values shown: DCIM is stored as 1, and the
		// 5-second delay as 2.
		assertEquals(1, sharedUtils.getScreenshotPath());
		assertEquals(2, sharedUtils.getScreenshotDelay());
	}

	@Test
	public void systemSettingsOpenEachScreenAndAboutShowsNameAndVersion() {
		Activity system = Robolectric.setupActivity(SystemSettingActivity.class);
		// This array and the screens array are parallel: the row at index i must open the screen
		// at index i.
		int[] rows = { R.id.layout_setting_general, R.id.layout_setting_display, R.id.layout_setting_advanced,
				R.id.layout_setting_about };
		Class<?>[] screens = { SettingGeneralActivity.class, SettingDisplayActivity.class,
				SettingAdvencedActivity.class, MoreSystemSettingActivity.class };
		for (int i = 0; i < rows.length; i++) {
			assertEquals(screens[i].getName(), click(system, rows[i]).getComponent().getClassName());
		}
		Activity about = Robolectric.setupActivity(MoreSystemSettingActivity.class);
		assertEquals("ZendeVel Touch", ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
		assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
		// The about screen's bottom back button finishes it.
		about.findViewById(R.id.BTN_bottom_back).performClick();
		assertTrue(about.isFinishing());
	}
}
