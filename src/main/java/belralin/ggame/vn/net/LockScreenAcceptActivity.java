package belralin.ggame.vn.net;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import belralin.ggame.vn.net.receivers.LockScreenAdmin;

import net.zendevel.R;

/**
 * Asks the user to make LockScreenAdmin a device admin, which the lock key needs. When the user
 * agrees, the screen is locked at once; either way the screen closes.
 */
public class LockScreenAcceptActivity extends Activity {
	private static final int REQUEST_ADD_DEVICE_ADMIN = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
		intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(this, LockScreenAdmin.class));
		intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.lock_screen_explanation));
		startActivityForResult(intent, REQUEST_ADD_DEVICE_ADMIN);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ADD_DEVICE_ADMIN && resultCode == RESULT_OK) {
			((DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE)).lockNow();
		}
		finish();
	}
}
