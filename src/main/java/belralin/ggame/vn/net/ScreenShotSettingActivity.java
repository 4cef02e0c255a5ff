/*
 * Shows the screenshot settings, keeps them in SharedUtils and shows a banner ad. The settings are
 * sound on or off, the directory choice and the delay choice. onCreate calls initView, which wires
 * every radio button to onCheckedChanged and then calls initData to check the buttons that match
 * the stored values. initAds then builds and loads the banner. Each choice is written to
 * SharedUtils the moment its button is checked, so there is no separate save step. The banner's
 * resume, pause and destroy follow the activity's own.
 */
package belralin.ggame.vn.net;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import belralin.ggame.vn.net.ads.CryptoUtil;
import belralin.ggame.vn.net.ads.Utils;
import belralin.ggame.vn.net.database.SharedUtils;
import belralin.ggame.vn.net.utils.ActivityUtil;
import belralin.ggame.vn.net.utils.Config;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import net.zendevel.R;

public class ScreenShotSettingActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

    private TextView mTextViewPathPicture;
    private TextView mTextViewPathDCIM;
    private TextView mTextViewPathApp;
    private RadioButton mRadioButtonSoundOn;
    private RadioButton mRadioButtonSoundOff;
    private RadioButton mRadioButtonPictureDir;
    private RadioButton mRadioButtonDCIMDir;
    private RadioButton mRadioButtonApp;
    private RadioButton mRadioButtonNoDelay;
    private RadioButton mRadioButtonDelay3;
    private RadioButton mRadioButtonDelay5;
    private RadioButton mRadioButtonDelay10;
    private RadioButton mRadioButtonDelay20;
    private LinearLayout mLayoutBack;
    private ImageView mImageViewBack;
    /**
     * Created at the start of initView, before initData reads it and before any listener can write
     * to it, so initView has to run before any settings access.
     */
    private SharedUtils sharedUtils;

    // 광고를 보여주기 위한 뷰
    private AdView mAdView;
    // 광고 레이아웃
    private LinearLayout layoutAds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityUtil.requestWindowFeature(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_screen_shot_setting);

        initView();

        initAds();
    }

    /**
     * Builds the banner AdView in code and adds it to layout_ads. The ad unit id is decrypted from
     * the code_adbn string resource with Utils.SECRET_CODE_ADBN. If decryption throws, the stack
     * trace is printed and the banner is still built with the id left at its initial value. The
     * listener makes layout_ads VISIBLE when an ad loads or opens. It sets GONE on a failed load
     * or on close, so the strip takes no space when there is no ad.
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
     * Looks up each view and makes this activity the checked-change listener of all ten radio
     * buttons. Both back views simply finish the activity. initData is called last, after the
     * listeners are attached. So any button whose state initData changes fires onCheckedChanged,
     * which writes the matching value straight back to SharedUtils.
     */
    public void initView(){

        sharedUtils = new SharedUtils(this);

        mRadioButtonSoundOn = (RadioButton)findViewById(R.id.rb_voice_open);
        mRadioButtonSoundOn.setOnCheckedChangeListener(this);
        mRadioButtonSoundOff = (RadioButton)findViewById(R.id.rb_voice_close);
        mRadioButtonSoundOff.setOnCheckedChangeListener(this);

        mRadioButtonPictureDir = (RadioButton)findViewById(R.id.rg_screencut_dir_image);
        mRadioButtonPictureDir.setOnCheckedChangeListener(this);
        mRadioButtonDCIMDir = (RadioButton)findViewById(R.id.rg_screencut_dir_dcim);
        mRadioButtonDCIMDir.setOnCheckedChangeListener(this);
        mRadioButtonApp = (RadioButton)findViewById(R.id.rg_screencut_dir_et);
        mRadioButtonApp.setOnCheckedChangeListener(this);

        mTextViewPathPicture = (TextView)findViewById(R.id.tv_screencut_dir_image);
        mTextViewPathDCIM = (TextView)findViewById(R.id.tv_screencut_dir_dcim);
        mTextViewPathApp = (TextView)findViewById(R.id.tv_screencut_dir_et);

        mRadioButtonNoDelay = (RadioButton)findViewById(R.id.rg_screenshot_delay_0);
        mRadioButtonNoDelay.setOnCheckedChangeListener(this);
        mRadioButtonDelay3 = (RadioButton)findViewById(R.id.rg_screenshot_delay_3);
        mRadioButtonDelay3.setOnCheckedChangeListener(this);
        mRadioButtonDelay5 = (RadioButton)findViewById(R.id.rg_screenshot_delay_5);
        mRadioButtonDelay5.setOnCheckedChangeListener(this);
        mRadioButtonDelay10 = (RadioButton)findViewById(R.id.rg_screenshot_delay_10);
        mRadioButtonDelay10.setOnCheckedChangeListener(this);
        mRadioButtonDelay20 = (RadioButton)findViewById(R.id.rg_screenshot_delay_20);
        mRadioButtonDelay20.setOnCheckedChangeListener(this);

        mLayoutBack = (LinearLayout)findViewById(R.id.layout_back);
        mLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mImageViewBack = (ImageView)findViewById(R.id.BTN_bottom_back);
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initData();
    }

    /**
     * Sets every button of each group explicitly, checking one and unchecking the rest, instead of
     * relying on any grouping in the layout.
     */
    public void initData(){
        // Any stored sound value other than Config.SCREENSHOT_SOUND_ON shows the off button.
        if (sharedUtils.getScreenshotSound() == Config.SCREENSHOT_SOUND_ON){
            mRadioButtonSoundOn.setChecked(true);
            mRadioButtonSoundOff.setChecked(false);
        } else {
            mRadioButtonSoundOn.setChecked(false);
            mRadioButtonSoundOff.setChecked(true);
        }

        // Path codes are 0 for the picture directory, 1 for DCIM and 2 for the app directory. Any
        // value other than 1 or 2, including 0, reaches the final branch and checks the picture
        // directory.
        if (sharedUtils.getScreenshotPath() == 1){
            mRadioButtonPictureDir.setChecked(false);
            mRadioButtonDCIMDir.setChecked(true);
            mRadioButtonApp.setChecked(false);
        } else if (sharedUtils.getScreenshotPath() == 2) {
            mRadioButtonPictureDir.setChecked(false);
            mRadioButtonDCIMDir.setChecked(false);
            mRadioButtonApp.setChecked(true);
        } else {
            mRadioButtonPictureDir.setChecked(true);
            mRadioButtonDCIMDir.setChecked(false);
            mRadioButtonApp.setChecked(false);
        }

        // The delay is stored as the button's position, 0 to 4, not as the number in the button's
        // name. For example, a stored 3 checks mRadioButtonDelay10. A value outside 0 to 4 matches
        // no branch and leaves the delay buttons as they are.
        if (sharedUtils.getScreenshotDelay() == 0) {
            mRadioButtonNoDelay.setChecked(true);
            mRadioButtonDelay3.setChecked(false);
            mRadioButtonDelay5.setChecked(false);
            mRadioButtonDelay10.setChecked(false);
            mRadioButtonDelay20.setChecked(false);
        } else if (sharedUtils.getScreenshotDelay() == 1) {
            mRadioButtonNoDelay.setChecked(false);
            mRadioButtonDelay3.setChecked(true);
            mRadioButtonDelay5.setChecked(false);
            mRadioButtonDelay10.setChecked(false);
            mRadioButtonDelay20.setChecked(false);
        } else if (sharedUtils.getScreenshotDelay() == 2) {
            mRadioButtonNoDelay.setChecked(false);
            mRadioButtonDelay3.setChecked(false);
            mRadioButtonDelay5.setChecked(true);
            mRadioButtonDelay10.setChecked(false);
            mRadioButtonDelay20.setChecked(false);
        } else if (sharedUtils.getScreenshotDelay() == 3) {
            mRadioButtonNoDelay.setChecked(false);
            mRadioButtonDelay3.setChecked(false);
            mRadioButtonDelay5.setChecked(false);
            mRadioButtonDelay10.setChecked(true);
            mRadioButtonDelay20.setChecked(false);
        } else if (sharedUtils.getScreenshotDelay() == 4) {
            mRadioButtonNoDelay.setChecked(false);
            mRadioButtonDelay3.setChecked(false);
            mRadioButtonDelay5.setChecked(false);
            mRadioButtonDelay10.setChecked(false);
            mRadioButtonDelay20.setChecked(true);
        }
    }

    /**
     * Acts only when a button becomes checked. The setChecked(false) calls below fire this method
     * with isChecked false, and those calls fall straight through without writing anything.
     * Calling setChecked(true) on the button that raised the event changes no state, so it does
     * not fire the listener again.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            // The sound pair only stores its value; the directory and delay groups below also
            // uncheck their siblings by hand.
            if (buttonView == mRadioButtonSoundOn) {
                sharedUtils.setScreenshotSound(Config.SCREENSHOT_SOUND_ON);
            } else if (buttonView == mRadioButtonSoundOff) {
                sharedUtils.setScreenshotSound(Config.SCREENSHOT_SOUND_OFF);
            } else if (buttonView == mRadioButtonPictureDir){
                // Clears the two sibling directory buttons so that only one stays checked, then
                // stores code 0, which initData maps back to this button.
                mRadioButtonPictureDir.setChecked(true);
                mRadioButtonDCIMDir.setChecked(false);
                mRadioButtonApp.setChecked(false);

                sharedUtils.setScreenshotPath(0);
            } else if (buttonView == mRadioButtonDCIMDir){
                mRadioButtonPictureDir.setChecked(false);
                mRadioButtonDCIMDir.setChecked(true);
                mRadioButtonApp.setChecked(false);

                sharedUtils.setScreenshotPath(1);
            } else if (buttonView == mRadioButtonApp){
                mRadioButtonPictureDir.setChecked(false);
                mRadioButtonDCIMDir.setChecked(false);
                mRadioButtonApp.setChecked(true);

                sharedUtils.setScreenshotPath(2);
            } else if (buttonView == mRadioButtonNoDelay){
                mRadioButtonNoDelay.setChecked(true);
                mRadioButtonDelay3.setChecked(false);
                mRadioButtonDelay5.setChecked(false);
                mRadioButtonDelay10.setChecked(false);
                mRadioButtonDelay20.setChecked(false);

                sharedUtils.setScreenshotDelay(0);
            } else if (buttonView == mRadioButtonDelay3){
                mRadioButtonNoDelay.setChecked(false);
                mRadioButtonDelay3.setChecked(true);
                mRadioButtonDelay5.setChecked(false);
                mRadioButtonDelay10.setChecked(false);
                mRadioButtonDelay20.setChecked(false);

                sharedUtils.setScreenshotDelay(1);
            } else if (buttonView == mRadioButtonDelay5){
                mRadioButtonNoDelay.setChecked(false);
                mRadioButtonDelay3.setChecked(false);
                mRadioButtonDelay5.setChecked(true);
                mRadioButtonDelay10.setChecked(false);
                mRadioButtonDelay20.setChecked(false);

                sharedUtils.setScreenshotDelay(2);
            } else if (buttonView == mRadioButtonDelay10){
                mRadioButtonNoDelay.setChecked(false);
                mRadioButtonDelay3.setChecked(false);
                mRadioButtonDelay5.setChecked(false);
                mRadioButtonDelay10.setChecked(true);
                mRadioButtonDelay20.setChecked(false);

                sharedUtils.setScreenshotDelay(3);
            } else if (buttonView == mRadioButtonDelay20){
                mRadioButtonNoDelay.setChecked(false);
                mRadioButtonDelay3.setChecked(false);
                mRadioButtonDelay5.setChecked(false);
                mRadioButtonDelay10.setChecked(false);
                mRadioButtonDelay20.setChecked(true);

                sharedUtils.setScreenshotDelay(4);
            }
        }
    }

    /**
     * The banner is resumed after super.onResume. The null check covers the case where mAdView was
     * never assigned.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mAdView != null){
            mAdView.resume();
        }
    }

    @Override
    public void onPause() {
        // Pauses the banner before super.onPause so it stops before the activity is paused.
        if (mAdView != null){
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the banner before super.onDestroy tears the activity down.
        if (mAdView != null){
            mAdView.destroy();
        }

        super.onDestroy();
    }
}
