/*
 * Adds an on-screen log panel to an activity and collects timestamped log lines in one shared
 * buffer. All views and the buffer are static, so every LogView instance writes to the same panel.
 * getInstance(activity) must be called with a non-null activity before logging, because showLog
 * does nothing until mActivity is set. The panel is built once and moved to whichever activity
 * getInstance last received. Its buttons scroll, collapse, clear or copy the log.
 */
package com.velsavex.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velsavex.R;
import com.velsavex.jni.JNIHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogView {


	private static Activity          mActivity;
	private static RelativeLayout    logRootView;
	private static ScrollView scrollView;
	private static TextView   txtShow;  // log显示文本
	private static ViewGroup  contentView;  // log内容区域
	private static Button     btnDown;
	private static Button     btnUp;
	private static Button     btnSwitch;  //log框开关
	private static Button     btnClean;
	private static Button     btnCopy;

	/**
	 * The buffer starts with a header line holding JNIHelper.SDK_VERSION and grows until Clean is
	 * pressed.
	 */
	private static StringBuffer builder = new StringBuffer().append("优玩广告组件日志：当前SDK版本-" + JNIHelper.SDK_VERSION+ "\n");
	/**
	 * SimpleDateFormat is not thread-safe; it is only used inside the synchronized block of
	 * showLog.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * One handler for every panel button, chosen by view id.
	 */
	private static class OnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.buttonToDown) {
				scrollView.post(new Runnable() {
					@Override
					public void run() {
						scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
			} else if (id == R.id.buttonToTop) {
				scrollView.post(new Runnable() {
					@Override
					public void run() {
						scrollView.fullScroll(ScrollView.FOCUS_UP);
					}
				});
			} else if (id == R.id.buttonHide) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// INVISIBLE rather than GONE keeps the space the log area and its buttons
						// take up.
						if (contentView.getVisibility() == View.VISIBLE) {
							btnSwitch.setText("展开日志框");
							contentView.setVisibility(View.INVISIBLE);
							btnClean.setVisibility(View.INVISIBLE);
							btnCopy.setVisibility(View.INVISIBLE);
						} else {
							btnSwitch.setText("收起日志框");
							contentView.setVisibility(View.VISIBLE);
							btnClean.setVisibility(View.VISIBLE);
							btnCopy.setVisibility(View.VISIBLE);
						}
					}
				});
			} else if (id == R.id.buttonClean) {    //清空
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Clears the stored text as well as the display, so a later copy starts
						// empty.
						builder.setLength(0);
						txtShow.setText("");
					}
				});
			} else if (id == R.id.buttonCopy) {    //复制
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData data = ClipData.newPlainText("Label", builder.toString());
						cmb.setPrimaryClip(data);
						JNIHelper.showToast("复制成功！");
					}
				});
			}
		}
	}

	/**
	 * The panel is attached only when this activity has no view with id yw_log_view yet. A null
	 * activity keeps the last stored one.
	 */
	public static LogView getInstance(Activity activity) {

		if (activity != null) {
			mActivity = activity;
			if (mActivity.findViewById(R.id.yw_log_view) == null) {
				initViews();
			}
		}
		// Returns the cached logView when it is set; otherwise it creates a fresh instance, which
		// shares the same static state.
		if (logView != null) {
			return logView;
		}
		return new LogView();
	}
	
	private static LogView logView;

	private static void initViews() {

		// The views are inflated and wired only once; later calls just move them to the current
		// activity.
		if (logRootView == null) {
			System.out.println("initViews");

			LayoutInflater inflater = LayoutInflater.from(mActivity);
			RelativeLayout mFloatLayout = (RelativeLayout) inflater.inflate(R.layout.log_view, null);


			logRootView = new RelativeLayout(mActivity);


			RelativeLayout.LayoutParams paramsH;
			// 0 表示横屏
			if (JNIHelper.getScreenOrientation(mActivity) == 0) {
				paramsH = new RelativeLayout.LayoutParams(DensityUtil.dip2px(mActivity, 550.0f), DensityUtil.dip2px(mActivity, 350.0f));

			}else {
				paramsH = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mActivity, 350.0f));
			}

			paramsH.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			logRootView.addView(mFloatLayout,paramsH);

			btnDown = mFloatLayout.findViewById(R.id.buttonToDown);
			btnUp = mFloatLayout.findViewById(R.id.buttonToTop);
			btnClean = mFloatLayout.findViewById(R.id.buttonClean);
			btnCopy = mFloatLayout.findViewById(R.id.buttonCopy);
			scrollView = mFloatLayout.findViewById(R.id.scrollView);
			txtShow = mFloatLayout.findViewById(R.id.textShow);
			btnSwitch = mFloatLayout.findViewById(R.id.buttonHide);
			contentView = mFloatLayout.findViewById(R.id.log_content_view);


			btnDown.setOnClickListener(new OnClickListener());
			btnSwitch.setOnClickListener(new OnClickListener());
			btnCopy.setOnClickListener(new OnClickListener());
			btnUp.setOnClickListener(new OnClickListener());
			btnClean.setOnClickListener(new OnClickListener());

		}
		// A view can have only one parent, so it is removed from the previous activity before
		// addContentView.
		if(logRootView.getParent() !=null){
			((ViewGroup) logRootView.getParent()).removeView(logRootView);
		}
		mActivity.addContentView(logRootView,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	private String getNowTimeStr(){
		return format.format(new Date());
	}

	/**
	 * Can be called from any thread: the text is appended under a lock on the buffer, and the
	 * redraw is posted to the UI thread. Each call writes a time stamp, the string forms of all
	 * arguments with no separator, and a newline.
	 */
	public void showLog(String type, final Object... str) {
		if (mActivity == null) {
			return;
		}

		synchronized (builder) {
			builder.append(getNowTimeStr() + "：");

			for (Object msg:str) {

				builder.append(msg);
			}
			builder.append("\n");
		}
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				txtShow.setText(builder.toString());
			}
		});
	}

}
