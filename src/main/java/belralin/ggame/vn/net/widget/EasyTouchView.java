/*
 * Manages a floating touch dot drawn over other apps through the window manager, plus a
 * full-screen function panel and an ongoing notification that can replace the dot. getInstance
 * hands out one shared instance. createFloatView, reached through showTouchDotView or addView,
 * must run before most other methods, because it builds the window parameters, handler and views
 * they use. mCurrentShowing records whether the dot, panel or notification is up and decides what
 * showTouchDotView and removeView take down. Taps, double taps and long presses run actions read
 * from SharedUtils, and releasing a drag slides the dot to its nearest screen edge in timed steps.
 */
package belralin.ggame.vn.net.widget;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import belralin.ggame.vn.net.Log.Toast;
import belralin.ggame.vn.net.database.KeyEnum;
import belralin.ggame.vn.net.database.SharedUtils;
import belralin.ggame.vn.net.instance.KeyInfo;
import belralin.ggame.vn.net.service.ZendeVelService;
import belralin.ggame.vn.net.utils.Config;
import belralin.ggame.vn.net.utils.KeyAction;
import belralin.ggame.vn.net.utils.Util;

import java.io.File;

import net.zendevel.R;

public class EasyTouchView implements FunctionView.OnFuntionClickListener{
	
	/**
	 * These are static, so they are shared across instances and outlive any single one. refresh()
	 * rebuilds mParams only when it is still null.
	 */
	private static WindowManager mWindowManager;
	private static WindowManager.LayoutParams mParams;
	private static WindowManager.LayoutParams mParamsFunctionView;
	
	private SharedUtils sharedUtils;
	private Context mContext;
	private Handler mHandler;
	/**
	 * Becomes true once a drag passes 5 px on either axis. From then on the touch listener
	 * consumes events, and the click and long-click handlers do nothing.
	 */
	private boolean isMoving;
	private FunctionView mFunctionView;
	private ImageView mMouseView;
	
	/**
	 * After 2000 ms without a touch, mRunnable fades the dot to the stored alpha.
	 */
	private static final long DELAY_MILLIS = 2000;
	private int TRANSPARENCY_NORMAL = 255;
	/**
	 * True while the panel opened by clickDotView is added, so repeated single taps do not add it
	 * twice. mRunnableHideView clears it.
	 */
	private boolean isAdd = false;
	private static EasyTouchView current;
	private static final int STATE_MOVE_UP = 1;
	private static final int STATE_MOVE_DOWN = 2;
	private static final int STATE_MOVE_LEFT = 3;
	private static final int STATE_MOVE_RIGHT = 4;
	
	private static boolean isShowNotify = false;
	private static final int NOTIFICATION_ID = 567832143;
	private NotificationManager mNotificationManager = null;
	
	/**
	 * 0 means nothing is showing; otherwise it holds one of the Config.SHOWING_* values.
	 */
	private int mCurrentShowing = 0;

	/**
	 * Lets the delayed single-tap runnable skip its action once a double tap has arrived.
	 */
	private boolean mHasDoubleClicked = false;
	
	/**
	 * Time of the previous tap in ms. Starting at 0 makes the first tap count as a single tap.
	 */
	private long lastPressTime = 0;
    private static final long DELAY_HIDE_PANEL = 400;
	
	/**
	 * Only the notification manager and the slide handler are set up here; the window state waits
	 * for createFloatView. new Handler() binds to the calling thread's looper, so construction
	 * must happen on a looper thread.
	 */
	public EasyTouchView(Context context) {
		mContext = context;
		mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		
		mDemnguocHandler = new Handler();
		mDemnguocRun = new DemNguocRunnable(); 
	}
	
	/**
	 * Creates the instance lazily. The context from the first call is kept, and contexts passed
	 * later are ignored.
	 */
	public static EasyTouchView getInstance(Context context) {
		if (current == null) {
			current = new EasyTouchView(context);
		}
		return current;
	}
	
	public void showView() {
		showTouchDotView();
	}
	
