/*
 * Shows a draggable floating button over an activity's content and turns a short tap on it into a
 * callback on JNIHelper.gameBoxListeners. The constructor builds the view hidden. show() reads the
 * display metrics, places the button near the top-right corner and makes it visible. Touch events
 * on the button go to onTouchEvent, which moves it with the finger once a drag starts and reports
 * a tap otherwise. Every view change is posted through runOnUiThread, so the public methods can be
 * called from any thread.
 */
package com.velsavex.common;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.velsavex.R;
import com.velsavex.jni.JNIHelper;

/**
 * 聊天框布局
 */
public class ChatView {

	View   boxView   = null;
	Activity activity = null;

	/**
	 * Edge selectors for updateViewPosition(int).
	 */
	private static final int LEFT   = 0;
	private static final int RIGHT  = 1;
	private static final int TOP    = 3;
	private static final int BUTTOM = 4;

	private int screenHeight;//屏幕高度
	private int screenWidth;//屏幕宽度

	private int dpi;//屏幕密度
	/**
	 * Button side length in dp, converted to pixels with DensityUtil.dip2px.
	 */
	private int size = 50;//游戏盒子大小

	/**
	 * Offset of the finger inside the button at ACTION_DOWN, so a drag keeps the same grip point.
	 */
	private float mTouchStartX;
	private float mTouchStartY;

	/**
	 * Set once a move passes the drag threshold; stays set until ACTION_UP.
	 */
	private boolean isScroll;

	private WindowManager       wm;
	private WindowManager.LayoutParams wmParams;

	/**
	 * Reference screen size that the margins in show() are scaled against.
	 */
	private int        winSizeWidth  = 1080;
	private int        winSizeHeight = 1920;
	/**
	 * Raw screen coordinates of the latest touch event.
	 */
	private float      x = 0f;
	private float      y = 0f;
	private RelativeLayout rootContainer;

	public ChatView(final Activity activity) {
		this.activity = activity;
		// The view tree may only be built on the UI thread, so boxView stays null until this
		// runnable runs.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				rootContainer = new RelativeLayout(activity);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				activity.addContentView(rootContainer,params);

				LayoutInflater inflater = LayoutInflater.from(activity);
				boxView = inflater.inflate(R.layout.view_box_btn, null);

				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, size), DensityUtil.dip2px(activity, size));
				rootContainer.addView(boxView,layoutParams);
				boxView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						onTouchEvent(motionEvent);
						return true;
					}
				});
				// Already on the UI thread here, so the button is hidden as soon as it is added.
				hide();
			}
		});
	}

	public void show(String placeId) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					DisplayMetrics dm = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

					screenWidth = dm.widthPixels;

					screenHeight = dm.heightPixels;

					dpi = dm.densityDpi;

					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, size), DensityUtil.dip2px(activity, size));
					// Margins scale with the real screen, e.g. a 2400 px tall screen gives 2400 *
					// 100 / 1920 = 125 px from the top, and a 1080 px wide one gives 60 px from
					// the right.
					layoutParams.topMargin = ((screenHeight * 100) / winSizeHeight);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					layoutParams.rightMargin = ((screenWidth * 60) / winSizeWidth);
					LogUtil.debug(JNIHelper.getSdkConfig().adName, "#leftMargin=" + layoutParams.leftMargin + "#rightMargin==" + layoutParams.rightMargin + " #topMargin=" + layoutParams.topMargin + "#bottom=" + layoutParams.bottomMargin);

					boxView.setLayoutParams(layoutParams);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// A button that is already visible only gets its new position.
				if (boxView.getVisibility() == View.VISIBLE) {
					return;
				}
				boxView.setVisibility(View.VISIBLE);
			}
		});
	}

	public void hide() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				boxView.setVisibility(View.GONE);
			}
		});
	}

	public void destory() {
		hide();
    }

	/**
	 * Reads the raw screen position first because both the drag and the ACTION_UP logging use it.
	 */
	public void onTouchEvent(MotionEvent event) {
		x = event.getRawX();
		y = event.getRawY() ;

		LogUtil.debug("xiaomiad", "actiion:" + event.getAction() + " #x=" + x + " #y=" + y);

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mTouchStartX = event.getX();
				mTouchStartY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (isScroll) {
					updateViewPosition();
				} else if ((Math.abs(mTouchStartX - event.getX()) > (dpi / 3)) || (Math.abs(mTouchStartY - event.getY()) > (dpi / 3))) {
					updateViewPosition();
				} else {
					// Small moves return early, so isScroll stays false and the touch can still
					// count as a tap.
					return;
				}
				isScroll = true;
				break;
			case MotionEvent.ACTION_UP:
				LogUtil.debug("xiaomiad", "actiion: ACTION_UP isScroll=" + isScroll + " #JNIHelper.gameBoxListeners" + JNIHelper.gameBoxListeners);
				if (isScroll) {
					updateViewPosition();
				} else {
					// An ACTION_UP without a drag counts as a tap.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (JNIHelper.gameBoxListeners != null) {
								JNIHelper.gameBoxListeners.backToGameBox();
							}
						}
					});
				}
				isScroll = false;
				mTouchStartY = 0;
				mTouchStartX = 0;
				break;
		}
	}

	/**
	 * Snaps to the left edge when the button's left side lies left of screenWidth / 2 - width / 2,
	 * that is, when its centre is on the left half.
	 */
	private void autoView() {
		int[] location = new int[2];
		boxView.getLocationOnScreen(location);
		if (location[0] < ((screenWidth / 2) - (boxView.getWidth() / 2))) {
			updateViewPosition(LEFT);
		} else {
			updateViewPosition(RIGHT);
		}
	}

	private void updateViewPosition(int flag) {
		switch (flag) {
			case LEFT : boxView.setX(0);  break;
			case RIGHT:
				// Uses dpi as the pixel inset from the right edge.
				int currentX = screenWidth - dpi;
				boxView.setX(currentX);
				break;
			case TOP: boxView.setY(0); break;
			case BUTTOM: boxView.setY(screenHeight - dpi); break;
		}
	}



	private void updateViewPosition() {
		// Keeps the grip point under the finger; the Y value is also raised by screenHeight / 25,
		// e.g. 96 px on a 2400 px screen.
		boxView.setX((int) (x - mTouchStartX));
		boxView.setY(y - mTouchStartY - (screenHeight/25));
	}


	/**
	 * 缩小动画
	 * @return
	 */
	public static ScaleAnimation scaleAnimation() {
		ScaleAnimation scaleAnimation;
		// Shrinks from full size to 80% around the view's centre, then reverses, for 300 ms each
		// way and without end.
		scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(300);//动画播放的持续时间
		scaleAnimation.setRepeatCount(Animation.INFINITE);//动画的重复次数
		scaleAnimation.setRepeatMode(Animation.REVERSE);//动画的重复方式
		return scaleAnimation;
	}

}
