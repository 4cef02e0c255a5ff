/*
 * Renders theme rows with an icon, a title and one action button whose label, color and click
 * action depend on whether the theme is in the in-use list. Default themes use a bundled icon and
 * always get the use button, while other themes load their icon with Picasso. Button clicks go to
 * the listener set through setOnActionDownloadThemeListener. The click handlers call that listener
 * directly, so it has to be set before any row's button is tapped.
 */
package belralin.ggame.vn.net.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belralin.ggame.vn.net.instance.MyTheme;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.zendevel.R;

public class DownloadThemeBaseAdapter extends BaseAdapter {
	private Context context;
	private List<MyTheme> mListThemeDownload;
	private List<MyTheme> mListThemeUse;
	private OnActionDownloadThemeListener onActionDownloadThemeListener;

	public void setOnActionDownloadThemeListener(
			OnActionDownloadThemeListener onActionDownloadThemeListener) {
		this.onActionDownloadThemeListener = onActionDownloadThemeListener;
	}

	/**
	 * Receives the theme of the tapped row: onUse for themes in use or default, and onDownload for
	 * the rest.
	 */
	public interface OnActionDownloadThemeListener {

		void onUse(MyTheme currentItem);

		void onDownload(MyTheme currentItem);

	}
	
	public DownloadThemeBaseAdapter(Context context, List<MyTheme> themes, List<MyTheme> listUse) {
		this.context = context;
		this.mListThemeDownload = themes;
		this.mListThemeUse = listUse;
	}

	@Override
	public int getCount() {
		return mListThemeDownload.size();
	}

	@Override
	public MyTheme getItem(int position) {
		return mListThemeDownload.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the theme ids, so they stay tied to themes rather than to positions.
		return getItem(position).getIdTheme();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are looked up once per inflated row and kept in the tag; recycled rows reuse that
		// holder.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(
					R.layout.item_theme_download, null);
			viewHolder = new ViewHolder();

			viewHolder.mImageViewIcon = (ImageView) convertView
					.findViewById(R.id.iv_icon);

			viewHolder.mTextViewTitle = (TextView) convertView
					.findViewById(R.id.tv_title);

			viewHolder.mTextViewPrice = (TextView) convertView
					.findViewById(R.id.tv_price);

			viewHolder.mTextViewTrial = (TextView) convertView
					.findViewById(R.id.tv_time_trial);

			viewHolder.mTextViewDownloadUse = (TextView) convertView
					.findViewById(R.id.tv_function);

			viewHolder.mLayoutDownloadUse = (RelativeLayout) convertView
					.findViewById(R.id.theme_download);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final MyTheme currentItem = getItem(position);

		// Default themes skip Picasso and show the bundled drawable.
		if (currentItem.isDefault()) {
			viewHolder.mImageViewIcon
					.setImageResource(R.drawable.btn_zendevel);
		} else {
			Picasso.with(context).load(currentItem.getIcon())
					.into(viewHolder.mImageViewIcon);
		}
		viewHolder.mTextViewTitle.setText(currentItem.getTitle());

		// Example: a theme that is neither default nor in mListThemeUse gets a red get_theme
		// button that calls onDownload; a default theme, or one whose id matches an in-use theme,
		// gets a green use_theme button that calls onUse.
		if (!isUse(currentItem) && !currentItem.isDefault()) {
			viewHolder.mLayoutDownloadUse.setBackgroundColor(Color.RED);
			viewHolder.mTextViewDownloadUse.setText(context
					.getString(R.string.get_theme));

			// A fresh listener is set on every bind, so a recycled row never keeps the previous
			// theme's action.
			viewHolder.mLayoutDownloadUse.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onActionDownloadThemeListener.onDownload(currentItem);
				}
			});
		} else {
			viewHolder.mLayoutDownloadUse.setBackgroundColor(Color.GREEN);
			viewHolder.mTextViewDownloadUse.setText(context
					.getString(R.string.use_theme));

			viewHolder.mLayoutDownloadUse.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onActionDownloadThemeListener.onUse(currentItem);
				}
			});
		}

		// Price and trial labels are hidden on every bind, whatever the theme.
		viewHolder.mTextViewPrice.setVisibility(View.GONE);
		viewHolder.mTextViewTrial.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * Linear scan comparing ids rather than object identity; with an empty in-use list, every
	 * non-default theme shows the download button.
	 */
	public boolean isUse(MyTheme myTheme) {
		for (int i = 0; i < mListThemeUse.size(); i++) {
			if (myTheme.getIdTheme() == mListThemeUse.get(i).getIdTheme()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Holds one row's views in its tag so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		public ImageView mImageViewIcon;
		public TextView mTextViewTitle;
		public TextView mTextViewPrice;
		public TextView mTextViewTrial;
		public TextView mTextViewDownloadUse;
		public RelativeLayout mLayoutDownloadUse;
	}
}
