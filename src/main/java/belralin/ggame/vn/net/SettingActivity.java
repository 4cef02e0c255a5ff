/*
 * Top-level settings menu. Two rows open SettingPanelActivity and SystemSettingActivity, and two
 * back views close the screen. onCreate wires the four views to onClick, then builds and loads a
 * banner ad. The banner's resume, pause and destroy follow the activity's own.
 */
package belralin.ggame.vn.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import belralin.ggame.vn.net.ads.CryptoUtil;
import belralin.ggame.vn.net.ads.Utils;
import belralin.ggame.vn.net.utils.ActivityUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import net.zendevel.R;

public class SettingActivity extends Activity implements View.OnClickListener {

    private LinearLayout mLayoutSettingPanel;
    private LinearLayout mLayoutSettingSystem;
    private LinearLayout mLayoutBack;
    private ImageView mImageViewBack;
    // 광고를 보여주기 위한 뷰
    private AdView mAdView;
    // 광고 레이아웃
    private LinearLayout layoutAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityUtil.requestWindowFeature(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        initView();

        initAds();
    }

    /**
     * The ad unit id is decrypted from the code_adbn resource, and the stack trace is printed if
     * that fails. The banner is added to layout_ads, which is made VISIBLE on load or open. It is
     * set to GONE after a failed load or a close, so an empty ad strip takes no space.
     */
    public void initAds(){
        CryptoUtil cryptoUtil = new CryptoUtil();
        String codeBN = "";

        try {
            codeBN = cryptoUtil.decrypt(Utils.SECRET_CODE_ADBN, getString(R.string.code_adbn));
        } catch (Exception ex){
            ex.printStackTrace();
        }

        layoutAds = (LinearLayout)findViewById(R.id.layout_ads);
        mAdView = new AdView(this);
        mAdView.setAdUnitId(codeBN);
        mAdView.setAdSize(AdSize.BANNER);
        final AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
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
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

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
    }

    /**
     * All four views share this activity as their click listener, so onClick has to tell them
     * apart by view id.
     */
    public void initView(){
        mLayoutSettingPanel = (LinearLayout)findViewById(R.id.layout_setting_panel);
        mLayoutSettingPanel.setOnClickListener(this);
        mLayoutSettingSystem = (LinearLayout)findViewById(R.id.layout_setting_system);
        mLayoutSettingSystem.setOnClickListener(this);
        mLayoutBack = (LinearLayout)findViewById(R.id.layout_back);
        mLayoutBack.setOnClickListener(this);
        mImageViewBack = (ImageView)findViewById(R.id.BTN_bottom_back);
        mImageViewBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on resource id, each id belonging to one view wired in initView. A click with
        // any other id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.BTN_bottom_back:
                finish();
                break;
            // Opens the next screen without finishing this one, so pressing back there returns to
            // this menu.
            case R.id.layout_setting_panel:
                Intent intentPanelSetting = new Intent(this, SettingPanelActivity.class);
                startActivity(intentPanelSetting);
                break;
            case R.id.layout_setting_system:
                Intent intentSystemSetting = new Intent(this, SystemSettingActivity.class);
                startActivity(intentSystemSetting);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes the banner after super.onResume, guarded in case mAdView was never assigned.
        if (mAdView != null){
            mAdView.resume();
        }
    }

    @Override
    public void onPause() {
        // Pauses the banner before the activity itself pauses.
        if (mAdView != null){
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Destroys the banner before super.onDestroy so it is released with the activity.
        if (mAdView != null){
            mAdView.destroy();
        }

        super.onDestroy();
    }
}