	/**
	 * Builds the views on first use. If the dot is not already showing, it removes the panel or
	 * notification and adds the dot window. The notification is cancelled on every call, even when
	 * the dot is already up.
	 */
	public void showTouchDotView() {
		if (mMouseView == null) {
			createFloatView();
		} 
		mNotificationManager.cancel(NOTIFICATION_ID);
		if (mCurrentShowing != Config.SHOWING_DOTVIEW) {
			if (mCurrentShowing == Config.SHOWING_MAINVIEW) {
				mWindowManager.removeView(mFunctionView);
			} else if (mCurrentShowing == Config.SHOWING_NOTIFY) {
				mNotificationManager.cancel(NOTIFICATION_ID);
			}
			mWindowManager.addView(mMouseView, mParams);
			mCurrentShowing = Config.SHOWING_DOTVIEW;	
		}
		
	}
	
	public int getShowingView() {
		return mCurrentShowing;
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void removeView() {
		// Takes down whatever mCurrentShowing names and resets it to 0. When nothing is showing,
		// it does nothing.
		if (mCurrentShowing == Config.SHOWING_DOTVIEW) {
			// An open panel is a window of its own and leaves with the dot.
			if (mFunctionView.isAttachedToWindow()) {
				mRunnableHideView.run();
			}
			mWindowManager.removeView(mMouseView);
			mCurrentShowing = 0;
		} else if (mCurrentShowing == Config.SHOWING_MAINVIEW) {
			mWindowManager.removeView(mFunctionView);
			mCurrentShowing = 0;
		} else if (mCurrentShowing == Config.SHOWING_NOTIFY) {
			mNotificationManager.cancel(NOTIFICATION_ID);
			mCurrentShowing = 0;
		}
	}
	
	public void addView() {
		createFloatView();
	}
	
	/**
	 * Builds a new dot view, handler, window parameters and gesture listeners on each call, but
	 * adds no window; callers add the dot afterwards.
	 */
	private void createFloatView() {
		sharedUtils = new SharedUtils(mContext);
		Log.d("easytouch", "creating float view");
		mMouseView = new ImageView(mContext);
		setDotViewImage();
		mHandler = new Handler();
		mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		mParams = new LayoutParams();
		mParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
		mParams.format = PixelFormat.RGBA_8888;
		// FLAG_NOT_TOUCH_MODAL lets touches outside the dot reach the windows behind it.
		// FLAG_NOT_FOCUSABLE keeps key input away from it.
		mParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
				| LayoutParams.FLAG_NOT_FOCUSABLE;
		
		// The dot is square, with its side length read from SharedUtils for this window manager.
		mParams.width = sharedUtils.getSize(mWindowManager);
		mParams.height = sharedUtils.getSize(mWindowManager);
		
		// These parameters start as full-width and 150 px high, but the following lines reset the
		// type, format, flags and size, so the panel covers the whole screen, centred.
		mParamsFunctionView = new LayoutParams(LayoutParams.MATCH_PARENT, 150, LayoutParams.TYPE_SYSTEM_ALERT, 
                 LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		mParamsFunctionView.type = LayoutParams.TYPE_SYSTEM_ALERT;
		mParamsFunctionView.format = PixelFormat.RGBA_8888;
		mParamsFunctionView.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
				| LayoutParams.FLAG_NOT_FOCUSABLE;
		mParamsFunctionView.gravity = Gravity.CENTER;
		mParamsFunctionView.width = LayoutParams.MATCH_PARENT;
		mParamsFunctionView.height = LayoutParams.MATCH_PARENT;	
		
		mMouseView.setOnTouchListener(new OnTouchListener() {
			
			// Raw pointer position and window position captured at ACTION_DOWN. Moves are applied
			// as offsets from these values.
			int lastX, lastY;
			int paramX, paramY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastX = (int) event.getRawX();
					lastY = (int) event.getRawY();
					paramX = mParams.x;
					paramY = mParams.y;
					isMoving = false;
					mMouseView.setAlpha(TRANSPARENCY_NORMAL);
					break;
				case MotionEvent.ACTION_UP:
                	// Each release starts the slide to the nearest edge and restarts the fade
                	// timer, including after a plain tap.
                	moveDotView();
					setMouseColor(true);
					break;
				case MotionEvent.ACTION_MOVE:
					// Example: down at raw (100, 300) with the window at (540, 0), then a move to
					// (130, 290) gives dx 30 and dy -10. isMoving turns true, and the window goes
					// to (570, -10).
					int dx = (int) event.getRawX() - lastX;
					int dy = (int) event.getRawY() - lastY;

					if (!isMoving
							&& (Util.abs(dx) > 5 || Util.abs(dy) > 5)) {
						isMoving = true;
					}

					mParams.x = paramX + dx;
					mParams.y = paramY + dy;

					// update the position of the window
					mWindowManager.updateViewLayout(mMouseView, mParams);
					break;
				}
				// Returning false until a drag starts leaves the gesture to the view's own
				// handling, which runs the click on release and detects the long press.
				return isMoving;
			}
		});
		mMouseView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isMoving) {
					mParamsFunctionView.x = 0;
					mParamsFunctionView.y = 0;
					// A second tap 100-250 ms after the first runs the double-click action; a
					// single tap runs the one-click action once 250 ms pass without a second one.
					long pressTime = System.currentTimeMillis();
					// Taps less than 100 ms apart match neither branch, so no action runs, but
					// lastPressTime still advances. A gap of exactly 250 ms counts as a double
					// tap.
					if (pressTime - lastPressTime <= 250
							&& pressTime - lastPressTime >= 100) {
						mHasDoubleClicked = true;
						doubleClickDotView();
					} else if (pressTime - lastPressTime >= 250) {
						mHasDoubleClicked = false;
						// This check runs 250 ms later, so a double tap within that window cancels
						// the pending single-tap action.
						mHandler.postDelayed(new Runnable() {
							public void run() {
								if (!mHasDoubleClicked) {
									clickDotView();
								}
							}
						}, 250);
					}
					lastPressTime = pressTime;
					setMouseColor(true);
				}
			}
		});
		mMouseView.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				if (!isMoving) {
					mParamsFunctionView.x = 0;
					mParamsFunctionView.y = 0;
					longClickDotView();
					setMouseColor(true);
					// Returning true consumes the long press, so the view does not also deliver a
					// click on release.
					return true;
				}
				return false;
			}
		});
		createFunctionView();

		// handleDemnguoc snaps x to plus or minus half the width, treating coordinates as offsets
		// from the screen centre. Starting at half the width places the dot at the right edge.
		int partWidth = mWindowManager.getDefaultDisplay().getWidth() / 2;
		mParams.x = partWidth;
		setMouseColor(true);
	}
	
	public void createFunctionView() {
		if (mFunctionView == null) {
			mFunctionView = new FunctionView(mContext);
		}	
		mFunctionView.setOnFunctionListener(this);
	}
	
	/**
	 * Starts the panel's hide animation and removes its window afterwards: on the next loop turn
	 * when the animation speed setting is 3, otherwise after 400 ms.
	 */
	public void removeFunctionView() {
		mFunctionView.hide();
		if (sharedUtils.getAnimationSpeed() == 3) {
			mHandler.postDelayed(mRunnableHideView, 0);
		} else {
			mHandler.postDelayed(mRunnableHideView, DELAY_HIDE_PANEL);
		}
		
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setMouseColor(boolean touch) {
		if (touch) {
			mMouseView.setAlpha(TRANSPARENCY_NORMAL);
			mHandler.removeCallbacks(mRunnable);
			mHandler.postDelayed(mRunnable, DELAY_MILLIS);
		} else {
			mMouseView.setAlpha(sharedUtils.getAlpha());
		} 
	}

	@Override
	public void onFuntionClick(KeyEnum keyEnum) {
		switch (keyEnum) {
		case HOME:
			KeyAction.doHomeAction(mContext);
			removeFunctionView();
			break;

		case BACK:
			Toast.toastMessage(mContext,"back");
			removeFunctionView();
			break;
		case RECENT:
			KeyAction.doRecentAction();
			removeFunctionView();
			break;
		}
	}

	@Override
	public void onOpenApp(KeyInfo key) {
		// data holds package:activity. For example, "com.example:com.example.Main" splits into two
		// parts and starts that component. Data without exactly two parts after the split is
		// ignored. NEW_TASK is needed because the context need not be an activity.
		String data = key.getData();
		if (!Util.isStringNull(data)) {
			String[] d = data.split(":");
			if (d != null && d.length == 2) {
				Intent i = new Intent();
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ComponentName component = new ComponentName(d[0], d[1]);
				i.setComponent(component);
				mContext.startActivity(i);
			}
		}
		
	}

	@Override
	public void dismiss() {
		removeFunctionView();
	}

	/**
	 * Picks the nearest edge from the dot's on-screen top-left corner, checking ties in the order
	 * top, bottom, left, then right. The step size is a tenth of the gap between the current
	 * offset and that edge. Example: height 1920 gives partHeight 960; with mParams.y at -800 and
	 * top nearest, deltaMove = |(-800 + 960) / 10| = 16.
	 */
	public void moveDotView() {
		Log.d("easytouch", "move");
		int[] ps = new int[2];
		mMouseView.getLocationOnScreen(ps);
		int currentX = ps[0];
		int currentY = ps[1];
		int width = mWindowManager.getDefaultDisplay().getWidth();
		int height = mWindowManager.getDefaultDisplay().getHeight();
		int partWidth = width / 2;
		int partHeight = height / 2;

		int topDelta = currentY;
		int bottomDelta = height - currentY;
		int rightDelta = width - currentX;
		int leftDelta = currentX;
		int minDelta = getMin(topDelta, bottomDelta, rightDelta, leftDelta);

		if (minDelta == topDelta) {
			Log.d("easytouch", "move up");
			deltaMove = Util.abs((mParams.y + partHeight)/10);
			Log.d("easytouch", "delta move: " + deltaMove);
			state_move = STATE_MOVE_UP;
			startMove();
		} else if (minDelta == bottomDelta) {
			Log.d("easytouch", "move down");
			deltaMove = Util.abs((partHeight - mParams.y)/10);
			Log.d("easytouch", "delta move: " + deltaMove);
			state_move = STATE_MOVE_DOWN;
			startMove();
		} else if (minDelta == leftDelta) {
			Log.d("easytouch", "move left");
			deltaMove = Util.abs((mParams.x + partWidth)/10);
			Log.d("easytouch", "delta move: " + deltaMove);
			state_move = STATE_MOVE_LEFT;
			startMove();
		} else {
			Log.d("easytouch", "move right");
			deltaMove = Util.abs((partWidth - mParams.x)/10);
			Log.d("easytouch", "delta move: " + deltaMove);
			state_move = STATE_MOVE_RIGHT;
			startMove();
		}
	}
	
	/**
	 * Returns the smallest of the four values; the order of the arguments does not affect the
	 * result.
	 */
	public int getMin(int top, int bottom, int right, int left) {
		int[] arr = {top, bottom, right, left};
		int min = arr[0];
		for (int i = 0; i < arr.length; i++) {
			if (min > arr[i]) {
				min = arr[i];
			}
		}
		return min;
	}

	private Runnable mRunnable = new Runnable() {
		public void run() {
			 setMouseColor(false);
		}
	};
	
	/**
	 * Removes the panel window and fades the dot back in. Any exception is printed and swallowed,
	 * and the remaining steps are then skipped.
	 */
	private Runnable mRunnableHideView = new Runnable() {
		public void run() {
			try {
				mWindowManager.removeView(mFunctionView);
				mMouseView.setVisibility(View.VISIBLE);
				mMouseView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.alphachange_visible));
				isAdd = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Applies changed settings to a dot that createFloatView has already built: new size, image
	 * and alpha, then the panel's own refresh. updateViewLayout requires the dot to be attached to
	 * the window manager.
	 */
	public void refresh() {
		if (mParams == null) {
			mParams = new LayoutParams();
			mParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
			mParams.format = PixelFormat.RGBA_8888;
			mParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
					| LayoutParams.FLAG_NOT_FOCUSABLE;
		}
		mParams.width = sharedUtils.getSize(mWindowManager);
		mParams.height = sharedUtils.getSize(mWindowManager);
		mWindowManager.updateViewLayout(mMouseView, mParams);
		setDotViewImage();
		mMouseView.setAlpha(sharedUtils.getAlpha());
		if (mFunctionView != null) {
			mFunctionView.refresh();
		}
		
	}
	
	/**
	 * If either stored path is empty, or the dot file is missing, the settings reset to defaults
	 * and the built-in drawable is used. The panel path is only checked for emptiness here.
	 */
	private void setDotViewImage() {
		String pathDotView = sharedUtils.getPathDotImage();
		String pathPanelView = sharedUtils.getPathPanelImage();
		if (Util.isStringNull(pathDotView) || Util.isStringNull(pathPanelView)) {
			sharedUtils.resetToDefault();
			mMouseView.setImageResource(R.drawable.btn_zendevel);
		} else {
			File file = new File(pathDotView);
			Log.d("easytouch", "file path: " + file.getAbsolutePath());
			if (file.exists()) {
				Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				mMouseView.setImageBitmap(myBitmap);
			} else {
				sharedUtils.resetToDefault();
				mMouseView.setImageResource(R.drawable.btn_zendevel);
			}
		}
	}

	/**
	 * Runs the configured single-tap action: 0 opens the panel, 1 moves the dot into a
	 * notification, 2 shows recent apps, 5 goes home and 6 goes back. Actions 3, 4 and any other
	 * value do nothing.
	 */
	public void clickDotView() {
		SharedUtils sharedUtils = new SharedUtils(mContext);
		int action = sharedUtils.getActionOneClick();
		Log.d("easytouch", "action dot click: " + action);
		switch (action) {
		case 0:
			if (!isAdd) {
				mWindowManager.addView(mFunctionView, mParamsFunctionView);
				mFunctionView.show();
				mFunctionView.initData();
				mMouseView.setAlpha(TRANSPARENCY_NORMAL);
				// The dot stays hidden while the panel is up; mRunnableHideView makes it visible
				// again.
				mMouseView.setVisibility(View.INVISIBLE);
				mMouseView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.alphachange_invisible));
				isAdd = true;
			}
			break;
		case 1:
			showTouchDotInNotify();
			break;
		case 2:
			KeyAction.doRecentAction();
			break;
		case 3:
		case 4:
			break;
		case 5:
			KeyAction.doHomeAction(mContext);
			break;
		case 6:
			KeyAction.doBackAction();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Uses the same action numbers as clickDotView, read from the long-press setting.
	 */
	public void longClickDotView() {
		SharedUtils sharedUtils = new SharedUtils(mContext);
		int action = sharedUtils.getActionLongClick();
		Log.d("easytouch", "action: " + action);
		switch (action) {
		case 0:
			mWindowManager.addView(mFunctionView, mParamsFunctionView);
			mFunctionView.show();
			mFunctionView.initData();
			mMouseView.setAlpha(TRANSPARENCY_NORMAL);
			mMouseView.setVisibility(View.INVISIBLE);
			mMouseView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.alphachange_invisible));
			break;
		case 1:
			showTouchDotInNotify();
			break;
		case 2:
			KeyAction.doRecentAction();
			break;
		case 3:
		case 4:
			break;
		case 5:
			KeyAction.doHomeAction(mContext);
			break;
		case 6:
			KeyAction.doBackAction();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Uses the same action numbers as clickDotView, read from the double-tap setting.
	 */
	public void doubleClickDotView() {
		SharedUtils sharedUtils = new SharedUtils(mContext);
		int action = sharedUtils.getActionDoubleClick();
		Log.d("easytouch", "action double click: " + action);
		switch (action) {
		case 0:
			mWindowManager.addView(mFunctionView, mParamsFunctionView);
			mFunctionView.show();
			mFunctionView.initData();
			mMouseView.setAlpha(TRANSPARENCY_NORMAL);
			mMouseView.setVisibility(View.INVISIBLE);
			mMouseView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.alphachange_invisible));
			break;
		case 1:
			showTouchDotInNotify();
			break;
		case 2:
			KeyAction.doRecentAction();
			break;
		case 3:
		case 4:
			break;
		case 5:
			KeyAction.doHomeAction(mContext);
			break;
		case 6:
			KeyAction.doBackAction();
			break;
		default:
			break;
		}
	}
	
	private void showTouchDotInNotify() {
		// The dot is taken down first, and then mCurrentShowing is set to SHOWING_NOTIFY. The next
		// showTouchDotView therefore cancels the notification and puts the dot back.
		removeView();
			mCurrentShowing = Config.SHOWING_NOTIFY;
			Log.d("easytouch", "state0: " + getShowingView());
			String title = mContext.getString(R.string.touch_dot_is_here_title);
			String message = mContext.getString(R.string.touch_dot_is_here_message);
			
	        Intent intent = new Intent(ZendeVelService.ASSISTIVE_TOUCH_NOTIFY_ACTION);
	        // Limiting the intent to this app's package means tapping the notification reaches
	        // only this app's service.
	        intent.setPackage(mContext.getPackageName());
	        PendingIntent contentIntent = PendingIntent.getService(mContext, 0, intent,
	                                           Intent.FLAG_ACTIVITY_NEW_TASK);
			Notification notification = new Notification.Builder(mContext)
					.setSmallIcon(R.drawable.ic_launcher).setTicker(title).setWhen(System.currentTimeMillis())
					.setContentTitle(title).setContentText(message).setContentIntent(contentIntent).build();
			notification.flags = Notification.FLAG_NO_CLEAR;
	        mNotificationManager.notify(NOTIFICATION_ID, notification);
		Log.d("easytouch", "state1: " + getShowingView());
	}
	
	private Handler mDemnguocHandler;
	private DemNguocRunnable mDemnguocRun;
	private int deltaMove = 0;
	private int state_move = STATE_MOVE_RIGHT;
	private int time = 10;
	/**
	 * Resets the countdown to 10 and drops any pending step, so a new release restarts the slide
	 * instead of running two at once. The first step runs after 1 ms.
	 */
	public void startMove() {
		time = 10;
		mDemnguocHandler.removeCallbacks(mDemnguocRun);
		mDemnguocHandler.postDelayed(mDemnguocRun, 1);
	}
	
	// Slides the dot toward the chosen edge step by step, then snaps it to that edge
	private void handleDemnguoc() {
		// Calls with time 9 down to 1 move the dot by deltaMove, nine steps in all. The call that
		// reaches 0 snaps to the exact edge offset, which also absorbs the remainder lost to
		// integer division.
		time--;
		if (time <= 0) {
			int width = mWindowManager.getDefaultDisplay().getWidth();
			int height = mWindowManager.getDefaultDisplay().getHeight();
			int partWidth = width / 2;
			int partHeight = height / 2;
			switch (state_move) {
			case STATE_MOVE_UP:
				mParams.y = -partHeight;
				mWindowManager.updateViewLayout(mMouseView, mParams);
				break;
			case STATE_MOVE_DOWN:
				mParams.y = partHeight;
				mWindowManager.updateViewLayout(mMouseView, mParams);
				break;
			case STATE_MOVE_LEFT:
				mParams.x = -partWidth;
				mWindowManager.updateViewLayout(mMouseView, mParams);
				break;
			case STATE_MOVE_RIGHT:
				mParams.x = partWidth;
				mWindowManager.updateViewLayout(mMouseView, mParams);
				break;

			default:
				break;
			}
			// Not reposting here ends the step chain, and time is reset for the next slide.
			mDemnguocHandler.removeCallbacks(mDemnguocRun);
			time = 10;
		} else {
			switch (state_move) {
			case STATE_MOVE_UP:
				mParams.y -= deltaMove;
				mWindowManager.updateViewLayout(mMouseView, mParams);
				break;
			case STATE_MOVE_DOWN:
				mParams.y += deltaMove;
				mWindowManager.updateViewLayout(mMouseView, mParams);
				break;
			case STATE_MOVE_LEFT:
				mParams.x -= deltaMove;
				mWindowManager.updateViewLayout(mMouseView, mParams);
				break;
			case STATE_MOVE_RIGHT:
				mParams.x += deltaMove;
				mWindowManager.updateViewLayout(mMouseView, mParams);
				break;

			default:
				break;
			}
			// Each step reposts itself 1 ms later until the countdown reaches 0.
			mDemnguocHandler.postDelayed(mDemnguocRun, 1);
		}
	}
	
	private class DemNguocRunnable implements Runnable {
		@Override
		public void run() {
			handleDemnguoc();
		}
	}
}
