/*
 * Feeds a list of KeyInfo to a list or grid as rows of icon and title. It inflates the
 * item_app_choose layout only when no recycled row is offered.
 */
package belralin.ggame.vn.net.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import belralin.ggame.vn.net.instance.KeyInfo;

import java.util.List;

import net.zendevel.R;

/**
 * Shows each KeyInfo as its icon and title; the "none" entry has no icon.
 */
public class ChooseItemAdapter extends BaseAdapter {
	private List<KeyInfo> listKeyInfo;
	private Context context;

	public ChooseItemAdapter(Context context, List<KeyInfo> listKeyInfo) {
		this.context = context;
		this.listKeyInfo = listKeyInfo;
	}

	@Override
	public int getCount() {
		return listKeyInfo.size();
	}

	@Override
	public KeyInfo getItem(int position) {
		return listKeyInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The ids are the positions, so an id changes when the list is reordered or shortened.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_app_choose, parent, false);
		}
		KeyInfo keyInfo = getItem(position);
		((ImageView) convertView.findViewById(R.id.img_icon)).setImageDrawable(keyInfo.getIcon());
		((TextView) convertView.findViewById(R.id.tv_name)).setText(keyInfo.getTitle());
		return convertView;
	}
}
