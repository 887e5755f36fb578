/*
 * Last-resort INotch: it matches on any device and reports the shared zero rectangle, so no screen
 * area is reserved.
 */
package com.galderia.puzzle.notch;

import android.graphics.Rect;

import com.galderia.puzzle.utils.ConstValue;

/**
 * 兜底方案，此方案不会对类型进行判断，总是匹配并返回空的安全区域
 */
public class FallBackNotch implements INotch {

    @Override
    public boolean isMatch() {
        return true;
    }

    @Override
    public Rect getSafeInset() {
        return ConstValue.RECT_ZERO;
    }
}
