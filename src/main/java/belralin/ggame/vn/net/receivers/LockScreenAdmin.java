/*
 * Device-admin receiver that adds nothing to DeviceAdminReceiver's default callbacks.
 */
package belralin.ggame.vn.net.receivers;

import android.app.admin.DeviceAdminReceiver;

public class LockScreenAdmin extends DeviceAdminReceiver {
	
}
