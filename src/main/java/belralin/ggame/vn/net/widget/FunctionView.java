/*
 * Builds a floating control panel with a one-page pager of six tiles and several hidden sub-pages:
 * eight setting toggles, eight favorite apps, volume sliders, a brightness and timeout page, and a
 * root page shown when a key action cannot run. Each tile comes from a KeyInfo looked up by an id
 * saved in SharedUtils. A tap sends a key event, toggles a system feature, launches a system or
 * app screen, or switches which sub-page is visible. Sub-pages are switched by setting visibility
 * on one shared set of layouts, and show() replays the entry animation after each switch. The host
 * supplies an OnFuntionClickListener, which this view calls to close itself, pass on the home key
 * and open a favorite app.
 */
package belralin.ggame.vn.net.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import belralin.ggame.vn.net.AppsActivity;
import belralin.ggame.vn.net.ChooseAppActivity;
import belralin.ggame.vn.net.LightScreenActivity;
import belralin.ggame.vn.net.LockScreenAcceptActivity;
import belralin.ggame.vn.net.Log.Toast;
import belralin.ggame.vn.net.MainActivity;
import belralin.ggame.vn.net.database.KeyEnum;
import belralin.ggame.vn.net.database.SharedUtils;
import belralin.ggame.vn.net.instance.KeyInfo;
import belralin.ggame.vn.net.instance.ListKeyInfo;
import belralin.ggame.vn.net.receivers.LockScreenAdmin;
import belralin.ggame.vn.net.utils.AirplaneUtil;
import belralin.ggame.vn.net.utils.AutoRotateUtil;
import belralin.ggame.vn.net.utils.BluetoothUtil;
import belralin.ggame.vn.net.utils.Config;
import belralin.ggame.vn.net.utils.KeyAction;
import belralin.ggame.vn.net.utils.NetworkUtil;
import belralin.ggame.vn.net.utils.RingerUtil;
import belralin.ggame.vn.net.utils.RootContext;
import belralin.ggame.vn.net.utils.ScreenLightUtil;
import belralin.ggame.vn.net.utils.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.zendevel.R;

/**
 * Constants from newer API levels are inlined at compile time, and this lint warning is turned off
 * for the whole class.
 */
@SuppressLint("InlinedApi")
public class FunctionView extends LinearLayout implements View.OnClickListener {

	/**
	 * Inflates the panel layout into this view, binds every sub-page's views and back buttons,
	 * then builds all tiles through initData. The view lookups must come first, because init and
	 * the panel builders write into the fields bound here.
	 */
	public FunctionView(Context context) {
		super(context);
		this.context = context;
		shareUtils = new SharedUtils(this.context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater != null) {
			inflater.inflate(R.layout.panel, this);

			mLinearLayoutMain = (LinearLayout) findViewById(R.id.layout_main);
			mRelativeLayoutFunction = (RelativeLayout) findViewById(R.id.layout_funtion);
			mRelativeLayoutPanel = (RelativeLayout) findViewById(R.id.layout_panel);
			mViewPager = (ViewPager) findViewById(R.id.view_pager);
			// The function area and the pager also get this listener, but onClick has no case for
			// their ids. This makes them clickable, so a tap inside the panel is taken there and
			// does nothing, while a tap outside reaches layout_main, which closes the panel.
			mLinearLayoutMain.setOnClickListener(this);
			mRelativeLayoutFunction.setOnClickListener(this);
			mViewPager.setOnClickListener(this);
			/** Ánh xạ màn hình setting main Panel 1 */
			mLayoutSettingPanel = (RelativeLayout) findViewById(R.id.layout_setting);

			// Setting slots 0 to 7 are kept in three parallel arrays with the same index, and
			// initSettingPanel fills slot i from the i-th saved setting id.
			arrLinearLayoutSettingPanel[0] = (LinearLayout) findViewById(R.id.btn_setting_0);
			arrLinearLayoutSettingPanel[1] = (LinearLayout) findViewById(R.id.btn_setting_1);
			arrLinearLayoutSettingPanel[2] = (LinearLayout) findViewById(R.id.btn_setting_2);
			arrLinearLayoutSettingPanel[3] = (LinearLayout) findViewById(R.id.btn_setting_3);
			arrLinearLayoutSettingPanel[4] = (LinearLayout) findViewById(R.id.btn_setting_4);
			arrLinearLayoutSettingPanel[5] = (LinearLayout) findViewById(R.id.btn_setting_5);
			arrLinearLayoutSettingPanel[6] = (LinearLayout) findViewById(R.id.btn_setting_6);
			arrLinearLayoutSettingPanel[7] = (LinearLayout) findViewById(R.id.btn_setting_7);

			// These icons are the views that onClickSetting and getState update for the ringer
			// tile, which shows its mode through the icon and not through the selected state.
			arrImageViewSettingIcon[0] = (ImageView) findViewById(R.id.icon_setting_0);
			arrImageViewSettingIcon[1] = (ImageView) findViewById(R.id.icon_setting_1);
			arrImageViewSettingIcon[2] = (ImageView) findViewById(R.id.icon_setting_2);
			arrImageViewSettingIcon[3] = (ImageView) findViewById(R.id.icon_setting_3);
			arrImageViewSettingIcon[4] = (ImageView) findViewById(R.id.icon_setting_4);
			arrImageViewSettingIcon[5] = (ImageView) findViewById(R.id.icon_setting_5);
			arrImageViewSettingIcon[6] = (ImageView) findViewById(R.id.icon_setting_6);
			arrImageViewSettingIcon[7] = (ImageView) findViewById(R.id.icon_setting_7);

			arrTextViewSettingTitle[0] = (TextView) findViewById(R.id.label_setting_0);
			arrTextViewSettingTitle[1] = (TextView) findViewById(R.id.label_setting_1);
			arrTextViewSettingTitle[2] = (TextView) findViewById(R.id.label_setting_2);
			arrTextViewSettingTitle[3] = (TextView) findViewById(R.id.label_setting_3);
			arrTextViewSettingTitle[4] = (TextView) findViewById(R.id.label_setting_4);
			arrTextViewSettingTitle[5] = (TextView) findViewById(R.id.label_setting_5);
			arrTextViewSettingTitle[6] = (TextView) findViewById(R.id.label_setting_6);
			arrTextViewSettingTitle[7] = (TextView) findViewById(R.id.label_setting_7);

			mLinearLayoutSettingBack = (LinearLayout) findViewById(R.id.btn_setting_back);
			mImageViewBackSettingMainPanel = (ImageView) findViewById(R.id.icon_setting_back);
			/** Ánh xạ màn hình Favorite Panel 2 */

			mLayoutFavoritePanel = (RelativeLayout) findViewById(R.id.layout_favorite);

			// Favorite slot i matches SharedUtils.PANEL_FAVORITE_i and is the index passed to
			// ChooseAppActivity, so the order of these lookups must match those keys.
			arrLinearLayoutFavoritePanel[0] = (LinearLayout) findViewById(R.id.btn_favorite_0);
			arrLinearLayoutFavoritePanel[1] = (LinearLayout) findViewById(R.id.btn_favorite_1);
			arrLinearLayoutFavoritePanel[2] = (LinearLayout) findViewById(R.id.btn_favorite_2);
			arrLinearLayoutFavoritePanel[3] = (LinearLayout) findViewById(R.id.btn_favorite_3);
			arrLinearLayoutFavoritePanel[4] = (LinearLayout) findViewById(R.id.btn_favorite_4);
			arrLinearLayoutFavoritePanel[5] = (LinearLayout) findViewById(R.id.btn_favorite_5);
			arrLinearLayoutFavoritePanel[6] = (LinearLayout) findViewById(R.id.btn_favorite_6);
			arrLinearLayoutFavoritePanel[7] = (LinearLayout) findViewById(R.id.btn_favorite_7);

			arrImageViewFavoriteIcon[0] = (ImageView) findViewById(R.id.icon_favorite_0);
			arrImageViewFavoriteIcon[1] = (ImageView) findViewById(R.id.icon_favorite_1);
			arrImageViewFavoriteIcon[2] = (ImageView) findViewById(R.id.icon_favorite_2);
			arrImageViewFavoriteIcon[3] = (ImageView) findViewById(R.id.icon_favorite_3);
			arrImageViewFavoriteIcon[4] = (ImageView) findViewById(R.id.icon_favorite_4);
			arrImageViewFavoriteIcon[5] = (ImageView) findViewById(R.id.icon_favorite_5);
			arrImageViewFavoriteIcon[6] = (ImageView) findViewById(R.id.icon_favorite_6);
			arrImageViewFavoriteIcon[7] = (ImageView) findViewById(R.id.icon_favorite_7);

			arrTextViewFavoriteTitle[0] = (TextView) findViewById(R.id.label_favorite_0);
			arrTextViewFavoriteTitle[1] = (TextView) findViewById(R.id.label_favorite_1);
			arrTextViewFavoriteTitle[2] = (TextView) findViewById(R.id.label_favorite_2);
			arrTextViewFavoriteTitle[3] = (TextView) findViewById(R.id.label_favorite_3);
			arrTextViewFavoriteTitle[4] = (TextView) findViewById(R.id.label_favorite_4);
			arrTextViewFavoriteTitle[5] = (TextView) findViewById(R.id.label_favorite_5);
			arrTextViewFavoriteTitle[6] = (TextView) findViewById(R.id.label_favorite_6);
			arrTextViewFavoriteTitle[7] = (TextView) findViewById(R.id.label_favorite_7);

			mLinearLayoutFavoriteBack = (LinearLayout) findViewById(R.id.btn_favorite_back);
			mImageViewBackFavoriteMainPanel = (ImageView) findViewById(R.id.icon_favorite_back);
			/** Ánh xạ chức năng chụp màn hình */
			mRelativeLayoutRoot = (RelativeLayout) findViewById(R.id.layout_show_root);
			mRelativeLayoutShowRootBack = (RelativeLayout) findViewById(R.id.lay_show_root_back);
			mImageViewRootBack = (ImageView) findViewById(R.id.btn_show_root_back);
			// The root page's back button goes through onClick, which returns to the pager page.
			mImageViewRootBack.setOnClickListener(this);
			mImageViewRootBack.setImageResource(R.drawable.selector_ic_back);
			/** Ánh xạ chức năng âm lượng */
			mRelativeLayoutVolume = (RelativeLayout) findViewById(R.id.layout_volumne);

			mImageViewBackVolume = (ImageView) findViewById(R.id.btn_back_volumn);
			mSeekBarVolumeRinger = (SeekBar) findViewById(R.id.sb_volumn_ringer);
			mSeekBarVolumeMedia = (SeekBar) findViewById(R.id.sb_volumn_media);
			mSeekBarVolumeAlarm = (SeekBar) findViewById(R.id.sb_volumn_alarm);
			mSeekBarVolumeVoiceCall = (SeekBar) findViewById(R.id.sb_volumn_voice_call);

			// The volume page's back button also returns to the pager page. The sliders' maximums
			// and levels are set later, each time initVolume runs.
			mImageViewBackVolume.setOnClickListener(this);
			mImageViewBackVolume.setImageResource(R.drawable.selector_ic_back);
			/** Ánh xạ chức năng điều chỉnh ánh sang */
			mRelativeLayoutScreenLight = (RelativeLayout) findViewById(R.id.layout_screen_lightness);
			mCheckBoxAutoBrightness = (CheckBox) findViewById(R.id.cb_auto_screen_lightness);
			mImageViewScreenLightBack = (ImageView) findViewById(R.id.btn_back_screen_lightness);
			mSeekBarBrightness = (SeekBar) findViewById(R.id.sb_screen_lightness);
			mSeekBarTimeBrightness = (SeekBar) findViewById(R.id.sb_screen_timeout);
			mTextViewTimeBrightness = (TextView) findViewById(R.id.tv_screen_timeout);
			// Unlike the other back buttons, this one returns to the setting panel, because the
			// display page is opened from a setting tile.
			mImageViewScreenLightBack.setOnClickListener(this);
			mImageViewScreenLightBack
					.setImageResource(R.drawable.selector_ic_back);
			mTextViewBrightness = (TextView) findViewById(R.id.iv_ic_screen_lightness);
			mTextViewBrightnessTimeout = (TextView) findViewById(R.id.iv_ic_screen_timeout);
			mTextViewBrightnessTimeout
					.setBackgroundResource(R.drawable.ic_screen_timeout);
			mTextViewBrightness
					.setBackgroundResource(R.drawable.selector_ic_screen_lightness);

		}
		initData();
	}

