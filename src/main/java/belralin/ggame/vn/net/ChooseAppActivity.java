/*
 * Lets the user pick an installed app and save it into one of eight favorite slots. The caller
 * passes the slot index as an intent extra. The app list is loaded on a background thread through
 * Util.getListPackage and shown in a grid. Tapping an entry writes "package:activity" into that
 * slot's preference through SharedUtils and closes the screen. A Google Mobile Ads banner is shown
 * in the layout_ads container only while an ad is loaded or opened, and the activity's lifecycle
 * calls are passed on to the AdView.
 */
package belralin.ggame.vn.net;

import android.app.Activity;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import belralin.ggame.vn.net.adapters.AppInstalledAdapter;
import belralin.ggame.vn.net.ads.CryptoUtil;
import belralin.ggame.vn.net.ads.Utils;
import belralin.ggame.vn.net.database.SharedUtils;
import belralin.ggame.vn.net.utils.ActivityUtil;
import belralin.ggame.vn.net.utils.Config;
import belralin.ggame.vn.net.utils.Util;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

import net.zendevel.R;

public class ChooseAppActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView mImageViewClose;
    private GridView mGridViewItem;

    /**
     * Zero-based favorite slot chosen by the caller: 0 to 7 map to slots One to Eight. Any other
     * value makes onItemClick store nothing, but the screen still closes.
     */
    private int currentIndex = 0;

    /**
     * Intent extra key for the slot index; if the extra is missing, slot 0 is used.
     */
    public static final String ARG_INDEX_FAVORITE = "arg_index_favorite";

    /**
     * Stays null until the background load returns a non-empty list; the item click listener is
     * attached at that same point, so onItemClick never sees it null.
     */
    private AppInstalledAdapter adapter;

    private ProgressBar loading;
    private TextView mTextViewNoResult;

    private SharedUtils shareUtils;

    private AdView mAdView;
    private LinearLayout layoutAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before super.onCreate and setContentView, because window
        // features must be set before content is added; the transparent background lets the screen
        // underneath show through.
        ActivityUtil.requestWindowFeature(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_app);
        shareUtils = new SharedUtils(this);
        Config.init(this);

        currentIndex = getIntent().getIntExtra(ARG_INDEX_FAVORITE, 0);
        initView();
        initAds();
    }

    public void initAds() {
        CryptoUtil cu = new CryptoUtil();
        // Starts empty so the ad unit id is never null; if decryption throws, the exception is
        // only logged and loading continues.
        String codeAdbn = "";
        try {
            codeAdbn = cu.decrypt(Utils.SECRET_CODE_ADBN, getString(R.string.code_adbn));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The banner is added to this container, and the listener below changes only the
        // container's visibility, never the AdView itself.
        layoutAds = (LinearLayout) findViewById(R.id.layout_ads);

        mAdView = new AdView(this);
        mAdView.setAdUnitId(codeAdbn);
        mAdView.setAdSize(AdSize.BANNER);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("44E9FE8EC24A0EB9D20AEEB992EDF8D8")
                .build();
        // Shows the container when an ad loads or opens and hides it when loading fails or the ad
        // closes, so no empty strip stays on screen.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                layoutAds.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                layoutAds.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                layoutAds.setVisibility(View.GONE);

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                layoutAds.setVisibility(View.GONE);
            }
        });
        // The AdView is attached before loadAd, so the banner already sits in the view tree when
        // the ad arrives.
        layoutAds.addView(mAdView);
        mAdView.loadAd(adRequest);
    }

    public void initView() {
        mImageViewClose = (ImageView) findViewById(R.id.img_close);
        mImageViewClose.setOnClickListener(this);

        mGridViewItem = (GridView) findViewById(R.id.gridView);
        loading = (ProgressBar) findViewById(R.id.loading);
        mTextViewNoResult = (TextView) findViewById(R.id.tv_notify_noresult);

        // The package query runs in doInBackground, off the main thread; onPreExecute and
        // onPostExecute run on the UI thread, so they can change views.
        new AsyncTask<Void, Void, List<ResolveInfo>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loading.setVisibility(View.VISIBLE);
                mTextViewNoResult.setVisibility(View.GONE);
            }

            @Override
            protected List<ResolveInfo> doInBackground(Void... params) {
                // Stays null if the query throws; onPostExecute handles null the same way as an
                // empty list.
                List<ResolveInfo> listInfo = null;
                try {
                    listInfo = Util.getListPackage(getPackageManager());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return listInfo;
            }

            @Override
            protected void onPostExecute(List<ResolveInfo> result) {
                super.onPostExecute(result);
                loading.setVisibility(View.GONE);
                // Only a non-empty list creates the adapter and attaches the click listener.
                // Otherwise only the no-result text is shown, and the grid's visibility is left
                // unchanged.
                if (result != null && result.size() > 0) {
                    mTextViewNoResult.setVisibility(View.GONE);
                    mGridViewItem.setVisibility(View.VISIBLE);
                    adapter = new AppInstalledAdapter(ChooseAppActivity.this, result);
                    mGridViewItem.setAdapter(adapter);
                    mGridViewItem.setOnItemClickListener(ChooseAppActivity.this);
                } else {
                    mTextViewNoResult.setVisibility(View.VISIBLE);
                }
            }
        }.execute();
    }


    @Override
    public void onClick(View v) {
        if (v == mImageViewClose) {
            finish();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Builds the stored value from the tapped entry's activity info. For example, package
        // com.example.app with activity com.example.app.Main gives
        // "com.example.app:com.example.app.Main".
        String data = adapter.getItem(position).activityInfo.packageName + ":" + adapter.getItem(position).activityInfo.name;
        Log.d("dev_tag", "data: " + data);
        switch (currentIndex) {
            case 0:
                shareUtils.setPanelFavoriteOne(data);
                break;
            case 1:
                shareUtils.setPanelFavoriteTwo(data);
                break;
            case 2:
                shareUtils.setPanelFavoriteThree(data);
                break;
            case 3:
                shareUtils.setPanelFavoriteFour(data);
                break;
            case 4:
                shareUtils.setPanelFavoriteFive(data);
                break;
            case 5:
                shareUtils.setPanelFavoriteSix(data);
                break;
            case 6:
                shareUtils.setPanelFavoriteSeven(data);
                break;
            case 7:
                shareUtils.setPanelFavoriteEight(data);
                break;
        }
        // Runs for every tap, including an index with no matching slot.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips the call when no AdView has been created; pause and destroy below
        // run before their super calls.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
