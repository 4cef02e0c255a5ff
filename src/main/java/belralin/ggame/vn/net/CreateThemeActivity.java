/*
 * Builds a new theme from a name and two pictures picked from the gallery. The icon picture goes
 * through Util.getResizedBitmap with 256x256 and is rounded with radius 50, and the panel picture
 * with 960x960 and radius 120. create checks all three inputs, adds the theme to
 * AssistiveDatabase, and writes both pictures as PNG into a folder named "<id>_<name>" under the
 * assistive folder, the layout that ChooseThemeActivity scans. The id is taken once, when the view
 * is set up, so repeated creates in one session write to the same folder. The interstitial
 * listener also calls create when the ad loads or fails.
 */
package belralin.ggame.vn.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import belralin.ggame.vn.net.Log.Toast;
import belralin.ggame.vn.net.ads.CryptoUtil;
import belralin.ggame.vn.net.ads.Utils;
import belralin.ggame.vn.net.database.AssistiveDatabase;
import belralin.ggame.vn.net.database.SharedUtils;
import belralin.ggame.vn.net.instance.MyTheme;
import belralin.ggame.vn.net.utils.ActivityUtil;
import belralin.ggame.vn.net.utils.Config;
import belralin.ggame.vn.net.utils.Util;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import net.zendevel.R;

public class CreateThemeActivity extends Activity implements View.OnClickListener {

	/**
	 * Tell the two gallery picks apart in onActivityResult.
	 */
	public static final int REQUEST_ICON = 110, REQUEST_PANEL = 111;
	private EditText mEditTextNameTheme;
	private ImageView mImageViewIcon, mImageViewPanel;
	private Button mButtonCreate, mButtonCancel;
	private Bitmap mBitmapIcon, mBitmapPanel;
	private SharedUtils shareUtils;
	private AssistiveDatabase database;
	/**
	 * onActivityResult calls create only when both the request code and the result code match this
	 * pair.
	 */
	public static final int REQUEST_CODE_BUY_TRIAL = 1125;
	public static final int RESULT_CODE_BUY_TRIAL = 1123;
	private InterstitialAd mInterstitial;
	private ProgressDialog dialogDownload;
	/**
	 * Milliseconds at view setup. The same value is used as the database id and as the folder name
	 * prefix.
	 */
	private long currentId;

