/*
 * Stand-in for the Cocos2d-x script bridge: there is no script engine here, so the script it is
 * given is written to android.util.Log, where a run or a test sees what the game's script is told.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
