/*
 * Turns text into a QR code with ZXing's QRCodeWriter, then copies the bit matrix pixel by pixel
 * into an ARGB bitmap: set modules are black and the rest are white.
 */
package com.tencent.album.component.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 把文字编码成黑白二维码图片
 */
public final class QrCodeEncoder {

    /**
     * Private, because the class has only the static encode.
     */
    private QrCodeEncoder() {
    }

    /**
     * @param size 图片边长（像素）
     */
    public static Bitmap encode(String content, int size) throws WriterException {
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        // A UTF-8 character set hint, so non-ASCII text such as Chinese is written as UTF-8 bytes.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        // The size is read back from the matrix, which can be larger than size when size is below
        // what the code needs.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row; with width 200, point (3, 2) goes to index 2 * 200
                // + 3 = 403.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
