/*
 * Stand-in for the Cocos2d-x JavaScript bridge: prints each script the game would evaluate
 * ("JS <- script") and keeps them in order.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> scripts = new ArrayList<>();

    public static int evalString(String value) {
        synchronized (scripts) {
            scripts.add(value);
        }
        System.out.println("JS <- " + value);
        return 0;
    }
}
