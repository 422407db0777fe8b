// Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer), which is not served: a
// plain view that prints each message and call that would reach Unity, so a run shows them.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
        currentActivity = (Activity) context;
    }

    /** What the game's C# object named gameObject would receive. */
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        System.out.println("[Unity] " + gameObject + "." + method + "(" + arg + ")");
    }

    public void quit() {
        System.out.println("[Unity] player quit");
    }

    public void pause() {
        System.out.println("[Unity] player pause");
    }

    public void resume() {
        System.out.println("[Unity] player resume");
    }

    public void configurationChanged(Configuration newConfig) {
        System.out.println("[Unity] player configurationChanged " + newConfig.orientation);
    }

    public void windowFocusChanged(boolean hasFocus) {
        System.out.println("[Unity] player windowFocusChanged " + hasFocus);
    }

    public boolean injectEvent(InputEvent event) {
        System.out.println("[Unity] player injectEvent " + event.getClass().getSimpleName());
        return true;
    }
}
