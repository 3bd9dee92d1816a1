/*
 * Builds a centred dialog with a title, content text, OK and cancel buttons and a close icon,
 * choosing the landscape or portrait layout. init() inflates the layout once from the constructor
 * and wires every button to dismiss the dialog. The chained setters change texts and listeners
 * afterwards. They post their work through runOnUiThread, so the context given to the constructor
 * must be an Activity, and each change lands only when the UI thread runs it.
 */
package com.velsavex.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsavex.R;
import com.velsavex.jni.JNIHelper;

public class DialogRemoveAd extends Dialog {
	private WindowManager.LayoutParams layoutParams;
	private Context context;

	public StrokeTextView dialog_tv_cancel;
	public StrokeTextView dialog_tv_commit;
	public StrokeTextView dialog_tv_title;
	public TextView       dialog_tv_content;

	private ImageView dialog_ig_close;

	public DialogRemoveAd(Context context) {
		// R.style.Dialog is the theme for the dialog window.
		super(context, R.style.Dialog);
		init(context);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // The enter and exit animation for the window is set when the dialog is first created.
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.right_in_right_out_anim);
        }
	}

	protected void init(Context context) {
		this.context = context;
		View view = null;
		// 0 表示横屏
		if (JNIHelper.getScreenOrientation(context) == 0) {
			view = LayoutInflater.from(context).inflate(R.layout.remove_ad_dialog_landscap, null);
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.remove_ad_dialog, null);
		}

		// Sets gravity on the window's attribute object.
		layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;

		dialog_tv_title = view.findViewById(R.id.remove_dialog_title);
		dialog_tv_cancel = view.findViewById(R.id.remove_dialog_btn_cancel);
		dialog_tv_commit = view.findViewById(R.id.remove_dialog_btn_ok);
		dialog_ig_close = view.findViewById(R.id.remove_dialog_btn_close);
		dialog_tv_content = view.findViewById(R.id.remove_dialog_tv_content);

		dialog_ig_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogRemoveAd.this.dismiss();
			}
		});
		setContentView(view);
		// A touch outside does not close the dialog; use setCanceledEnable to control the back
		// key.
		setCanceledOnTouchOutside(false);
		dialog_tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogRemoveAd.this.dismiss();
			}
		});
		// By default OK only dismisses; setOk installs the real action.
		dialog_tv_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogRemoveAd.this.dismiss();

			}
		});


	}

	/**
	 * Returns this so calls can be chained.
	 */
	public DialogRemoveAd setCanceledEnable(boolean isEnable) {
		setCancelable(isEnable);
		return this;
	}

	/**
	 * The setter returns at once; the text changes later on the UI thread. An empty or null title
	 * shows "Notify".
	 */
	public DialogRemoveAd setTitleText(final String title){
		((Activity)context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(title))
				{
					dialog_tv_title.setText("Notify");
				}
				else
				{
					dialog_tv_title.setText(title);
				}
			}
		});

		return this;
	}

	public DialogRemoveAd setContentText(final String content) {
		((Activity)context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Null or empty content clears the text view.
				if (TextUtils.isEmpty(content))
					dialog_tv_content.setText("");
				else
					dialog_tv_content.setText(content);
			}
		});
		return this;
	}
	
	/**
	 * Uses GONE, so the cancel button takes no space in the layout.
	 */
	public void hideCancel(){
		((Activity)context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog_tv_cancel.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * An empty label falls back to "cancel"; a null listener puts back the default that only
	 * dismisses. A given listener replaces the dismiss, so it must close the dialog itself if
	 * needed.
	 */
	public DialogRemoveAd setCancel(final String cancel, final View.OnClickListener listener) {
		((Activity)context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog_tv_cancel.setText(TextUtils.isEmpty(cancel) ? "cancel" : cancel);
				if (listener == null) {
					dialog_tv_cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogRemoveAd.this.dismiss();
						}
					});
				} else {
					dialog_tv_cancel.setOnClickListener(listener);
				}
			}
		});
		return this;
	}

	/**
	 * Same rules as setCancel: an empty label becomes "ok", and a null listener dismisses.
	 */
	public DialogRemoveAd setOk(final String ok, final View.OnClickListener listener) {
		((Activity)context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog_tv_commit.setText(TextUtils.isEmpty(ok) ? "ok" : ok);
				if (listener == null) {
					dialog_tv_commit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogRemoveAd.this.dismiss();
						}
					});
				} else {
					dialog_tv_commit.setOnClickListener(listener);
				}
			}
		});
		return this;
	}

}
