/*
 * Extends a theme list page by page, appending new themes to the list shown by the wrapped
 * DownloadThemeBaseAdapter. cacheInBackground alternates between waiting and fetching; a fetch
 * reads the page at index and posts it to the postExecute handler. The handler keeps themes not
 * found among the last 15 in mores and re-arms loading, and appendCachedData then copies the new
 * tail of mores into contents. Loading stops once a page is empty or shorter than 15 themes, or
 * the list reaches max.
 */
package belralin.ggame.vn.net.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belralin.ggame.vn.net.instance.MyTheme;
import belralin.ggame.vn.net.utils.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

import net.zendevel.R;

public class DownloadThemeAdapter extends EndlessAdapter {

	private List<MyTheme> contents;
	private Context context;

	// endless loading
	private int max = 1000;
	private int index;
	private boolean loading = false;
	/**
	 * Static, so every instance shares it; because it starts at zero, the first non-loading call
	 * already sees over 10000 ms elapsed and arms loading.
	 */
	private static long startTimeLoading;
	private boolean finished = false;

	private List<MyTheme> mores;
	private List<MyTheme> themeUses;
	private int postID;

	public DownloadThemeAdapter(Context context, List<MyTheme> contents,
			List<MyTheme> themeUses) {
		super(new DownloadThemeBaseAdapter(context, contents, themeUses));
		this.context = context;
		this.contents = contents;
		// mores starts as a copy of contents, so appendCachedData's loop from contents.size()
		// copies only themes the handler adds later.
		this.mores = new ArrayList<MyTheme>(contents);
		this.themeUses = themeUses;
	}

	public DownloadThemeBaseAdapter getDownloadThemeBaseAdapter() {
		return (DownloadThemeBaseAdapter) getWrappedAdapter();
	}

	@Override
	protected boolean cacheInBackground() throws Exception {
		if (loading) {
			startTimeLoading = System.currentTimeMillis();
			// Cleared before the page is posted, so the handler's re-arm is not overwritten.
			this.loading = false;
			 Message msg = new Message();
			List<MyTheme> current = ThemeUtil.getListTheme(context, index);
			if (current != null && current.size() > 0) {
				msg.obj = current;
				postExecute.sendMessage(msg);
			} else {
				finished = true;
			}
		} else {
			// Re-arms loading only once 10000 ms have passed since the last fetch began; for
			// example, a call 4000 ms after it returns without fetching.
			if (System.currentTimeMillis() - startTimeLoading >= 10000) {
				loading = true;
			}
		}
		return (getWrappedAdapter().getCount() < max && !finished);
	}

	@Override
	protected void appendCachedData() {
		if (getWrappedAdapter().getCount() >= max) {
			return;
		}
		for (int i = contents.size(); i < mores.size(); i++) {
			contents.add(mores.get(i));
		}
	}

	private Handler postExecute = new Handler (new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.obj != null) {
				 boolean add = false;
				 List<MyTheme> current = (List<MyTheme>)
				 msg.obj;
				 // A page with fewer than 15 themes is taken as the last one.
				 if (current != null && current.size() < 15) {
				 finished = true;
				 }
				 for (int i = 0; i < current.size(); i++) {
					 if (!exists(mores, current.get(i))) {
						 mores.add(current.get(i));
						 add = true;
					 } }
				 if (add) {
				 // index advances only when the page added at least one new theme, so a page made
				 // entirely of repeats is fetched again at the same index.
				 index++;
				 }
				 loading = true;
			}
			return true;
		}
	});

	@SuppressLint("InflateParams")
	@Override
	protected View getPendingView(ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.load_more,
				null);
		return view;
	}

	private boolean exists(List<MyTheme> list, MyTheme theme) {
		int count = 15;
		if (list.size() <= 15) {
			count = list.size();
		}
		// Only the last 15 entries are compared; with 20 in the list, i runs from 19 down to 5.
		for (int i = list.size() - 1; i >= list.size() - count; i--) {
			if (list.get(i).getIdTheme() == theme.getIdTheme()) {
				return true;
			}
		}
		return false;
	}

	public void setComponent(int index) {
		this.index = index;
	}

}
