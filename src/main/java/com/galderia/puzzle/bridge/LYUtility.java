/*
 * Answers device queries through the activity read from UnityPlayer.currentActivity when the
 * object is built, combining the Android ID, the network country code and a dimension resource.
 * Each getInstance call makes a new object rather than returning a shared one.
 */
package com.galderia.puzzle.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

public class LYUtility implements ILYUtility {
    public static final String TAG = "LYUtility";
    private String proxyName = null;
    private Activity currentActivity = null;

    private LYUtility(String proxyName) {
        this.proxyName = proxyName;
    }

    /**
     * currentActivity is captured once here. If UnityPlayer.currentActivity is null at this point,
     * every later query fails with a NullPointerException.
     */
    public static LYUtility getInstance(String proxyName) {
        LYUtility instance = new LYUtility(proxyName);
        instance.setCurrentActivity(UnityPlayer.currentActivity);
        return instance;
    }

    @Override
    public String getDeviceID() {
        return Settings.Secure.getString(this.currentActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public String getDeviceInfo() {
        // Joins the two values with a bar; for example, "abc123" and "US" give "abc123|US".
        return getDeviceID() + '|' + getCountryCode();
    }

    @Override
    public String getCountryCode() {
        TelephonyManager tm = (TelephonyManager) this.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm.getNetworkCountryIso();
        // Uppercases the ISO code the network reports, so "us" becomes "US".
        return country.toUpperCase();
    }

    @Override
    public float getAdBannerHeight() {
        Resources resources = this.currentActivity.getResources();
        // getDimension returns the value in pixels for the current display as a float, not in dp.
        return resources.getDimension(R.dimen.ad_banner_height);
    }

    private void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    private void callUnity(String method, String param) {
        UnityPlayer.UnitySendMessage(this.proxyName, method, param);
    }
}
