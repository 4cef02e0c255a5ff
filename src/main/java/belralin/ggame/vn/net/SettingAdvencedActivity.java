/*
 * Shows the advanced-settings screen. Two rows open further settings screens, two radio buttons
 * pick the lock-screen type stored through SharedUtils, and two back controls close the screen.
 * onCreate runs initView before initAds, so the radio buttons already show the stored type when
 * the banner is added. Ad callbacks show or hide the banner container, and the banner is resumed,
 * paused and destroyed along with the activity.
 */
package belralin.ggame.vn.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import belralin.ggame.vn.net.ads.CryptoUtil;
import belralin.ggame.vn.net.ads.Utils;
import belralin.ggame.vn.net.database.SharedUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import net.zendevel.R;

/**
 * @Description: 设置高级设置界面
 */
public class SettingAdvencedActivity extends Activity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private RelativeLayout mRelativeLayoutCustomAction;
    private RelativeLayout mRelativeLayoutScreenShotSetting;
    private RadioButton mRadioButtonLockScreenTypeNormal;
    private RadioButton mRadioButtonLockScreenTypeRoot;
    private LinearLayout mLayoutBack;
    /**
     * Created first in initView. onCheckedChanged writes through it, so it must exist before any
     * radio button changes state.
     */
    private SharedUtils sharedUtils;
    private ImageView mImageViewBack;
    private AdView mAdView;
    private LinearLayout layoutAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_advenced);
        initView();
        initAds();
    }

    public void initAds() {
        // The ad unit id is decrypted from a string resource with a key held in Utils. If decrypt
        // throws, the trace is printed and codeBN keeps its initial value. The banner is still
        // built and requested either way.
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
        // The container's visibility follows the ad. A load or an open shows it; a failed load or
        // a close hides it.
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

    /**
     * @Description: 初始化界面
     */
    public void initView() {
        sharedUtils = new SharedUtils(this);
        mRelativeLayoutCustomAction = (RelativeLayout) findViewById(R.id.lay_custom_action);
        mRelativeLayoutCustomAction.setOnClickListener(this);
        mRelativeLayoutScreenShotSetting = (RelativeLayout) findViewById(R.id.lay_screenshot_setting);
        mRelativeLayoutScreenShotSetting.setOnClickListener(this);
        mRadioButtonLockScreenTypeNormal = (RadioButton) findViewById(R.id.rb_normal);
        mRadioButtonLockScreenTypeNormal.setOnCheckedChangeListener(this);
        mRadioButtonLockScreenTypeRoot = (RadioButton) findViewById(R.id.rb_root);
        mRadioButtonLockScreenTypeRoot.setOnCheckedChangeListener(this);
        mLayoutBack = (LinearLayout) findViewById(R.id.layout_back);
        mLayoutBack.setOnClickListener(this);
        mImageViewBack = (ImageView) findViewById(R.id.BTN_bottom_back);
        mImageViewBack.setOnClickListener(this);
        // 1: 普通锁屏, 2: root 锁屏
        if (sharedUtils.getLockScreenType() == 1) {
            mRadioButtonLockScreenTypeRoot.setChecked(false);
            mRadioButtonLockScreenTypeNormal.setChecked(true);
        } else {
            mRadioButtonLockScreenTypeRoot.setChecked(true);
            mRadioButtonLockScreenTypeNormal.setChecked(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the button that turns checked writes, so the unchecking half of a switch stores
        // nothing. The root button maps to 2 and any other button to 1.
        if (isChecked) {
            if (buttonView == mRadioButtonLockScreenTypeRoot) {
                sharedUtils.setLockScreenType(2);
            } else {
                sharedUtils.setLockScreenType(1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The two rows start SettingActionActivity or ScreenShotSettingActivity on top of this
        // screen without finishing it. Both back controls call finish.
        if (v == mRelativeLayoutCustomAction) {
            Intent intent = new Intent(this, SettingActionActivity.class);
            startActivity(intent);
        } else if (v == mRelativeLayoutScreenShotSetting) {
            Intent intent = new Intent(this, ScreenShotSettingActivity.class);
            startActivity(intent);
        } else if (v == mLayoutBack) {
            finish();
        } else if (v == mImageViewBack) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mAdView is set in initAds during onCreate, so the null check only matters if onCreate
        // did not get that far.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause, the reverse of the order used in onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (mAdView != null) {
            // The AdView is released before the activity's own teardown in super.onDestroy.
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
