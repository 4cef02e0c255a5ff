/*
 * Shows a message string in a long-duration Android toast for the given context.
 */
package belralin.ggame.vn.net.Log;

import android.content.Context;

public class Toast {

	public static void toastMessage(Context context, String strMessage) {
		android.widget.Toast.makeText(context, strMessage,
				android.widget.Toast.LENGTH_LONG).show();
	}

}
