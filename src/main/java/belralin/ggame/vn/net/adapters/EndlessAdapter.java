package belralin.ggame.vn.net.adapters;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Wraps a ListAdapter and adds one last row, the pending view, while more rows may come. Showing
 * that row runs cacheInBackground off the main thread; then appendCachedData runs on the main
 * thread and the list is refreshed. Once cacheInBackground returns false or throws, the pending
 * row goes away.
 */
public abstract class EndlessAdapter extends BaseAdapter {
	private ListAdapter wrapped;
	private View pendingView;
	private boolean keepOnAppending = true;
	private boolean isLoading = false;

	public EndlessAdapter(ListAdapter wrapped) {
		this.wrapped = wrapped;
	}

	public ListAdapter getWrappedAdapter() {
		return wrapped;
	}

	/**
	 * Runs off the main thread; returns whether more rows may come.
	 */
	protected abstract boolean cacheInBackground() throws Exception;

	/**
	 * Runs on the main thread after each cacheInBackground, before the list is refreshed.
	 */
	protected abstract void appendCachedData();

	protected abstract View getPendingView(ViewGroup parent);

	@Override
	public int getCount() {
		return wrapped.getCount() + (keepOnAppending ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		return position < wrapped.getCount() ? wrapped.getItem(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position < wrapped.getCount() ? wrapped.getItemId(position) : -1;
	}

	@Override
	public int getViewTypeCount() {
		return wrapped.getViewTypeCount() + 1;
	}

	/**
	 * The pending row is never recycled into a row of the wrapped adapter.
	 */
	@Override
	public int getItemViewType(int position) {
		return position < wrapped.getCount() ? wrapped.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < wrapped.getCount()) {
			return wrapped.getView(position, convertView, parent);
		}
		if (pendingView == null) {
			pendingView = getPendingView(parent);
		}
		if (!isLoading) {
			isLoading = true;
			new AppendTask().execute();
		}
		return pendingView;
	}

	private class AppendTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				return cacheInBackground();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean keep) {
			keepOnAppending = keep;
			isLoading = false;
			appendCachedData();
			notifyDataSetChanged();
		}
	}
}
