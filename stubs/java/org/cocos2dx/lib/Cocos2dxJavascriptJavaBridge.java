// Stand-in for the Cocos2d-x engine's org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge (Java -> game script bridge).
// evalString does not run a script engine: it prints each script the game would receive, one line each, and keeps
// them in order so a run or a test can read what reached the game.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {

    private static final List<String> sScripts = new ArrayList<>();

    public static void evalString(String value) {
        synchronized (sScripts) {
            sScripts.add(value);
        }
        System.out.println("Cocos2dxJavascriptJavaBridge.evalString: " + value);
    }

    /**
     * The scripts received so far, oldest first (a copy).
     */
    public static List<String> getEvaluatedScripts() {
        synchronized (sScripts) {
            return new ArrayList<>(sScripts);
        }
    }

    public static void clearEvaluatedScripts() {
        synchronized (sScripts) {
            sScripts.clear();
        }
    }
}
