package belralin.ggame.vn.net;

import android.app.Activity;

/**
 * Target of the "arg_theme" intent in DownloadThemeActivity; nothing starts it yet.
 */
public class DownloadThemeDialog extends Activity {
}
