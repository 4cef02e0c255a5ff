/*
 * Background service that shows or removes the EasyTouchView floating control in response to
 * intent actions and to calls through its AIDL binder. onCreate starts a Timer that checks every
 * ten seconds for themes whose trial has ended, deletes them, posts a notification and sets an
 * alarm that sends ASSISTIVE_TOUCH_REFRESH back to this service. onStartCommand and the binder
 * both route to startTouchService, stopTouchService and the refresh methods, which act on the view
 * from EasyTouchView.getInstance. The value of getShowingView decides both isNeedInit and
 * isServiceRunning. When the service is destroyed while the feature is enabled in Settings, it
 * sets an alarm to start itself again.
 */
package belralin.ggame.vn.net.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import belralin.ggame.vn.net.IZendeVelService;
import belralin.ggame.vn.net.database.AssistiveDatabase;
import belralin.ggame.vn.net.instance.MyTheme;
import belralin.ggame.vn.net.utils.Settings;
import belralin.ggame.vn.net.utils.ThemeUtil;
import belralin.ggame.vn.net.utils.Util;
import belralin.ggame.vn.net.widget.EasyTouchView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.zendevel.R;

public class ZendeVelService extends Service {
	private Settings mSetting;
	EasyTouchView mTouchView;
	/**
	 * Actions dispatched in onStartCommand; BootReceiver sends START, and the alarms here send
	 * START and REFRESH.
	 */
	public static final String ASSISTIVE_TOUCH_START_ACTION = "net.zendevel.assistive_start_action";
	public static final String ASSISTIVE_TOUCH_STOP_ACTION = "net.zendevel.assistive_stop_action";
	public static final String ASSISTIVE_TOUCH_THEME_END_OF_TRIAL = "net.zendevel.assistive_theme_end_of_trial";
	public static final String ASSISTIVE_TOUCH_REFRESH = "net.zendevel.assistive_refresh";
	public static final String ASSISTIVE_TOUCH_NOTIFY_ACTION = "net.zendevel.assistive_notify_action";
	private Timer timer;
	/**
	 * A fixed id, so a new end-of-trial notification replaces the previous one.
	 */
	private int NOTIFICATION_ID = 123421321;

