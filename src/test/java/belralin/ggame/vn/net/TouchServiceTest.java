/*
 * Checks the older TouchService, started with no intent at all: it shows a Button dot 96 pixels
 * wide, a click on the dot adds one FunctionView panel window, and destroying the service removes
 * every window it added.
 */
package belralin.ggame.vn.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import belralin.ggame.vn.net.service.TouchService;
import belralin.ggame.vn.net.widget.FunctionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** Job 19: the older dot service, started explicitly. */
@RunWith(RobolectricTestRunner.class)
public class TouchServiceTest {

	@Test
	public void startedServiceShowsItsDotATapAddsThePanelAndDestroyRemovesBoth() throws Exception {
		TestSupport.resetSingletons();
		Application app = RuntimeEnvironment.getApplication();
		// Unlike the ZendeVelService tests, no action is given here.
		ServiceController<TouchService> service = Robolectric.buildService(TouchService.class).create().startCommand(0, 1);
		Button dot = TestSupport.window(app, Button.class);
		assertNotNull(dot);
		assertEquals(96, dot.getLayoutParams().width);
		// No panel exists until the dot is clicked.
		assertNull(TestSupport.window(app, FunctionView.class));

		dot.performClick();
		assertNotNull(TestSupport.window(app, FunctionView.class));

		// Destroyed, the service takes its dot and panel off the screen.
		service.destroy();
		assertTrue(TestSupport.windows(app).isEmpty());
	}
}
