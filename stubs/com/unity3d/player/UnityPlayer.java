// Stand-in for the Unity engine's player view: the engine is a host that is not rebuilt here.
// It holds only the members that the project's code calls.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    // The engine would hand the message to the game's script; the stand-in logs it for reading.
    public static void UnitySendMessage(String obj, String method, String msg) {
        Log.i("Unity", obj + "." + method + "(" + msg + ")");
    }

    /**
     * This quit does nothing in the stub, unlike Unity's player, whose quit shuts the engine down.
     */
    public void quit() {
    }
}
