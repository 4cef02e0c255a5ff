/*
 * Shows the general settings: three switches (open automatically, hide when the screen turns off,
 * and smart placement), each with a clickable row, all saved immediately through SharedUtils.
 * initView reads the stored flags into the check boxes before attaching their listeners, so the
 * initial state is not written back. Clicking a row toggles its check box, which then runs that
 * box's listener and stores the new value. initAds adds a banner that is resumed, paused and
 * destroyed with the activity, and either back control finishes the screen.
 */
package belralin.ggame.vn.net;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import belralin.ggame.vn.net.ads.CryptoUtil;
import belralin.ggame.vn.net.ads.Utils;
import belralin.ggame.vn.net.database.SharedUtils;
import belralin.ggame.vn.net.utils.ActivityUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import net.zendevel.R;

/**
 * @Description: 常规设置界面，比如自动开启，智能贴边等
 */
public class SettingGeneralActivity extends Activity implements View.OnClickListener {
    private RelativeLayout mRelativeLayoutAutoOpen;
    private RelativeLayout mRelativeLayoutHideWhenScreenOff;
    private CheckBox mCheckBoxAutoOpen;
    private CheckBox mCheckBoxHideWhenScreenOff;
    private CheckBox mCheckBoxSmartDisplacement;
    private RelativeLayout mRelaticeLayoutSmartDisplacement;
    private LinearLayout mLayoutBack;
    private SharedUtils shareUtils;

    private ImageView mImageViewBack;

    private AdView mAdView;
    private LinearLayout layoutAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before setContentView adds content, so this call
        // comes before super.onCreate and the layout.
        ActivityUtil.requestWindowFeature(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_general);
        initView();
        initAds();
    }

    public void initAds() {
        // The ad unit id is decrypted from a string resource with the Utils key. A failure is only
        // printed, and codeBN keeps its initial value while the banner is still requested.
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
        // Container visibility tracks the ad: shown on load or open, hidden on a failed load or a
        // close.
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
        shareUtils = new SharedUtils(this);
        mRelativeLayoutAutoOpen = (RelativeLayout) findViewById(R.id.rl_auto_open);
        mRelativeLayoutHideWhenScreenOff = (RelativeLayout) findViewById(R.id.rl_hide_when_screen_off);
        mRelaticeLayoutSmartDisplacement = (RelativeLayout) findViewById(R.id.rl_smart_displacement);
        mRelativeLayoutAutoOpen.setOnClickListener(this);
        mRelativeLayoutHideWhenScreenOff.setOnClickListener(this);
        mRelaticeLayoutSmartDisplacement.setOnClickListener(this);
        mCheckBoxAutoOpen = (CheckBox) findViewById(R.id.cb_auto_open);
        mCheckBoxHideWhenScreenOff = (CheckBox) findViewById(R.id.cb_hide_when_screen_off);
        mCheckBoxSmartDisplacement = (CheckBox) findViewById(R.id.cb_smart_displacement);
        // The stored flags are applied before any listener is attached, so these calls do not
        // write anything back to SharedUtils.
        mCheckBoxAutoOpen.setChecked(shareUtils.isAutoOpen());
        mCheckBoxHideWhenScreenOff.setChecked(shareUtils.isHideWhenScreenOff());
        mCheckBoxSmartDisplacement.setChecked(shareUtils.isSmartPlacement());
        // Each listener writes its box's new state at once; there is no separate save or cancel
        // step.
        mCheckBoxAutoOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                shareUtils.setAutoOpen(isChecked);
            }

        });
        mCheckBoxSmartDisplacement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                shareUtils.setSmartPlacement(isChecked);
            }
        });
        mCheckBoxHideWhenScreenOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                shareUtils.setHideWhenScreenOff(isChecked);
            }
        });
        mLayoutBack = (LinearLayout) findViewById(R.id.layout_back);
        mLayoutBack.setOnClickListener(this);
        mImageViewBack = (ImageView) findViewById(R.id.BTN_bottom_back);
        mImageViewBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Tapping a row flips its check box. setChecked then fires that box's listener, so a row
        // tap stores the value exactly like a tap on the box itself.
        if (view == mRelativeLayoutAutoOpen) {
            mCheckBoxAutoOpen.setChecked(!mCheckBoxAutoOpen.isChecked());
        } else if (view == mRelativeLayoutHideWhenScreenOff) {
            mCheckBoxHideWhenScreenOff.setChecked(!mCheckBoxHideWhenScreenOff.isChecked());
        } else if (view == mRelaticeLayoutSmartDisplacement) {
            mCheckBoxSmartDisplacement.setChecked(!mCheckBoxSmartDisplacement.isChecked());
        } else if (view == mLayoutBack) {
            finish();
        } else if (view == mImageViewBack) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mAdView is set in initAds during onCreate; the check only guards an onCreate that did
        // not reach it.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause, the reverse of the order in onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (mAdView != null) {
            // The AdView is released before the activity's own teardown.
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
