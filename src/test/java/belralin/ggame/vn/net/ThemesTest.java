/*
 * Robolectric tests for the theme screens, working on theme folders under external storage's
 * ".assistive" directory and on the app database. The first test runs the bound service so that
 * choosing or deleting a theme can be checked on the live dot. The second feeds gallery picks
 * through a shadow content resolver and activity results, and walks the create screen through each
 * of its checks. Both tests place a plain file at the ".assistive" path to make reads or writes
 * fail, and they delete it before the directory is needed again.
 */
package belralin.ggame.vn.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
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

	/**
	 * Reads the dot's picture width. The cast assumes a BitmapDrawable: 96 is the width before any
	 * theme is picked, and 1 is the width of the shared test picture once a theme supplies it.
	 */
	private static int dotWidth(ImageView dot) {
		return ((BitmapDrawable) dot.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void pickingAThemeAppliesItAndLongPressDeletesIt() throws Exception {
		ServiceController<ZendeVelService> service = TestSupport.startBoundService(app);
		// A theme folder that cannot be listed (here a file) leaves just the default theme.
		File blocked = new File(android.os.Environment.getExternalStorageDirectory(), ".assistive");
		// An empty file where the folder should be makes listing fail; the grid still shows one
		// entry, the default theme.
		Files.write(blocked.toPath(), new byte[0]);
		GridView unreadable = (GridView) Robolectric.setupActivity(ChooseThemeActivity.class).findViewById(R.id.gv_my_themes);
		assertEquals(1, unreadable.getAdapter().getCount());
		// The file must be deleted before themeFolder runs, or mkdirs cannot create the directory.
		blocked.delete();

		File red = TestSupport.themeFolder("1500_Red", true);
		// A folder without pictures is not listed: the grid below counts 2, the default theme and
		// Red.
		TestSupport.themeFolder("1600_Half", false);
		ImageView dot = TestSupport.window(app, ImageView.class);
		assertEquals(96, dotWidth(dot));

		ChooseThemeActivity activity = Robolectric.setupActivity(ChooseThemeActivity.class);
		TestSupport.idle(100);
		GridView grid = (GridView) activity.findViewById(R.id.gv_my_themes);
		assertEquals(2, grid.getAdapter().getCount());
		// The default theme, at position 0, starts out selected.
		assertTrue(((ThemeAdapter) grid.getAdapter()).getItem(0).isSelected());

		// Position 1 is Red. Picking it stores both of its picture paths and moves the selection
		// to it.
		grid.performItemClick(null, 1, 1);
		TestSupport.idle(100);
		assertEquals(new File(red, "icon.png").getAbsolutePath(), sharedUtils.getPathDotImage());
		assertEquals(new File(red, "panel.png").getAbsolutePath(), sharedUtils.getPathPanelImage());
		assertTrue(((ThemeAdapter) grid.getAdapter()).getItem(1).isSelected());
		assertEquals(1, dotWidth(dot));

		// The long-click listener is called directly, and the delete row of the dialog it opens is
		// clicked.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.layout_delete_theme).performClick();
		assertFalse(red.exists());
		assertEquals(1, grid.getAdapter().getCount());
		// Deleting the picked theme puts the dot back to its 96-wide default picture.
		assertEquals(96, dotWidth(dot));
		service.destroy();
	}

	/** What a gallery's content provider answers: one row of the one column it has. */
	private static class PictureCursor extends BaseCursor {
		private final MatrixCursor row;

		PictureCursor(String column, String value) {
			row = new MatrixCursor(new String[] { column });
			row.addRow(new Object[] { value });
		}

		@Override
		public boolean moveToFirst() {
			return row.moveToFirst();
		}

		@Override
		public int getColumnIndex(String columnName) {
			return row.getColumnIndex(columnName);
		}

		@Override
		public String getString(int columnIndex) {
			return row.getString(columnIndex);
		}

		@Override
		public void close() {
			row.close();
		}
	}

	/**
	 * Registers the cursor before delivering the result, because the screen resolves the returned
	 * uri through the content resolver. The picture file is written to the cache first so that the
	 * path in the DATA column points to real bytes. The assertion checks that the click really
	 * asked for ACTION_PICK.
	 */
	private void pick(Activity activity, int id, String name) throws Exception {
		File picture = new File(app.getCacheDir(), name);
		Files.write(picture.toPath(), TestSupport.PICTURE);
		Uri uri = Uri.parse("content://gallery.test/pictures/" + name);
		shadowOf(app.getContentResolver()).setCursor(uri, new PictureCursor(MediaStore.Images.Media.DATA, picture.getAbsolutePath()));
		activity.findViewById(id).performClick();
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, request.getAction());
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
	}

	@Test
	public void createThemeSaysWhatIsMissingThenWritesBothPicturesAndTheRow() throws Exception {
		CreateThemeActivity activity = Robolectric.setupActivity(CreateThemeActivity.class);
		activity.findViewById(R.id.btn_create).performClick();
		// The checks run in order: name first, then icon, then panel, each with its own toast.
		assertEquals(app.getString(R.string.note_choose_name), ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.edt_name_theme)).setText("Sky");
		activity.findViewById(R.id.btn_create).performClick();
		assertEquals(app.getString(R.string.note_choose_icon), ShadowToast.getTextOfLatestToast());
		pick(activity, R.id.img_icon, "icon.png");
		activity.findViewById(R.id.btn_create).performClick();
		assertEquals(app.getString(R.string.note_choose_panel), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		pick(activity, R.id.img_panel, "panel.png");
		// A picture from a provider without the file path is ignored.
		activity.findViewById(R.id.img_icon).performClick();
		// This cursor has only a display-name column and no DATA path. The icon picked earlier
		// stays, because the create below succeeds.
		Uri cloud = Uri.parse("content://cloud.test/pictures/1");
		shadowOf(app.getContentResolver()).setCursor(cloud, new PictureCursor("_display_name", "cloud.png"));
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().setData(cloud));

		// With a file where the theme folder should be, the pictures cannot be written: the screen
		// says so and stays.
		File blocked = new File(android.os.Environment.getExternalStorageDirectory(), ".assistive");
		Files.write(blocked.toPath(), new byte[0]);
		activity.findViewById(R.id.btn_create).performClick();
		// The write failure leaves the screen open, with the name and both pictures kept for the
		// next try.
		assertEquals(app.getString(R.string.create_theme_fail), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		blocked.delete();

		activity.findViewById(R.id.btn_create).performClick();
		assertTrue(activity.isFinishing());
		File[] folders = new File(android.os.Environment.getExternalStorageDirectory(), ".assistive").listFiles();
		// Exactly one folder is written. Its name is the row id, an underscore and the title.
		assertEquals(1, folders.length);
		assertTrue(folders[0].getName().endsWith("_Sky"));
		assertTrue(new File(folders[0], "icon.png").length() > 0);
		assertTrue(new File(folders[0], "panel.png").length() > 0);
		Cursor row = new AssistiveDatabase(app).getReadableDatabase().rawQuery(
				"SELECT id, is_buy FROM theme WHERE title = ?", new String[] { "Sky" });
		assertTrue(row.moveToFirst());
		// The folder name and the database row share the same id, and the created theme is stored
		// as bought (is_buy 1).
		assertEquals(folders[0].getName(), row.getLong(0) + "_Sky");
		assertEquals(1, row.getInt(1));
		row.close();
	}
}
