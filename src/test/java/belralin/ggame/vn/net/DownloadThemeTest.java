/*
 * Runs the theme server as a separate Java process on a temporary folder of 16 themes, then drives
 * DownloadThemeActivity against it over localhost. The list test pages through all the themes and
 * downloads the first into external storage. It then waits for the list to be rebuilt and applies
 * the theme, checking the stored dot image path and the bitmap in the dot window. The retry test
 * never starts the server, so loading fails and the retry panel shows instead of the list.
 * tearDown stops any server that was started, so the fixed port is free for the next test.
 */
package belralin.ggame.vn.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import belralin.ggame.vn.net.adapters.DownloadThemeAdapter;
import belralin.ggame.vn.net.database.SharedUtils;
import belralin.ggame.vn.net.instance.MyTheme;
import belralin.ggame.vn.net.service.ZendeVelService;

import net.zendevel.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;

/** Job 16: theme pages from the theme server (stubs/theme-server), download and use. */
@RunWith(RobolectricTestRunner.class)
public class DownloadThemeTest {
	/**
	 * Both the server's command line and the readiness probe use this port, so the two must stay
	 * the same.
	 */
	private static final int PORT = 8765;
	private Application app;
	/**
	 * Stays null when a test does not start the server, which is why tearDown checks it before
	 * destroying it.
	 */
	private Process server;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() throws Exception {
		if (server != null) {
			server.destroy();
			// Waiting for the process to exit means it has gone before the next test starts a
			// server on the same port.
			server.waitFor();
		}
	}

	/** Runs the theme server, as the README does, on a folder of 16 themes. */
	private void startServer() throws Exception {
		File dir = Files.createTempDirectory("themes").toFile();
		for (int id = 1; id <= 16; id++) {
			// Each folder is named id, underscore, title, e.g. 1_Theme1 for id 1, and the download
			// later lands under .assistive with that same name.
			File theme = new File(dir, id + "_Theme" + id);
			theme.mkdirs();
			Files.write(new File(theme, "icon.png").toPath(), TestSupport.PICTURE);
			Files.write(new File(theme, "panel.png").toPath(), TestSupport.PICTURE);
		}
		// Uses the running JVM's own java launcher with a .java file, so the server runs from
		// source in single-file mode; inheritIO sends its output into the test log.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/theme-server/ThemeServer.java", dir.getPath(), String.valueOf(PORT)).inheritIO().start();
		// Polls for up to 30 seconds. The first connect that succeeds means the server is
		// listening, and once time runs out the last connect failure is rethrown.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			try (Socket socket = new Socket("localhost", PORT)) {
				return;
			} catch (Exception e) {
				if (System.currentTimeMillis() > end) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
	}

	@Test
	public void listPagesThroughAllThemesAndGetThenUseAppliesOne() throws Exception {
		startServer();
		ServiceController<ZendeVelService> service = TestSupport.startBoundService(app);
		DownloadThemeActivity activity = Robolectric.setupActivity(DownloadThemeActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.lv_theme);
		TestSupport.waitFor("the first page", () -> list.getAdapter() != null);
		DownloadThemeAdapter adapter = (DownloadThemeAdapter) list.getAdapter();
		// The first page holds 15 of the 16 themes, so the 16th can only arrive through the next
		// page.
		assertEquals(15, adapter.getWrappedAdapter().getCount());
		// A listed theme, which has no price, goes into a bundle and back.
		MyTheme first = adapter.getDownloadThemeBaseAdapter().getItem(0);
		assertEquals("Theme1", MyTheme.convertFromBundle(first.toBundle()).getTitle());

		// Scrolling to the end shows the pending row, which loads the next page.
		TestSupport.waitFor("all 16 themes", () -> {
			// The selection is set again on every poll, because each loaded page moves the list's
			// last position.
			list.setSelection(list.getCount() - 1);
			// Both counts must reach 16, so the outer adapter has stopped adding its pending row
			// once the last page has loaded.
			return adapter.getCount() == 16 && adapter.getWrappedAdapter().getCount() == 16;
		});

		View row = adapter.getWrappedAdapter().getView(0, null, list);
		assertEquals(app.getString(R.string.get_theme), ((TextView) row.findViewById(R.id.tv_function)).getText());
		// Row 0 is Theme1, and its button still reads "get", so this click starts a download
		// rather than applying a theme.
		row.findViewById(R.id.theme_download).performClick();
		TestSupport.waitFor("the download", () -> app.getString(R.string.download_them_success)
				.equals(ShadowToast.getTextOfLatestToast()));
		File folder = new File(Environment.getExternalStorageDirectory(), ".assistive/1_Theme1");
		assertTrue(new File(folder, "icon.png").length() > 0 && new File(folder, "panel.png").length() > 0);

		// The list is built anew; the downloaded theme's row now offers "use", which applies it.
		TestSupport.waitFor("the reloaded list", () -> list.getAdapter() != adapter && list.getAdapter() != null);
		row = ((DownloadThemeAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
		assertEquals(app.getString(R.string.use_theme), ((TextView) row.findViewById(R.id.tv_function)).getText());
		row.findViewById(R.id.theme_download).performClick();
		TestSupport.idle(100);
		// Applying the theme stores the absolute path of the downloaded icon.png as the dot image.
		assertEquals(new File(folder, "icon.png").getAbsolutePath(), new SharedUtils(app).getPathDotImage());
		ImageView dot = TestSupport.window(app, ImageView.class);
		// The dot now shows a bitmap decoded from the downloaded icon, and its width is checked
		// against the picture written into every theme folder.
		assertEquals(1, ((BitmapDrawable) dot.getDrawable()).getBitmap().getWidth());
		service.destroy();
	}

	@Test
	public void withoutTheServerTheRetryPanelShows() throws Exception {
		// The service is bound and then destroyed straight away; nothing listens on the port here,
		// so the activity's request has to fail.
		TestSupport.startBoundService(app).destroy();
		DownloadThemeActivity activity = Robolectric.setupActivity(DownloadThemeActivity.class);
		TestSupport.waitFor("the retry panel",
				() -> activity.findViewById(R.id.layout_check).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.findViewById(R.id.lv_theme).getVisibility());
	}
}