	/**
	 * Installs the host callbacks. Tiles, favorites and layout_main call the listener without a
	 * null check, so it must be set before the panel takes any tap.
	 */
	public void setOnFunctionListener(
			OnFuntionClickListener onFunctionListener) {
		this.mOnFunctionListener = onFunctionListener;
	}

	/**
	 * Config.init inside init() runs before initSettingPanel reads Config.listKeySetting. refresh
	 * runs last and only sets the background of the function area.
	 */
	public void initData() {
		init();
		initSettingPanel();
		initFavoritePanel();
		refresh();
	}

	@SuppressLint("NewApi")
	public void init() {
		// Runs before Config.listKeyTool is read below and before initSettingPanel reads
		// Config.listKeySetting.
		Config.init(context);
		List<ListKeyInfo> listKeyInfo = new ArrayList<ListKeyInfo>();

		// One page of six tiles, each found in Config.listKeyTool by the id saved for that slot.
		// Each page view in instantiateItem has exactly six tile slots, so a page must not hold
		// more than six entries.
		KeyInfo[] arrListKeyInfoPanelOne = new KeyInfo[] {
				Config.listKeyTool.get(shareUtils.getPanelOneOne()),
				Config.listKeyTool.get(shareUtils.getPanelOneTwo()),
				Config.listKeyTool.get(shareUtils.getPanelOneThree()),
				Config.listKeyTool.get(shareUtils.getPanelOneFour()),
				Config.listKeyTool.get(shareUtils.getPanelOneFive()),
				Config.listKeyTool.get(shareUtils.getPanelOneSix()) };

		listKeyInfo.add(new ListKeyInfo(arrListKeyInfoPanelOne)

		);

		// Each call installs a new adapter instead of notifying the old one. getItemPosition keeps
		// PagerAdapter's default, and under that default existing pages would not be rebuilt after
		// a data change.
		adapterKeyItem = new PagerAdapterKeyItem(context, listKeyInfo);
		mViewPager.setAdapter(adapterKeyItem);
		// The limit equals the page count, one here, so no page is destroyed while the pager
		// scrolls.
		mViewPager.setOffscreenPageLimit(listKeyInfo.size());

	}

