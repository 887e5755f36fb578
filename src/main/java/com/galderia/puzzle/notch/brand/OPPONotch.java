/*
 * For OPPO devices, reports a fixed top inset of 80 when the package manager lists the vendor
 * screen feature, and no inset otherwise.
 */
package com.galderia.puzzle.notch.brand;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;

import com.galderia.puzzle.notch.INotch;
import com.galderia.puzzle.utils.ConstValue;
import com.galderia.puzzle.utils.UnityAndroidEnvironment;

public class OPPONotch implements INotch {
    private static final String TAG = "OPPONotch";
    private static final String BRAND = "OPPO";

    @Override
    public boolean isMatch() {
        return BRAND.equalsIgnoreCase(Build.BRAND);
    }

    @Override
    public Rect getSafeInset() {
        // A null activity makes this throw, and NotchManager.internalGetSafeInset catches that and
        // returns the zero rectangle.
        Context context = UnityAndroidEnvironment.getContext();
        if (context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
            return new Rect(0, 80, 0, 0);
        } else {
            return ConstValue.RECT_ZERO;
        }
    }
}
