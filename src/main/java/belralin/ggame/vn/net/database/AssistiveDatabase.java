package belralin.ggame.vn.net.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import belralin.ggame.vn.net.instance.MyTheme;
import belralin.ggame.vn.net.utils.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The themes the user owns. A theme that is not bought is a trial: it runs time_trial days from
 * time_start, and once that has passed ZendeVelService deletes it.
 */
public class AssistiveDatabase extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "assistive.db";
	private static final int DATABASE_VERSION = 1;
	public static final String TABLE_THEME = "theme";
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_IS_BUY = "is_buy";
	public static final String COLUMN_TIME_START = "time_start";
	public static final String COLUMN_TIME_TRIAL = "time_trial";

	public AssistiveDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_THEME + " (" + COLUMN_ID + " INTEGER PRIMARY KEY, "
				+ COLUMN_TITLE + " TEXT, " + COLUMN_IS_BUY + " INTEGER NOT NULL, "
				+ COLUMN_TIME_START + " INTEGER NOT NULL, " + COLUMN_TIME_TRIAL + " INTEGER NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Stores a theme the user owns for good; a row with the same id is replaced.
	 */
	public void addThemeBuy(MyTheme theme) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_ID, theme.getIdTheme());
		values.put(COLUMN_TITLE, theme.getTitle());
		values.put(COLUMN_IS_BUY, 1);
		values.put(COLUMN_TIME_START, System.currentTimeMillis());
		values.put(COLUMN_TIME_TRIAL, theme.getTimeTrial());
		getWritableDatabase().insertWithOnConflict(TABLE_THEME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		close();
	}

	/**
	 * The themes not bought whose trial has run out: time_start plus time_trial days is now or
	 * earlier.
	 */
	public List<MyTheme> getListThemeEndOfTrial() {
		List<MyTheme> listTheme = new ArrayList<MyTheme>();
		Cursor cursor = getReadableDatabase().rawQuery("SELECT " + COLUMN_ID + ", " + COLUMN_TITLE + ", "
				+ COLUMN_TIME_TRIAL + " FROM " + TABLE_THEME + " WHERE " + COLUMN_IS_BUY + " = 0 AND "
				+ COLUMN_TIME_START + " + " + COLUMN_TIME_TRIAL + " * CAST(? AS INTEGER) <= CAST(? AS INTEGER)",
				new String[] { String.valueOf(Config.TIME_ONE_DAY), String.valueOf(System.currentTimeMillis()) });
		try {
			while (cursor.moveToNext()) {
				MyTheme theme = new MyTheme(cursor.getLong(0), cursor.getString(1), null, null, false, false);
				theme.setTimeTrial(cursor.getInt(2));
				listTheme.add(theme);
			}
		} finally {
			cursor.close();
			close();
		}
		return listTheme;
	}

	public void deleteThemeTrial(MyTheme theme) {
		getWritableDatabase().delete(TABLE_THEME, COLUMN_ID + " = ? AND " + COLUMN_IS_BUY + " = 0",
				new String[] { String.valueOf(theme.getIdTheme()) });
		close();
	}
}
