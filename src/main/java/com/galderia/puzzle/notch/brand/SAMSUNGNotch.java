/*
 * For Samsung devices, first checks whether the framework defines a built-in display cutout, and
 * only then reads the cutout's safe insets through reflection on WindowInsets. Both steps use the
 * current Unity activity. Detection failures are logged and treated as no cutout.
 */
package com.galderia.puzzle.notch.brand;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowInsets;

import com.galderia.puzzle.notch.INotch;
import com.galderia.puzzle.utils.ConstValue;
import com.galderia.puzzle.utils.UnityAndroidEnvironment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SAMSUNGNotch implements INotch {
    private static final String TAG = "SAMSUNGNotch";
    private static final String BRAND = "SAMSUNG";

    @Override
    public boolean isMatch() {
        return BRAND.equalsIgnoreCase(Build.BRAND);
    }

    @Override
    public Rect getSafeInset() {
        Rect rect = ConstValue.RECT_ZERO;
        // Without a cutout spec, the shared zero rectangle is returned and no reflection runs.
        if (isNotch()) {
            rect = getSafeInsets();
        }

        return rect;
    }

    private boolean isNotch() {
        boolean hasDisplayCutout = false;

        try {
            // 内置原生API判断
            Resources res = UnityAndroidEnvironment.getResources();
            // An id of zero means the framework lacks the resource, and a present but empty string
            // also counts as no cutout.
            int resId = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            String spec = resId > 0 ? res.getString(resId) : null;
            hasDisplayCutout = spec != null && !TextUtils.isEmpty(spec);
        } catch (Exception e) {
            Log.w(TAG, "Can not update hasDisplayCutout. ", e);
        }

        return hasDisplayCutout;
    }

    private Rect getSafeInsets() {
        // This all-zero rectangle belongs to this call and is returned unchanged if the API check
        // or the reflection fails.
        Rect rect = new Rect();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            try {
                // The getters are found by name at run time, so on releases without DisplayCutout
                // this throws NoSuchMethodException and the zero rectangle is kept.
                Method method = WindowInsets.class.getDeclaredMethod("getDisplayCutout");
                Object windowInsets = UnityAndroidEnvironment.getWindowInsets();
                Object displayCutout = method.invoke(windowInsets);

                Class<?> displayCutoutClass = displayCutout.getClass();
                int top = (int) displayCutoutClass.getDeclaredMethod("getSafeInsetTop").invoke(displayCutout);
                int bottom = (int) displayCutoutClass.getDeclaredMethod("getSafeInsetBottom").invoke(displayCutout);
                int right = (int) displayCutoutClass.getDeclaredMethod("getSafeInsetRight").invoke(displayCutout);
                int left = (int) displayCutoutClass.getDeclaredMethod("getSafeInsetLeft").invoke(displayCutout);
                // Only the three reflection exceptions are caught here. Anything else propagates
                // to NotchManager, which logs it and returns the zero rectangle.
                rect.set(left, top, right, bottom);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                Log.w(TAG, "getSafeInsets: ", e);
            }
        }

        return rect;
    }
}
