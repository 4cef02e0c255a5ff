/*
 * Keeps the saved on/off state of the floating dot in step with ZendeVelService, and opens the
 * settings, theme list and theme download screens. Settings holds the stored flag. Each change of
 * the switch writes that flag first and then sends the service a start or stop action, so both get
 * the same value.
 */
package belralin.ggame.vn.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import belralin.ggame.vn.net.service.ZendeVelService;
import belralin.ggame.vn.net.utils.ActivityUtil;
import belralin.ggame.vn.net.utils.Settings;

import net.zendevel.R;

/**
 * The launcher screen: a switch that turns the floating dot on or off, and the ways into the
 * settings and the themes.
 */
public class MainActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private CompoundButton mSwitchEnable;
	private Button mButtonSetting;
	private Button mButtonChooseTheme;
	private Button mButtonDownloadTheme;
	private Settings mSetting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityUtil.requestWindowFeature(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// getInstance keeps one shared object built from the application context, so holding it
		// here does not tie the preferences to this activity.
		mSetting = Settings.getInstance(this);
		mSwitchEnable = (CompoundButton) findViewById(R.id.sw_enable);
		// The stored state is shown before the listener is attached, so opening the screen sends
		// nothing to the service.
		mSwitchEnable.setChecked(mSetting.isEnableZendeVel());
		mSwitchEnable.setOnCheckedChangeListener(this);
		mButtonSetting = (Button) findViewById(R.id.btn_setting);
		mButtonSetting.setOnClickListener(this);
		mButtonChooseTheme = (Button) findViewById(R.id.btn_choose_theme);
		mButtonChooseTheme.setOnClickListener(this);
		mButtonDownloadTheme = (Button) findViewById(R.id.btn_download_theme);
		mButtonDownloadTheme.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The flag is written with commit, which blocks until it is stored, before the service is
		// asked to start or stop.
		mSetting.setEnableZendeVel(isChecked);
		Intent intent = new Intent(this, ZendeVelService.class);
		intent.setAction(isChecked ? ZendeVelService.ASSISTIVE_TOUCH_START_ACTION
				: ZendeVelService.ASSISTIVE_TOUCH_STOP_ACTION);
		startService(intent);
	}

	@Override
	public void onClick(View v) {
		// The buttons are told apart by reference, since one listener serves all three.
		if (v == mButtonSetting) {
			startActivity(new Intent(this, SettingActivity.class));
		} else if (v == mButtonChooseTheme) {
			startActivity(new Intent(this, ChooseThemeActivity.class));
		} else if (v == mButtonDownloadTheme) {
			startActivity(new Intent(this, DownloadThemeActivity.class));
		}
	}
}
