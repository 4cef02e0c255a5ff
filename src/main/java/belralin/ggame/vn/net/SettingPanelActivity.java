/*
 * Hosts a two-page swipeable settings panel with a bottom back control and a banner ad. onCreate
 * first requests the window feature, then builds the pager and back buttons in initView, then
 * creates the banner in initAds. The banner's listener shows or hides the ad container as ads
 * load, open, fail or close. The lifecycle overrides forward resume, pause and destroy to the
 * banner when it exists.
 */
package belralin.ggame.vn.net;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import belralin.ggame.vn.net.ads.CryptoUtil;
import belralin.ggame.vn.net.ads.Utils;
import belralin.ggame.vn.net.fragment.PanelOneFragment;
import belralin.ggame.vn.net.fragment.PanelSettingFragment;
import belralin.ggame.vn.net.utils.ActivityUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import net.zendevel.R;

public class SettingPanelActivity extends FragmentActivity {
	public static final int REQUEST_PANEL_ONE = 111;
	public static final int REQUEST_PANEL_TWO = 112;
	public static final int REQUEST_PANEL_THREE = 113;
	public static final int RESULT_PANEL = 115;
	public static final String TAG_DATA = "data";
	public static final String TAG_INDEX = "index";

	// ads
	private AdView mAdView;
	private LinearLayout layoutAds;

	// view pager
	private ViewPager viewPager;

	// bottom
	private LinearLayout mLayoutBack;
	
	private ImageView mImageViewBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called ahead of super.onCreate and setContentView, since Android accepts window feature
		// requests only before the content view is set.
		ActivityUtil.requestWindowFeature(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_panel);
		initView();
		initAds();
	}

	public void initAds() {
		CryptoUtil crypto = new CryptoUtil();
		// Starts empty so that a failed decryption still leaves a non-null ad unit id; the printed
		// stack trace is the only record of the failure.
		String codeBN = "";
		try {
			codeBN = crypto.decrypt(Utils.SECRET_CODE_ADBN,
					getString(R.string.code_adbn));
		} catch (Exception e) {
			e.printStackTrace();
		}
		layoutAds = (LinearLayout) findViewById(R.id.layout_ads);
		// The banner is built in code and added to the layout_ads container below, so the
		// container's visibility alone decides whether the ad area takes space.
		mAdView = new AdView(this);
		mAdView.setAdUnitId(codeBN);
		mAdView.setAdSize(AdSize.BANNER);

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("44E9FE8EC24A0EB9D20AEEB992EDF8D8").build();
		// Loaded or opened ads make the container visible; a failed load or a closed ad collapses
		// it with GONE so it takes no layout space.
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
		// Loading starts only after the view is attached and its listener is set, so the first
		// callback already finds both in place.
		mAdView.loadAd(adRequest);
	}

	public void initView() {
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(new FragmentPagerAdapter(
				getSupportFragmentManager()) {

			@Override
			public int getCount() {
				// Fixed page count: position 1 is the setting fragment, and every other position,
				// here 0, falls to the default branch.
				return 2;
			}

			@Override
			public Fragment getItem(int position) {
				Fragment fragment;
				switch (position) {
				case 1:
					fragment = PanelSettingFragment.getInstance();
					break;
				default:
					fragment = PanelOneFragment.getInstance();
				}
				return fragment;
			}
		});
		// Both the back layout and the back image call finish, so either tap area returns to the
		// previous screen.
		mLayoutBack = (LinearLayout) findViewById(R.id.layout_back);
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
		// The banner is paused before super.onPause and destroyed before super.onDestroy, while
		// resume follows super.onResume, so the ad runs only between those calls.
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
