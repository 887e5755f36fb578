/*
 * Extends the Unity bridge activity with ad-side hooks. It forwards a return to the foreground to
 * a Unity object, lets Unity choose that object's name, and routes analytics calls to a logging
 * stub. The base class's lifecycle callback calls KKBOnAppResume on this activity, so the override
 * here is what turns a resume into a Unity message.
 */
package com.galderia.puzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.galderia.puzzle.bridge.MainActivity;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;

public class AdmobUnitySDKActivity extends MainActivity
{
    private Activity currentActivity = null;

    private static final String TAG = "[ADMOBUNITYSDK]";
    boolean isInitOk = false;
    public boolean IsShowingBanner = false;

    private String ADCallbackObjName = "DontDestroy";
    private static MainActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "Activity creating");
        // Any player still held is quit and cleared before the base onCreate, which repeats the
        // same check and then creates the Unity view.
        if (mUnityPlayer != null)
        {
            mUnityPlayer.quit();
            mUnityPlayer=null;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The body is empty and there is no super call, so intents sent to a running instance are
     * dropped and getIntent keeps the launch intent.
     */
    protected void onNewIntent(Intent intent) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void KKBOnAppResume (){
        Log.e(TAG, "KKBOnAppResume");
        // Forwards the event to Unity as a call of KKBOnAppResume with an empty argument, on the
        // object set by InitADCallback ("DontDestroy" until then).
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ADCallbackToUnity("KKBOnAppResume", "");
            }
        });
    }

    public void SendFirebaseEvent (String eventName){
        SendBIEvent(eventName);
    }

    public void SendBIEvent(String name, String... values){
        // Only logs. The Exception is built to put the caller's stack trace in the log, and name
        // and values are not sent anywhere.
        Log.e(TAG, "SendBIEvent: ",new Exception("observer"));
    }

    private void login() {
        Log.d(TAG, "login:  StartLogin");
    }

    private void onLoginAccount(String deviceID, String accountID, int platformID){
        Log.d(TAG, String.format("onLoginAccount: %s", deviceID));
    }

    private void sendResultToUnity(String obj, int cindex, String s) {
        UnityPlayer.UnitySendMessage(obj, "OnADMobBuyResult", s==null? cindex+"" : String.format(Locale.ENGLISH,"%d,%s", cindex, s));
    }

    public void ADCallbackToUnity(String method, String str){
        UnityPlayer.UnitySendMessage(ADCallbackObjName,method,str);
    }

    /**
     * Sets this class's own callback target, which shadows the private field of the same name in
     * MainActivity; the base class's copy is left unchanged.
     */
    public void InitADCallback(String objName)
    {
        ADCallbackObjName = objName;
    }

}
