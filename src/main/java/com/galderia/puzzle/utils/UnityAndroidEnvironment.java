/*
 * Gives the notch code access to the activity Unity is currently running, plus that activity's
 * context, resources and window insets, and adds a reflective HarmonyOS check.
 */
package com.galderia.puzzle.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.WindowInsets;

import com.unity3d.player.UnityPlayer;

public final class UnityAndroidEnvironment {

	private static final String TAG = "UnityAndroidEnvironment";

	public static Activity getActivity() {
		// The value is read from Unity's static field on each call. It can be null before Unity
		// sets it, and getResources then returns null.
		return UnityPlayer.currentActivity;
	}

	public static Context getContext() {
		return getActivity();
	}

	public static Resources getResources(){
        Context context = getContext();
        if (context != null) {
            return context.getResources();
        }
        else {
            return null;
        }
    }

	public static WindowInsets getWindowInsets() {
		return getActivity().getWindow().getDecorView().getRootWindowInsets();
	}

	/**
	 * 判断是否为鸿蒙系统
	 *
	 * @return true 是鸿蒙，否则false
	 */
	private static final String HARMONY_OS = "harmony";
	/**
	 * Calls the static getOsBrand of a Huawei class through reflection and compares the result
	 * exactly, case-sensitively, with "harmony". Any failure, including a missing class, is logged
	 * and yields false.
	 */
	public static boolean isHarmonyOS() {
		try {
			Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
			Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
			return HARMONY_OS.equals(osBrand);
		} catch (ClassNotFoundException e) {
			Log.e(TAG,"occured ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			Log.e(TAG,"occured NoSuchMethodException");
		} catch (Exception e) {
			Log.e(TAG,"occur other problem");
		}
		return false;
	}
}
