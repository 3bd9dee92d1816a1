package com.velsavex.ad.vivo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsavex.ad.xm.R;
import com.velsavex.common.LogUtil;
import com.velsavex.jni.JNIHelper;

public class Splash extends Dialog {
	private ProgressBar progressBar;
	private int progress;
	private int resId;
	private Context mContext;
	/**
	 * Each message advances the bar by one and posts message 100 delayed by the current message's
	 * what. The first message, with what 0, fires the next one at once, and each tick after that
	 * waits 100 ms. The chain runs until removeCallbacksAndMessages stops it.
	 */
	private Handler myHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			progress++;
			progressBar.setProgress(progress);
			myHandler.sendEmptyMessageDelayed(100, msg.what);

		};
	};
	public Splash(Context context, int id) {
		super(context);
		resId = id;
		mContext = context;


	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestFeature has to run before setContentView, which is called further down.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// 添加全屏属性
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		JNIHelper.hideNavbar((Activity)mContext);
		View view = LayoutInflater.from(getContext()).inflate(resId, null);
		TextView copyRight = view.findViewById(R.id.copyRight);
		TextView registerNum = view.findViewById(R.id.registerNum);
		copyRight.setText(copyRight.getText().toString().replace("name", JNIHelper.getLocalConfigStr("copyright_owner")));
		registerNum.setText(registerNum.getText().toString().replace("num", JNIHelper.getLocalConfigStr("register_num")));
		LogUtil.debug(JNIHelper.getSdkConfig().adName,JNIHelper.getLocalConfigStr("copyright_owner")+">>软著>>"+JNIHelper.getLocalConfigStr("register_num"));
		RelativeLayout mainLayout = view.findViewById(R.id.mainlayout);
		progressBar = view.findViewById(R.id.progress_bar);
		ImageView logo  = view.findViewById(R.id.logo);
		TextView text1  = view.findViewById(R.id.text1);
		TextView text6  = view.findViewById(R.id.text6);

		//适配渠道包的启动logo
		String pkg=mContext.getPackageName();
		// The logo is chosen by package name prefix; a package matching none of them keeps the
		// layout's own image.
		if(pkg.startsWith("com.ywhy")){
			logo.setImageResource(R.drawable.yw_logo);
		}else if(pkg.startsWith("com.qhwl")){
			logo.setImageResource(R.drawable.qh_logo);
		}else if(pkg.startsWith("com.jfwx")){
			logo.setImageResource(R.drawable.jf_logo);
		}


		ImageView yesOld  = view.findViewById(R.id.yesold);
		int suitableAge= JNIHelper.getLocalConfigInt("suitable_age");
		// Only 12 and 16 swap the age-rating image; any other configured age keeps the layout's
		// default.
		if(suitableAge==12){
			yesOld.setImageResource(R.drawable.ys_12);
		}else if(suitableAge==16){
			yesOld.setImageResource(R.drawable.ys_16);
		}



		if(mContext.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){//横屏适配
		    // The left padding is in raw pixels, while the margins and bar width below are
		    // converted from dp with dip2px.
		    mainLayout.setPadding(100,0,0,0);

			//横屏根据横屏尺寸调整下移位置
			RelativeLayout.LayoutParams text1Params = (RelativeLayout.LayoutParams) text1.getLayoutParams();
			text1Params.topMargin = dip2px(mContext,25);
			text1.setLayoutParams(text1Params);

			RelativeLayout.LayoutParams text6Params = (RelativeLayout.LayoutParams) text6.getLayoutParams();
			text6Params.topMargin = dip2px(mContext,20);
			text6.setLayoutParams(text6Params);

			progressBar.getLayoutParams().width=dip2px(mContext,450);

		}
		setContentView(view);
		// 对Dialog中的控件设置隐藏虚拟导航栏
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		getWindow().setAttributes(layoutParams);
		// Back presses and outside touches are ignored, so only the timer in show(int) closes the
		// dialog.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		// Starts the progress chain when the dialog is first created.
		myHandler.sendEmptyMessage(0);
	}
	public void show(int millisecond) {
		show();
		// show() runs onCreate on first display, and onCreate already posts a tick, so clearing
		// and re-posting here leaves a single tick chain running.
		myHandler.removeCallbacksAndMessages(null);
		myHandler.sendEmptyMessage(0);
		// This Handler uses the calling thread's Looper, so show(int) has to be called on a thread
		// that has one. After millisecond ms it stops the ticks and dismisses the dialog;
		// show(3000), for example, allows about 30 ticks after the first.
		new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				myHandler.removeCallbacksAndMessages(null);
				Splash.this.dismiss();
			};
		}.sendEmptyMessageDelayed(0, millisecond);
		// 全屏显示
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		// The window is stretched to match the screen, and clearing the decor padding lets the
		// content reach the edges.
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		View decorView = getWindow().getDecorView();
		decorView.setPadding(0, 0, 0, 0);
		getWindow().setAttributes(layoutParams);

	}
	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel; 25 dp at density 2.0 gives 50.5,
	 * which truncates to 50.
	 */
	public static  int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Same rounding in reverse; 101 px at density 2.0 gives 50.5 + 0.5, which becomes 51.
	 */
	public static  int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
