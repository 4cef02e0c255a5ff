package belralin.ggame.vn.net.utils;

import android.content.Context;
import android.os.Environment;

import belralin.ggame.vn.net.instance.MyTheme;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.zendevel.R;

/**
 * Themes on the theme server and in the theme folders "/.assistive/<id>_<title>/" on external
 * storage, each holding icon.png and panel.png.
 */
public class ThemeUtil {

	/**
	 * One page of the server's themes, with icon and panel as URLs. Empty when the server cannot
	 * be reached or answers with something else.
	 */
	public static List<MyTheme> getListTheme(Context context, int page) {
		List<MyTheme> listTheme = new ArrayList<MyTheme>();
		try {
			String url = context.getString(R.string.theme_server_url) + "/themes?page=" + page;
			JSONArray array = new JSONArray(new String(read(url), "UTF-8"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				listTheme.add(new MyTheme(item.getLong("id"), item.getString("title"),
						item.getString("icon"), item.getString("panel"), false, false));
			}
		} catch (Exception e) {
			e.printStackTrace();
			listTheme.clear();
		}
		return listTheme;
	}

	/**
	 * Downloads the theme's icon and panel into its folder; false when either fails.
	 */
	public static boolean downloadTheme(MyTheme theme) {
		File folder = new File(Environment.getExternalStorageDirectory() + Config.FOLDER_ASSISTIVE,
				theme.getIdTheme() + "_" + theme.getTitle());
		try {
			folder.mkdirs();
			write(new File(folder, "icon.png"), read(theme.getIcon()));
			write(new File(folder, "panel.png"), read(theme.getPanel()));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Removes the folder of the theme with this id. The default theme has no folder and is left
	 * alone.
	 */
	public static void deleteTheme(MyTheme theme) {
		if (theme.isDefault()) {
			return;
		}
		File[] folders = new File(Environment.getExternalStorageDirectory() + Config.FOLDER_ASSISTIVE).listFiles();
		if (folders == null) {
			return;
		}
		for (File folder : folders) {
			if (folder.isDirectory() && folder.getName().startsWith(theme.getIdTheme() + "_")) {
				File[] files = folder.listFiles();
				for (int i = 0; files != null && i < files.length; i++) {
					files[i].delete();
				}
				folder.delete();
			}
		}
	}

	private static byte[] read(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(10000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + connection.getResponseCode() + " for " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			return out.toByteArray();
		} finally {
			connection.disconnect();
		}
	}

	private static void write(File file, byte[] data) throws Exception {
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}
}
