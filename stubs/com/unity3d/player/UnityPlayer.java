// Stand-in for the Unity engine: UnitySendMessage prints what the game would receive and keeps it,
// in order, as "gameObject/methodName/message" so that a test can read (and clear) it.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
    public static final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        String line = gameObject + "/" + methodName + "/" + message;
        System.out.println("UnitySendMessage " + line);
        sent.add(line);
    }
}
