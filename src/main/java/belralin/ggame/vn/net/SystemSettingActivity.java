/*
 * Shows the system settings menu: four tab rows, a panel entry, a bottom back control and a banner
 * ad. Every clickable view registers the activity itself as its listener in initView, and onClick
 * dispatches on the view id. Each click either finishes the activity or starts the matching
 * settings screen. The banner is built in initAds after the views, and its listener toggles the ad
 * container's visibility; the lifecycle overrides resume, pause and destroy it when it exists.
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

/**
 * Implements View.OnClickListener so one onClick method serves all seven clickable views set up in
 * initView.
 */
public class SystemSettingActivity extends Activity implements View.OnClickListener {

	// Admod
	private AdView mAdView;
	private LinearLayout layoutAds;

	// bottom
	private LinearLayout mLinearLayoutBack;
	private ImageView mImageViewBack;

	// tablayout
	private LinearLayout mLayoutSettingPanel;
	private LinearLayout mLinearLayoutSettingGeneral;
	private LinearLayout mLinearLayoutSettingDisplay;
	private LinearLayout mLinearLayoutSettingAdvanced;
	private LinearLayout mLinearLayoutSettingAbout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called ahead of super.onCreate and setContentView, since window features can only be
		// requested before the content view is set.
		ActivityUtil.requestWindowFeature(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_setting);
		initView();
		initAds();
	}

	public void initAds() {
		CryptoUtil crypto = new CryptoUtil();
		// Left empty if decryption throws; the banner then receives that empty ad unit id, and the
		// error is only printed.
		String codeBN = "";
		try {
			codeBN = crypto.decrypt(Utils.SECRET_CODE_ADBN,
					getString(R.string.code_adbn));
		} catch (Exception e) {
			e.printStackTrace();
		}
		layoutAds = (LinearLayout) findViewById(R.id.layout_ads);
		mAdView = new AdView(this);
		mAdView.setAdUnitId(codeBN);
		mAdView.setAdSize(AdSize.BANNER);

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("44E9FE8EC24A0EB9D20AEEB992EDF8D8").build();
		// Loaded or opened ads show the container; a failed load or a closed ad hides it with GONE
		// so the layout reclaims the space.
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
		// The ad is requested only after the banner sits in its container with its listener
		// attached, so visibility callbacks always have a view to change.
		mAdView.loadAd(adRequest);
	}

	public void initView() {

		// init tab layout
		mLinearLayoutSettingGeneral = (LinearLayout) findViewById(R.id.layout_setting_general);
		// Each tab row shares this activity as its click listener; onClick tells the rows apart by
		// view id, so a new row needs both a listener here and a case below.
		mLinearLayoutSettingGeneral.setOnClickListener(this);
		mLinearLayoutSettingDisplay = (LinearLayout) findViewById(R.id.layout_setting_display);
		mLinearLayoutSettingDisplay.setOnClickListener(this);
		mLinearLayoutSettingAdvanced = (LinearLayout) findViewById(R.id.layout_setting_advanced);
		mLinearLayoutSettingAdvanced.setOnClickListener(this);
		mLinearLayoutSettingAbout = (LinearLayout) findViewById(R.id.layout_setting_about);
		mLinearLayoutSettingAbout.setOnClickListener(this);

		// inti bottom
		mLinearLayoutBack = (LinearLayout) findViewById(R.id.layout_back);
		mLinearLayoutBack.setOnClickListener(this);
		mImageViewBack = (ImageView) findViewById(R.id.BTN_bottom_back);
		mImageViewBack.setOnClickListener(this);

		// init layout open panel
		mLayoutSettingPanel = (LinearLayout) findViewById(R.id.layout_setting_panel);
		mLayoutSettingPanel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Each case matches an id registered in initView; ids without a case fall to default and
		// do nothing.
		switch (v.getId()) {
		// case bottom
		case R.id.layout_back:
			// The back layout and the back image both finish the activity, giving two tap targets
			// for the same action.
			finish();
			break;
		case R.id.BTN_bottom_back:
			finish();
			break;
		case R.id.layout_setting_panel:
			intent = new Intent(
					SystemSettingActivity.this,
					SettingPanelActivity.class);
			startActivity(intent);
			break;
		// case tab
		case R.id.layout_setting_general:
			// Each tab case starts a new activity on top of this one without finishing it, so
			// pressing back returns to this menu.
			intent = new Intent(SystemSettingActivity.this,
					SettingGeneralActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_setting_display:
			intent = new Intent(SystemSettingActivity.this,
					SettingDisplayActivity.class);
			startActivity(intent);
			break;

		case R.id.layout_setting_advanced:
			intent = new Intent(SystemSettingActivity.this,
					SettingAdvencedActivity.class);
			startActivity(intent);
			break;

		case R.id.layout_setting_about:
			intent = new Intent(SystemSettingActivity.this,
					MoreSystemSettingActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	public void onPause() {
		// The banner pauses before super.onPause and is destroyed before super.onDestroy,
		// mirroring onResume, where it resumes after the superclass.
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
