/*
 * Shows the action assigned to a single click, a double click and a long click, and opens
 * ChooseActionClickSetting when a row is tapped. The tapped gesture is passed through the
 * ARG_CLICK extra. onCreate creates SharedUtils, wires the views and loads a banner ad. The labels
 * are filled by initData from onResume, so they are refreshed each time the screen returns to the
 * foreground. The banner follows the activity's resume, pause and destroy.
 */
package belralin.ggame.vn.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belralin.ggame.vn.net.ads.CryptoUtil;
import belralin.ggame.vn.net.ads.Utils;
import belralin.ggame.vn.net.database.SharedUtils;
import belralin.ggame.vn.net.utils.ActivityUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import net.zendevel.R;

public class SettingActionActivity extends Activity implements View.OnClickListener {

    /**
     * Extra key under which onClick puts one of the TYPE_ values below.
     */
    public static final String ARG_CLICK = "arg_click";

    /**
     * The three gesture codes, 1 to 3, one per row, sent as the ARG_CLICK extra.
     */
    public static final int TYPE_ONE_CLICK = 1;
    public static final int TYPE_DOUBLE_CLICK = 2;
    public static final int TYPE_LONG_CLICK = 3;

    private LinearLayout mLinearLayoutActionOneClick;
    private LinearLayout mLinearLayoutActionDoubleClick;
    private LinearLayout mLinearLayoutActionLongClick;

    private TextView mTextViewActionOneClick;
    private TextView mTextViewActionDoubleClick;
    private TextView mTextViewActionLongClick;

    private LinearLayout mLinearLayoutBack;
    private ImageView mImageViewBack;

    // 광고를 보여주기 위한 뷰
    private AdView mAdView;
    // 광고 레이아웃
    private LinearLayout layoutAds;

    private SharedUtils sharedUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityUtil.requestWindowFeature(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_action);

        // Must exist before onResume calls initData, which reads the stored actions through it.
        sharedUtils = new SharedUtils(this);

        initView();

        initAds();
    }

    /**
     * All five clickable views share this activity as their listener, and onClick tells them apart
     * by reference.
     */
    public void initView(){
        mLinearLayoutActionOneClick = (LinearLayout)findViewById(R.id.lay_custom_action_click);
        mLinearLayoutActionOneClick.setOnClickListener(this);
        mLinearLayoutActionDoubleClick = (LinearLayout)findViewById(R.id.lay_custom_action_double_click);
        mLinearLayoutActionDoubleClick.setOnClickListener(this);
        mLinearLayoutActionLongClick = (LinearLayout)findViewById(R.id.lay_custom_action_long_click);
        mLinearLayoutActionLongClick.setOnClickListener(this);

        mTextViewActionOneClick = (TextView)findViewById(R.id.tv_action_one_click);
        mTextViewActionDoubleClick = (TextView)findViewById(R.id.tv_action_double_click);
        mTextViewActionLongClick = (TextView)findViewById(R.id.tv_action_long_click);

        mLinearLayoutBack = (LinearLayout)findViewById(R.id.layout_back);
        mLinearLayoutBack.setOnClickListener(this);
        mImageViewBack = (ImageView)findViewById(R.id.BTN_bottom_back);
        mImageViewBack.setOnClickListener(this);
    }

    /**
     * Compares the clicked view by identity with the stored fields. The three gesture rows start
     * the same activity and differ only in the TYPE_ value they pass; for example, the
     * double-click row sends 2. Both back views just finish.
     */
    @Override
    public void onClick(View v) {
        if (v == mLinearLayoutActionOneClick){
            Intent intentActionClick = new Intent(this, ChooseActionClickSetting.class);
            intentActionClick.putExtra(ARG_CLICK, TYPE_ONE_CLICK);
            startActivity(intentActionClick);
        } else if (v == mLinearLayoutActionDoubleClick) {
            Intent intentActionClick = new Intent(this, ChooseActionClickSetting.class);
            intentActionClick.putExtra(ARG_CLICK, TYPE_DOUBLE_CLICK);
            startActivity(intentActionClick);
        } else if (v == mLinearLayoutActionLongClick) {
            Intent intentActionClick = new Intent(this, ChooseActionClickSetting.class);
            intentActionClick.putExtra(ARG_CLICK, TYPE_LONG_CLICK);
            startActivity(intentActionClick);
        } else if (v == mLinearLayoutBack) {
            finish();
        } else if (v == mImageViewBack) {
            finish();
        }
    }

    /**
     * Each stored action is an index into the arr_action_touch string array, and the entry at that
     * index becomes the row's label. For example, a stored 0 shows the array's first entry. Stored
     * values therefore have to stay within the array's length.
     */
    public void initData(){
        String[] arrAction = this.getResources().getStringArray(R.array.arr_action_touch);
        mTextViewActionOneClick.setText(arrAction[sharedUtils.getActionOneClick()]);
        mTextViewActionDoubleClick.setText(arrAction[sharedUtils.getActionDoubleClick()]);
        mTextViewActionLongClick.setText(arrAction[sharedUtils.getActionLongClick()]);
    }

    /**
     * Same banner setup as the other settings screens. The ad unit id is decrypted from code_adbn,
     * with the stack trace printed if that throws. layout_ads is made VISIBLE on load or open and
     * set to GONE on a failed load or on close.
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

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume rather than once in onCreate, so the three labels are refreshed
        // each time this activity comes back to the foreground.
        initData();

        if (mAdView != null){
            mAdView.resume();
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause, and only if initAds has assigned it.
        if (mAdView != null){
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity itself is destroyed.
        if (mAdView != null){
            mAdView.destroy();
        }

        super.onDestroy();
    }
}
