/*
 * Converts dp to pixels by display density, rounding: 10 dp at 2.75 is 28.
 */
package com.meltezo.base.sdk.util;

public class Ui {

    public static int dip2px(float dp) {
        float density = ContextUtils.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
