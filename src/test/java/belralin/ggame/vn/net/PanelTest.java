/*
 * Drives the panel that ZendeVelService opens from its floating dot through the default slots.
 * Each action is checked against Robolectric's system services, system settings and queue of
 * started activities. openPanel starts the service once per test and keeps it in a field for
 * tearDown to destroy. The panel is opened again for each step, since several actions close it.
 * chooseFavourite runs the whole pick flow: the favourite page, an empty slot, ChooseAppActivity
 * built from the intent that slot started, and a tap on the wanted package. Stored choices are
 * read back through the SharedUtils created in setUp.
 */
package belralin.ggame.vn.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import belralin.ggame.vn.net.database.SharedUtils;
import belralin.ggame.vn.net.receivers.LockScreenAdmin;
import belralin.ggame.vn.net.service.ZendeVelService;
import belralin.ggame.vn.net.widget.FunctionView;

import net.zendevel.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Jobs 4 to 7 and the no-root side of job 8: the panel the dot opens, with the default slots
 * favourites, lock, settings, flashlight, home, volume.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelTest {
	private Application app;
	private SharedUtils sharedUtils;
	/**
	 * Started lazily by the first openPanel call and reused by later calls in the same test; stays
	 * null when a test never opens the panel.
	 */
	private ServiceController<ZendeVelService> service;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		sharedUtils = new SharedUtils(app);
	}

	@After
	public void tearDown() {
		if (service != null) {
			service.destroy();
		}
	}

	/** One click on the dot, far enough (in real time) from the last one not to be a double click. */
	private FunctionView openPanel() throws InterruptedException {
		if (service == null) {
			service = TestSupport.startService(app, ZendeVelService.ASSISTIVE_TOUCH_START_ACTION);
		}
		TestSupport.idle(500);
		// This is a wall-clock sleep, separate from the idle before it, because the click spacing
		// is judged in real time.
		Thread.sleep(300);
		TestSupport.window(app, ImageView.class).performClick();
		TestSupport.idle(300);
		// Looked up after the click; a null here would mean the click did not open the panel.
		FunctionView panel = TestSupport.window(app, FunctionView.class);
		assertNotNull(panel);
		return panel;
	}

	private static boolean shown(FunctionView panel, int id) {
		return panel.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void homeKeyOpensTheLauncherAndLockKeyLocksOnceTheAdminIsActive() throws Exception {
		// By default slot 4 is home: it starts a HOME-category activity and the panel window then
		// closes.
		openPanel().findViewById(R.id.btn_item_panel_4).performClick();
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		TestSupport.idle(500);
		assertNull(TestSupport.window(app, FunctionView.class));

		// With no active admin, the lock slot only asks for one, through LockScreenAcceptActivity.
		openPanel().findViewById(R.id.btn_item_panel_1).performClick();
		assertEquals(LockScreenAcceptActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		// Once LockScreenAdmin is active, the same slot locks the device at once, as the keyguard
		// shows.
		shadowOf(dpm).setActiveAdmin(new ComponentName(app, LockScreenAdmin.class));
		openPanel().findViewById(R.id.btn_item_panel_1).performClick();
		assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
	}

	@Test
	public void quickSettingsTilesToggleTheSystem() throws Exception {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// Known starting states let each toggle's direction be checked: wifi starts off and the
		// ringer starts normal.
		wifi.setWifiEnabled(false);
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// A long press on the settings key opens the system settings, and only that.
		FunctionView panel = openPanel();
		View settingsKey = panel.findViewById(R.id.btn_item_panel_2);
		// The down and up events are 600 ms apart in event time, with an idle past the long-press
		// timeout between them, so the key sees a long press and not a tap.
		settingsKey.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		TestSupport.idle(ViewConfiguration.getLongPressTimeout() + 100);
		settingsKey.dispatchTouchEvent(MotionEvent.obtain(0, 600, MotionEvent.ACTION_UP, 1, 1, 0));
		TestSupport.idle(10);
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
		// The long press must not also open the settings page, which a plain click on the same key
		// does.
		assertFalse(shown(panel, R.id.layout_setting));

		panel = openPanel();
		panel.findViewById(R.id.btn_item_panel_2).performClick();
		assertTrue(shown(panel, R.id.layout_setting));
		// Tile 0 of the settings page is airplane mode, labelled with the airplane string.
		assertEquals(app.getString(R.string.airplane), ((TextView) panel.findViewById(R.id.label_setting_0)).getText());

		View airplane = panel.findViewById(R.id.btn_setting_0);
		assertFalse(airplane.isSelected());
		airplane.performClick();
		assertTrue(airplane.isSelected());
		// Turning airplane mode on is written to Settings.Global as 1.
		assertEquals(1, Settings.Global.getInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0));

		panel.findViewById(R.id.btn_setting_2).performClick();
		// Tile 2 turns auto-rotation on, which is written as ACCELEROMETER_ROTATION 1.
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));

		View wifiTile = panel.findViewById(R.id.btn_setting_3);
		wifiTile.performClick();
		assertTrue(wifi.isWifiEnabled());
		wifiTile.performClick();
		assertFalse(wifi.isWifiEnabled());

		// Starting from normal, tile 7 moves the ringer to silent and then to vibrate, so it steps
		// through the modes in that order.
		panel.findViewById(R.id.btn_setting_7).performClick();
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		panel.findViewById(R.id.btn_setting_7).performClick();
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
	}

	/** Taps an empty favourite slot and picks the app in the chooser it opens. */
	private void chooseFavourite(int slot, int button, String packageName) throws Exception {
		FunctionView panel = openPanel();
		panel.findViewById(R.id.btn_item_panel_0).performClick();
		assertTrue(shown(panel, R.id.layout_favorite));
		panel.findViewById(button).performClick();
		Intent choose = shadowOf(app).getNextStartedActivity();
		// The chooser intent carries the slot index, e.g. 0 for btn_favorite_0, so the app that is
		// picked lands in that slot.
		assertEquals(slot, choose.getIntExtra(ChooseAppActivity.ARG_INDEX_FAVORITE, -1));

		ChooseAppActivity chooser = Robolectric.buildActivity(ChooseAppActivity.class, choose).setup().get();
		GridView grid = (GridView) chooser.findViewById(R.id.gridView);
		// The grid is filled after setup, so the test waits for its adapter before searching it.
		TestSupport.waitFor("the app list", () -> grid.getAdapter() != null);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (((ResolveInfo) grid.getAdapter().getItem(i)).activityInfo.packageName.equals(packageName)) {
				grid.performItemClick(null, i, i);
			}
		}
	}

	@Test
	public void favouriteSlotChoosesOpensAndClearsAnApp() throws Exception {
		ComponentName notes = TestSupport.installApp(app, "com.example.notes");
		chooseFavourite(0, R.id.btn_favorite_0, "com.example.notes");
		// A favourite is stored as the package name and the activity class joined by a colon.
		assertEquals("com.example.notes:com.example.notes.Main", sharedUtils.getPanelFavoriteOne());

		FunctionView panel = openPanel();
		panel.findViewById(R.id.btn_item_panel_0).performClick();
		// This label is held across the later openings; the last check expects this same view to
		// be hidden once the slot is cleared.
		TextView label = (TextView) panel.findViewById(R.id.label_favorite_0);
		assertEquals(View.VISIBLE, label.getVisibility());
		panel.findViewById(R.id.btn_favorite_0).performClick();
		assertEquals(notes, shadowOf(app).getNextStartedActivity().getComponent());

		// An app installed after the panel has looked up its favourites keeps its slot.
		ComponentName clock = TestSupport.installApp(app, "com.example.clock");
		chooseFavourite(1, R.id.btn_favorite_1, "com.example.clock");
		panel = openPanel();
		panel.findViewById(R.id.btn_item_panel_0).performClick();
		assertEquals(View.VISIBLE, panel.findViewById(R.id.label_favorite_1).getVisibility());
		assertEquals("com.example.clock:com.example.clock.Main", sharedUtils.getPanelFavoriteTwo());
		panel.findViewById(R.id.btn_favorite_1).performClick();
		assertEquals(clock, shadowOf(app).getNextStartedActivity().getComponent());

		panel = openPanel();
		panel.findViewById(R.id.btn_item_panel_0).performClick();
		// A long click on a filled favourite clears it: the stored value becomes null and its
		// label is hidden.
		panel.findViewById(R.id.btn_favorite_0).performLongClick();
		assertNull(sharedUtils.getPanelFavoriteOne());
		assertEquals(View.GONE, label.getVisibility());
	}

	@Test
	public void volumeAndBrightnessPagesWriteTheSettings() throws Exception {
		FunctionView panel = openPanel();
		panel.findViewById(R.id.btn_item_panel_5).performClick();
		assertTrue(shown(panel, R.id.layout_volumne));
		((SeekBar) panel.findViewById(R.id.sb_volumn_media)).setProgress(3);
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Setting the media seek bar to 3 sets the STREAM_MUSIC volume to 3.
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		panel.findViewById(R.id.btn_back_volumn).performClick();
		// Back leaves the volume page and returns to the pager of slots.
		assertTrue(shown(panel, R.id.view_pager));

		panel.findViewById(R.id.btn_item_panel_2).performClick();
		panel.findViewById(R.id.btn_setting_1).performClick();
		assertTrue(shown(panel, R.id.layout_screen_lightness));
		((CheckBox) panel.findViewById(R.id.cb_auto_screen_lightness)).setChecked(false);
		// Unchecking auto brightness switches the system brightness mode to manual.
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(app.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
		SeekBar brightness = (SeekBar) panel.findViewById(R.id.sb_screen_lightness);
		brightness.setProgress(5);
		// Progress 5 is stored as 20 and progress 100 as 100, so low progress is not written
		// unchanged.
		assertEquals(20, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
		brightness.setProgress(100);
		assertEquals(100, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
		((SeekBar) panel.findViewById(R.id.sb_screen_timeout)).setProgress(2);
		// Timeout progress 2 writes 60000 ms, and the label shows "1 min".
		assertEquals(60000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
		assertEquals("1 min", ((TextView) panel.findViewById(R.id.tv_screen_timeout)).getText().toString());
	}

	@Test
	public void withoutRootTheBackKeyShowsTheNeedsRootPage() throws Exception {
		// Value 9 for the first slot makes btn_item_panel_0 the back key, which needs root.
		sharedUtils.setPanelOneOne(9);
		FunctionView panel = openPanel();
		panel.findViewById(R.id.btn_item_panel_0).performClick();
		assertTrue(shown(panel, R.id.layout_show_root));
		// After the wait the panel is still open, so the needs-root page does not close it the way
		// home does.
		TestSupport.idle(500);
		assertNotNull(TestSupport.window(app, FunctionView.class));
	}
}
