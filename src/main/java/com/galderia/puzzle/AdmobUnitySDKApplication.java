/*
 * Application subclass that adds nothing to the platform's default startup.
 */
package com.galderia.puzzle;

import android.app.Application;

public class AdmobUnitySDKApplication extends Application {
    private static final String TAG = "[ADMOB]";
    @Override
    public void onCreate(){
        super.onCreate();
    }
}
