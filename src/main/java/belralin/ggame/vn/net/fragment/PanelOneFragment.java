/*
 * Shows six configurable shortcut slots, each an icon with a title, and opens a picker when one is
 * tapped. onCreateView inflates the layout once and caches each slot's container, icon and label
 * views in three parallel arrays. initView then reads each slot's stored key through SharedUtils,
 * resolves it to a KeyInfo from Config.listKeyTool and fills the cached views. initView needs the
 * arrays already filled by onCreateView, which the fragment lifecycle ensures. It runs again on
 * every onResume, so stored changes appear when the fragment comes back.
 */
package belralin.ggame.vn.net.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belralin.ggame.vn.net.ChooseItemPanelActivity;
import belralin.ggame.vn.net.SettingPanelActivity;
import belralin.ggame.vn.net.database.SharedUtils;
import belralin.ggame.vn.net.instance.KeyInfo;
import belralin.ggame.vn.net.utils.Config;

import net.zendevel.R;

public class PanelOneFragment extends Fragment {

	/**
	 * Inflated once and reused for every later view creation, so the child views held in the
	 * arrays stay valid for this fragment instance.
	 */
	private View rootView;
	/**
	 * Only gates the initView call in onActivityCreated; onResume calls initView on its own, so on
	 * first display it runs twice.
	 */
	private boolean mIsViewInited = false;
	/**
	 * Index i in all three arrays refers to the same slot, matching the view ids ending in i.
	 */
	private LinearLayout[] mArrLinearLayoutPanelItem;
	private ImageView[] mArrImageViewIcon;
	private TextView[] mArrTextViewTitle;
	private SharedUtils shareUtils;

	public static PanelOneFragment getInstance() {
		return new PanelOneFragment();
	}

	public PanelOneFragment() {
		mArrLinearLayoutPanelItem = new LinearLayout[6];
		mArrImageViewIcon = new ImageView[6];
		mArrTextViewTitle = new TextView[6];
	}

	public void onActivityCreated(android.os.Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!mIsViewInited) {
			mIsViewInited = true;
			initView();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate and look up the children only the first time; later calls reuse the same tree.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_panel_one, container,
					false);
			mArrLinearLayoutPanelItem[0] = (LinearLayout) rootView
					.findViewById(R.id.btn_panel_one_0);
			mArrLinearLayoutPanelItem[1] = (LinearLayout) rootView
					.findViewById(R.id.btn_panel_one_1);
			mArrLinearLayoutPanelItem[2] = (LinearLayout) rootView
					.findViewById(R.id.btn_panel_one_2);
			mArrLinearLayoutPanelItem[3] = (LinearLayout) rootView
					.findViewById(R.id.btn_panel_one_3);
			mArrLinearLayoutPanelItem[4] = (LinearLayout) rootView
					.findViewById(R.id.btn_panel_one_4);
			mArrLinearLayoutPanelItem[5] = (LinearLayout) rootView
					.findViewById(R.id.btn_panel_one_5);
			mArrImageViewIcon[0] = (ImageView) rootView
					.findViewById(R.id.icon_panel_one_0);
			mArrImageViewIcon[1] = (ImageView) rootView
					.findViewById(R.id.icon_panel_one_1);
			mArrImageViewIcon[2] = (ImageView) rootView
					.findViewById(R.id.icon_panel_one_2);
			mArrImageViewIcon[3] = (ImageView) rootView
					.findViewById(R.id.icon_panel_one_3);
			mArrImageViewIcon[4] = (ImageView) rootView
					.findViewById(R.id.icon_panel_one_4);
			mArrImageViewIcon[5] = (ImageView) rootView
					.findViewById(R.id.icon_panel_one_5);
			mArrTextViewTitle[0] = (TextView) rootView
					.findViewById(R.id.label_panel_one_0);
			mArrTextViewTitle[1] = (TextView) rootView
					.findViewById(R.id.label_panel_one_1);
			mArrTextViewTitle[2] = (TextView) rootView
					.findViewById(R.id.label_panel_one_2);
			mArrTextViewTitle[3] = (TextView) rootView
					.findViewById(R.id.label_panel_one_3);
			mArrTextViewTitle[4] = (TextView) rootView
					.findViewById(R.id.label_panel_one_4);
			mArrTextViewTitle[5] = (TextView) rootView
					.findViewById(R.id.label_panel_one_5);
		}

		else {
			// The cached view is still attached to the container from the previous creation and
			// must be detached before it is returned, because a view can have only one parent.
			ViewGroup groupView = (ViewGroup) rootView.getParent();
			groupView.removeView(rootView);
		}

		return rootView;
	}

	private void initView() {
		// Config.init is called ahead of every read of Config.listKeyTool.
		Config.init(getActivity());
		shareUtils = new SharedUtils(getActivity());
		// One KeyInfo per slot, in slot order 0 to 5, each looked up by the key stored for that
		// slot.
		final KeyInfo[] arrListKeyInfoPanelOne = { Config.listKeyTool.get(shareUtils.getPanelOneOne()),
				Config.listKeyTool.get(shareUtils.getPanelOneTwo()),
				Config.listKeyTool.get(shareUtils.getPanelOneThree()),
				Config.listKeyTool.get(shareUtils.getPanelOneFour()),
				Config.listKeyTool.get(shareUtils.getPanelOneFive()),
				Config.listKeyTool.get(shareUtils.getPanelOneSix()) };
		for (int i = 0; i < arrListKeyInfoPanelOne.length; i++) {
			// Copied into a final local so the anonymous listener can capture this slot's number.
			final int index=i;
			// An empty slot gets the placeholder icon and an empty label set to GONE, which takes
			// it out of the layout instead of leaving blank space.
			if (arrListKeyInfoPanelOne[i].getType() == KeyInfo.TYPE_NONE) {
				mArrImageViewIcon[i]
						.setImageResource(R.drawable.selector_ic_favor_null);
				mArrTextViewTitle[i].setText("");
				mArrTextViewTitle[i].setVisibility(View.GONE);
			} else {
				mArrImageViewIcon[i].setImageDrawable(arrListKeyInfoPanelOne[i]
						.getIcon());
				mArrTextViewTitle[i]
						.setText(arrListKeyInfoPanelOne[i].getTitle());
				mArrTextViewTitle[i].setVisibility(View.VISIBLE);
			}
			

			// Each run replaces the slot's previous listener, so repeated initView calls do not
			// stack handlers. A tap sends the panel-one request code plus the slot index, e.g. the
			// third slot sends index 2.
			mArrLinearLayoutPanelItem[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), ChooseItemPanelActivity.class);
					intent.putExtra(SettingPanelActivity.TAG_DATA, SettingPanelActivity.REQUEST_PANEL_ONE);
					intent.putExtra(SettingPanelActivity.TAG_INDEX, index);
					getActivity().startActivity(intent);
				}
			});
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds every slot from stored values each time the fragment resumes, including after
		// returning from ChooseItemPanelActivity.
		initView();
	}
}
