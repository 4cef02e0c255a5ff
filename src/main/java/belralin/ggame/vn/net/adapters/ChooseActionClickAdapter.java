/*
 * Shows an array of strings as a list of single-title rows, inflating item_action_click and
 * reusing recycled rows through a ViewHolder kept in the view tag.
 */
package belralin.ggame.vn.net.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.zendevel.R;

public class ChooseActionClickAdapter extends BaseAdapter {
	private String[] arrTitle;
	private Context context;

	public ChooseActionClickAdapter(Context context, String[] arrayChoose) {
		this.context = context;
		this.arrTitle = arrayChoose;
	}

	@Override
	public int getCount() {
		return arrTitle.length;
	}

	@Override
	public String getItem(int position) {
		return arrTitle[position];
	}

	@Override
	public long getItemId(int position) {
		// All rows share id 0; callers identify a choice by its position in the array.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A newly inflated row gets its holder stored as the tag, and a recycled row reads that
		// same holder back, so the title view is looked up only once per inflated row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_action_click, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String title = getItem(position);
		holder.title.setText(title);
		return convertView;
	}

	static class ViewHolder {
		public TextView title;
	}
}
