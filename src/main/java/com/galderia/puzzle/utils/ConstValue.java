package com.galderia.puzzle.utils;

import android.graphics.Rect;

public final class ConstValue {
    /**
     * One shared mutable instance that every zero result returns; no caller may change its fields.
     */
    public static final Rect RECT_ZERO = new Rect(0, 0, 0, 0);
}
