/*
 * Base activity that stores itself in ctx during onCreate and then calls the subclass's doInit, so
 * doInit can rely on ctx already being set. It also offers launching an activity by class and
 * showing a short toast.
 */
package com.velsavex.ad.vivo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public abstract class BaseActivity extends Activity {

	protected Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		doInit();
	}

    protected void startActivity(Class<? extends Activity> classes) {
        startActivity(new Intent(ctx, classes));
    }

    protected abstract void doInit();

    protected void showTip(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public abstract boolean needStatistics(boolean bSend);

}
