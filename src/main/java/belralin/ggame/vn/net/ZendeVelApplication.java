package belralin.ggame.vn.net;

import android.app.Application;

/**
 * The application object the screens cast getApplication() to.
 */
public class ZendeVelApplication extends Application {
}
