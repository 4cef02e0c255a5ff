package belralin.ggame.vn.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import belralin.ggame.vn.net.adapters.ThemeAdapter;
import belralin.ggame.vn.net.database.AssistiveDatabase;
import belralin.ggame.vn.net.database.SharedUtils;
import belralin.ggame.vn.net.service.ZendeVelService;

import net.zendevel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Jobs 14 and 15: choosing, deleting and creating themes. */
@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
	private Application app;
	private SharedUtils sharedUtils;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		sharedUtils = new SharedUtils(app);
	}

	private static int dotWidth(ImageView dot) {
		return ((BitmapDrawable) dot.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void pickingAThemeAppliesItAndLongPressDeletesIt() throws Exception {
		File red = TestSupport.themeFolder("1500_Red", true);
		TestSupport.themeFolder("1600_Half", false);
		ServiceController<ZendeVelService> service = TestSupport.startBoundService(app);
		ImageView dot = TestSupport.window(app, ImageView.class);
		assertEquals(96, dotWidth(dot));

		ChooseThemeActivity activity = Robolectric.setupActivity(ChooseThemeActivity.class);
		TestSupport.idle(100);
		GridView grid = (GridView) activity.findViewById(R.id.gv_my_themes);
		assertEquals(2, grid.getAdapter().getCount());
		assertTrue(((ThemeAdapter) grid.getAdapter()).getItem(0).isSelected());

		grid.performItemClick(null, 1, 1);
		TestSupport.idle(100);
		assertEquals(new File(red, "icon.png").getAbsolutePath(), sharedUtils.getPathDotImage());
		assertEquals(new File(red, "panel.png").getAbsolutePath(), sharedUtils.getPathPanelImage());
		assertTrue(((ThemeAdapter) grid.getAdapter()).getItem(1).isSelected());
		assertEquals(1, dotWidth(dot));

		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.layout_delete_theme).performClick();
		assertFalse(red.exists());
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(96, dotWidth(dot));
		service.destroy();
	}

	/** What the gallery's content provider answers: the picked picture's file path. */
	private static class PictureCursor extends BaseCursor {
		private final String path;

		PictureCursor(String path) {
			this.path = path;
		}

		@Override
		public boolean moveToFirst() {
			return true;
		}

		@Override
		public int getColumnIndex(String columnName) {
			return 0;
		}

		@Override
		public String getString(int columnIndex) {
			return path;
		}

		@Override
		public void close() {
		}
	}

	private void pick(Activity activity, int id, String name) throws Exception {
		File picture = new File(app.getCacheDir(), name);
		Files.write(picture.toPath(), TestSupport.PICTURE);
		Uri uri = Uri.parse("content://gallery.test/pictures/" + name);
		shadowOf(app.getContentResolver()).setCursor(uri, new PictureCursor(picture.getAbsolutePath()));
		activity.findViewById(id).performClick();
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, request.getAction());
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
	}

	@Test
	public void createThemeSaysWhatIsMissingThenWritesBothPicturesAndTheRow() throws Exception {
		CreateThemeActivity activity = Robolectric.setupActivity(CreateThemeActivity.class);
		activity.findViewById(R.id.btn_create).performClick();
		assertEquals(app.getString(R.string.note_choose_name), ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.edt_name_theme)).setText("Sky");
		activity.findViewById(R.id.btn_create).performClick();
		assertEquals(app.getString(R.string.note_choose_icon), ShadowToast.getTextOfLatestToast());
		pick(activity, R.id.img_icon, "icon.png");
		activity.findViewById(R.id.btn_create).performClick();
		assertEquals(app.getString(R.string.note_choose_panel), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		pick(activity, R.id.img_panel, "panel.png");
		activity.findViewById(R.id.btn_create).performClick();
		assertTrue(activity.isFinishing());
		File[] folders = new File(android.os.Environment.getExternalStorageDirectory(), ".assistive").listFiles();
		assertEquals(1, folders.length);
		assertTrue(folders[0].getName().endsWith("_Sky"));
		assertTrue(new File(folders[0], "icon.png").length() > 0);
		assertTrue(new File(folders[0], "panel.png").length() > 0);
		Cursor row = new AssistiveDatabase(app).getReadableDatabase().rawQuery(
				"SELECT id, is_buy FROM theme WHERE title = ?", new String[] { "Sky" });
		assertTrue(row.moveToFirst());
		assertEquals(folders[0].getName(), row.getLong(0) + "_Sky");
		assertEquals(1, row.getInt(1));
		row.close();
	}
}
