/*
 * Lists downloadable themes fetched in the background next to themes already unpacked on external
 * storage, and lets the user either download a theme or apply one. A download runs on
 * DownloadThemeAsynTask and then reloads the list. Applying a theme stores its icon and panel
 * paths in SharedUtils, then asks the bound service to refresh, either at once when an
 * interstitial is already loaded or from the interstitial listener after a load attempt ends. The
 * service is bound in onCreate and unbound in onDestroy, and initData runs on every resume and on
 * the check button.
 */
package belralin.ggame.vn.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import belralin.ggame.vn.net.Log.Toast;
import belralin.ggame.vn.net.adapters.DownloadThemeAdapter;
import belralin.ggame.vn.net.adapters.DownloadThemeBaseAdapter;
import belralin.ggame.vn.net.ads.CryptoUtil;
import belralin.ggame.vn.net.ads.Utils;
import belralin.ggame.vn.net.database.SharedUtils;
import belralin.ggame.vn.net.instance.MyTheme;
import belralin.ggame.vn.net.service.ZendeVelService;
import belralin.ggame.vn.net.utils.ActivityUtil;
import belralin.ggame.vn.net.utils.Config;
import belralin.ggame.vn.net.utils.MemoryCache;
import belralin.ggame.vn.net.utils.NetworkUtil;
import belralin.ggame.vn.net.utils.ThemeUtil;
import belralin.ggame.vn.net.utils.Util;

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

public class DownloadThemeActivity extends Activity implements View.OnClickListener {

    private ListView mListViewTheme;
    private ProgressBar loading;
    private LinearLayout layoutAds, layoutCheck;
    private Button buttonCheck;
    private ProgressDialog dialogDownload;
    private ImageView mImageViewCreateTheme;
    /**
     * Rebuilt by getListThemeUse; index 0 is always the default-theme entry, followed by one entry
     * per valid theme folder on storage.
     */
    private List<MyTheme> mListThemUse;
    /**
     * Copied from the service's isRunning() when the connection is made.
     */
    private boolean isRunning;
    /**
     * Null until onServiceConnected and again after a disconnect, which is why refresh() checks it
     * before calling.
     */
    private IZendeVelService mService;
    private SharedUtils sharedUtils;
    private AdView mAdView;
    private InterstitialAd mInterstitial;
    private DownloadThemeAdapter adapter;
    /**
     * The theme of the most recent download or apply action.
     */
    private MyTheme currentTheme;
    /**
     * True while the open progress dialog belongs to a download, so the interstitial-failure
     * callback leaves it for DownloadThemeAsynTask to dismiss.
     */
    private boolean downloadAction = false;

    /**
     * Only starts the load; the listener set in initAds shows the ad and refreshes the service
     * once the load ends.
     */
    public void loadInterstitial() {
        AdRequest ad = new AdRequest.Builder()
                .addTestDevice("44E9FE8EC24A0EB9D20AEEB992EDF8D8")
                .build();
        mInterstitial.loadAd(ad);
    }

    /**
     * Any progress dialog is dismissed first. The ad is shown only if it is loaded and SharedUtils
     * permits a full-screen ad, and the current time in milliseconds is then passed to
     * setShowFullAds.
     */
    public void showInterstitial() {
        if (dialogDownload != null && dialogDownload.isShowing()) {
            dialogDownload.dismiss();
        }
        if (mInterstitial.isLoaded() && sharedUtils.isShowFullAds()) {
            mInterstitial.show();
            Calendar calendar = Calendar.getInstance();
            long currentTime = calendar.getTimeInMillis();
            sharedUtils.setShowFullAds(currentTime);
        }
    }

