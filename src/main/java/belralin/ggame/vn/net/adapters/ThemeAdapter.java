/*
 * Shows the user's themes as icon-and-title cells in the same layout as the app chooser. The
 * default theme draws a bundled picture and a fixed string. Any other theme decodes its icon file
 * from disk at each bind, and each theme's selected flag decides its cell colour.
 */
package belralin.ggame.vn.net.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import belralin.ggame.vn.net.instance.MyTheme;

import java.util.List;

import net.zendevel.R;

/**
 * The user's themes: the default one with the built-in dot picture, the others with their icon
 * file. The selected theme's cell is marked with a coloured background.
 */
public class ThemeAdapter extends BaseAdapter {
	/**
	 * An opaque blue, rgb(0, 150, 255), used as the background of the selected theme's cell.
	 */
	public static final int COLOR_SELECTED = Color.rgb(0, 150, 255);
	private List<MyTheme> listTheme;
	private Context context;

	public ThemeAdapter(Context context, List<MyTheme> listTheme) {
		this.context = context;
		this.listTheme = listTheme;
	}

	@Override
	public int getCount() {
		return listTheme.size();
	}

	@Override
	public MyTheme getItem(int position) {
		return listTheme.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Each id comes from the theme itself, so it stays the same when the list order changes.
		return getItem(position).getIdTheme();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_app_choose, parent, false);
		}
		MyTheme theme = getItem(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.img_icon);
		TextView title = (TextView) convertView.findViewById(R.id.tv_name);
		if (theme.isDefault()) {
			icon.setImageResource(R.drawable.btn_zendevel);
			title.setText(R.string.default_theme);
		} else {
			// If the file cannot be read, decodeFile returns null and the cell shows no icon.
			icon.setImageBitmap(BitmapFactory.decodeFile(theme.getIcon()));
			title.setText(theme.getTitle());
		}
		// The colour is set in both cases so that a recycled cell does not keep the highlight of
		// the theme it showed before.
		convertView.setBackgroundColor(theme.isSelected() ? COLOR_SELECTED : Color.TRANSPARENT);
		return convertView;
	}
}
