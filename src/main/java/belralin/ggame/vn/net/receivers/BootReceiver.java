/*
 * Reacts to system broadcasts: after a package is removed it calls Util.refreshData, and after
 * boot it starts ZendeVelService with its start action, but only when auto-open is enabled.
 */
package belralin.ggame.vn.net.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import belralin.ggame.vn.net.database.SharedUtils;
import belralin.ggame.vn.net.service.ZendeVelService;
import belralin.ggame.vn.net.utils.Util;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedUtils sharedUtils = new SharedUtils(context);
		if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
			Util.refreshData(context);
		} else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			if (sharedUtils.isAutoOpen()) {
				Intent i = new Intent(ZendeVelService.ASSISTIVE_TOUCH_START_ACTION);
				// setPackage limits the service intent to this app.
				i.setPackage(context.getPackageName());
				context.getApplicationContext().startService(i);
			}
		}
	}
}
