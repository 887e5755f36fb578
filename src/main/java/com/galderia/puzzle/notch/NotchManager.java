/*
 * Picks the first device strategy whose match test passes and returns its safe-area insets as a
 * Rect. Strategies are tried in list order, and any failure while building, matching or reading is
 * logged and skipped. The caller therefore always gets a non-null rectangle, at worst the shared
 * zero rectangle.
 */
package com.galderia.puzzle.notch;

import android.graphics.Rect;
import android.util.Log;

import com.galderia.puzzle.notch.brand.AndroidPNotch;
import com.galderia.puzzle.notch.brand.HWNotch;
import com.galderia.puzzle.notch.brand.MIUINotch;
import com.galderia.puzzle.notch.brand.OPPONotch;
import com.galderia.puzzle.notch.brand.SAMSUNGNotch;
import com.galderia.puzzle.utils.ConstValue;

import java.util.ArrayList;

public class NotchManager {
    private static final String TAG = "NotchManager";

    public static Rect getSafeInset() {
        // Each call builds a new manager and a new strategy list, and nothing is cached, so every
        // call redoes all detection.
        return new NotchManager().internalGetSafeInset();
    }

    /**
     * Order matters: AndroidPNotch matches on every API 28+ device, so the brand strategies after
     * it are reached only on older releases, or when it fails to build or match.
     */
    static ArrayList<INotch> GetNotches() {
        ArrayList<INotch> notches = new ArrayList<>();

        try {
            notches.add(new AndroidPNotch());
        }
        catch (Exception exception) {
            Log.e(TAG, "GetNotches: AndroidPNotch", exception);
        }

        try {
            notches.add(new SAMSUNGNotch());
        }
        catch (Exception exception) {
            Log.e(TAG, "GetNotches: SAMSUNGNotch", exception);
        }
        
        try {
            notches.add(new MIUINotch());
        }
        catch (Exception exception) {
            Log.e(TAG, "GetNotches: MIUINotch", exception);
        }

        try {
            notches.add(new HWNotch());
        }
        catch (Exception exception) {
            Log.e(TAG, "GetNotches: HWNotch", exception);
        }

        try {
            notches.add(new OPPONotch());
        }
        catch (Exception exception) {
            Log.e(TAG, "GetNotches: ", exception);
        }

        return notches;
    }

    private INotch getCurrentNotch() {
        INotch notch = null;

        ArrayList<INotch> notches = GetNotches();

        if (notches != null) {
            for (INotch item : notches) {
                if (item != null) {
                    try {
                        // A strategy whose match test throws is logged and passed over, so the
                        // next one in the list gets its turn.
                        if (item.isMatch()) {
                            notch = item;
                            break;
                        }
                    }
                    catch (Exception exception) {
                        Log.e(TAG, "getCurrentNotch: " + item.toString(), exception);
                    }
                }
            }
        }

        // With no match, for example an older device of an unlisted brand, FallBackNotch supplies
        // the zero rectangle.
        if (notch == null) {
            notch = new FallBackNotch();
        }

        return notch;
    }

    private Rect internalGetSafeInset() {
        Rect rect = null;
        try {
            INotch notch = getCurrentNotch();
            if (notch != null) {
                rect = notch.getSafeInset();
            }
        } catch (Exception e) {
            Log.e(TAG, "internalGetSafeInset: ", e);
        }

        // Covers a null from a strategy and an exception in any step. The result is the shared
        // mutable RECT_ZERO, so callers must not modify it.
        if (rect == null) {
            rect = ConstValue.RECT_ZERO;
        }

        return rect;
    }
}
