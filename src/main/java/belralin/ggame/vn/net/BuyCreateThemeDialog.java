package belralin.ggame.vn.net;

import android.app.Activity;

/**
 * Target of the intent CreateThemeActivity builds after a create; nothing starts it yet.
 */
public class BuyCreateThemeDialog extends Activity {
}
