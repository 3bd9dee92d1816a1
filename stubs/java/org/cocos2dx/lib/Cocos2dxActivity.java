/* Stand-in for the Cocos2d-x engine (org.cocos2dx.lib), which is not rebuilt here: enough for the shell to start and for the JS callbacks to be read. */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/** Shows the engine's view; work for the GL thread runs on the UI thread. */
public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
