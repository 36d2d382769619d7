/*
 * Converts a dp length to pixels using the display density of the given context.
 */
package jzfd.chaojwen.kddwry.util;

import android.content.Context;

public class DensityUtil {
    // dp 转 px，四舍五入到整像素
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
