/*
 * Lets the user set the floating dot's animation speed (slow, normal or quick), its size and its
 * transparency. Each choice is stored through SharedUtils, and size and transparency changes also
 * ask the bound floating-button service to redraw. onCreate runs initView, then connect, which
 * binds ZendeVelService through the application context, then initAds for the banner. The seek
 * bars show an offset value: progress plus a Config delta is stored, and the stored value minus
 * the same delta is shown. mService is non-null only between onServiceConnected and
 * onServiceDisconnected, and onDestroy unbinds the connection and clears MemoryCache.
 */
package belralin.ggame.vn.net;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;

import belralin.ggame.vn.net.ads.CryptoUtil;
import belralin.ggame.vn.net.ads.Utils;
import belralin.ggame.vn.net.database.SharedUtils;
import belralin.ggame.vn.net.service.ZendeVelService;
import belralin.ggame.vn.net.utils.Config;
import belralin.ggame.vn.net.utils.MemoryCache;
import belralin.ggame.vn.net.utils.Settings;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import net.zendevel.R;

/**
 * @Description: 设置显示效果
 */
public class SettingDisplayActivity extends Activity implements CompoundButton.OnCheckedChangeListener {
    private RadioButton mRadioButtonSlow;
    private RadioButton mRadioButtonNormal;
    private RadioButton mRadioButtonQuick;
    private SeekBar mSeekBarSize;
    private SeekBar mSeekBarAlpha;
    private LinearLayout mLayoutBack;
    private SharedUtils shareUtils;

    private ImageView mImageViewBack;
    public static final int DEFAULT_TOUCH_DOT_SIZE = -3;

    private Settings mSetting;
    private Handler mHandler = new Handler();

