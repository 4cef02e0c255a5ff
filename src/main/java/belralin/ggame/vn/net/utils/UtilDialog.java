package belralin.ggame.vn.net.utils;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public class UtilDialog {
	
	public static void init(Dialog dialog){
		// Must run before the dialog's content is set. The color 0 background is fully transparent
		// and hides the default frame.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}
}
