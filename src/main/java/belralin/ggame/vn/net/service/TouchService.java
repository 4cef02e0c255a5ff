/*
 * Keeps a draggable floating button on screen through the window manager and opens a function
 * panel when the button is tapped. createFloatView runs once from onCreate: it builds the 96x96
 * button and the panel's layout, wires touch and click handling, and adds the button. A tap swaps
 * the button for the panel, and the panel's callbacks either run key actions, launch an activity
 * or dismiss. removeFunctionView hides the panel and brings the button back after a short delay.
 * One Handler drives that delay and also dims the button two seconds after its last touch.
 */
package belralin.ggame.vn.net.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import belralin.ggame.vn.net.Log.Toast;
import belralin.ggame.vn.net.database.KeyEnum;
import belralin.ggame.vn.net.instance.KeyInfo;
import belralin.ggame.vn.net.utils.KeyAction;
import belralin.ggame.vn.net.utils.Util;
import belralin.ggame.vn.net.widget.FunctionView;

import net.zendevel.R;

public class TouchService extends Service implements FunctionView.OnFuntionClickListener {
	public  static final String ASSISTIVE_TOUCH_START_ACTION = "com.example.zendevel.assistive_start_action";
	/**
	 * Static, so the window manager and both layouts are shared by every instance of this service;
	 * mParams also holds the button's current window position.
	 */
	private static WindowManager mWindowManager;
	private static LayoutParams mParams;
	private static LayoutParams mParamsFunctionView;
	/**
	 * True while the panel is attached to the window; onClick checks it before adding and
	 * onDestroy before removing.
	 */
	private boolean isAdd = false;
	private Button mMouseView;
	private Handler mHandler;
	private FunctionView mFunctionView;
	/**
	 * Idle time before the button is dimmed.
	 */
	private static final long DELAY_MILLIS = 2000;
	/**
	 * Gap between FunctionView.hide and detaching the panel.
	 */
	private static final long DELAY_HIDE_PANEL = 400;
	/**
	 * Set on the first move of a gesture and cleared on the next press, so a click that ends a
	 * drag does not open the panel.
	 */
	private boolean isMoving;
	/**
	 * Background alpha: 255 is fully opaque while active, 127 is about half-transparent when idle.
	 */
	private int TRANSPARENCY_NORMAL = 255;
	private int TRANSPARENCY_SLEEP = 127;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		createFloatView();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	/**
	 * Posted by setMouseColor(true) to dim the button once it has been idle for DELAY_MILLIS.
	 */
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			setMouseColor(false);
		}
	};

	/**
	 * Second half of closing the panel: detaches it, fades the button back in and clears isAdd. If
	 * removeView throws, the exception is printed and the later steps are skipped, so the button
	 * stays hidden and isAdd stays true.
	 */
	private Runnable mRunnableHideView = new Runnable() {

		@Override
		public void run() {
			try {
				mWindowManager.removeView(mFunctionView);
				mMouseView.setVisibility(View.VISIBLE);
				mMouseView.startAnimation(AnimationUtils.loadAnimation(
						TouchService.this, R.anim.alphachange_visible));
				isAdd = false;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};

	private void createFloatView() {
		Log.d("touchdebug", "creating float view");
		mMouseView = new Button(getApplicationContext());
		mHandler = new Handler();
		mWindowManager = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		mParams = new WindowManager.LayoutParams();
		// TYPE_SYSTEM_ALERT draws the window above other apps and needs the system-alert-window
		// permission.
		mParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
		mParams.format = PixelFormat.RGBA_8888;
		// NOT_FOCUSABLE leaves key input with the app below, and NOT_TOUCH_MODAL lets touches
		// outside this window reach other windows.
		mParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_NOT_TOUCH_MODAL;
		
		mParams.width = 96;
		mParams.height = 96;
		
		
		mParamsFunctionView = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mParamsFunctionView.type = LayoutParams.TYPE_SYSTEM_ALERT;
		mParamsFunctionView.format = PixelFormat.RGBA_8888;
		mParamsFunctionView.flags = LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_NOT_TOUCH_MODAL;
		
		mMouseView.setOnTouchListener(new OnTouchListener() {
			// Captured on ACTION_DOWN: paramX and paramY are the window position, lastX and lastY
			// the raw pointer position at the start of the gesture.
			int paramX, paramY;
			int lastX, lastY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastX = (int) event.getRawX();
					lastY = (int) event.getRawY();
					paramX = mParams.x;
					paramY = mParams.y;
					isMoving = false;
					mMouseView
							.setBackgroundResource(R.drawable.seekbar_thumb_normal);
					mMouseView.getBackground().setAlpha(TRANSPARENCY_NORMAL);
					break;
				case MotionEvent.ACTION_MOVE:
					isMoving = true;
					// The offset is measured from the press point and added to the start position,
					// not accumulated: pressing at raw x 500 with the window at x 20, then moving
					// to 530, gives dx 30 and x 50.
					int dx = (int) event.getRawX() - lastX;
					int dy = (int) event.getRawY() - lastY;
					mParams.x = paramX + dx;
					mParams.y = paramY + dy;
					mWindowManager.updateViewLayout(mMouseView, mParams);
					break;
				case MotionEvent.ACTION_UP:
					// On release the dot is animated towards an edge, the click is fired by hand,
					// and the dim countdown restarts.
					moveDotView();
					v.performClick();
					setMouseColor(true);
					break;
				}
				// Returns true only once the dot has been dragged, so a tap that never moved is
				// also passed on to the button's own handling.
				return isMoving;
			}
		});
		mMouseView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isMoving) {					
					
					// The panel always opens at offset 0,0, wherever the dot is.
					mParamsFunctionView.x = 0;
					mParamsFunctionView.y = 0;
					if (!isAdd) {
						// The panel is attached before show and initData run, and the button stays
						// invisible while the panel is up.
						mWindowManager.addView(mFunctionView, mParamsFunctionView);
						mFunctionView.show();
						mFunctionView.initData();
						mMouseView.getBackground().setAlpha(TRANSPARENCY_NORMAL);
						mMouseView.setVisibility(View.INVISIBLE);
						mMouseView.startAnimation(AnimationUtils
								.loadAnimation(TouchService.this,
										R.anim.alphachange_invisible));
						isAdd = true;
					}
					setMouseColor(true);
				}
			}
		});
		mMouseView.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});

		// The panel object exists before the button is added, so the first tap finds it ready.
		createFunctionView();
		mWindowManager.addView(mMouseView, mParams);
		// Starts the first dim countdown.
		setMouseColor(true);
	}

	@Override
	public void onDestroy() {
		// Pending dimming and hiding are dropped, and the dot and an open panel leave the screen.
		mHandler.removeCallbacksAndMessages(null);
		mWindowManager.removeView(mMouseView);
		if (isAdd) {
			mWindowManager.removeView(mFunctionView);
		}
		super.onDestroy();
	}

	/**
	 * Reuses an existing panel and registers this service as its listener.
	 */
	public void createFunctionView() {
		if (mFunctionView == null) {
			mFunctionView = new FunctionView(getApplicationContext());
		}
		mFunctionView.setOnFunctionListener(this);
	}

	/**
	 * Two-step close: hide runs now, and mRunnableHideView detaches the panel 400 ms later.
	 */
	public void removeFunctionView() {
		mFunctionView.hide();
		mHandler.postDelayed(mRunnableHideView, DELAY_HIDE_PANEL);
	}

	/**
	 * With touch true it restores full opacity and restarts the two-second timer, removing any
	 * pending run first so that only the latest touch counts. With false it applies the
	 * half-transparent alpha and schedules nothing.
	 */
	private void setMouseColor(boolean touch) {
		if (touch) {
			mMouseView.setBackgroundResource(R.drawable.seekbar_thumb_normal);
			mMouseView.getBackground().setAlpha(TRANSPARENCY_NORMAL);
			mHandler.removeCallbacks(mRunnable);
			mHandler.postDelayed(mRunnable, DELAY_MILLIS);
		} else {
			mMouseView.setBackgroundResource(R.drawable.seekbar_thumb_normal);
			mMouseView.getBackground().setAlpha(TRANSPARENCY_SLEEP);
		}
	}

	@Override
	public void onFuntionClick(KeyEnum keyEnum) {
		// HOME and RECENT run the matching key action, while BACK only shows a toast. Each of
		// these three then closes the panel, and any other key leaves the panel open.
		switch (keyEnum) {
		case HOME:
			KeyAction.doHomeAction(this);
			removeFunctionView();
			break;
		case BACK:
			Toast.toastMessage(getApplicationContext(), "back");
			removeFunctionView();
			break;
		case RECENT:
			KeyAction.doRecentAction();
			removeFunctionView();
			break;
		default:
			break;
		}
	}

	@Override
	public void onOpenApp(KeyInfo keyInfo) {
		// data must split on a colon into exactly two parts, a package and an activity class:
		// "p:p.Main" gives ComponentName("p", "p.Main"). Empty data or any other part count does
		// nothing, and the panel is not closed here.
		String data = keyInfo.getData();
		if (Util.isStringNull(data))
			return;
		String[] d = data.split(":");
		if (d == null || d.length != 2)
			return;
		Intent i = new Intent();
		// Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ComponentName component = new ComponentName(d[0], d[1]);
		i.setComponent(component);
		getApplicationContext().startActivity(i);
	}

	@Override
	public void dismiss() {
		// Uses the same delayed close as the key actions.
		removeFunctionView();
	}

	// Animates the dot towards the nearest screen edge
	public void moveDotView() {
		Log.d("touchdebug", "move");
		int ps[] = new int[2];
		mMouseView.getLocationOnScreen(ps);
		int currentX = ps[0];
		int currentY = ps[1];
		int width = mWindowManager.getDefaultDisplay().getWidth();
		int height = mWindowManager.getDefaultDisplay().getHeight();
		Log.d("touchdebug", "width: " + width);
		Log.d("touchdebug", "height: " + height);
		Log.d("touchdebug", "currentX: " + currentX);
		Log.d("touchdebug", "currentY: " + currentY);
		// Distances from the dot's top-left corner to each screen edge. Branches test top, bottom,
		// left, then right, so a tie goes to the earlier one. On a 1080x1920 screen with the dot
		// at (100, 900) the distances are 900, 1020, 980 and 100, so the left branch shifts it by
		// -100.
		int deltaTop = currentY;
		int deltaBottom = height - currentY;
		int deltaRight = width - currentX;
		int deltaLeft = currentX;
		int min = getMin(deltaTop, deltaBottom, deltaRight, deltaLeft);
		if (min == deltaTop) {
			Log.d("touchdebug", "move1");
			TranslateAnimation animation = new TranslateAnimation(0,
					0, 0, -currentY);
			animation.setDuration(1000);
			animation.setRepeatCount(0);
			animation.setRepeatMode(Animation.RESTART);
			// fillAfter keeps the button drawn at the end position, but the animation does not
			// change mParams, which keep the dragged position.
			animation.setFillAfter(true);
			mMouseView.startAnimation(animation);
		} else if (min == deltaBottom) {
			Log.d("touchdebug", "move2");
			TranslateAnimation animation = new TranslateAnimation(0,
					0, 0, height - mMouseView.getHeight() - currentY);
			animation.setDuration(1000);
			animation.setRepeatCount(0);
			animation.setRepeatMode(Animation.RESTART);
			animation.setFillAfter(true);
			mMouseView.startAnimation(animation);
		} else if (min == deltaLeft) {
			Log.d("touchdebug", "move3");
			TranslateAnimation animation = new TranslateAnimation(0, -currentX, 0, 0);
			animation.setDuration(1000);
			animation.setRepeatCount(0);
			animation.setRepeatMode(Animation.RESTART);
			animation.setFillAfter(true);
			mMouseView.startAnimation(animation);
		} else {
			Log.d("touchdebug", "move4");
			TranslateAnimation animation = new TranslateAnimation(0, width - mMouseView.getWidth() - currentX, 0, 0);
			animation.setDuration(1000);
			animation.setRepeatCount(0);
			animation.setRepeatMode(Animation.RESTART);
			animation.setFillAfter(true);
			mMouseView.startAnimation(animation);
		}
	}

	/**
	 * Returns the smallest value, not which edge it came from, so moveDotView identifies the edge
	 * by comparing for equality.
	 */
	public int getMin(int top, int bottom, int right, int left) {
		int arr[] = { top, bottom, right, left };
		int min = arr[0];
		for (int i = 0; i < arr.length; i++) {
			if (min > arr[i]) {
				min = arr[i];
			}
		}
		return min;
	}
}