    ZendeVelApplication app = null;
    /**
     * Remote interface of the floating-button service. onServiceConnected sets it and
     * onServiceDisconnected clears it, so every use must check for null.
     */
    private IZendeVelService mService;
    /**
     * Filled from the service when the connection comes up. A RemoteException leaves it at its
     * previous value.
     */
    private boolean isRunning;
    private AdView mAdView;
    private LinearLayout layoutAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_display);
        initView();
        connect();
        initAds();
    }

    public void initAds() {
        // The ad unit id is decrypted from a resource string with the Utils key. On an exception
        // the trace is printed and codeBN keeps its initial value, but the banner is still created
        // and loaded.
        CryptoUtil cryptoUtil = new CryptoUtil();
        String codeBN = "";
        try {
            codeBN = cryptoUtil.decrypt(Utils.SECRET_CODE_ADBN,
                    getString(R.string.code_adbn));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        layoutAds = (LinearLayout) findViewById(R.id.layout_ads);
        mAdView = new AdView(this);
        mAdView.setAdUnitId(codeBN);
        mAdView.setAdSize(AdSize.BANNER);
        // Create an ad request. Check logcat output for the hashed device ID to
        // get test ads on a physical device.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        // Loading or opening the ad shows the container; a failed load or a close hides it.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();// 加载成功后的回调
                layoutAds.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();// 第一次加载成功后,每次被打开后的回调
                layoutAds.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                layoutAds.setVisibility(View.GONE);// 加载失败后的回调
            }

            @Override
            public void onAdClosed() {// 每次关闭广告后的回调
                super.onAdClosed();
                layoutAds.setVisibility(View.GONE);
            }
        });
        layoutAds.addView(mAdView);
        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }

    private static final int REQUEST_CODE_SETTING = 100;

    /**
     * @Description: 初始化界面
     */
    public void initView() {
        shareUtils = new SharedUtils(this);
        mRadioButtonSlow = (RadioButton) findViewById(R.id.rb_slow);
        mRadioButtonNormal = (RadioButton) findViewById(R.id.rb_normal);
        mRadioButtonQuick = (RadioButton) findViewById(R.id.rb_quick);
        mSeekBarSize = (SeekBar) findViewById(R.id.sb_size);
        mSeekBarAlpha = (SeekBar) findViewById(R.id.sb_alpha);
        mLayoutBack = (LinearLayout) findViewById(R.id.layout_back);
        // 添加监听
        mRadioButtonSlow.setOnCheckedChangeListener(this);
        mRadioButtonNormal.setOnCheckedChangeListener(this);
        mRadioButtonQuick.setOnCheckedChangeListener(this);
        mLayoutBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mImageViewBack = (ImageView) findViewById(R.id.BTN_bottom_back);
        mImageViewBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The bar runs from 0 to MAX_ZISE_DOT_VIEW, and the stored size is progress plus
        // DELTA_ZISE_DOT_VIEW. If the delta were 10, progress 5 would be stored as 15.
        mSeekBarSize.setMax(Config.MAX_ZISE_DOT_VIEW);
        mSeekBarSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This runs for user drags and also for the setProgress call at the end of
                // initView, so opening the screen stores the size again and asks for a refresh.
                // Before the binding connects, mService is null and refresh does nothing.
                shareUtils.setSize(progress + Config.DELTA_ZISE_DOT_VIEW);
                refresh();
            }
        });
        mSeekBarAlpha.setMax(Config.MAX_ALPHA_DOT_VIEW);
        mSeekBarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Works like the size bar: the stored alpha is progress plus DELTA_ALPHA_DOT_VIEW,
                // and the initial setProgress in initView also passes through here.
                shareUtils.setAlpha(progress + Config.DELTA_ALPHA_DOT_VIEW);
                refresh();
            }
        });

        // 1: 慢, 2: 中, 3: 快
        switch (shareUtils.getAnimationSpeed()) {
            case 1:
                mRadioButtonSlow.setChecked(true);
                mRadioButtonNormal.setChecked(false);
                mRadioButtonNormal.setChecked(false);
                break;
            case 3:
                mRadioButtonQuick.setChecked(true);
                mRadioButtonNormal.setChecked(false);
                mRadioButtonSlow.setChecked(false);
                break;
            default:
                mRadioButtonNormal.setChecked(true);
                mRadioButtonSlow.setChecked(false);
                mRadioButtonQuick.setChecked(false);
                break;
        }
        // Reverses the offset used when storing. With a delta of 10, a stored size of 15 shows as
        // progress 5. This call and the alpha one below must come after the listeners are set, or
        // the first stored values would not pass through them.
        mSeekBarSize.setProgress(shareUtils.getSize(getWindowManager()) - Config.DELTA_ZISE_DOT_VIEW);

        mSeekBarAlpha.setProgress(shareUtils.getAlpha() - Config.DELTA_ALPHA_DOT_VIEW);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the button that turns checked stores a speed. Slow maps to 1, normal to 2, and any
        // other button to 3. Unlike the seek bars, this path does not ask the service to refresh.
        if (isChecked) {
            if (buttonView == mRadioButtonSlow) {
                shareUtils.setTagAnimationSpeed(1);
            } else if (buttonView == mRadioButtonNormal) {
                shareUtils.setTagAnimationSpeed(2);
            } else {
                shareUtils.setTagAnimationSpeed(3);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            // mAdView is assigned in initAds during onCreate, so the null check only covers an
            // onCreate that did not reach it.
            mAdView.resume();
        }
    }
    @Override
    public void onPause() {
        if (mAdView != null) {
            // The banner is paused before super.onPause, the reverse of the resume order.
            mAdView.pause();
        }
        super.onPause();
    }
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (mAdView != null) {
            // The AdView is released before super.onDestroy.
            mAdView.destroy();
        }
        super.onDestroy();
        // Unbinds through the application context, matching connect, connected or not.
        getApplicationContext().unbindService(mServiceConn);
        // MemoryCache is called statically, so this clear affects every other user of that cache
        // in the process.
        MemoryCache.clear();
    }

    private ServiceConnection mServiceConn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder binder) {

            // asInterface wraps the binder in the service's interface. The isRunning call goes
            // through that binder and may throw RemoteException, which is printed.
            mService = IZendeVelService.Stub.asInterface(binder);
            try {
                isRunning = mService.isRunning();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    // 绑定悬浮按钮服务
    private void connect() {
        // The intent carries the service's start action and is limited to this package by
        // setPackage. BIND_AUTO_CREATE creates the service if it is not already running. Binding
        // on the application context ties the connection to the application rather than to this
        // activity, which matches the unbind in onDestroy.
        Intent i = new Intent(ZendeVelService.ASSISTIVE_TOUCH_START_ACTION);
        i.setPackage(getPackageName());
        getApplicationContext().bindService(
                i, mServiceConn, Context.BIND_AUTO_CREATE
        );
    }

    private void refresh() {
        // Asks the service to redraw with the newly stored values. A null mService (not yet
        // connected, or disconnected) skips the call, and a RemoteException is only printed.
        try {
            if (mService != null)
                mService.refresh();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void init() {
        app = (ZendeVelApplication) this.getApplication();
        mSetting = Settings.getInstance(this);
    }
}
