/*
 * The contract each device strategy follows: a match test, then the safe-area insets.
 */
package com.galderia.puzzle.notch;

import android.graphics.Rect;

public interface INotch {
    /**
     * 判断类型
     */
    boolean isMatch();

    /**
     * 获取刘海信息
     */
    Rect getSafeInset();
}
