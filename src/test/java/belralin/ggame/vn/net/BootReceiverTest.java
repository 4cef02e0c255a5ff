/*
 * Drives BootReceiver with two broadcasts and reads the results from Robolectric's record of
 * started services and from MemoryCache. The boot test expects auto-open to be on after
 * TestSupport.resetSingletons. It then switches auto-open off through SharedUtils and expects
 * nothing to start. The removal test first fills the cache with a lookup and removes the activity
 * from the package manager. It then shows that only the receiver's handling of the removal drops
 * the cached entry and asks ZendeVelService to refresh.
 */
package belralin.ggame.vn.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import belralin.ggame.vn.net.database.SharedUtils;
import belralin.ggame.vn.net.receivers.BootReceiver;
import belralin.ggame.vn.net.service.ZendeVelService;
import belralin.ggame.vn.net.utils.MemoryCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 18: the broadcasts BootReceiver is registered for in the manifest. */
@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void bootStartsTheServiceOnlyWhenAutoOpenIsOn() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		TestSupport.idle(10);
		// getNextStartedService takes the recorded start off Robolectric's queue, so the later
		// assertNull sees only what the second broadcast started.
		assertEquals(ZendeVelService.ASSISTIVE_TOUCH_START_ACTION, shadowOf(app).getNextStartedService().getAction());

		new SharedUtils(app).setAutoOpen(false);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		TestSupport.idle(10);
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void packageRemovalClearsTheAppCacheAndRefreshesTheService() {
		PackageManager pm = app.getPackageManager();
		TestSupport.installApp(app, "com.example.notes");
		assertNotNull(MemoryCache.getResolveInfoFromActivityName(pm, "com.example.notes.Main"));
		shadowOf(pm).removeActivity(new ComponentName("com.example.notes", "com.example.notes.Main"));
		// The lookup still succeeds after the activity is gone from the package manager, so
		// MemoryCache is answering from its own cache here.
		assertNotNull(MemoryCache.getResolveInfoFromActivityName(pm, "com.example.notes.Main"));

		// Robolectric merges a receiver's intent filters and drops their data schemes, so it would not
		// deliver this "package:" broadcast; the receiver gets it directly, as Android hands it on.
		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")));
		Intent refresh = shadowOf(app).getNextStartedService();
		assertEquals(ZendeVelService.class.getName(), refresh.getComponent().getClassName());
		assertEquals(ZendeVelService.ASSISTIVE_TOUCH_REFRESH, refresh.getAction());
		// The same lookup now returns null, which shows that the receiver's removal handling
		// cleared the cached entry.
		assertNull(MemoryCache.getResolveInfoFromActivityName(pm, "com.example.notes.Main"));
	}
}
