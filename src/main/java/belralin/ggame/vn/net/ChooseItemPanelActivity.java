/*
 * Lets the user assign an entry from a fixed list to one slot of one of three panels. The caller
 * passes the panel (one of SettingPanelActivity's REQUEST_PANEL constants, under TAG_DATA) and the
 * zero-based slot (under TAG_INDEX). Panel three lists Config.listKeySetting, and the other panels
 * list Config.listKeyTool. A tap stores the grid position as an int in that panel and slot's
 * SharedUtils preference, then closes the screen. A banner ad is set up and follows the activity's
 * lifecycle, as in the app chooser.
 */
package belralin.ggame.vn.net;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import belralin.ggame.vn.net.adapters.ChooseItemAdapter;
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

public class ChooseItemPanelActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView mImageViewClose;
    private GridView mGridViewItem;

    /**
     * Zero-based slot within the panel: panel three accepts 0 to 7, while panels one and two
     * accept 0 to 8. Other values store nothing, but the screen still closes.
     */
    private int currentIndex = 0;
    /**
     * Which panel is being edited; it defaults to panel one. Any value other than panel two or
     * panel three is handled as panel one in onItemClick, but only panel three changes the list
     * shown.
     */
    private int data = SettingPanelActivity.REQUEST_PANEL_ONE;


    private SharedUtils shareUtils;
    private ChooseItemAdapter adapter;

    private AdView mAdView;
    private LinearLayout layoutAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityUtil.requestWindowFeature(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_item_panel);
        shareUtils = new SharedUtils(this);
        // Config.init runs before initView, which reads Config.listKeySetting or
        // Config.listKeyTool.
        Config.init(this);
        Intent intent = getIntent();
        // Both extras fall back to panel one, slot 0 when the caller leaves them out.
        data = intent.getIntExtra(SettingPanelActivity.TAG_DATA, SettingPanelActivity.REQUEST_PANEL_ONE);
        currentIndex = intent.getIntExtra(SettingPanelActivity.TAG_INDEX, 0);
        initView();
        initAds();

    }

    public void initAds() {
        CryptoUtil cu = new CryptoUtil();
        // Starts empty so the ad unit id is never null; a decryption failure is only logged.
        String codeAdbn = "";
        try {
            codeAdbn = cu.decrypt(Utils.SECRET_CODE_ADBN, getString(R.string.code_adbn));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        layoutAds = (LinearLayout) findViewById(R.id.layout_ads);

        mAdView = new AdView(this);
        mAdView.setAdUnitId(codeAdbn);
        mAdView.setAdSize(AdSize.BANNER);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("44E9FE8EC24A0EB9D20AEEB992EDF8D8")
                .build();
        // Shows the ad container on load or open and hides it on failure or close.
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
        // The AdView is attached to the container before the request is sent.
        layoutAds.addView(mAdView);
        mAdView.loadAd(adRequest);
    }

    public void initView() {
        mImageViewClose = (ImageView) findViewById(R.id.img_close);
        mImageViewClose.setOnClickListener(this);
        mGridViewItem = (GridView) findViewById(R.id.gridView);
        // Only panel three uses the settings list; panel one, panel two and any other value use
        // the tool list.
        if (data == SettingPanelActivity.REQUEST_PANEL_THREE) {
            adapter = new ChooseItemAdapter(this, Config.listKeySetting);
        } else {
            adapter = new ChooseItemAdapter(this, Config.listKeyTool);
        }
        mGridViewItem.setAdapter(adapter);
        // The listener is attached right away, because the list comes from Config and needs no
        // background load.
        mGridViewItem.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == mImageViewClose) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The stored position indexes whichever list the adapter was built from. For example,
        // panel two, slot 3, tapping the third entry calls setPanelTwoFour(2), and 2 indexes
        // Config.listKeyTool.
        if (data == SettingPanelActivity.REQUEST_PANEL_THREE) {
            // Panel three has eight slots, so index 8 falls through and stores nothing.
            switch (currentIndex) {
                case 0:
                    shareUtils.setPanelSettingOne(position);
                    break;
                case 1:
                    shareUtils.setPanelSettingTwo(position);
                    break;
                case 2:
                    shareUtils.setPanelSettingThree(position);
                    break;
                case 3:
                    shareUtils.setPanelSettingFour(position);
                    break;
                case 4:
                    shareUtils.setPanelSettingFive(position);
                    break;
                case 5:
                    shareUtils.setPanelSettingSix(position);
                    break;
                case 6:
                    shareUtils.setPanelSettingSeven(position);
                    break;
                case 7:
                    shareUtils.setPanelSettingEight(position);
                    break;
            }
        } else if (data == SettingPanelActivity.REQUEST_PANEL_TWO) {
            // Panel two has nine slots, 0 to 8.
            switch (currentIndex) {
                case 0:
                    shareUtils.setPanelTwoOne(position);
                    break;
                case 1:
                    shareUtils.setPanelTwoTwo(position);
                    break;
                case 2:
                    shareUtils.setPanelTwoThree(position);
                    break;
                case 3:
                    shareUtils.setPanelTwoFour(position);
                    break;
                case 4:
                    shareUtils.setPanelTwoFive(position);
                    break;
                case 5:
                    shareUtils.setPanelTwoSix(position);
                    break;
                case 6:
                    shareUtils.setPanelTwoSeven(position);
                    break;
                case 7:
                    shareUtils.setPanelTwoEight(position);
                    break;
                case 8:
                    shareUtils.setPanelTwoNine(position);
                    break;
            }
        } else {
            // Panel one, and any unrecognized panel value, has nine slots, 0 to 8.
            switch (currentIndex) {
                case 0:
                    shareUtils.setPanelOneOne(position);
                    break;
                case 1:
                    shareUtils.setPanelOneTwo(position);
                    break;
                case 2:
                    shareUtils.setPanelOneThree(position);
                    break;
                case 3:
                    shareUtils.setPanelOneFour(position);
                    break;
                case 4:
                    shareUtils.setPanelOneFive(position);
                    break;
                case 5:
                    shareUtils.setPanelOneSix(position);
                    break;
                case 6:
                    shareUtils.setPanelOneSeven(position);
                    break;
                case 7:
                    shareUtils.setPanelOneEight(position);
                    break;
                case 8:
                    shareUtils.setPanelOneNine(position);
                    break;
            }
        }

        // Closes the chooser after every tap, whether or not a value was saved.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips the call when no AdView has been created; pause and destroy below
        // run before their super calls.
        if (mAdView != null) {
            mAdView.resume();
        }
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
    }
}
