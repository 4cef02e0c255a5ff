/*
 * Shows the themes a user can pick, in a grid. The grid holds a built-in default entry plus one
 * entry per folder under the assistive folder on external storage that contains both icon.png and
 * panel.png, and the entry whose icon path matches the saved one is marked selected. Picking a
 * theme stores its icon and panel paths in SharedUtils, rebuilds the grid, and asks the bound
 * service to refresh once the interstitial ad is shown or has failed to load. The service is bound
 * in onCreate and unbound in onDestroy, and mService stays null until the binding connects. Until
 * then, refresh does nothing.
 */
package belralin.ggame.vn.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import belralin.ggame.vn.net.adapters.ThemeAdapter;
import belralin.ggame.vn.net.ads.CryptoUtil;
import belralin.ggame.vn.net.ads.Utils;
import belralin.ggame.vn.net.database.SharedUtils;
import belralin.ggame.vn.net.instance.MyTheme;
import belralin.ggame.vn.net.service.ZendeVelService;
import belralin.ggame.vn.net.utils.ActivityUtil;
import belralin.ggame.vn.net.utils.Config;
import belralin.ggame.vn.net.utils.MemoryCache;
import belralin.ggame.vn.net.utils.ThemeUtil;
import belralin.ggame.vn.net.utils.Util;
import belralin.ggame.vn.net.widget.DialogDeleteTheme;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.zendevel.R;