	/**
	 * Rebuilds the eight setting toggles from ids saved in Config.listKeySetting. It runs at
	 * startup and again each time the setting tile opens the page, so every slot's selected look
	 * is read again from the system through getState.
	 */
	public void initSettingPanel() {
		KeyInfo[] arrListKeyInfoSetting = new KeyInfo[] {
				Config.listKeySetting.get(shareUtils.getPanelSettingOne()),
				Config.listKeySetting.get(shareUtils.getPanelSettingTwo()),
				Config.listKeySetting.get(shareUtils.getPanelSettingThree()),
				Config.listKeySetting.get(shareUtils.getPanelSettingFour()),
				Config.listKeySetting.get(shareUtils.getPanelSettingFive()),
				Config.listKeySetting.get(shareUtils.getPanelSettingSix()),
				Config.listKeySetting.get(shareUtils.getPanelSettingSeven()),
				Config.listKeySetting.get(shareUtils.getPanelSettingEight()) };

		for (int i = 0; i < arrListKeyInfoSetting.length; i++) {
			final int index = i;
			// A TYPE_NONE slot is made INVISIBLE, not GONE, so it keeps its place and the other
			// slots stay where they are.
			if (arrListKeyInfoSetting[i].getType() == KeyInfo.TYPE_NONE) {
				arrLinearLayoutSettingPanel[i].setVisibility(View.INVISIBLE);
			} else {
				arrLinearLayoutSettingPanel[i].setVisibility(View.VISIBLE);
				arrImageViewSettingIcon[i].setImageDrawable(arrListKeyInfoSetting[i].getIcon());
				arrTextViewSettingTitle[i].setText(arrListKeyInfoSetting[i]	.getTitle());
				// getState sets the starting look from live system state, and onClickSetting flips
				// it on each tap.
				getState(arrListKeyInfoSetting[index],arrLinearLayoutSettingPanel[index], arrImageViewSettingIcon[index]);
				arrLinearLayoutSettingPanel[i].setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// index is a final copy of i so the anonymous listener can use it. The
						// handler receives this slot's own layout and icon to update.
						onClickSetting(arrListKeyInfoSetting[index], arrLinearLayoutSettingPanel[index], arrImageViewSettingIcon[index]);
					}
				});
				
			}
		}
		// The back button of the setting panel returns to the pager page through onClick.
		mLinearLayoutSettingBack.setOnClickListener(this);
	}

	/**
	 * Rebuilds the eight favorite slots. It runs at startup, each time the favorite tile opens the
	 * page, and after a long press clears a slot.
	 */
	public void initFavoritePanel() {

		// The eight favorites are read as apps from the saved per-slot values. Each slot is
		// paired with its own PANEL_FAVORITE_N key.
		KeyInfo[] arrListKeyFavorite = new KeyInfo[] {
				KeyInfo.getKeyItemInfo(
						context,
						KeyInfo.TYPE_APP,
						shareUtils.getPanelFavoriteOne(),
						SharedUtils.PANEL_FAVORITE_0),

				KeyInfo.getKeyItemInfo(
						context,
						KeyInfo.TYPE_APP,
						shareUtils.getPanelFavoriteTwo(),
						SharedUtils.PANEL_FAVORITE_1),

				KeyInfo.getKeyItemInfo(
						context,
						KeyInfo.TYPE_APP,
						shareUtils.getPanelFavoriteThree(),
						SharedUtils.PANEL_FAVORITE_2),

				KeyInfo.getKeyItemInfo(
						context,
						KeyInfo.TYPE_APP,
						shareUtils.getPanelFavoriteFour(),
						SharedUtils.PANEL_FAVORITE_3),

				KeyInfo.getKeyItemInfo(
						context,
						KeyInfo.TYPE_APP,
						shareUtils.getPanelFavoriteFive(),
						SharedUtils.PANEL_FAVORITE_4),
				KeyInfo.getKeyItemInfo(
						context,
						KeyInfo.TYPE_APP,
						shareUtils.getPanelFavoriteSix(),
						SharedUtils.PANEL_FAVORITE_5),
				KeyInfo.getKeyItemInfo(
						context,
						KeyInfo.TYPE_APP,
						shareUtils.getPanelFavoriteSeven(),
						SharedUtils.PANEL_FAVORITE_6),

				KeyInfo.getKeyItemInfo(
						context,
						KeyInfo.TYPE_APP,
						shareUtils.getPanelFavoriteEight(),
						SharedUtils.PANEL_FAVORITE_7) };

		for (int i = 0; i < arrListKeyFavorite.length; i++) {
			final int index = i;
			// An empty slot shows the placeholder icon and hides its label. Tapping it opens the
			// app chooser for this slot instead of opening an app.
			if (arrListKeyFavorite[index].getType() == KeyInfo.TYPE_NONE) {
				arrImageViewFavoriteIcon[index]
						.setImageResource(R.drawable.selector_ic_favor_null);
				arrTextViewFavoriteTitle[index].setText("");
				arrTextViewFavoriteTitle[index].setVisibility(View.GONE);
				arrLinearLayoutFavoritePanel[index]
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The slot index tells ChooseAppActivity which of the eight saved
								// values to fill, and the panel is closed when the chooser starts.
								Intent intent = new Intent(context,	ChooseAppActivity.class);
								intent.putExtra(ChooseAppActivity.ARG_INDEX_FAVORITE,index);
								// Calling startActivity from a context that is not an activity
								// needs FLAG_ACTIVITY_NEW_TASK. Every launch in this class adds
								// the flag.
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
								mOnFunctionListener.dismiss();
							}
						});
			} else {
				arrImageViewFavoriteIcon[index].setImageDrawable(
								arrListKeyFavorite[i].getIcon());
				arrTextViewFavoriteTitle[index].setText(arrListKeyFavorite[i]
								.getTitle());
				arrTextViewFavoriteTitle[index].setVisibility(View.VISIBLE);
				arrLinearLayoutFavoritePanel[index].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Hands the slot's KeyInfo to the host to open the app, then closes the
						// panel.
						mOnFunctionListener.onOpenApp(arrListKeyFavorite[index]);
						mOnFunctionListener.dismiss();
					}
				});
				// A long press writes null to this slot's saved value and rebuilds all eight
				// slots, so the slot shows the empty placeholder. Returning true stops the tap
				// handler from also running when the finger lifts.
				arrLinearLayoutFavoritePanel[index].setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// Index 0 to 7 maps to the setters One to Eight, in the same order as the
						// reads above. Any other index clears nothing but still rebuilds.
						switch (index) {
						case 0:
							shareUtils.setPanelFavoriteOne(null);
							break;
						case 1:
							shareUtils.setPanelFavoriteTwo(null);
							break;
						case 2:
							shareUtils.setPanelFavoriteThree(null);
							break;
						case 3:
							shareUtils.setPanelFavoriteFour(null);
							break;
						case 4:
							shareUtils.setPanelFavoriteFive(null);
							break;
						case 5:
							shareUtils.setPanelFavoriteSix(null);
							break;
						case 6:
							shareUtils.setPanelFavoriteSeven(null);
							break;
						case 7:
							shareUtils.setPanelFavoriteEight(null);
							break;

						default:
							break;
						}
						initFavoritePanel();
						return true;
					}
				});
			}
		}
		mLinearLayoutFavoriteBack.setOnClickListener(this);
	}

	/**
	 * Called each time the volume tile opens the page, so the sliders start from the live stream
	 * levels. Each slider's maximum is that stream's own maximum, so one slider step is one volume
	 * step. For example, a stream with maximum 15 at level 7 shows 7 of 15.
	 */
	public void initVolume() {
		mAudioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		mSeekBarVolumeMedia.setMax(mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		mSeekBarVolumeRinger.setMax(mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_RING));
		mSeekBarVolumeAlarm.setMax(mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_ALARM));
		mSeekBarVolumeVoiceCall.setMax(mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));

		// The levels are read after the maximums are set, so a level is never clipped by an older,
		// smaller maximum.
		mSeekBarVolumeAlarm.setProgress(mAudioManager
				.getStreamVolume(AudioManager.STREAM_ALARM));
		mSeekBarVolumeMedia.setProgress(mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC));
		mSeekBarVolumeRinger.setProgress(mAudioManager
				.getStreamVolume(AudioManager.STREAM_RING));
		mSeekBarVolumeVoiceCall.setProgress(mAudioManager
				.getStreamVolume(AudioManager.STREAM_VOICE_CALL));

		// Each listener writes the level on every progress change during a drag, so the stream
		// follows the thumb. FLAG_SHOW_UI shows the system volume overlay, and
		// FLAG_ALLOW_RINGER_MODES lets a ring volume change also change the ringer mode.
		mSeekBarVolumeAlarm.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						mAudioManager.setStreamVolume(
								AudioManager.STREAM_ALARM, progress,
								AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_ALLOW_RINGER_MODES);
					}
				});
		// The media slider drives STREAM_MUSIC with the same flags as the other sliders.
		mSeekBarVolumeMedia.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						progress, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_ALLOW_RINGER_MODES);
			}
		});
		// The ringer slider drives STREAM_RING. With FLAG_ALLOW_RINGER_MODES, moving it to the
		// bottom can change the ringer mode as well as the level.
		mSeekBarVolumeRinger
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						mAudioManager.setStreamVolume(
								AudioManager.STREAM_RING, progress,
								AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_ALLOW_RINGER_MODES);
					}
				});
		// The voice call slider drives STREAM_VOICE_CALL, which has its own maximum read above.
		mSeekBarVolumeVoiceCall
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						mAudioManager.setStreamVolume(
								AudioManager.STREAM_VOICE_CALL, progress,
								AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_ALLOW_RINGER_MODES);
					}
				});

	}

	/**
	 * Fills the display page from live settings each time it opens: the auto-brightness box, the 0
	 * to 255 brightness slider and the six-step timeout slider. The value written by each
	 * control's listener is the one the user sees.
	 */
	public void initScreenBrightness() {
		final ContentResolver cResolver = context.getContentResolver();
		// The listeners of an earlier open would write back the values set below.
		mSeekBarBrightness.setOnSeekBarChangeListener(null);
		mSeekBarTimeBrightness.setOnSeekBarChangeListener(null);
		mCheckBoxAutoBrightness.setChecked(ScreenLightUtil
				.checkAutoBrightness(context));
		mCheckBoxAutoBrightness
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Checking the box hides the slider, because the system now sets
						// brightness. Unchecking switches to manual mode, shows the slider and
						// loads the current level into it.
						if (isChecked) {
							ScreenLightUtil.setAutomaticBrightness(context);
							mSeekBarBrightness.setVisibility(View.INVISIBLE);
						} else {
							ScreenLightUtil.setManualBrightness(context);
							mSeekBarBrightness.setVisibility(View.VISIBLE);
							mSeekBarBrightness.setMax(255);
							mSeekBarBrightness.setKeyProgressIncrement(1);
							try {
								int progress = Settings.System.getInt(cResolver,
										Settings.System.SCREEN_BRIGHTNESS);
								mSeekBarBrightness.setProgress(progress);
							} catch (SettingNotFoundException e) {
								e.printStackTrace();
							}
						}
					}
				});

		// In automatic mode the slider stays hidden, but its range and value are still set below
		// so it is ready if the box is unchecked.
		if (ScreenLightUtil.checkAutoBrightness(context)) {
			mSeekBarBrightness.setVisibility(View.INVISIBLE);
		}
		// The maximum of 255 matches the 0 to 255 range of SCREEN_BRIGHTNESS, and a key step of 1
		// moves one level per key press.
		mSeekBarBrightness.setMax(255);
		mSeekBarBrightness.setKeyProgressIncrement(1);
		// Starts at 0 so the setProgress call after the try block still has a value when the
		// setting cannot be read.
		int progress = 0;
		try {
			progress = Settings.System.getInt(cResolver,
					Settings.System.SCREEN_BRIGHTNESS);
			mSeekBarBrightness.setProgress(progress);
		} catch (SettingNotFoundException e) {
			e.printStackTrace();
		}
		// The change listener is attached only after this setProgress. The current value is
		// shown without being written back to the setting.
		mSeekBarBrightness.setProgress(progress);
		mSeekBarBrightness
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Values at or below 20 are written as 20, and the slider still shows the
						// lower position. For example, progress 5 writes 20 and progress 120
						// writes 120.
						int pValue = progress;
						if (progress <= 20) {
							pValue = 20;
						}
						// Writing Settings.System values needs the WRITE_SETTINGS permission.
						android.provider.Settings.System.putInt(cResolver,
								android.provider.Settings.System.SCREEN_BRIGHTNESS,
								pValue);
					}
				});

		// A maximum of 5 gives six positions. Each position is an index into
		// Config.arrTimeOutScreen, which must therefore hold at least six entries.
		mSeekBarTimeBrightness.setMax(5);
		int currentTimeOut = ScreenLightUtil.getScreenOffTimeOut(context);
		// A result of -1, or any timeout above the last entry, puts the slider at the last
		// position. For example, a timeout longer than arrTimeOutScreen[5] shows as position 5
		// with that entry's label.
		if (currentTimeOut == -1) {
			mSeekBarTimeBrightness.setProgress(5);
			mTextViewTimeBrightness.setText(Util
					.getTimeOut(Config.arrTimeOutScreen[5]));
		} else if (currentTimeOut > Config.arrTimeOutScreen[5]) {
			mSeekBarTimeBrightness.setProgress(5);
			mTextViewTimeBrightness.setText(Util
					.getTimeOut(Config.arrTimeOutScreen[5]));
		}

		else {
			// Otherwise Config.getIndexTimeOut turns the current timeout into a slider position,
			// and the label shows the array entry at that position rather than the raw setting.
			mSeekBarTimeBrightness.setProgress(Config
					.getIndexTimeOut(currentTimeOut));
			mTextViewTimeBrightness.setText(Util
					.getTimeOut(Config.arrTimeOutScreen[Config
							.getIndexTimeOut(currentTimeOut)]));
		}

		// This is attached after the initial setProgress calls, so opening the page does not
		// rewrite the timeout. After that, every progress change, from the user or not, writes
		// the timeout.
		mSeekBarTimeBrightness
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						// progress runs from 0 to 5, so it always indexes one of the first six
						// entries. The label is updated with the value just written.
						ScreenLightUtil.setTimeout(context,
								Config.arrTimeOutScreen[progress]);
						mTextViewTimeBrightness
								.setText(Util
										.getTimeOut(Config.arrTimeOutScreen[progress]));
					}
				});

	}

	/**
	 * Handles the shared back buttons and taps outside the panel. Each back case sets which
	 * sub-page is visible and replays the entry animation.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The setting panel's back button hides every sub-page and shows the pager page again.
		case R.id.btn_setting_back:

			mLayoutSettingPanel.setVisibility(View.GONE);
			mLayoutFavoritePanel.setVisibility(View.GONE);
			mRelativeLayoutRoot.setVisibility(View.GONE);
			mRelativeLayoutVolume.setVisibility(View.GONE);
			mViewPager.setVisibility(View.VISIBLE);
			mRelativeLayoutScreenLight.setVisibility(View.GONE);
			show();

			break;
		// layout_main surrounds the panel, and a tap that reaches it closes the panel through the
		// host.
		case R.id.layout_main:
			Log.d("touch_panel", "onClick Main");
			mOnFunctionListener.dismiss();
			break;
		// The favorite page's back button does the same reset to the pager page.
		case R.id.btn_favorite_back:

			mLayoutSettingPanel.setVisibility(View.GONE);
			mLayoutFavoritePanel.setVisibility(View.GONE);
			mRelativeLayoutRoot.setVisibility(View.GONE);
			mRelativeLayoutVolume.setVisibility(View.GONE);
			mViewPager.setVisibility(View.VISIBLE);
			mRelativeLayoutScreenLight.setVisibility(View.GONE);
			show();

			break;
		case R.id.btn_show_root_back:
			mLayoutSettingPanel.setVisibility(View.GONE);
			mLayoutFavoritePanel.setVisibility(View.GONE);
			mRelativeLayoutRoot.setVisibility(View.GONE);
			mRelativeLayoutVolume.setVisibility(View.GONE);
			mViewPager.setVisibility(View.VISIBLE);
			mRelativeLayoutScreenLight.setVisibility(View.GONE);
			show();
			break;
		case R.id.btn_back_volumn:
			mLayoutSettingPanel.setVisibility(View.GONE);
			mLayoutFavoritePanel.setVisibility(View.GONE);
			mRelativeLayoutRoot.setVisibility(View.GONE);
			mRelativeLayoutVolume.setVisibility(View.GONE);
			mViewPager.setVisibility(View.VISIBLE);
			mRelativeLayoutScreenLight.setVisibility(View.GONE);
			show();
			break;
		// The display page is opened from the setting panel, so its back button shows the setting
		// panel again instead of the pager.
		case R.id.btn_back_screen_lightness:
			mLayoutSettingPanel.setVisibility(View.VISIBLE);
			mLayoutFavoritePanel.setVisibility(View.GONE);
			mRelativeLayoutRoot.setVisibility(View.GONE);
			mRelativeLayoutVolume.setVisibility(View.GONE);
			mViewPager.setVisibility(View.GONE);
			mRelativeLayoutScreenLight.setVisibility(View.GONE);
			show();
		default:
			break;
		}
	}

	/**
	 * Plays the panel's zoom-in animation at the saved speed: 1 is slow, 2 is normal and any other
	 * value is quick. It runs after every sub-page switch, and it reads SharedUtils on each call,
	 * so a speed change applies from the next switch.
	 */
	public void show() {
		SharedUtils sharedUtils = new SharedUtils(context);
		int type = sharedUtils.getAnimationSpeed();
		if (type == 1) {
			mRelativeLayoutPanel.startAnimation(AnimationUtils.loadAnimation(
					context, R.anim.zoom_enter_slow));
		} else if (type == 2) {
			mRelativeLayoutPanel.startAnimation(AnimationUtils.loadAnimation(
					context, R.anim.zoom_enter));
		} else {
			mRelativeLayoutPanel.startAnimation(AnimationUtils.loadAnimation(
					context, R.anim.zoom_enter_quick));
		}
	}

	/**
	 * Speeds 1 and 2 fade the area and zoom the panel out, and any other speed has no exit
	 * animation. In every case it resets to the pager page so the next open starts there, and it
	 * releases the camera so the torch goes off.
	 */
	public void hide() {
		SharedUtils sharedUtils = new SharedUtils(context);
		int type = sharedUtils.getAnimationSpeed();
		if (type == 1) {
			mRelativeLayoutFunction.startAnimation(AnimationUtils
					.loadAnimation(context, R.anim.fade_out_slow));
			mRelativeLayoutPanel.startAnimation(AnimationUtils.loadAnimation(
					context, R.anim.zoom_exit_slow));
		} else if (type == 2) {
			mRelativeLayoutFunction.startAnimation(AnimationUtils
					.loadAnimation(context, R.anim.fade_out));
			mRelativeLayoutPanel.startAnimation(AnimationUtils.loadAnimation(
					context, R.anim.zoom_exit));
		}
		mLayoutSettingPanel.setVisibility(View.GONE);
		mLayoutFavoritePanel.setVisibility(View.GONE);
		mRelativeLayoutVolume.setVisibility(View.GONE);
		mRelativeLayoutRoot.setVisibility(View.GONE);
		mViewPager.setVisibility(View.VISIBLE);
		mRelativeLayoutScreenLight.setVisibility(View.GONE);
		turnOffFlash();
	}

	/**
	 * Opens the system date and time settings and closes the panel. A tap on the clock tile and a
	 * long press both come here.
	 */
	public void showClock() {
		Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		mOnFunctionListener.dismiss();
	}

	/**
	 * Opens the system power usage summary and closes the panel, from either a tap or a long press
	 * on the battery tile.
	 */
	private void showSettingBattery() {
		Intent intentBatteryUsage = new Intent(
				Intent.ACTION_POWER_USAGE_SUMMARY);
		intentBatteryUsage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intentBatteryUsage);
		mOnFunctionListener.dismiss();
	}

	/**
	 * Runs the action of a setting tile and shows the result through the tile's selected state or
	 * icon. The setting panel uses it, and so does the pager's flashlight tile. keyInfo.getData()
	 * must be an integer string, because Integer.parseInt throws NumberFormatException otherwise.
	 */
	public void onClickSetting(KeyInfo keyInfo,
			LinearLayout layout, ImageView icon) {
		int data = Integer.parseInt(keyInfo.getData());
		if (data == KeyInfo.TOOL_FLASHLIGHT) {

			// On a device that reports no flash, the tap does nothing.
			if (Util.checkHasFlash(context)) {
				// The tile's selected flag is the only record of whether this tile turned the
				// torch on. getState always starts it unselected.
				if (layout.isSelected()) {
					turnOffFlash();
					layout.setSelected(false);
				} else {
					if (Util.checkHasFlash(context)) {
						turnOnFlash();
						layout.setSelected(true);
					} else {
						Toast.toastMessage(
								context,
								context.getString(R.string.device_not_supported_flash));
					}
				}
			}
		} else if (data == KeyInfo.TOOL_APN) {
			// For mobile data, when the direct change reports failure, the system settings screen
			// opens and the panel closes. The tile's selected state stays as it was.
			if (layout.isSelected()) {
				if (NetworkUtil.setMobileDataEnabled(context, false)) {
					layout.setSelected(false);
				} else {
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					mOnFunctionListener.dismiss();
				}
			} else {
				if (NetworkUtil.setMobileDataEnabled(context, true)) {
					layout.setSelected(true);
				} else {
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					mOnFunctionListener.dismiss();
				}
			}
		} else if (data == KeyInfo.TOOL_GPS) {
			// Location is never changed directly here. This tile always opens the location
			// settings screen.
			Intent intent = new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			mOnFunctionListener.dismiss();
		} else if (data == KeyInfo.TOOL_AIRPLANE) {
			// Airplane mode follows the same pattern as mobile data: if setAirplaneMode reports
			// failure, the airplane settings screen opens. The try block catches a failed launch
			// so the panel stays up.
			if (layout.isSelected()) {
				if (AirplaneUtil.setAirplaneMode(context, false)) {
					layout.setSelected(false);
				} else {
					try {
						Intent intentSetting = new Intent(
								Settings.ACTION_AIRPLANE_MODE_SETTINGS);
						intentSetting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intentSetting);
						mOnFunctionListener.dismiss();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} else {
				if (AirplaneUtil.setAirplaneMode(context, true)) {
					layout.setSelected(true);
				} else {
					try {
						Intent intentSetting = new Intent(
								Settings.ACTION_AIRPLANE_MODE_SETTINGS);
						intentSetting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intentSetting);
						mOnFunctionListener.dismiss();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}

		} else if (data == KeyInfo.TOOL_AUTO_ROTATION) {
			// Auto-rotate, Bluetooth and Wi-Fi flip the state stored in the tile without reading
			// the system state again, and they do not check the result.
			if (layout.isSelected()) {
				AutoRotateUtil.changeState(context, false);
				layout.setSelected(false);
			} else {
				AutoRotateUtil.changeState(context, true);
				layout.setSelected(true);
			}

		} else if (data == KeyInfo.TOOL_BLUETOOTH) {
			if (layout.isSelected()) {
				BluetoothUtil.changeBluetooth(false);
				layout.setSelected(false);
			} else {
				BluetoothUtil.changeBluetooth(true);
				layout.setSelected(true);
			}

		} else if (data == KeyInfo.TOOL_WIFI) {
			if (layout.isSelected()) {
				NetworkUtil.setWifiDataEnable(context, false);
				layout.setSelected(false);
			} else {
				NetworkUtil.setWifiDataEnable(context, true);
				layout.setSelected(true);
			}
		} else if (data == KeyInfo.TOOL_RINGER_MANAGER) {
			// Cycles the ringer from normal to silent, silent to vibrate and vibrate to normal,
			// and shows the matching icon. Only the first matching branch runs, so a mode outside
			// these three leaves everything unchanged.
			if (RingerUtil.getState(context) == RingerUtil.NORMAL_MODE) {
				RingerUtil.changeStateMode(context, RingerUtil.SILENT_MODE);
				icon.setImageResource(R.drawable.selector_ic_ringer_silent);
			} else if (RingerUtil.getState(context) == RingerUtil.VIBRATE_MODE) {
				RingerUtil.changeStateMode(context, RingerUtil.NORMAL_MODE);
				icon.setImageResource(R.drawable.selector_ic_ringer_normal);
			} else if (RingerUtil.getState(context) == RingerUtil.SILENT_MODE) {
				RingerUtil.changeStateMode(context, RingerUtil.VIBRATE_MODE);
				icon.setImageResource(R.drawable.selector_ic_ringer_vibration);
			}
		} else if (data == KeyInfo.TOOL_DISPLAY) {
			// Switches to the display page and reloads its controls from live settings every time.
			mLayoutSettingPanel.setVisibility(View.GONE);
			mLayoutFavoritePanel.setVisibility(View.GONE);
			mRelativeLayoutVolume.setVisibility(View.GONE);
			mRelativeLayoutRoot.setVisibility(View.GONE);
			mViewPager.setVisibility(View.GONE);
			mRelativeLayoutScreenLight.setVisibility(View.VISIBLE);
			show();
			initScreenBrightness();
		} else if (data == KeyInfo.TOOL_SCREEN_LIGHT) {
			// The screen light tile opens its own activity and closes the panel.
			Intent intent = new Intent(context, LightScreenActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			mOnFunctionListener.dismiss();
		}
	}

	/**
	 * Sets the tile's starting look from live system state. TOOL_GPS and any unknown id leave the
	 * tile untouched, and the flashlight always starts unselected. Like onClickSetting, it needs
	 * integer data.
	 */
	public void getState(KeyInfo keyInfo,
			LinearLayout layout, ImageView icon) {

		int data = Integer.parseInt(keyInfo.getData());
		if (data == KeyInfo.TOOL_FLASHLIGHT) {
			layout.setSelected(false);
		} else if (data == KeyInfo.TOOL_APN) {
			// Mobile data and Wi-Fi are shown as selected when that network type is connected, not
			// merely when it is switched on.
			if (NetworkUtil.checkMobileNetworkConnected(context)) {
				layout.setSelected(true);
			} else {
				layout.setSelected(false);
			}
		} else if (data == KeyInfo.TOOL_GPS) {
		} else if (data == KeyInfo.TOOL_AIRPLANE) {
			if (AirplaneUtil.isAirplaneMode(context)) {
				layout.setSelected(true);
			} else {
				layout.setSelected(false);
			}
		} else if (data == KeyInfo.TOOL_AUTO_ROTATION) {
			if (AutoRotateUtil.checkAutoRotate(context)) {
				layout.setSelected(true);
			} else {
				layout.setSelected(false);
			}
		} else if (data == KeyInfo.TOOL_BLUETOOTH) {
			// Without Bluetooth support the tile is disabled, which stops its taps, and its
			// selected state is left as it was.
			if (BluetoothUtil.checkBluetoothSupported()) {
				if (BluetoothUtil.checkBluetooth()) {
					layout.setSelected(true);
				} else {
					layout.setSelected(false);
				}
			} else {
				layout.setEnabled(false);
			}
		} else if (data == KeyInfo.TOOL_WIFI) {
			if (NetworkUtil.checkWifiNetworkConnected(context)) {
				layout.setSelected(true);
			} else {
				layout.setSelected(false);
			}
		} else if (data == KeyInfo.TOOL_RINGER_MANAGER) {

			// These are the same three icons that onClickSetting sets, so the starting icon
			// matches what the next tap will move away from.
			if (RingerUtil.getState(context) == RingerUtil.NORMAL_MODE) {
				icon.setImageResource(R.drawable.selector_ic_ringer_normal);
			} else if (RingerUtil.getState(context) == RingerUtil.VIBRATE_MODE) {
				icon.setImageResource(R.drawable.selector_ic_ringer_vibration);
			} else if (RingerUtil.getState(context) == RingerUtil.SILENT_MODE) {
				icon.setImageResource(R.drawable.selector_ic_ringer_silent);
			}
		}
	}

	/**
	 * SurfaceTexture and setPreviewTexture need API 11, which is why the method targets HONEYCOMB.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void turnOnFlash() {
		// Camera.open() takes the first back-facing camera and throws if that camera is in use, so
		// a camera still held for the other torch tile is released first. The camera stays held
		// until turnOffFlash releases it.
		turnOffFlash();
		mCamera = Camera.open();
		mCameraParamaters = mCamera.getParameters();
		mCameraParamaters.setFlashMode(android.hardware.Camera.Parameters.FLASH_MODE_TORCH);
		mCamera.setParameters(mCameraParamaters);
		// A camera preview needs a target, and this texture gives it one without any view on
		// screen. Torch mode is applied to the preview started below.
		SurfaceTexture mPreviewTexture = new SurfaceTexture(0);
		try {
			mCamera.setPreviewTexture(mPreviewTexture);
		} catch (IOException ex) {
		}
		mCamera.startPreview();
	}

	/**
	 * Does nothing when no camera is held. Setting the field to null after release lets
	 * turnOnFlash open the camera again. Camera exceptions are printed and then ignored.
	 */
	public void turnOffFlash() {
		try {
			if (mCamera != null) {
				mCamera.stopPreview();
				mCamera.release();
				mCamera = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Opens the favorite page as it was last built, without rebuilding it. The favorite tile calls
	 * initFavoritePanel first.
	 */
	public void showPanelFavorite() {
		mLayoutSettingPanel.setVisibility(View.GONE);
		mLayoutFavoritePanel.setVisibility(View.VISIBLE);
		mRelativeLayoutVolume.setVisibility(View.GONE);
		mRelativeLayoutRoot.setVisibility(View.GONE);
		mViewPager.setVisibility(View.GONE);
		mRelativeLayoutScreenLight.setVisibility(View.GONE);
		show();
	}

	/**
	 * Locks the screen at once if LockScreenAdmin is an active device admin. Otherwise it starts
	 * LockScreenAcceptActivity and does not lock. The caller closes the panel in both cases.
	 */
	public void lockScreenAdmin() {
		DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context
				.getSystemService(Context.DEVICE_POLICY_SERVICE);
		ComponentName componentName = new ComponentName(context,
				LockScreenAdmin.class);
		boolean isAdminActive = devicePolicyManager
				.isAdminActive(componentName);
		if (isAdminActive) {
			devicePolicyManager.lockNow();
		} else {
			Intent intent = new Intent(context, LockScreenAcceptActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * setBackground(Drawable) needs API 16, which is why the method targets JELLY_BEAN.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void refresh() {
		SharedUtils sharedUtils = new SharedUtils(context);
		String pathDotView = sharedUtils.getPathDotImage();

		String pathPanelView = sharedUtils.getPathPanelImage();
		// Both saved image paths must be present. If either is missing, the saved images are reset
		// and the built-in background is used. Only the panel image path is loaded here.
		if (Util.isStringNull(pathDotView)
				|| Util.isStringNull(pathPanelView)) {

			sharedUtils.resetToDefault();
			mRelativeLayoutFunction
					.setBackgroundResource(R.drawable.bg_touch);
		} else {

			File file = new File(pathPanelView);

			// A saved path whose file no longer exists is treated like a missing path: the saved
			// values are reset and the default background is used.
			if (file.exists()) {
				// The image is decoded at its full size, with no sampling.
				Bitmap myBitmap = BitmapFactory.decodeFile(file
						.getAbsolutePath());

				Drawable drawableBg = new BitmapDrawable(myBitmap);

				mRelativeLayoutFunction.setBackground(drawableBg);

			} else {

				sharedUtils.resetToDefault();
				mRelativeLayoutFunction
						.setBackgroundResource(R.drawable.bg_touch);

			}
		}

	}

	/**
	 * Supplies the pager's pages. Each page inflates item_panel, fills six tile slots from one
	 * ListKeyInfo and wires the tap and long-press actions. It uses the outer view's fields,
	 * listener and sub-pages, so it only works as part of FunctionView.
	 */
	class PagerAdapterKeyItem extends PagerAdapter {

		/**
		 * All pages share these two fields. mHasDoubleClicked is set when a tap falls in the
		 * double-tap window and is read by the delayed handler. lastPressTime holds the previous
		 * tap time in milliseconds and is 0 before any tap.
		 */
		private boolean mHasDoubleClicked = false;
		private long lastPressTime = 0;
		Context context;
		List<ListKeyInfo> listKeyInfo;

		public PagerAdapterKeyItem(Context context,
				List<ListKeyInfo> listKeyInfo) {
			this.context = context;
			this.listKeyInfo = listKeyInfo;
		}

		@Override
		public int getCount() {
			// One page per ListKeyInfo. init supplies a single one.
			return listKeyInfo.size();
		}

		/**
		 * Keeps the PagerAdapter default, under which existing pages are kept after
		 * notifyDataSetChanged, so init swaps in a new adapter instead.
		 */
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the inflated view itself, so an identity comparison is enough.
			return view == object;

		}

		/**
		 * Builds one page: a background that reacts to double taps, then six tiles whose taps and
		 * long presses call back into FunctionView. The view is added at child index 0 and
		 * returned as its own page object.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			View view = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.item_panel, null);
			// currentItem is final so every listener below can read this page's entries.
			final ListKeyInfo currentItem = listKeyInfo.get(position);
			RelativeLayout relativeLayoutPanel = (RelativeLayout) view.findViewById(R.id.top);
			// A tap on the page background, outside the tiles, goes to this timing check.
			relativeLayoutPanel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							long pressTime = System.currentTimeMillis();

							// A second tap within 100-250 ms opens the main screen
							if (pressTime - lastPressTime <= 250
									&& pressTime - lastPressTime >= 100) {
								Intent intent = new Intent(context,
										MainActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
								mOnFunctionListener.dismiss();
								mHasDoubleClicked = true;
							} else if (pressTime - lastPressTime >= 250) {
								mHasDoubleClicked = false;
								// After 250 ms the message is handled. If no second tap has set
								// mHasDoubleClicked by then, the single tap is only logged.
								Handler myHandler = new Handler() {
									public void handleMessage(
											Message m) {
										if (!mHasDoubleClicked) {
											Log.d("touch_panel", "onClick Panel");
										}

									};
								};
								Message m = new Message();
								myHandler.sendMessageDelayed(m, 250);
							}
							// This is updated on every tap, including one under 100 ms that runs
							// neither branch. For example, taps at 1000 and 1050 ms only move
							// lastPressTime to 1050.
							lastPressTime = pressTime;
						}
					});

			// These arrays are new for each page and are captured by that page's listeners. They
			// have six slots to match the six tile views in item_panel.
			final LinearLayout[] mLinearLayoutItemPanel = new LinearLayout[6];
			final ImageView[] mImageViewIcon = new ImageView[6];
			final TextView[] mTextViewTitle = new TextView[6];

			mLinearLayoutItemPanel[0] = (LinearLayout) view.findViewById(R.id.btn_item_panel_0);

			mLinearLayoutItemPanel[1] = (LinearLayout) view.findViewById(R.id.btn_item_panel_1);
			mLinearLayoutItemPanel[2] = (LinearLayout) view.findViewById(R.id.btn_item_panel_2);
			mLinearLayoutItemPanel[3] = (LinearLayout) view.findViewById(R.id.btn_item_panel_3);
			mLinearLayoutItemPanel[4] = (LinearLayout) view.findViewById(R.id.btn_item_panel_4);
			mLinearLayoutItemPanel[5] = (LinearLayout) view.findViewById(R.id.btn_item_panel_5);

			mImageViewIcon[0] = (ImageView) view.findViewById(R.id.icon0);
			mImageViewIcon[1] = (ImageView) view.findViewById(R.id.icon1);
			mImageViewIcon[2] = (ImageView) view.findViewById(R.id.icon2);
			mImageViewIcon[3] = (ImageView) view.findViewById(R.id.icon3);
			mImageViewIcon[4] = (ImageView) view.findViewById(R.id.icon4);
			mImageViewIcon[5] = (ImageView) view.findViewById(R.id.icon5);

			mTextViewTitle[0] = (TextView) view.findViewById(R.id.label0);
			mTextViewTitle[1] = (TextView) view.findViewById(R.id.label1);
			mTextViewTitle[2] = (TextView) view.findViewById(R.id.label2);
			mTextViewTitle[3] = (TextView) view.findViewById(R.id.label3);
			mTextViewTitle[4] = (TextView) view.findViewById(R.id.label4);
			mTextViewTitle[5] = (TextView) view.findViewById(R.id.label5);

			// The loop covers the page's entries and indexes the six-slot arrays, so a page with
			// more than six entries would run past them.
			for (int i = 0; i < currentItem.getArrKeyInfo().length; i++) {
				final int index = i;
				// TYPE_NONE tiles are made INVISIBLE so the other tiles keep their places, and
				// they get no listeners.
				if (currentItem.getArrKeyInfo()[index].getType() == KeyInfo.TYPE_NONE) {
					mLinearLayoutItemPanel[i].setVisibility(View.INVISIBLE);
				} else {
					mLinearLayoutItemPanel[i].setVisibility(View.VISIBLE);
					mImageViewIcon[i].setImageDrawable(currentItem.getArrKeyInfo()[index].getIcon());
					mTextViewTitle[i].setText(currentItem.getArrKeyInfo()[index].getTitle());
					mLinearLayoutItemPanel[index].setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Tap actions are chosen first by type (key, app or tool) and
									// then by the integer in getData(). The app type does nothing
									// on a tap here.
									if (currentItem.getArrKeyInfo()[index].getType() == KeyInfo.TYPE_KEY) {
										// Home is passed to the host as KeyEnum.HOME instead of
										// being sent as a key event here.
										if (Integer.parseInt(currentItem.getArrKeyInfo()[index].getData()) == KeyInfo.KEY_HOME) {
											mOnFunctionListener.onFuntionClick(KeyEnum.HOME);
										} else if (Integer.parseInt(currentItem.getArrKeyInfo()[index].getData()) == KeyInfo.KEY_SCREENSHOT) {
											// The screenshot tile needs a RootContext instance.
											// Without one, the root page is shown instead.
											RootContext rootContext = RootContext.getInstance();
											if (rootContext != null) {
												Runnable screenshotRunnable = new Runnable() {

													@Override
													public void run() {
														KeyInfo
																.doKeyEvent(
																		context,
																		currentItem.getArrKeyInfo()[index]
																				.getData());
													}
												};
												// The key event runs after a delay taken from
												// Config.arrTimeDelayScreenShot, using the saved
												// screenshot delay as the index. The panel is closed
												// at once, before that delayed event runs.
												Handler mHandler = new Handler();
												mHandler.postDelayed(
														screenshotRunnable,
														Config.arrTimeDelayScreenShot[shareUtils
																.getScreenshotDelay()]);
												mOnFunctionListener
														.dismiss();
											} else {
												mLayoutSettingPanel
														.setVisibility(View.GONE);
												mLayoutFavoritePanel
														.setVisibility(View.GONE);
												mRelativeLayoutRoot
														.setVisibility(View.VISIBLE);
												mRelativeLayoutVolume
														.setVisibility(View.GONE);
												mRelativeLayoutScreenLight
														.setVisibility(View.GONE);
												mViewPager
														.setVisibility(View.GONE);
												show();
											}
										} else if (Integer.parseInt(currentItem.getArrKeyInfo()[index].getData()) == KeyInfo.KEY_POWER) {
											// Lock type 1 locks through the device admin. Any
											// other type sends the power key event.
											if (shareUtils.getLockScreenType() == 1) {
												lockScreenAdmin();
												mOnFunctionListener.dismiss();
											} else {
												// doKeyEvent reports whether the event was sent. On
												// success the panel closes, and on failure the root
												// page is shown.
												if (KeyInfo.doKeyEvent(
														context,
														currentItem.getArrKeyInfo()[index]
																.getData())) {
													mOnFunctionListener.dismiss();
												} else {
													mLayoutSettingPanel
															.setVisibility(View.GONE);
													mLayoutFavoritePanel
															.setVisibility(View.GONE);
													mRelativeLayoutRoot
															.setVisibility(View.VISIBLE);
													mRelativeLayoutVolume
															.setVisibility(View.GONE);
													mRelativeLayoutScreenLight
															.setVisibility(View.GONE);
													mViewPager
															.setVisibility(View.GONE);
													show();
												}
											}
										} else {
											// Any other key id goes to doKeyEvent with the same
											// rule: close the panel on success, show the root page
											// on failure.
											if (KeyInfo
													.doKeyEvent(
															context,
															currentItem.getArrKeyInfo()[index]
																	.getData())) {
												mOnFunctionListener.dismiss();
											} else {
												mLayoutSettingPanel
														.setVisibility(View.GONE);
												mLayoutFavoritePanel
														.setVisibility(View.GONE);
												mRelativeLayoutRoot
														.setVisibility(View.VISIBLE);
												mRelativeLayoutVolume
														.setVisibility(View.GONE);
												mRelativeLayoutScreenLight
														.setVisibility(View.GONE);
												mViewPager
														.setVisibility(View.GONE);
												show();
											}
										}
									} else if (currentItem.getArrKeyInfo()[index]
											.getType() == KeyInfo.TYPE_APP) {
									} else if (currentItem.getArrKeyInfo()[index]
											.getType() == KeyInfo.TYPE_TOOL) {
										int data = Integer
												.parseInt(currentItem.getArrKeyInfo()[index].getData());
										// The favorite tile rebuilds the eight slots before
										// showing them, so slots changed by the chooser appear.
										if (data == KeyInfo.TOOL_FAVORITE) {
											initFavoritePanel();
											mLayoutSettingPanel.setVisibility(View.GONE);
											mLayoutFavoritePanel.setVisibility(View.VISIBLE);
											mRelativeLayoutRoot.setVisibility(View.GONE);
											mRelativeLayoutVolume.setVisibility(View.GONE);
											mViewPager.setVisibility(View.GONE);
											mRelativeLayoutScreenLight.setVisibility(View.GONE);
											show();
										} else if (data == KeyInfo.TOOL_FLASHLIGHT) {
											Log.d("touch_panel", "onCLickflashlight");
											// The pager's flashlight passes its own tile view, so
											// its selected state is tracked apart from a
											// flashlight tile in the setting panel.
											onClickSetting(currentItem.getArrKeyInfo()[index], mLinearLayoutItemPanel[index], mImageViewIcon[index]);
										} else if (data == KeyInfo.TOOL_VOLUME) {
											// initVolume runs before the volume page becomes
											// visible, so the sliders already show the live
											// levels.
											initVolume();
											mLayoutSettingPanel.setVisibility(View.GONE);
											mLayoutFavoritePanel.setVisibility(View.GONE);
											mRelativeLayoutRoot.setVisibility(View.GONE);
											mRelativeLayoutVolume.setVisibility(View.VISIBLE);
											mRelativeLayoutScreenLight.setVisibility(View.GONE);
											mViewPager.setVisibility(View.GONE);
											show();
										} else if (data == KeyInfo.TOOL_SETTING) {
											// The setting panel is made visible before
											// initSettingPanel rebuilds its toggles from live
											// state.
											mLayoutSettingPanel.setVisibility(View.VISIBLE);
											mLayoutFavoritePanel.setVisibility(View.GONE);
											mViewPager.setVisibility(View.GONE);
											mRelativeLayoutScreenLight.setVisibility(View.GONE);
											mRelativeLayoutRoot.setVisibility(View.GONE);
											mRelativeLayoutVolume.setVisibility(View.GONE);
											initSettingPanel();
											show();
										} else if (data == KeyInfo.TOOL_CLOCK) {
											showClock();
										} else if (data == KeyInfo.TOOL_BATTERY) {
											showSettingBattery();
										} else if (data == KeyInfo.TOOL_APPS) {
											// The apps tile opens AppsActivity and closes the
											// panel.
											Intent intent = new Intent(context, AppsActivity.class);
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											context.startActivity(intent);
											mOnFunctionListener.dismiss();
										}

									}
								}
							});

					// Long presses run a second action on some tiles. Any tile without one returns
					// false.
					mLinearLayoutItemPanel[i]
							.setOnLongClickListener(new View.OnLongClickListener() {

								@Override
								public boolean onLongClick(View v) {
									if (currentItem.getArrKeyInfo()[index]
											.getType() == KeyInfo.TYPE_KEY) {
										if (Integer
												.parseInt(currentItem.getArrKeyInfo()[index]
														.getData()) == KeyInfo.KEY_HOME) {
											// A long press on Home runs the recent apps action,
											// and the panel closes.
											KeyAction.doRecentAction();
											mOnFunctionListener.dismiss();
											return true;
										}
									} else if (currentItem.getArrKeyInfo()[index]
											.getType() == KeyInfo.TYPE_APP) {
									} else if (currentItem.getArrKeyInfo()[index]
											.getType() == KeyInfo.TYPE_TOOL) {
										int data = Integer
												.parseInt(currentItem.getArrKeyInfo()[index]
														.getData());
										if (data == KeyInfo.TOOL_FAVORITE
												|| data == KeyInfo.TOOL_FLASHLIGHT) {

										} else if (data == KeyInfo.TOOL_VOLUME) {
											// A long press on volume opens the system sound
											// settings, and a long press on setting opens the main
											// settings screen. Both close the panel.
											Intent intent = new Intent(
													Settings.ACTION_SOUND_SETTINGS);
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											context.startActivity(intent);
											mOnFunctionListener.dismiss();
											return true;
										} else if (data == KeyInfo.TOOL_SETTING) {
											Intent intent = new Intent(
													Settings.ACTION_SETTINGS);
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											context.startActivity(intent);
											mOnFunctionListener.dismiss();
											return true;
										} else if (data == KeyInfo.TOOL_CLOCK) {
											showClock();
											return true;
										} else if (data == KeyInfo.TOOL_BATTERY) {
											showSettingBattery();
											return true;
										}

									}
									// A long press that ran an action is consumed, so the tap
									// handler does not also run when the finger lifts. Otherwise
									// it is left unconsumed and the tap runs.
									return false;
								}
							});
				}
			}

			((ViewPager) container).addView(view, 0);
			return view;
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager saves no state for this adapter, and init rebuilds
			// the pages from saved ids instead.
			return null;
		}
	}

	/**
	 * Callbacks the host must supply: dismiss closes the panel, onFuntionClick receives the home
	 * key, and onOpenApp receives a filled favorite slot to open.
	 */
	public interface OnFuntionClickListener {
		public void dismiss();

		public void onFuntionClick(KeyEnum keyEnum);

		public void onOpenApp(KeyInfo keyInfo);
	}

	/**
	 * The context passed to the constructor. It is used to launch activities, which is why every
	 * launch adds FLAG_ACTIVITY_NEW_TASK.
	 */
	private Context context;

	private ViewPager mViewPager;
	private RelativeLayout mRelativeLayoutFunction;
	private RelativeLayout mRelativeLayoutPanel;
	private LinearLayout mLinearLayoutMain;

	/**
	 * Replaced by each call to init.
	 */
	private PagerAdapterKeyItem adapterKeyItem;
	/**
	 * Read for the saved tile ids, favorites, lock type and screenshot delay. show, hide and
	 * refresh create their own SharedUtils instead.
	 */
	private SharedUtils shareUtils;
	/**
	 * Set through setOnFunctionListener and used without a null check by every closing path.
	 */
	private OnFuntionClickListener mOnFunctionListener;
	/**
	 * Not null only while the torch is on. turnOnFlash sets it, and turnOffFlash or hide releases
	 * it and sets it back to null.
	 */
	private Camera mCamera;
	private Camera.Parameters mCameraParamaters;
	private Button mButtonBack;
	private Button mButtonHome;
	private Button mButtonRecent;

	private KeyInfo[] arrListSetting = new KeyInfo[8];
	/**
	 * Eight setting slots, with the same index in the layout, icon and title arrays.
	 */
	private LinearLayout[] arrLinearLayoutSettingPanel = new LinearLayout[8];
	private ImageView[] arrImageViewSettingIcon = new ImageView[8];
	private TextView[] arrTextViewSettingTitle = new TextView[8];

	private RelativeLayout mLayoutSettingPanel;
	private LinearLayout mLinearLayoutSettingBack;
	private ImageView mImageViewBackSettingMainPanel;

	private KeyInfo[] arrListKeyFavorite = new KeyInfo[8];
	/**
	 * Eight favorite slots, indexed like PANEL_FAVORITE_0 to PANEL_FAVORITE_7.
	 */
	private LinearLayout[] arrLinearLayoutFavoritePanel = new LinearLayout[8];
	private ImageView[] arrImageViewFavoriteIcon = new ImageView[8];
	private TextView[] arrTextViewFavoriteTitle = new TextView[8];
	private LinearLayout mLinearLayoutFavoriteBack;
	private ImageView mImageViewBackFavoriteMainPanel;

	private RelativeLayout mLayoutFavoritePanel;

	private RelativeLayout mRelativeLayoutRoot;
	private RelativeLayout mRelativeLayoutShowRootBack;
	private ImageView mImageViewRootBack;

	private RelativeLayout mRelativeLayoutVolume;
	private ImageView mImageViewBackVolume;

	private SeekBar mSeekBarVolumeRinger;
	private SeekBar mSeekBarVolumeMedia;
	private SeekBar mSeekBarVolumeAlarm;
	private SeekBar mSeekBarVolumeVoiceCall;
	/**
	 * Set by initVolume, before any volume slider listener can use it.
	 */
	private AudioManager mAudioManager;

	private RelativeLayout mRelativeLayoutScreenLight;
	private CheckBox mCheckBoxAutoBrightness;
	private ImageView mImageViewScreenLightBack;
	private SeekBar mSeekBarBrightness;
	/**
	 * Its position, from 0 to 5, is an index into Config.arrTimeOutScreen. mTextViewTimeBrightness
	 * shows the entry at that index.
	 */
	private SeekBar mSeekBarTimeBrightness;
	private TextView mTextViewTimeBrightness;
	private TextView mTextViewBrightness;
	private TextView mTextViewBrightnessTimeout;

}
