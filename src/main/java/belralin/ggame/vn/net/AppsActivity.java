/*
 * Shows every launcher activity on the device in a grid and starts the one the user taps. onCreate
 * builds the adapter once from Util.getListPackage, so the grid holds the apps present when the
 * screen opened. onItemClick reads the tapped entry back from that same adapter, builds a launch
 * intent for it, and then closes this screen.
 */
package belralin.ggame.vn.net;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import belralin.ggame.vn.net.adapters.AppInstalledAdapter;
import belralin.ggame.vn.net.utils.ActivityUtil;
import belralin.ggame.vn.net.utils.Util;

import net.zendevel.R;

/**
 * The installed apps in a grid, opened from the panel's apps key; a tap launches one.
 */
public class AppsActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView mImageViewClose;
	private GridView mGridViewItem;
	private AppInstalledAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityUtil.requestWindowFeature(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_app);
		mImageViewClose = (ImageView) findViewById(R.id.img_close);
		mImageViewClose.setOnClickListener(this);
		mGridViewItem = (GridView) findViewById(R.id.gridView);
		adapter = new AppInstalledAdapter(this, Util.getListPackage(getPackageManager()));
		mGridViewItem.setAdapter(adapter);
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
		ActivityInfo activityInfo = adapter.getItem(position).activityInfo;
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// The explicit component opens exactly the activity that was tapped instead of letting the
		// system resolve the launcher intent. NEW_TASK starts it in its own task, apart from this
		// screen.
		intent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
}