    private boolean adLoaded = false;
    /**
     * Assigned only by init().
     */
    ZendeVelApplication app = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before the content view is set, so this precedes
        // setContentView.
        ActivityUtil.requestWindowFeature(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_theme);
        // sharedUtils must exist before initAds and before onResume calls initData, because both
        // paths read it.
        sharedUtils = new SharedUtils(this);
        initView();
        connect();
        initAds();
    }

    /**
     * Builds the banner and the interstitial, each with an ad unit id decrypted from a string
     * resource.
     */
    public void initAds() {
        CryptoUtil cryptoUtil = new CryptoUtil();
        String code = "";
        try {
            // If decryption throws, the exception is only logged and code keeps its initial value.
            code = cryptoUtil.decrypt(Utils.SECRET_CODE_ADBN,
                    getString(R.string.code_adbn));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        layoutAds = (LinearLayout) findViewById(R.id.layout_ads);
        mAdView = new AdView(this);
        mAdView.setAdUnitId(code);
        mAdView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("44E9FE8EC24A0EB9D20AEEB992EDF8D8")
                .build();
        // The banner container is shown only while an ad is loaded or opened, and hidden after a
        // failure or close.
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
        layoutAds.addView(mAdView);
        mAdView.loadAd(adRequest);
        String codeIN = "";
        try {
            codeIN = cryptoUtil.decrypt(Utils.SECRET_CODE_ADIN,
                    getString(R.string.code_adin));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId(codeIN);
        // Set the AdListener.
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On failure the creating dialog is closed, but a download dialog stays open until
                // the download task finishes.
                refresh();
                if (!downloadAction
                        && dialogDownload != null
                        && dialogDownload.isShowing()) {
                    dialogDownload.dismiss();
                }
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                // showInterstitial already dismisses the dialog before the refresh runs.
                showInterstitial();
                refresh();
                if (!downloadAction
                        && dialogDownload != null
                        && dialogDownload.isShowing()) {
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
     * Looks up the views and routes the check button and create-theme image to onClick.
     */
    public void initView() {
        mListViewTheme = (ListView) findViewById(R.id.lv_theme);
        loading = (ProgressBar) findViewById(R.id.loading);
        layoutCheck = (LinearLayout) findViewById(R.id.layout_check);
        buttonCheck = (Button) findViewById(R.id.btn_check);
        buttonCheck.setOnClickListener(this);
        mImageViewCreateTheme = (ImageView) findViewById(R.id.btn_create_theme);
        mImageViewCreateTheme.setOnClickListener(this);
    }

    /**
     * Keeps exactly one of three views visible: the spinner while loading, the list on success, or
     * the check layout (which holds the retry button) when offline or when nothing came back. The
     * installed list is rebuilt first so the adapter gets current selection state.
     */
    public void initData() {
        getListThemeUse();
        if (NetworkUtil.isConnected(this)) {
            AsyncTask<Void, Void, List<MyTheme>> task = new AsyncTask<Void, Void, List<MyTheme>>() {
                @Override
                protected List<MyTheme> doInBackground(Void... params) {
                    // Requests page 0 of the remote theme list.
                    return ThemeUtil.getListTheme(DownloadThemeActivity.this, 0);
                }

                @Override
                protected void onPostExecute(List<MyTheme> themes) {
                    // A null or empty result is handled like being offline.
                    if (themes != null && themes.size() > 0) {
                        loading.setVisibility(View.GONE);
                        layoutCheck.setVisibility(View.GONE);
                        mListViewTheme.setVisibility(View.VISIBLE);
                        adapter = new DownloadThemeAdapter(
                                DownloadThemeActivity.this, themes, mListThemUse);
                        // Page 0 is already shown, so the adapter goes on from page 1.
                        adapter.setComponent(1);
                        mListViewTheme.setAdapter(adapter);
                        // Download runs the download path; use applies the theme and then takes
                        // the non-download path.
                        adapter.getDownloadThemeBaseAdapter().setOnActionDownloadThemeListener(new DownloadThemeBaseAdapter.OnActionDownloadThemeListener() {
                            @Override
                            public void onDownload(MyTheme theme) {
                                processDownloadTheme(theme, true);
                            }

                            @Override
                            public void onUse(MyTheme theme) {
                                // The default theme clears the stored paths and refreshes the
                                // service at once; processDownloadTheme then refreshes it again
                                // once the interstitial step ends.
                                if (theme.isDefault()) {
                                    sharedUtils.resetToDefault();
                                    refresh();
                                    processDownloadTheme(theme, false);
                                } else {
                                    // Paths follow the same folder layout that getListThemeUse
                                    // parses, for example id 12 and title "Blue" give
                                    // <external>/<FOLDER_ASSISTIVE>/12_Blue/icon.png. The files
                                    // are not checked for existence here.
                                    String pathIcon = Environment.getExternalStorageDirectory() + Config.FOLDER_ASSISTIVE + "/"
                                            + theme.getIdTheme() + "_" + theme.getTitle() + "/"
                                            + "icon.png";
                                    String pathPanel = Environment.getExternalStorageDirectory() + Config.FOLDER_ASSISTIVE + "/"
                                            + theme.getIdTheme() + "_" + theme.getTitle() + "/"
                                            + "panel.png";
                                    sharedUtils.setPathDotImage(pathIcon);
                                    sharedUtils.setPathPanelImage(pathPanel);
                                    processDownloadTheme(theme, false);
                                }
                            }
                        });
                    } else {
                        loading.setVisibility(View.GONE);
                        layoutCheck.setVisibility(View.VISIBLE);
                        mListViewTheme.setVisibility(View.GONE);
                    }
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    loading.setVisibility(View.VISIBLE);
                    layoutCheck.setVisibility(View.GONE);
                    mListViewTheme.setVisibility(View.GONE);
                }
            };
            task.execute();
        } else {
            loading.setVisibility(View.GONE);
            layoutCheck.setVisibility(View.VISIBLE);
            mListViewTheme.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a new non-cancelable progress dialog for either action and records the theme. A
     * download starts the background task, while an apply waits for the interstitial step.
     */
    private void processDownloadTheme(MyTheme theme, boolean download) {
        downloadAction = download;
        dialogDownload = new ProgressDialog(this);
        if (downloadAction) {
            dialogDownload.setTitle(getString(R.string.download));
            dialogDownload.setMessage(getString(R.string.downloading_theme));
            dialogDownload.show();
            dialogDownload.setCancelable(false);
            currentTheme = theme;
            new DownloadThemeAsynTask().execute(currentTheme);
        } else {
            dialogDownload.setTitle(getString(R.string.creating));
            dialogDownload.setMessage(getString(R.string.creating));
            dialogDownload.show();
            dialogDownload.setCancelable(false);
            currentTheme = theme;
            // With an ad ready, the refresh happens now. Otherwise a load begins and the listener
            // refreshes and dismisses the dialog when it ends.
            if (mInterstitial.isLoaded()) {
                showInterstitial();
                refresh();
            } else {
                loadInterstitial();
            }
        }

    }

    /**
     * Downloads a single theme off the main thread, then reports the result and reloads the
     * screen.
     */
    private class DownloadThemeAsynTask extends
            AsyncTask<MyTheme, Void, Boolean> {
        @Override
        protected Boolean doInBackground(MyTheme... params) {
            return ThemeUtil.downloadTheme(params[0]);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // A null result is reported as a failure, the same as false.
            if (success != null) {
                if (success) {
                    Toast.toastMessage(
                            DownloadThemeActivity.this,
                            getString(R.string.download_them_success));
                } else {
                    Toast.toastMessage(
                            DownloadThemeActivity.this,
                            getString(R.string.download_theme_fail));
                }
            } else {
                Toast.toastMessage(DownloadThemeActivity.this,
                        getString(R.string.download_theme_fail));
            }
            if (dialogDownload != null && dialogDownload.isShowing()) {
                dialogDownload.dismiss();
            }

            // Reloading makes a newly downloaded theme appear among the installed entries.
            initData();
            super.onPostExecute(success);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Opens DownloadThemeDialog with the theme bundled under "arg_theme".
     */
    private void showDialogDownloadTheme(MyTheme theme) {
        Intent intent = new Intent(DownloadThemeActivity.this, DownloadThemeDialog.class);
        intent.putExtra("arg_theme", theme.toBundle());
        startActivity(intent);
    }

    /**
     * Scans the theme folder on external storage and marks which entry matches the stored dot
     * image.
     */
    public void getListThemeUse() {
        mListThemUse = new ArrayList<>();
        // The default entry has id 0, null title and null paths, and is flagged as default.
        mListThemUse.add(new MyTheme(0L, null, null, null, true, false));
        File file = new File(Environment.getExternalStorageDirectory() + Config.FOLDER_ASSISTIVE);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        // Folder names are read as <id>_<title>, so "12_Blue" gives id 12 and
                        // title "Blue". A name without an underscore or without a numeric prefix
                        // throws and is skipped by the catch.
                        String[] arrFileName = files[i].getName().split("_");
                        try {
                            long idTheme = Long.parseLong(arrFileName[0]);
                            String title = arrFileName[1];
                            File fileIcon = new File(files[i].getAbsolutePath() + "/icon.png");
                            File filePanel = new File(files[i].getAbsolutePath() + "/panel.png");
                            // A folder only counts as a theme when it holds both icon.png and
                            // panel.png.
                            if (fileIcon.exists() && filePanel.exists()) {
                                mListThemUse.add(new MyTheme(idTheme, title, fileIcon.getAbsolutePath(),
                                        filePanel.getAbsolutePath(), false, false));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }

        // Selection falls back to the default entry in three cases: no stored paths, stored files
        // missing (the stored paths are also reset), or no entry whose icon equals the stored icon
        // path.
        if (!Util.isStringNull(sharedUtils.getPathDotImage()) && !Util.isStringNull(sharedUtils.getPathPanelImage())) {
            File fileIcon = new File(sharedUtils.getPathDotImage());
            File filePanel = new File(sharedUtils.getPathPanelImage());
            if (fileIcon.exists() && filePanel.exists()) {
                boolean isSelected = false;
                for (int i = 0; i < mListThemUse.size(); i++) {
                    // Only the icon path is compared; the panel path is not matched.
                    if (fileIcon.getAbsolutePath().equals(mListThemUse.get(i).getIcon())) {
                        mListThemUse.get(i).setSelected(true);
                        isSelected = true;
                        break;
                    }
                }
                if (!isSelected) {
                    mListThemUse.get(0).setSelected(true);
                }
            } else {
                sharedUtils.resetToDefault();
                mListThemUse.get(0).setSelected(true);
            }
        } else {
            mListThemUse.get(0).setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The check button retries the load, and the image opens CreateThemeActivity.
        if (v == buttonCheck) {
            initData();
        } else if (v == mImageViewCreateTheme) {
            Intent intent = new Intent(this, CreateThemeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        // Reloading on every resume keeps the list in step with storage changes made while this
        // screen was hidden.
        initData();
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        // The unbind uses the application context so it matches the context that connect() bound
        // with.
        getApplicationContext().unbindService(mServiceConn);
        // Clears the shared MemoryCache when this screen is destroyed.
        MemoryCache.clear();
    }

    private void connect() {
        // Setting the package confines the action intent to this app, and BIND_AUTO_CREATE starts
        // the service if it is not running.
        Intent intent = new Intent(ZendeVelService.ASSISTIVE_TOUCH_START_ACTION);
        intent.setPackage(getPackageName());
        getApplicationContext().bindService(intent, mServiceConn,
                Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the binder in the IZendeVelService proxy; a RemoteException from the first
            // call leaves isRunning unchanged.
            mService = IZendeVelService.Stub.asInterface(service);
            try {
                isRunning = mService.isRunning();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Does nothing while unbound, and a remote failure is only logged.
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
        app = (ZendeVelApplication) getApplication();
    }

}
