/*
 * Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which becomes 5.
 */
package util;

import android.content.Context;

public class DensityUtils {

    /**
     * dp 转为整数像素
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
