/*
 * Unity host activity that overlays a splash with a progress bar during startup, tracks whether
 * the app is in the background, and serves Unity's rate, share and device-info requests. Results
 * go back through UnitySendMessage to the object and index the caller passed. onCreate stores this
 * activity in a static field that ForceExit, HideSplash and the lifecycle callback read, so those
 * work only after onCreate. Sharing keeps one pending request in fields that the chooser broadcast
 * and onActivityResult complete.
 */
package com.galderia.puzzle.bridge;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Locale;

public class MainActivity extends UnityPlayerActivity implements IKKBSDKFunction, ILYUtility
{
    private static final String TAG = "MainActivity";
    private SplashView splash = null;

    private ILYUtility lyUtility = null;

    private String debugUsername = "GloblePlayer";

    public boolean isBackground = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The splash helper only keeps the activity here. Its view is built later in onShowSplash,
        // after super.onCreate has set up mUnityPlayer to host it.
        splash = new SplashView(this);

        Log.i(TAG, "[Profiling] create MainActivity");
        if (mUnityPlayer != null)
        {
            mUnityPlayer.quit();
            mUnityPlayer=null;
        }
        super.onCreate(savedInstanceState);

        isBackground = false;
        // Registered before onStart, so this activity's own start is counted in the callback's
        // activityCount.
        RegisterCallback();
        // From Android 13 a receiver registered at runtime must state whether it is exported, and
        // RECEIVER_NOT_EXPORTED keeps the share broadcast inside this app. Older versions take no
        // flag. The receiver is unregistered in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(_shareChosenReceiver, new IntentFilter(SHARE_CHOSEN_ACTION), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(_shareChosenReceiver, new IntentFilter(SHARE_CHOSEN_ACTION));
        }

        // Read by the static methods and the lifecycle callback; each newly created MainActivity
        // replaces it.
        instance = this;

        // Device queries are answered by a LYUtility bound to whatever UnityPlayer.currentActivity
        // holds at this moment, which need not be this.
        lyUtility = LYUtility.getInstance("Main");

        handleIntent(getIntent());
        onShowSplash();
    }

    private static MainActivity instance;

    public void KKBOnAppResume()
    {
        Log.e(TAG, "KKBOnAppResume");
    }

    public void KKBOnAppStart()
    {
        Log.e(TAG, "KKBOnAppStart");
    }

    /**
     * Counts activities across the whole app that have started and not yet stopped; this count
     * crossing zero marks background and foreground. For example, pressing Home stops the activity
     * (1 to 0) and sets isBackground. Returning starts it (0 to 1) and, because isBackground is
     * set, calls KKBOnAppResume. On first launch the count also reaches 1, but onCreate has just
     * cleared isBackground, so no resume is reported.
     */
    public void RegisterCallback() {
        Log.e(TAG, "Register app life cycle callback");
        getApplication()
            .registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                private int activityCount = 0;

                @Override
                public void onActivityStarted(Activity activity) {
                    activityCount++;
                    Log.i(TAG, "[AD] onActivityStart " + activityCount);
                    if (activityCount == 1 && instance.isBackground) {
                        Log.i(TAG, "[AD] onApplicationForeground");
                        instance.isBackground = false;
                        // Calls KKBOnAppResume on the activity that registered this callback, so a
                        // subclass override is what runs.
                        KKBOnAppResume ();
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    activityCount--;
                    Log.i(TAG, "[AD] onActivityStopped " + activityCount);
                    // An activity started before this callback was registered can push the count
                    // below zero; <= still treats that case as background.
                    if (activityCount <= 0) {
                        if (!instance.isBackground) {
                            Log.i(TAG, "[AD] onApplicationBackground");
                            instance.isBackground = true;
                        }
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

                @Override
                public void onActivityResumed(Activity activity) {}

                @Override
                public void onActivityPaused(Activity activity) {}

                @Override
                public void onActivityDestroyed(Activity activity) {}

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            });
    }

    private void handleIntent(Intent intent) {
        // A "DebugUser" string extra on the launch intent overrides the default name that
        // getDebugUser returns.
        String debugUser = intent.getStringExtra("DebugUser");
        if(debugUser != null) {
            debugUsername = debugUser;
            Log.i(TAG, String.format("handleIntent debug User name:%s", debugUser));
        }
    }

    /**
     * Static entry points for Unity. Both use the instance saved in onCreate and throw a
     * NullPointerException if called before any MainActivity exists.
     */
    public static void ForceExit() {
        instance.finish();
    }

    public static void HideSplash() {
        instance.onHideSplash();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(_shareChosenReceiver);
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

    /**
     * Builds the splash once: if a view is already held it returns, so repeated calls add nothing.
     * The view goes to setSplash before beginProgress so the timer's first ticks find the progress
     * bar and text. It is then added to the Unity player and raised above it.
     */
    public void onShowSplash() {
        Log.i(TAG, "[Profiling] show splash");
        if(splash.getSplash() != null) return;
        try {
            long time = System.currentTimeMillis();
            View view = getLayoutInflater().inflate(R.layout.splash, null);
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            splash.setSplash(view);
            splash.beginProgress();
            mUnityPlayer.addView(view);
            view.bringToFront();

            Log.i(TAG, "onShowSplash: use " + (System.currentTimeMillis() - time) + "ms");
        } catch (Exception exception) {
            Log.e("puzzle", "[onShowSplash]" + exception.toString());
        }
    }

    private boolean splashHiding = false;
    /**
     * Runs at most once, because splashHiding is set and never cleared. The bar first runs to 100%
     * over FINISH_DURATION ms. The fade is offset by the same time, so it starts when the bar is
     * full, and then lasts 200 ms. fillAfter keeps the view transparent until it is removed from
     * the player. The splash keeps its view reference afterward, so a later onShowSplash returns
     * without showing it again.
     */
    public void onHideSplash() {
        Log.i(TAG, "[Profiling] hide splash");
        try {
            if(splashHiding) return;
            View bgView = splash == null? null : splash.getSplash();
            if (bgView == null) return;

            splash.finalProgress();

            splashHiding = true;
            // Posted to the UI thread because view animations must start there, and this method
            // can be reached through the static HideSplash from any thread.
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
                    animation.setStartOffset(SplashView.FINISH_DURATION);
                    animation.setDuration(200);
                    animation.setFillAfter(true);

                    animation.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationEnd(Animation anim) {
                            mUnityPlayer.removeView(bgView);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {}

                        @Override
                        public void onAnimationStart(Animation animation) {}
                    });

                    bgView.startAnimation(animation);
                }
            });
        } catch(Exception exception) {
            Log.e("puzzle", "[onHideSplash]" + exception.toString());
        }
    }

    @Override
    public void gotoStoreRate(String lang,String obj,int cIndex) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The market: scheme opens the store page for this app's package. resolveActivity first
        // checks that some app handles it.
        intent.setData(Uri.parse("market://details?id="+getPackageName()));
        if (intent.resolveActivity(getApplication().getPackageManager()) != null) {

            try{
                startActivity(intent);
                // Replies to Unity's OnResult with "success", the exception message, or "market
                // can not find"; for example, index 3 gives "3,success".
                sendResultToUnity(obj,cIndex,"success");
            }catch (Exception e){
                Log.e(TAG, "gotoStoreRate: ", e);
                sendResultToUnity(obj,cIndex,e.getMessage());
            }

        }else{
            sendResultToUnity(obj,cIndex,"market can not find");
        }
    }

    /**
     * Used both as the startActivityForResult code and as the PendingIntent's request code.
     */
    int SHARE_REQUEST_CODE = 123;

    /**
     * -1 means no share is waiting for a result. A new share overwrites any pending one, so only
     * the latest call is answered.
     */
    int _shareCallIndex = -1;
    String _shareObjName;

    // Share targets seldom return RESULT_OK, so the chooser's word that a target was chosen counts as success.
    static final String SHARE_CHOSEN_ACTION = "com.galderia.puzzle.SHARE_CHOSEN";
    boolean _shareChosen = false;
    /**
     * Fires when the system sends the chooser's IntentSender, which happens when the user picks a
     * target.
     */
    private final BroadcastReceiver _shareChosenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            _shareChosen = true;
        }
    };

    @Override
    public void share(String param,String obj,int cIndex) {
        Log.i(TAG, "[SHARE] Do share");
        // Expects "title&&text&&subject"; with limit 3, any further "&&" stays in the subject.
        // Fewer than three parts, as in "Hi&&Play now", throw ArrayIndexOutOfBoundsException
        // below, which is caught and sent to Unity as the error message.
        String[] param_splits = param.split("&&",3);
        try {
            String title = param_splits[0];
            String text = param_splits[1];
            String subject = param_splits[2];

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TITLE, title);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);

            _shareCallIndex = cIndex;
            _shareObjName = obj;
            // Cleared before launching so a broadcast from an earlier share cannot mark this one
            // chosen.
            _shareChosen = false;
            // setPackage limits the broadcast to this app, and FLAG_IMMUTABLE keeps the chooser
            // from changing the intent's contents.
            PendingIntent chosen = PendingIntent.getBroadcast(this, SHARE_REQUEST_CODE,
                    new Intent(SHARE_CHOSEN_ACTION).setPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE);
            startActivityForResult(Intent.createChooser(intent, title, chosen.getIntentSender()), SHARE_REQUEST_CODE);
        }catch (Exception e) {
            Log.e(TAG, "share: ", e);
            sendResultToUnity(obj,cIndex,e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == SHARE_REQUEST_CODE) {
            Log.i(TAG, "[SHARE] result " + resultCode);
            // Either RESULT_OK or a chosen target counts as success; cancelling the chooser gives
            // neither and reports "fail". The index is reset to -1 after reporting, so each share
            // is answered once.
            if (resultCode == RESULT_OK || _shareChosen) {
                if (_shareCallIndex != -1) {
                    sendResultToUnity(_shareObjName, _shareCallIndex, "success");
                    _shareCallIndex = -1;
                }
            } else {
                if (_shareCallIndex != -1) {
                    sendResultToUnity(_shareObjName, _shareCallIndex, "fail");
                    _shareCallIndex = -1;
                }
            }
        }
    }

    public void onAppActive(String eventname, String obj, int cindex) {

    }

    /**
     * Sends "index,message" to the object's OnResult method, or just the index when the message is
     * null, as when an exception has no message. Locale.ENGLISH keeps the number in ASCII digits
     * whatever the device locale.
     */
    private void sendResultToUnity(String obj, int cindex, String s) {
        UnityPlayer.UnitySendMessage(obj, "OnResult", s==null? cindex+"" : String.format(Locale.ENGLISH,"%d,%s", cindex, s));
    }

    private String ADCallbackObjName = "DontDestroy";
    private void ADCallbackToUnity(String method, String str){
        UnityPlayer.UnitySendMessage(ADCallbackObjName,method,str);
    }

    public void InitADCallback(String objName)
    {
        ADCallbackObjName = objName;
    }

    /**
     * Each device query forwards to the LYUtility made in onCreate and fails with a
     * NullPointerException before then.
     */
    @Override
    public String getDeviceID() {
        return lyUtility.getDeviceID();
    }

    @Override
    public String  getDeviceInfo() {
        return lyUtility.getDeviceInfo();
    }

    @Override
    public String getCountryCode() {
        return lyUtility.getCountryCode();
    }

    @Override
    public float getAdBannerHeight() {
        return lyUtility.getAdBannerHeight();
    }

    public String getDebugUser() {
        return debugUsername;
    }

    public void ShowADInterstitial() {}

    public void ShowADInterstitialWhenLoaded() {}

    public void PreloadADInterstitial() {}

    public void CloseADBanner() {}

    public void PreloadADFloat() {}

    public void ShowADFloat() {}

    public void CloseADFloat() {}

    public void ShowADBanner() {}

    public void PreloadADReward() {}

    public void ShowADReward() {}

    public void ShowADRewardWhenLoaded() {}

    public void SendBIEvent(String name, String... values) {}

    public void onBuyRequest(String uid, String id, int priceCent) {}

    protected void onNewIntent(Intent intent) {}
}