public class ChooseThemeActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener,
		AdapterView.OnItemLongClickListener {

	private ImageView mImageViewCreateTheme;
	private GridView mGridViewTheme;
	private ThemeAdapter adapter;
	ZendeVelApplication app = null;
	private IZendeVelService mService;
	private boolean isRunning;
	private SharedUtils sharedUtils;
	private LinearLayout layoutAds;
	private AdView mAdView;
	private InterstitialAd mInterstitial;
	private boolean adLoaded = false;
	/**
	 * Created by procressSetTheme and shared with the interstitial callbacks and showInterstitial,
	 * each of which dismisses it if it is still showing.
	 */
	private ProgressDialog dialogDownload;

	public void loadInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("44E9FE8EC24A0EB9D20AEEB992EDF8D8").build();
		mInterstitial.loadAd(adRequest);
	}

	/**
	 * The progress dialog is closed first so it does not stay over the ad. The ad is shown only
	 * when it is loaded and SharedUtils allows full ads, and the show time in milliseconds is then
	 * stored through setShowFullAds.
	 */
	public void showInterstitial() {
		if (dialogDownload != null && dialogDownload.isShowing()) {
			dialogDownload.dismiss();
		}
		if (mInterstitial.isLoaded()&&sharedUtils.isShowFullAds()) {
			mInterstitial.show();
			Calendar calendar=Calendar.getInstance();
			long currentTime=calendar.getTimeInMillis();
			sharedUtils.setShowFullAds(currentTime);
		} 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes ahead of
		// setContentView.
		ActivityUtil.requestWindowFeature(ChooseThemeActivity.this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_theme);
		mGridViewTheme = (GridView) findViewById(R.id.gv_my_themes);
		mImageViewCreateTheme = (ImageView) findViewById(R.id.btn_create_theme);
		mImageViewCreateTheme.setOnClickListener(this);
		// Built here because initData, which runs from onResume after onCreate, and
		// showInterstitial both read it.
		sharedUtils = new SharedUtils(ChooseThemeActivity.this);
		connect();
		initAds();

	}

	/**
	 * Both ad unit ids are decrypted from string resources. If decryption throws, the id stays
	 * empty and the ad objects are still created. The banner's listener only toggles the
	 * visibility of its container. The interstitial's listener calls refresh on both load and
	 * failure, so a theme change reaches the service whichever way the ad request ends.
	 */
	public void initAds() {
		CryptoUtil cryptoUtil = new CryptoUtil();
		String codeBN = "";
		try {
			codeBN = cryptoUtil.decrypt(Utils.SECRET_CODE_ADBN, getString(R.string.code_adbn));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		layoutAds = (LinearLayout) findViewById(R.id.layout_ads);
		mAdView = new AdView(this);
		mAdView.setAdUnitId(codeBN);
		mAdView.setAdSize(AdSize.BANNER);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("44E9FE8EC24A0EB9D20AEEB992EDF8D8").build();
		mAdView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();

				layoutAds.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();

				layoutAds.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);

				layoutAds.setVisibility(View.GONE);
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();

				layoutAds.setVisibility(View.GONE);
			}

		});
		// The banner is placed in the layout before loading, so onAdLoaded only has to make the
		// container visible.
		layoutAds.addView(mAdView);
		mAdView.loadAd(adRequest);
		String codeIN = "";
		try {
			codeIN = cryptoUtil.decrypt(Utils.SECRET_CODE_ADIN, getString(R.string.code_adin));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(codeIN);
		mInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				refresh();
				if (dialogDownload != null && dialogDownload.isShowing()) {
					dialogDownload.dismiss();
				}
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLoaded() {
				// A successful load shows the ad first, subject to the frequency check in
				// showInterstitial, and then refreshes the service.
				showInterstitial();
				refresh();
				if (dialogDownload != null && dialogDownload.isShowing()) {
					dialogDownload.dismiss();
				}
				super.onAdLoaded();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
		});
	}

	/**
	 * Shows a non-cancelable progress dialog. If an interstitial is already loaded, it is shown
	 * and the service is refreshed at once. Otherwise a load starts, and the listener in initAds
	 * finishes the work and closes the dialog. refresh runs even when showInterstitial skips the
	 * ad.
	 */
	private void procressSetTheme() {
		dialogDownload = new ProgressDialog(ChooseThemeActivity.this);
		dialogDownload.setMessage(getString(R.string.creating));
		dialogDownload.show();
		dialogDownload.setCancelable(false);

		if (mInterstitial.isLoaded()) {
			showInterstitial();
			refresh();
		} else {
			loadInterstitial();
		}
	}

	/**
	 * init data for Theme Adapter
	 */
	public void initData() {
		// Index 0 is always the default entry with null icon and panel paths, and every selection
		// fallback below picks index 0.
		List<MyTheme> listTheme = new ArrayList<MyTheme>();
		// add default theme
		listTheme.add(new MyTheme(0, null, null, null, true, false));
		File file = new File(Environment.getExternalStorageDirectory() + Config.FOLDER_ASSISTIVE);
		if (file.exists()) {
			File[] files = file.listFiles();
			// listFiles is null when the folder cannot be read; then no theme folder is listed.
			for (int i = 0; files != null && i < files.length; i++) {
				if (files[i].isDirectory()) {
					// The folder name is split on "_". For example, "12345_Blue" gives id 12345
					// and title "Blue", while "12345_My_Blue" gives the title "My". A name with no
					// "_" or a non-numeric first part throws, and the catch skips that folder.
					String[] arrFileName = files[i].getName().split("_");
					try {
						long idTheme = Long.parseLong(arrFileName[0]);
						String title = arrFileName[1];
						File fileIcon = new File(files[i].getAbsolutePath() + "/icon.png");
						File filePanel = new File(files[i].getAbsolutePath() + "/panel.png");
						if (fileIcon.exists() && filePanel.exists()) {
							listTheme.add(new MyTheme(idTheme, title, fileIcon.getAbsolutePath(),
									filePanel.getAbsolutePath(), false, false));
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
		// If either saved path is empty, the default entry is selected. If both saved files exist,
		// the first entry whose icon path equals the saved icon path is selected, comparing the
		// icon only and not the panel. If either file is gone, the settings are reset and the
		// default entry is selected.
		if (Util.isStringNull(sharedUtils.getPathDotImage())
				|| Util.isStringNull(sharedUtils.getPathPanelImage())) {
			listTheme.get(0).setSelected(true);
		} else {
			File fileIcon = new File(sharedUtils.getPathDotImage());
			File filePanel = new File(sharedUtils.getPathPanelImage());
			if (fileIcon.exists() && filePanel.exists()) {
				boolean isSelected = false;
				for (int i = 0; i < listTheme.size(); i++) {
					if (fileIcon.getAbsolutePath().equals(listTheme.get(i).getIcon())) {
						listTheme.get(i).setSelected(true);
						isSelected = true;
						break;
					}
				}
				if (!isSelected) {
					listTheme.get(0).setSelected(true);
				}
			} else {
				sharedUtils.resetToDefault();
				listTheme.get(0).setSelected(true);
			}
		}
		// A new adapter replaces the old one on every call, so this method can be rerun to rescan
		// the folder and redo the selection.
		adapter = new ThemeAdapter(ChooseThemeActivity.this, listTheme);
		mGridViewTheme.setAdapter(adapter);
		mGridViewTheme.setOnItemClickListener(ChooseThemeActivity.this);
		mGridViewTheme.setOnItemLongClickListener(ChooseThemeActivity.this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The paths are saved before initData so that the rebuilt grid marks the clicked entry as
		// selected.
		sharedUtils.setPathDotImage(adapter.getItem(position).getIcon());
		sharedUtils.setPathPanelImage(adapter.getItem(position).getPanel());
		initData();
		procressSetTheme();

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
		// Rescanning on every resume makes themes that were created or deleted elsewhere show up
		// when the user returns to this screen.
		initData();

	}

	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
		// Unbinds through the application context because connect() bound through it, connected
		// or not. The context must match the one used to bind.
		this.getApplicationContext().unbindService(this.mServiceConn);
		MemoryCache.clear();
	}

	/**
	 * onServiceConnected turns the binder into the IZendeVelService interface and reads isRunning,
	 * and a remote failure there is only logged. onServiceDisconnected clears mService so that
	 * refresh skips the call.
	 */
	private ServiceConnection mServiceConn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IZendeVelService.Stub.asInterface(service);
			try {
				isRunning = mService.isRunning();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	};

	private void connect() {
		// setPackage limits this implicit intent to this app's own package. BIND_AUTO_CREATE
		// starts the service if it is not already running.
		Intent i = new Intent(ZendeVelService.ASSISTIVE_TOUCH_START_ACTION);
		i.setPackage(getPackageName());
		this.getApplicationContext().bindService(i, mServiceConn, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Does nothing while no service is bound. A RemoteException is logged and not rethrown.
	 */
	private void refresh() {
		try {
			if (mService != null) {
				mService.refresh();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void init() {
		app = ((ZendeVelApplication) getApplication());
	}

	@Override
	public void onClick(View v) {
		if (v == mImageViewCreateTheme) {
			Intent intent = new Intent(ChooseThemeActivity.this, CreateThemeActivity.class);
			startActivity(intent);
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens a delete dialog for the pressed theme. On delete, the theme is removed through
		// ThemeUtil, the grid is rebuilt, and the service is refreshed. Returning true consumes
		// the long press, so no item click follows it.
		DialogDeleteTheme dialogDeleteTheme = new DialogDeleteTheme(ChooseThemeActivity.this, adapter.getItem(position));
		dialogDeleteTheme.show();
		dialogDeleteTheme.setOnActionClickListener(new DialogDeleteTheme.OnActionClickListener() {

			@Override
			public void onDelete(MyTheme mTheme) {
				ThemeUtil.deleteTheme(mTheme);
				initData();
				refresh();
			}

		});
		return true;
	}
}
