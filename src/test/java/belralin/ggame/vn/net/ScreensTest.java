/*
 * Runs three screens on their own under Robolectric and checks each by what it starts and whether
 * it finishes. AppsActivity launches the tapped app and then closes. LightScreenActivity sets full
 * window brightness and closes on a tap on its content. LockScreenAcceptActivity asks the system
 * to add LockScreenAdmin as a device admin. Once an OK result arrives with that admin active, it
 * locks the screen and closes.
 */
package belralin.ggame.vn.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;

import belralin.ggame.vn.net.receivers.LockScreenAdmin;

import net.zendevel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 9, 10 and 11: the apps grid, the light screen and the lock-screen admin request. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void appsGridLaunchesTheTappedApp() {
		// Unlike the chooser in PanelTest, this grid's adapter is read straight after setup, with
		// no wait.
		ComponentName notes = TestSupport.installApp(RuntimeEnvironment.getApplication(), "com.example.notes");

		AppsActivity activity = Robolectric.setupActivity(AppsActivity.class);
		GridView grid = (GridView) activity.findViewById(R.id.gridView);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (((ResolveInfo) grid.getAdapter().getItem(i)).activityInfo.packageName.equals("com.example.notes")) {
				grid.performItemClick(null, i, i);
			}
		}
		assertEquals(notes, shadowOf(activity).getNextStartedActivity().getComponent());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void lightScreenIsWhiteAtFullBrightnessUntilTapped() {
		LightScreenActivity activity = Robolectric.setupActivity(LightScreenActivity.class);
		// Compared with a delta of 0, because the value must be exactly BRIGHTNESS_OVERRIDE_FULL,
		// which is 1.0f.
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL,
				activity.getWindow().getAttributes().screenBrightness, 0f);
		((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
		// A tap on the first child of the content view closes the screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void lockScreenRequestLocksOnceTheUserMakesItAnAdmin() {
		LockScreenAcceptActivity activity = Robolectric.setupActivity(LockScreenAcceptActivity.class);
		Intent request = shadowOf(activity).getNextStartedActivity();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
		ComponentName admin = request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
		assertEquals(LockScreenAdmin.class.getName(), admin.getClassName());

		DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
		// The admin is made active before the result is delivered, so the lock can succeed when
		// the activity handles the OK result.
		shadowOf(dpm).setActiveAdmin(admin);
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
		assertTrue(((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
		assertTrue(activity.isFinishing());
	}
}