	/**
	 * Runs on the Timer's own thread, not the main thread. Every expired theme is deleted from the
	 * database and through ThemeUtil, but the notification names only the first one. The refresh
	 * goes through AlarmManager one second later instead of being called directly.
	 */
	private TimerTask updateTask = new TimerTask() {
		@Override
		public void run() {
			AssistiveDatabase database = new AssistiveDatabase(
					ZendeVelService.this);
			List<MyTheme> listTheme = database.getListThemeEndOfTrial();
			if (listTheme.size() > 0) {
				for (int i = 0; i < listTheme.size(); i++) {
					database.deleteThemeTrial(listTheme.get(i));
					ThemeUtil.deleteTheme(listTheme.get(i));
				}
				showTouchDotInNotify("Theme " + listTheme.get(0).getTitle() + " end of trial");
				AlarmManager am = (AlarmManager) getApplicationContext()
						.getSystemService(Context.ALARM_SERVICE);
				Intent i = new Intent(ZendeVelService.ASSISTIVE_TOUCH_REFRESH);
				i.setPackage(getPackageName());
				// FLAG_CANCEL_CURRENT replaces any still-pending refresh alarm from an earlier
				// run.
				PendingIntent pi = PendingIntent.getService(
						getApplicationContext(), 0,
						i, PendingIntent.FLAG_CANCEL_CURRENT);
				am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, pi);
			}
		}
	};
	
	private void showTouchDotInNotify(String message) {
		NotificationManager notificationManager = (NotificationManager) getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = getString(R.string.theme_message);

		Notification notification = new Notification.Builder(getApplicationContext())
				.setSmallIcon(R.drawable.ic_launcher).setTicker(title).setWhen(System.currentTimeMillis())
				.setContentTitle(title).setContentText(message).build();
		// Auto-cancel removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notificationManager.notify(NOTIFICATION_ID, notification);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		timer = new Timer("NotifyUpdateEndOfTrial");
        // First check after 1 s, then every 10 s; a TimerTask can be scheduled only once.
        timer.schedule(updateTask, 1000L, 10000L);
		
		mSetting = Settings.getInstance(this);
		mTouchView = EasyTouchView.getInstance(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart can deliver a null intent, which is ignored, as is an intent with no
		// action.
		if (intent != null) {
			String action = intent.getAction();
			if (Util.isStringNull(action))
				return START_STICKY;

			if (action
					.equals(ASSISTIVE_TOUCH_START_ACTION)) {
				// START shows the view only when it is not already showing, whereas NOTIFY calls
				// startTouchService unconditionally.
				if (isNeedInit()) {
					Log.d("touchdebug", "start command");
					startTouchService();
				}
			} else if (action.equals(ASSISTIVE_TOUCH_THEME_END_OF_TRIAL)) {
				refreshThemeEndOfTrial();
			} else if (action.equals(ASSISTIVE_TOUCH_REFRESH)) {
				refreshService();
			} else if (action.equals(ASSISTIVE_TOUCH_STOP_ACTION)) {
				Log.d("touchdebug", "start command 2");
				stopTouchService();
			} else if (action.equals(ASSISTIVE_TOUCH_NOTIFY_ACTION)) {
				Log.d("touchdebug", "start command 1");
				startTouchService();
			}
		}
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Stops the service after unbinding when the view is not showing. Returning true asks for
		// onRebind on later binds.
		if (!isServiceRunning()) {
			stopSelf();
		}
		return true;
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		timer = null;
		boolean enable = mSetting.isEnableZendeVel();
		// Restart alarm: one second later the START action is sent within this package, and the
		// view is shown if it is not showing.
		if (enable) {
			AlarmManager am = (AlarmManager) getApplicationContext()
					.getSystemService(Context.ALARM_SERVICE);
			Intent i = new Intent(
					ZendeVelService.ASSISTIVE_TOUCH_START_ACTION);
			i.setPackage(getPackageName());
			PendingIntent pi = PendingIntent.getService(
					getApplicationContext(), 0, i,
					PendingIntent.FLAG_CANCEL_CURRENT);
			am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000,
					pi);
		}
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	// ========================================================================
	// START|STOP ZendeVel
	// ========================================================================
	public void refreshService() {
		// If the view is not showing yet, it is shown and refreshed; if it is already showing, it
		// is only refreshed.
		if (isNeedInit()) {
			if (isNeedInit()) {
				Log.d("touchdebug", "start refresh theme end of trial");
				startTouchService();
			}
		} else {
			if (mTouchView != null) {
				mTouchView.refresh();
			}
		}
	}

	/**
	 * Refreshes only a view that is already showing; otherwise nothing happens.
	 */
	public void refreshThemeEndOfTrial() {
		if (!isNeedInit()) {
			if (mTouchView != null) {
				mTouchView.refresh();
			}
		}
	}

	/**
	 * Shows the view and then refreshes it.
	 */
	public void startTouchService() {
		mTouchView.showView();
		if (mTouchView != null) {
			mTouchView.refresh();
		}
	}

	public void stopTouchService() {
		mTouchView.removeView();
	}

	// ========================================================================
	// Binder
	// ========================================================================

	private final IZendeVelService.Stub mBinder = new IZendeVelService.Stub() {
		@Override
		public boolean isRunning() throws RemoteException {
			return isServiceRunning();
		}

		@Override
		public void start() throws RemoteException {
			startTouchService();
		}

		@Override
		public void stop() throws RemoteException {
			stopTouchService();
		}

		@Override
		public void refresh() throws RemoteException {
			refreshService();
		}

	};

	// ========================================================================
	// Common Method
	// ========================================================================

	// A showing state of 0 means the touch view is not on screen yet
	public boolean isNeedInit() {
		Log.d("touchdebug", "state show: " + mTouchView.getShowingView());
		return mTouchView.getShowingView() == 0;
	}

	/**
	 * The inverse of isNeedInit: any nonzero showing state counts as running.
	 */
	public boolean isServiceRunning() {
		return mTouchView.getShowingView() != 0;
	}
}
