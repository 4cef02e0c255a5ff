/*
 * Lets the user pick which action one gesture of the floating dot runs. The gesture comes from an
 * intent extra that onCreate reads once. A tap on a row saves that row's position under the
 * matching SharedUtils setting and closes the screen.
 */
package belralin.ggame.vn.net;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import belralin.ggame.vn.net.adapters.ChooseActionClickAdapter;
import belralin.ggame.vn.net.database.SharedUtils;
import belralin.ggame.vn.net.utils.ActivityUtil;

import net.zendevel.R;

/**
 * Lists the dot's actions for the gesture named by SettingActionActivity.ARG_CLICK. A tap stores
 * the row's position, which is the action code EasyTouchView runs, and closes the screen.
 */
public class ChooseActionClickSetting extends Activity implements AdapterView.OnItemClickListener {
	private int typeClick;
	private SharedUtils sharedUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityUtil.requestWindowFeature(this);
		super.onCreate(savedInstanceState);
		sharedUtils = new SharedUtils(this);
		// When the extra is missing, the gesture falls back to the single click. In onItemClick,
		// any value other than double or long click is also saved as the single click.
		typeClick = getIntent().getIntExtra(SettingActionActivity.ARG_CLICK, SettingActionActivity.TYPE_ONE_CLICK);
		ListView listView = new ListView(this);
		// The row order of arr_action_touch is the action code that gets stored, so reordering
		// that array changes what every saved position means.
		listView.setAdapter(new ChooseActionClickAdapter(this, getResources().getStringArray(R.array.arr_action_touch)));
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (typeClick == SettingActionActivity.TYPE_DOUBLE_CLICK) {
			sharedUtils.setActionDoubleClick(position);
		} else if (typeClick == SettingActionActivity.TYPE_LONG_CLICK) {
			sharedUtils.setActionLongClick(position);
		} else {
			sharedUtils.setActionOneClick(position);
		}
		finish();
	}
}
