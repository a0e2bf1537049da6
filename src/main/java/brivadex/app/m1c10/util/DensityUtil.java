/*
 * Converts dp and sp to pixels with the display metrics of the given context, and reads the screen
 * width.
 */
package brivadex.app.m1c10.util;

import android.content.Context;

/**
 * 尺寸换算, rounded to the nearest pixel
 */
public class DensityUtil {
    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before the int cast rounds, for example 10 dip at density 2.75 gives 27.5 +
        // 0.5, which becomes 28.
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 屏幕宽度 in pixels
     */
    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
