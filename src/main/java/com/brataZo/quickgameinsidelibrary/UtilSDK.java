/*
 * Forwards a method name and string argument to the Unity object named SDKMono; the one-argument
 * form sends an empty string as the argument.
 */
package com.brataZo.quickgameinsidelibrary;

import com.unity3d.player.UnityPlayer;

public class UtilSDK{
    public static void SendUnityMessage(String methodName, String args) {
        UnityPlayer.UnitySendMessage("SDKMono", methodName, args);
    }
    public static void SendUnityMessage(String methodName) {
        UnityPlayer.UnitySendMessage("SDKMono", methodName, "");
    }
}
