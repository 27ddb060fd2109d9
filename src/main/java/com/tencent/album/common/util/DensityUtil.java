package com.tencent.album.common.util;

import android.content.Context;

/**
 * dp与像素换算
 */
public class DensityUtil {

    /**
     * Rounds to the nearest pixel: 39.5dp at density 2 gives 79.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
