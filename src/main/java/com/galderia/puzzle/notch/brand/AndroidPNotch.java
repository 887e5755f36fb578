/*
 * Reads the safe-area insets from the Android P display cutout API of the current Unity activity's
 * window.
 */
package com.galderia.puzzle.notch.brand;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.galderia.puzzle.notch.INotch;
import com.galderia.puzzle.utils.ConstValue;
import com.galderia.puzzle.utils.UnityAndroidEnvironment;

public class AndroidPNotch implements INotch {
    private static final String TAG = "AndroidPNotch";

    @Override
    public boolean isMatch() {
        // Matches on API level alone, with no check that a cutout exists; a device without a
        // cutout yields the zero rectangle.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    @Override
    public Rect getSafeInset() {
        Rect rect = ConstValue.RECT_ZERO;

        DisplayCutout displayCutout = getDisplayCutout();
        if (displayCutout != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Maps the cutout's four safe insets directly onto Rect left, top, right and
                // bottom.
                rect = new Rect(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(),
                        displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
            }
        } else {
            Log.v(TAG, "getSafeInset: displayCutout is null");
        }

        return rect;
    }

    /**
     * Returns null below API 28, when the window reports no cutout, or when any step throws, for
     * example with no current activity or no root insets yet; the exception is logged as a
     * warning.
     */
    private DisplayCutout getDisplayCutout() {
        DisplayCutout displayCutout = null;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Activity activity = UnityAndroidEnvironment.getActivity();
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                displayCutout = windowInsets.getDisplayCutout();
            }
        } catch (Exception e) {
            Log.w(TAG, "getDisplayCutout: ", e);
        }

        return displayCutout;
    }
}
