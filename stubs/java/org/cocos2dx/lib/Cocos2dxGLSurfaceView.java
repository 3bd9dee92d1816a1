/* Stand-in for the Cocos2d-x engine (org.cocos2dx.lib), which is not rebuilt here: enough for the shell to start and for the JS callbacks to be read. */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

/** The engine's surface; nothing renders into it here. */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    /**
     * Handles no touch input, unlike the engine's view.
     */
    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }
}