	public void loadInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("44E9FE8EC24A0EB9D20AEEB992EDF8D8").build();
		mInterstitial.loadAd(adRequest);
	}

	/**
	 * Unlike ChooseThemeActivity, this does no frequency check and does not touch the progress
	 * dialog.
	 */
	public void showInterstitial() {
		if (mInterstitial.isLoaded()) {
			mInterstitial.show();
		} 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityUtil.requestWindowFeature(CreateThemeActivity.this);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_theme);
		shareUtils = new SharedUtils(CreateThemeActivity.this);
		database = new AssistiveDatabase(CreateThemeActivity.this);
		initView();
	}

	private void initView() {
		mEditTextNameTheme = (EditText) findViewById(R.id.edt_name_theme);
		mImageViewIcon = (ImageView) findViewById(R.id.img_icon);
		mImageViewIcon.setOnClickListener(this);
		mImageViewPanel = (ImageView) findViewById(R.id.img_panel);
		mImageViewPanel.setOnClickListener(this);
		mButtonCancel = (Button) findViewById(R.id.btn_cancel);
		mButtonCancel.setOnClickListener(this);
		mButtonCreate = (Button) findViewById(R.id.btn_create);
		mButtonCreate.setOnClickListener(this);
		// If decryption throws, the interstitial is still created, with an empty ad unit id.
		CryptoUtil cryptoUtil = new CryptoUtil();
		String codeIN = "";
		try {
			codeIN = cryptoUtil.decrypt(Utils.SECRET_CODE_ADIN, getString(R.string.code_adin));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Calendar calendar = Calendar.getInstance();
		currentId = calendar.getTime().getTime();
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(codeIN);
		// Both load and failure call create, so a create waiting on the ad goes ahead either way.
		// On load, the ad is shown just before create runs.
		mInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				create();
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLoaded() {
				showInterstitial();
				create();
				super.onAdLoaded();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The pictures come from the gallery through ACTION_PICK on external images. The Create
		// button calls create directly and not processCreate.
		if (v == mImageViewIcon) {
			Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, REQUEST_ICON);
		} else if (v == mImageViewPanel) {
			Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, REQUEST_PANEL);
		} else if (v == mButtonCancel) {
			finish();
		} else if (v == mButtonCreate) {
			create();
		}
	}

	/**
	 * Shows a non-cancelable progress dialog. If an ad is already loaded, create runs at once.
	 * Otherwise the ad is loaded, and the listener calls create when the load ends.
	 */
	private void processCreate() {
		dialogDownload = new ProgressDialog(CreateThemeActivity.this);
		dialogDownload.setMessage(getString(R.string.creating));
		dialogDownload.show();
		dialogDownload.setCancelable(false);

		if (mInterstitial.isLoaded()) {
			create();
		} else {
			loadInterstitial();
		}
	}

	private void create() {
		// Inputs are checked in order: the trimmed name, then the icon, then the panel. The first
		// one missing gets a toast and nothing is written. A name of only spaces counts as empty.
		String nameTheme = mEditTextNameTheme.getText().toString().trim();
		if (Util.isStringNull(nameTheme)) {
			mEditTextNameTheme.setFocusable(true);
			Toast.toastMessage(CreateThemeActivity.this, getString(R.string.note_choose_name));
		} else if (mBitmapIcon == null) {
			Toast.toastMessage(CreateThemeActivity.this, getString(R.string.note_choose_icon));
		} else if (mBitmapPanel == null) {
			Toast.toastMessage(CreateThemeActivity.this, getString(R.string.note_choose_panel));
		} else {
			// For example, id 12345 and name "Blue" give the folder "12345_Blue". A name
			// containing "_" is read back by ChooseThemeActivity only up to its first "_".
			String folderName = currentId + "_" + nameTheme;
			MyTheme myTheme = new MyTheme(currentId, nameTheme, null, null, false, false);
			
			database.addThemeBuy(myTheme);
			
			File file = new File(Environment.getExternalStorageDirectory() + Config.FOLDER_ASSISTIVE + "/" + folderName);
			if (!file.exists()) {
				// mkdirs also creates missing parent folders. Its result is not checked here; if
				// the folder is still missing, the FileOutputStream below throws and saved becomes
				// false.
				file.mkdirs();
			}
			File fileIcon = new File(file.getAbsolutePath() + "/icon.png");
			File filePanel = new File(file.getAbsolutePath() + "/panel.png");
			// A picture that cannot be written keeps the screen open and says so.
			boolean saved = true;
			// Deleting the old file first lets a second create with the same id overwrite the
			// pictures.
			if (fileIcon.exists()) {
				fileIcon.delete();
			}
			// try-with-resources closes the stream even when compress throws. PNG is lossless, so
			// the quality value 100 has no effect.
			try (FileOutputStream out = new FileOutputStream(fileIcon)) {
				mBitmapIcon.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
			} catch (Exception e) {
				e.printStackTrace();
				saved = false;
			}
			if (filePanel.exists()) {
				filePanel.delete();
			}
			try (FileOutputStream out = new FileOutputStream(filePanel)) {
				mBitmapPanel.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
			} catch (Exception e) {
				e.printStackTrace();
				saved = false;
			}

			// The progress dialog is closed whether or not the pictures were written.
			if (dialogDownload != null && dialogDownload.isShowing()) {
				dialogDownload.dismiss();
			}
			if (!saved) {
				Toast.toastMessage(CreateThemeActivity.this, getString(R.string.create_theme_fail));
				return;
			}
			// When started from ChooseThemeActivity, that screen's onResume rescans the folder and
			// lists the new theme.
			finish();
			Intent detailIntent = new Intent(CreateThemeActivity.this, BuyCreateThemeDialog.class);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For each pick, the MediaStore DATA column gives a file path. The file is decoded as
		// ARGB_8888, resized, given rounded corners, and shown as a preview. A cancelled pick
		// leaves the earlier bitmap unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_PANEL) {
				Uri selectedImage = data.getData();
				String[] filePath = { MediaStore.Images.Media.DATA };
				Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
				c.moveToFirst();
				int columnIndex = c.getColumnIndex(filePath[0]);
				String picturePath = columnIndex < 0 ? null : c.getString(columnIndex);
				c.close();
				if (picturePath == null) {
					// A provider without the file-path column gives no path; the pick is ignored.
					return;
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				mBitmapPanel = Util.roundCorner(Util.getResizedBitmap(BitmapFactory.decodeFile(picturePath, options), 960, 960), 120.0F);
				mImageViewPanel.setImageBitmap(mBitmapPanel);
				Log.d("assistive_touch", "panel: " + picturePath);
			} else if (requestCode == REQUEST_ICON) {
				Uri selectedImage = data.getData();
				String[] filePath = { MediaStore.Images.Media.DATA };
				Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
				c.moveToFirst();
				int columnIndex = c.getColumnIndex(filePath[0]);
				String picturePath = columnIndex < 0 ? null : c.getString(columnIndex);
				c.close();
				if (picturePath == null) {
					// A provider without the file-path column gives no path; the pick is ignored.
					return;
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				mBitmapIcon = Util.roundCorner(Util.getResizedBitmap(BitmapFactory.decodeFile(picturePath, options), 256, 256), 50.0F);
				mImageViewIcon.setImageBitmap(mBitmapIcon);
				Log.d("assistive_touch", "icon: " + picturePath);
			}
		}
		// Returning from the buy-trial screen runs create again, with the same input checks as
		// before.
		if (resultCode == RESULT_CODE_BUY_TRIAL && requestCode == REQUEST_CODE_BUY_TRIAL) {
			create();
		}
	}
}
