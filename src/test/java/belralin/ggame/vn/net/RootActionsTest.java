/*
 * Runs panel actions that need root, with PATH and INPUT_LOG set by the rooted surefire run. The
 * back-key test reads the input command that the click wrote to INPUT_LOG and checks that the
 * panel then closes. The screenshot test sets the screenshot folder, sound and delay through
 * SharedUtils, then opens the panel. It expects no file before the chosen delay, one PNG after it,
 * and one shutter sound. Each test starts and destroys its own service.
 */
package belralin.ggame.vn.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.MediaActionSound;
import android.widget.ImageView;
import android.widget.TextView;

import belralin.ggame.vn.net.database.SharedUtils;
import belralin.ggame.vn.net.service.ZendeVelService;
import belralin.ggame.vn.net.utils.Config;
import belralin.ggame.vn.net.widget.FunctionView;

import net.zendevel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaActionSound;

import java.io.File;
import java.nio.file.Files;

/**
 * Job 8 on a rooted device: surefire's "rooted" run puts stubs/bin (su, input, screencap) first
 * on PATH and points INPUT_LOG at the file the input stand-in writes.
 */
@RunWith(RobolectricTestRunner.class)
public class RootActionsTest {
	private Application app;
	private File inputLog;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		// INPUT_LOG must be set, because new File(null) throws NullPointerException, so these
		// tests fail outside the rooted run.
		inputLog = new File(System.getenv("INPUT_LOG"));
		// The log is deleted first so that the check reads only what this test's click writes.
		inputLog.delete();
	}

	@Test
	public void backKeySendsTheKeyEventAndClosesThePanel() throws Exception {
		new SharedUtils(app).setPanelOneOne(9);
		ServiceController<ZendeVelService> service = TestSupport.startService(app,
				ZendeVelService.ASSISTIVE_TOUCH_START_ACTION);
		TestSupport.window(app, ImageView.class).performClick();
		TestSupport.idle(300);
		FunctionView panel = TestSupport.window(app, FunctionView.class);
		panel.findViewById(R.id.btn_item_panel_0).performClick();
		// "keyevent 4" is the input command for Android's back key, whose key code is 4.
		assertEquals("keyevent 4", new String(Files.readAllBytes(inputLog.toPath())).trim());
		TestSupport.idle(500);
		assertNull(TestSupport.window(app, FunctionView.class));
		service.destroy();
	}

	@Test
	public void screenshotSlotSavesIntoTheChosenFolderAfterTheDelayWithTheShutterSound() throws Exception {
		SharedUtils sharedUtils = new SharedUtils(app);
		// The last entry of Config.listKeyTool goes in the first slot, and the label check below
		// shows that it is the screenshot tool.
		sharedUtils.setPanelOneOne(Config.listKeyTool.size() - 1);
		sharedUtils.setScreenshotPath(1);
		sharedUtils.setScreenshotSound(0);
		sharedUtils.setScreenshotDelay(1);
		// Index 1 of arrPathSaveScreenshot matches setScreenshotPath(1) and names the folder the
		// shot must land in.
		File folder = new File(Config.arrPathSaveScreenshot[1]);
		ServiceController<ZendeVelService> service = TestSupport.startService(app,
				ZendeVelService.ASSISTIVE_TOUCH_START_ACTION);
		TestSupport.window(app, ImageView.class).performClick();
		TestSupport.idle(300);
		FunctionView panel = TestSupport.window(app, FunctionView.class);
		assertEquals(app.getString(R.string.screenshot_setting),
				((TextView) panel.findViewById(R.id.label0)).getText().toString());
		panel.findViewById(R.id.btn_item_panel_0).performClick();
		// Index 1 of arrTimeDelayScreenShot matches setScreenshotDelay(1). Until 100 ms before
		// that delay the folder must be empty or absent, and 100 ms after it one shot must be
		// there.
		TestSupport.idle(Config.arrTimeDelayScreenShot[1] - 100);
		// File.list returns null when the folder does not exist yet, which counts as no shot.
		assertTrue(folder.list() == null || folder.list().length == 0);
		TestSupport.idle(200);
		File[] shots = folder.listFiles();
		assertNotNull(shots);
		assertEquals(1, shots.length);
		assertTrue(shots[0].getName().endsWith(".png") && shots[0].length() > 0);
		// Sound choice 0 plays the shutter click, once for the single shot.
		assertEquals(1, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));
		service.destroy();
	}
}
