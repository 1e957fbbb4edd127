/*
 * Draws QR codes as bitmaps with the ZXing writer and can stamp a logo into the middle of one.
 */
package com.elsaria.diabetic.yuntangyi.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码图片
 */
public class EncodingHandler {

    /** 内容生成 size×size 的二维码 */
    public static Bitmap createQRCode(String content, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // Without this hint, ZXing encodes as ISO-8859-1, so UTF-8 is needed for content outside
        // Latin-1.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Set modules become black pixels and the rest white, stored row by row at index
                // y*w+x.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** 在二维码中间画上 logo（画在原图上） */
    public static Bitmap addLogo(Bitmap src, Bitmap logo) {
        // The logo square is a fifth of the shorter side. For a 500-pixel code, s is 100 and the
        // logo spans 200 to 300 on each axis.
        int w = src.getWidth(), h = src.getHeight(), s = Math.min(w, h) / 5;
        // The logo is scaled into that square. src must be mutable because the Canvas draws on it
        // directly, and the bitmap returned by createQRCode is mutable.
        new Canvas(src).drawBitmap(logo, null, new Rect((w - s) / 2, (h - s) / 2, (w + s) / 2, (h + s) / 2), null);
        return src;
    }
}
