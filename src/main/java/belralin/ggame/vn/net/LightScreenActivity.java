package belralin.ggame.vn.net;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import belralin.ggame.vn.net.utils.ActivityUtil;

/**
 * A white full screen at full brightness, as a light; a tap closes it.
 */
public class LightScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityUtil.requestWindowFeatureFull(this);
		super.onCreate(savedInstanceState);
		View view = new View(this);
		view.setBackgroundColor(Color.WHITE);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(view);
		// Only this window is made bright; the system brightness setting is left as it is.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
		getWindow().setAttributes(params);
	}
}
