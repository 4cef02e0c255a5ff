package belralin.ggame.vn.net;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import belralin.ggame.vn.net.service.ZendeVelService;

import net.zendevel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (mvn test -Dtest=StartApp): Android's part and no more. It launches MainActivity,
 * turns the dot on, hands the start intent to ZendeVelService, prints the main screen and the
 * windows on screen, and writes a picture of the main screen to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestSupport.resetSingletons();
		Application app = RuntimeEnvironment.getApplication();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.findViewById(R.id.sw_enable).performClick();
		Intent start = shadowOf(activity).getNextStartedService();
		ServiceController<ZendeVelService> service = Robolectric.buildService(ZendeVelService.class, start)
				.create().startCommand(0, 1);
		TestSupport.idle(100);

		View screen = activity.getWindow().getDecorView();
		System.out.println("Main screen: " + TestSupport.texts(screen));
		for (View window : TestSupport.windows(app)) {
			System.out.println("Window on screen: " + window.getClass().getSimpleName() + " "
					+ window.getLayoutParams().width + "x" + window.getLayoutParams().height + " px");
		}
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		File file = new File("target/main-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the main screen: " + file.getAbsolutePath());
		service.destroy();
	}
}
