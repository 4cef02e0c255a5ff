package belralin.ggame.vn.net.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class ActivityUtil {
    /**
     * Call before the activity sets its content view, because a window feature cannot be requested
     * after that.
     */
    public static void requestWindowFeature(Activity activity){
        /** Removing the title */
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Hides both the title bar and the status bar, so it also has to run before the content view
     * is set.
     */
    public static void requestWindowFeatureFull(Activity activity){
        /** Removing the title */
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

		/*
         * Lay out the activity in full screen by setting the
		 * FLAG_FULLSCREEN parameter on its window
		 */

        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);



    }
}
