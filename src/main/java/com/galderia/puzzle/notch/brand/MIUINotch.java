/*
 * For Xiaomi devices, reports the system notch_height dimension as a top inset, but only when the
 * ro.miui.notch property marks the screen as notched.
 */
package com.galderia.puzzle.notch.brand;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;

import com.galderia.puzzle.notch.INotch;
import com.galderia.puzzle.utils.ConstValue;
import com.galderia.puzzle.utils.SystemPropertiesProxy;
import com.galderia.puzzle.utils.UnityAndroidEnvironment;

public class MIUINotch implements INotch {

    private static final String BRAND = "Xiaomi";

    @Override
    public boolean isMatch() {
        //1.通过Build.BRAND来判断是否是小米设备
        return BRAND.equalsIgnoreCase(Build.BRAND);
    }

    @Override
    public Rect getSafeInset() {
        Rect rect = ConstValue.RECT_ZERO;
        if (isNotch()) {
            //2.如果设备是小米，通过读取资源ID：notch_height的值来确定刘海的高度，如果没有设置为0
            Resources res = UnityAndroidEnvironment.getResources();
            if (res != null) {
                // getIdentifier gives 0 when the framework has no such resource, and then no inset
                // is reported.
                final int resourceId = res.getIdentifier("notch_height", "dimen", "android");
                if (resourceId <= 0) {
                    return ConstValue.RECT_ZERO;
                }
                //获得刘海对应的高度
                int dimension = res.getDimensionPixelSize(resourceId);
                // getDimensionPixelSize has already converted the value to whole pixels, so it is
                // used directly as the top inset.
                rect = new Rect(0, dimension, 0, 0);
            }
        }

        return rect;
    }

    /**
     * Only the value "1", in any case, counts as notched; a missing property or a reflection
     * failure yields the default "0".
     */
    private boolean isNotch() {
        // 通过系统属性 ro.miui.notch 判断是否为刘海屏
        return SystemPropertiesProxy.get("ro.miui.notch", "0").equalsIgnoreCase("1");
    }
}
