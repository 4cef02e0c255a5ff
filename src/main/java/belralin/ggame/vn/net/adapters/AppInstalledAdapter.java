/*
 * Adapts a list of resolved activity entries to list rows, each showing the entry's label and icon
 * loaded through the context's PackageManager. The list is kept as passed in, so getCount and
 * getItem read whatever it holds at call time.
 */
package belralin.ggame.vn.net.adapters;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.zendevel.R;

public class AppInstalledAdapter extends BaseAdapter {
	private List<ResolveInfo> listApp;
	private Context context;

	public AppInstalledAdapter(Context context, List<ResolveInfo> apps) {
		this.context = context;
		this.listApp = apps;
	}

	@Override
	public int getCount() {
		return listApp.size();
	}

	@Override
	public ResolveInfo getItem(int position) {
		return listApp.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows are told apart only by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_app_choose, parent, false);
		}
		// A new holder is filled on every call, so even recycled rows look up their icon and name
		// views again each time.
		GameHolder holder = new GameHolder();
		holder.icon = (ImageView) convertView.findViewById(R.id.img_icon);
		holder.name = (TextView) convertView.findViewById(R.id.tv_name);

		ResolveInfo resolveInfo = listApp.get(position);
		holder.name.setText(resolveInfo.loadLabel(context.getPackageManager()));
		holder.icon.setImageDrawable(resolveInfo.loadIcon(context
				.getPackageManager()));
		return convertView;
	}

	/**
	 * Groups one row's icon and label views; it lives only within a single getView call and is
	 * never stored on the row.
	 */
	public static class GameHolder {
		public ImageView icon;
		public TextView name;
	}
}
