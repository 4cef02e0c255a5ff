/*
 * Shows a dialog that confirms deleting one theme. The theme given to the constructor is passed to
 * the listener when the delete area is tapped, and then the dialog dismisses. The listener has to
 * be set before that tap, because onClick calls it without a null check.
 */
package belralin.ggame.vn.net.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import belralin.ggame.vn.net.instance.MyTheme;
import belralin.ggame.vn.net.utils.UtilDialog;

import net.zendevel.R;

public class DialogDeleteTheme extends Dialog implements View.OnClickListener{
	private LinearLayout layoutCancel;
	private LinearLayout layoutDelete;
	private OnActionClickListener onActionClickListener;
	private MyTheme myTheme;
	
	public static interface OnActionClickListener{
		void onDelete(MyTheme theme);
	}

	public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
		this.onActionClickListener = onActionClickListener;
	}

	public DialogDeleteTheme(Context context, MyTheme theme) {
		super(context);
		UtilDialog.init(this);
		this.myTheme = theme;
		setContentView(R.layout.dialog_delete_theme);
		layoutCancel = (LinearLayout) findViewById(R.id.layout_cancel);
		layoutCancel.setOnClickListener(this);
		layoutDelete = (LinearLayout) findViewById(R.id.layout_delete_theme);
		layoutDelete.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Clicks are matched by identity against the two stored layouts. A click from any other
		// view leaves the dialog open.
		if (v == layoutCancel) {
			dismiss();
		} else if (v == layoutDelete) {
			onActionClickListener.onDelete(myTheme);
			dismiss();
		}
		
	}

}
