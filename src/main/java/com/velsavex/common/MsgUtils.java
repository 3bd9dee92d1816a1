/*
 * Shows one modal message dialog at a time, with OK and cancel buttons and custom labels, through
 * a shared instance from getInstance(). showMsg closes any dialog still open, inflates the
 * msg_window layout and shows it so that neither the back key nor an outside touch can close it.
 * Each button dismisses the dialog and then calls the matching MessageAlertInterface method. It
 * touches views, so it must run on the UI thread.
 */
package com.velsavex.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velsavex.R;
import com.velsavex.jni.JNIHelper;

public class MsgUtils {

	/**
	 * Orientation from the last showMsg call, compared with Configuration.ORIENTATION_LANDSCAPE.
	 */
	int ori=0;
	/**
	 * The dialog currently shown, kept so a new call or a button press can dismiss it.
	 */
	private  AlertDialog exitAlert=null;

	public static MsgUtils msgUtils;
	
	public interface MessageAlertInterface{
		void onMessageAlertOkListener();
		void onMessageAlertCancelListener();
	}
	
	/**
	 * Creates the instance on first use and returns the same one afterwards.
	 */
	public static MsgUtils getInstance(){
		if(msgUtils != null){
			return msgUtils;
		}
		return msgUtils = new MsgUtils();
	}
	
	/**
	 * The callback must not be null, since both buttons call it after dismissing.
	 */
	public void showMsg(Activity activity ,String msg, String okpic, String cancelpic, final MessageAlertInterface messageAlertInterface){
		if(exitAlert!=null){
			exitAlert.dismiss();
		}
		LogUtil.debug(JNIHelper.getSdkConfig().adName,"showMsg！>>>>>");
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		 ori = activity.getResources().getConfiguration().orientation;
		View view = activity.getLayoutInflater().inflate(R.layout.msg_window, null);
		Button yesbutton = view.findViewById(R.id.dialog_yes);   
		Button nobutton = view.findViewById(R.id.dialog_close); 
		TextView txtcontent = view.findViewById(R.id.tv_content);
		txtcontent.setText(msg);
		// Empty labels fall back to the default OK and cancel texts.
		yesbutton.setText(StringHelper.isEmpty(okpic)? "确定":okpic);
		yesbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LogUtil.debug(JNIHelper.getSdkConfig().adName,"=======消息弹窗关闭=======");
				if(exitAlert!=null)
					exitAlert.dismiss();
				messageAlertInterface.onMessageAlertOkListener();
			}
		});


		nobutton.setText(StringHelper.isEmpty(cancelpic)? "取消":cancelpic);
		nobutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LogUtil.debug(JNIHelper.getSdkConfig().adName,"=======消息弹窗关闭=======");
				if(exitAlert!=null)
					exitAlert.dismiss();
				messageAlertInterface.onMessageAlertCancelListener();
			}
		});
		builder.setView(view);
		builder.setCancelable(false);//禁止回退键
		// show() creates the dialog window, so the window settings below must come after it.
		exitAlert = builder.show();
		exitAlert.setCanceledOnTouchOutside(false);
		// In landscape the height is fixed to 350 dp while the width wraps the content.
		if (ori == Configuration.ORIENTATION_LANDSCAPE){
			//横屏
			exitAlert.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,DensityUtil.dip2px(activity,350.0f));
		}
	}
}
