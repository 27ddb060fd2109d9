/*
 * Builds bitmap decode options whose sample size depends on the VM heap ceiling, so devices with
 * small heaps decode images at half width and height.
 */
package com.tencent.album.component.datahelper;

import android.graphics.BitmapFactory;

/**
 * 用来构造BitmapFactory.Options的工厂方法类。根据最大可用内存选择inSampleSize，
 * 内存不足120M时缩小到1/2
 */
public class BitmapOptionsFactory {
    public static BitmapFactory.Options createDecodeOptions() {
        int vmMaxMemory = (int) Runtime.getRuntime().maxMemory();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Whole megabytes by integer division: a 128 MB ceiling passes and decodes at full size,
        // while exactly 120 MB gives a sample size of 2.
        if (vmMaxMemory / 1024 / 1024 > 120) {
            options.inSampleSize = 1;
        } else {
            options.inSampleSize = 2;
        }

        return options;
    }

}
