// Stand-in for the Cocos2d-x engine's org.cocos2dx.lib.Cocos2dxActivity (the game's host activity).
// Only what the project calls: runOnGLThread. There is no GL thread here, so the task runs on the main thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    /**
     * Runs the task on the main thread: at once when called there, otherwise posted to it.
     */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
