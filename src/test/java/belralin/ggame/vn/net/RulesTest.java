/*
 * Checks two rules directly, without a service. The first is how a screen timeout in milliseconds
 * maps to an index in Config.arrTimeOutScreen, together with its label. The second is how
 * KeyInfo.getKeyItemInfo turns a stored "package:activity" favourite into an entry. The cases here
 * reach TYPE_APP only when the app type is asked for, the value has exactly two colon-separated
 * parts and it names an installed activity; every other case gives TYPE_NONE. The test also shows
 * what happens to the stored SharedUtils value when a favourite no longer resolves.
 */
package belralin.ggame.vn.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import belralin.ggame.vn.net.database.SharedUtils;
import belralin.ggame.vn.net.instance.KeyInfo;
import belralin.ggame.vn.net.utils.Config;
import belralin.ggame.vn.net.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the panel's pages rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void screenTimeoutTakesTheNearestChoiceAndItsLabel() {
		assertEquals(0, Config.getIndexTimeOut(0));
		// The nearest choice wins: 45000 gives index 1 and 50000 gives index 2, while 3600000,
		// above the largest choice, gives the last index, 5.
		assertEquals(1, Config.getIndexTimeOut(45000));
		assertEquals(2, Config.getIndexTimeOut(50000));
		assertEquals(5, Config.getIndexTimeOut(3600000));
		// Labels read in seconds below a minute and in minutes above it, e.g. "15 s" for the first
		// choice and "2 min" for the fourth.
		assertEquals("15 s", Util.getTimeOut(Config.arrTimeOutScreen[0]));
		assertEquals("2 min", Util.getTimeOut(Config.arrTimeOutScreen[3]));
		assertEquals("30 min", Util.getTimeOut(Config.arrTimeOutScreen[5]));
	}

	@Test
	public void favouriteResolvesOnlyAnInstalledLauncherActivity() {
		Application app = RuntimeEnvironment.getApplication();
		SharedUtils sharedUtils = new SharedUtils(app);
		TestSupport.installApp(app, "com.example.notes");

		KeyInfo app1 = KeyInfo.getKeyItemInfo(app, KeyInfo.TYPE_APP, "com.example.notes:com.example.notes.Main", "panel_favorite_0");
		assertEquals(KeyInfo.TYPE_APP, app1.getType());
		// A blank string and the three-part value "a:b:c" both fail to split into a package and an
		// activity.
		assertEquals(KeyInfo.TYPE_NONE, KeyInfo.getKeyItemInfo(app, KeyInfo.TYPE_APP, " ", "panel_favorite_0").getType());
		// Asking for the tool type with an app string resolves to nothing.
		assertEquals(KeyInfo.TYPE_NONE, KeyInfo.getKeyItemInfo(app, KeyInfo.TYPE_TOOL,
				"com.example.notes:com.example.notes.Main", "panel_favorite_0").getType());
		assertEquals(KeyInfo.TYPE_NONE, KeyInfo.getKeyItemInfo(app, KeyInfo.TYPE_APP, "a:b:c", "panel_favorite_0").getType());

		// A package that is gone leaves the slot as it is; an activity that is gone clears it.
		sharedUtils.setPanelFavoriteTwo("com.example.gone:com.example.gone.Main");
		assertEquals(KeyInfo.TYPE_NONE, KeyInfo.getKeyItemInfo(app, KeyInfo.TYPE_APP,
				sharedUtils.getPanelFavoriteTwo(), "panel_favorite_1").getType());
		assertEquals("com.example.gone:com.example.gone.Main", sharedUtils.getPanelFavoriteTwo());
		sharedUtils.setPanelFavoriteThree("com.example.notes:com.example.notes.Old");
		// The fourth argument names the slot, so panel_favorite_2 ties this lookup to the third
		// favourite, which is the one cleared.
		assertEquals(KeyInfo.TYPE_NONE, KeyInfo.getKeyItemInfo(app, KeyInfo.TYPE_APP,
				sharedUtils.getPanelFavoriteThree(), "panel_favorite_2").getType());
		assertNull(sharedUtils.getPanelFavoriteThree());

		// Two empty slots hold the same entry.
		assertTrue(KeyInfo.isEquals(KeyInfo.getKeyItemInfo(app, KeyInfo.TYPE_APP, null, "panel_favorite_0"),
				KeyInfo.getKeyItemInfo(app, KeyInfo.TYPE_APP, null, "panel_favorite_1")));
	}
}
