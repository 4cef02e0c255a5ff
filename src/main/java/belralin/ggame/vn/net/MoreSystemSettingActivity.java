/*
 * Fills the About screen with the app's label and version name from the package manager, and
 * closes when either of two back controls is tapped.
 */
package belralin.ggame.vn.net;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belralin.ggame.vn.net.utils.ActivityUtil;

import net.zendevel.R;

/**
 * The About screen: the app's name and version.
 */
public class MoreSystemSettingActivity extends Activity implements View.OnClickListener {
	private LinearLayout mLayoutBack;
	private ImageView mImageViewBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityUtil.requestWindowFeature(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_system_setting);
		((TextView) findViewById(R.id.tv_app_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
		// If the lookup throws, the trace is printed, the version field keeps whatever text the
		// layout gave it, and the screen still opens.
		try {
			((TextView) findViewById(R.id.tv_version)).setText(
					getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		mLayoutBack = (LinearLayout) findViewById(R.id.layout_back);
		mLayoutBack.setOnClickListener(this);
		mImageViewBack = (ImageView) findViewById(R.id.BTN_bottom_back);
		mImageViewBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The back row and the arrow image both finish the screen.
		if (v == mLayoutBack || v == mImageViewBack) {
			finish();
		}
	}
}
