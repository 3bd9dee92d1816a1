/* Stand-in for the Cocos2d-x engine (org.cocos2dx.lib), which is not rebuilt here: enough for the shell to start and for the JS callbacks to be read. */
package org.cocos2dx.lib;

import android.util.Log;

/** Logs each script it is given, under its own class name as the tag. */
public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
