/*
 * Reads the notch size through a Huawei system class loaded by reflection and reports it as a
 * top-only inset.
 */
package com.galderia.puzzle.notch.brand;

import android.graphics.Rect;
import android.os.Build;
import android.util.Log;

import com.galderia.puzzle.notch.INotch;
import com.galderia.puzzle.utils.ConstValue;
import com.galderia.puzzle.utils.UnityAndroidEnvironment;

import java.lang.reflect.Method;

public class HWNotch implements INotch {
    private static final String TAG = "HWNotch";
    private static final String BRAND = "Huawei";

    @Override
    public boolean isMatch() {
        //通过Build.BRAND来判断是否是华为设备
        return BRAND.equalsIgnoreCase(Build.BRAND);
    }

    @Override
    public Rect getSafeInset() {
        //check notch using not-SDK interface
        Rect rect = ConstValue.RECT_ZERO;
        try {
            ClassLoader classLoader = UnityAndroidEnvironment.getContext().getClassLoader();
            // The class is loaded through the activity's class loader, so a device without it ends
            // in the ClassNotFoundException branch.
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method getNotchSize = HwNotchSizeUtil.getMethod("getNotchSize");
            // getNotchSize is static, so invoke ignores the object passed to it. The second array
            // element becomes the top inset, and the other sides stay zero.
            int[] size = (int[]) getNotchSize.invoke(HwNotchSizeUtil);
            rect = new Rect(0, size[1], 0, 0);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "hasNotchInScreen ClassNotFoundException", e);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "hasNotchInScreen NoSuchMethodException", e);
        } catch (Exception e) {
            Log.e(TAG, "hasNotchInScreen Exception", e);
        } finally {
            // Because the return is in finally, the method always returns, giving the zero
            // rectangle if any step failed.
            return rect;
        }
    }
}
