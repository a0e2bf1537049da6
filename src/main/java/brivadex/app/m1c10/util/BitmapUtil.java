/*
 * Three static bitmap helpers: decode an image file, draw a string as a QR code with ZXing, and
 * blend two ARGB colours. None of them keeps any state.
 */
package brivadex.app.m1c10.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class BitmapUtil {

    /**
     * Null when the file is missing or can't be decoded.
     */
    public static Bitmap getBitmapFromFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 生成二维码: black modules on white, margin in modules around the code (0 = none). Null when
     * the content can't be encoded.
     */
    public static Bitmap createQRImage(String content, int margin, int width, int height) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets the code carry non-ASCII text, such as Chinese.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, margin);
        try {
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Sizes come from the matrix rather than the arguments, because the writer may return
            // more pixels than asked for when the code needs more room.
            int w = bitMatrix.getWidth();
            int h = bitMatrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Row-major fill: pixel (x, y) sits at y * w + x, the layout setPixels reads
                    // with stride w.
                    pixels[y * w + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException e) {
            // Encoding failures are logged and reported as null; callers must check for null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Blends each ARGB channel from startColor (fraction 0) to endColor (fraction 1), as
     * ArgbEvaluator does.
     */
    public static int evaluate(float fraction, int startColor, int endColor) {
        // The mask after each shift drops the sign bits an arithmetic shift brings in, so each
        // channel is 0..255.
        int startA = (startColor >> 24) & 0xff;
        int startR = (startColor >> 16) & 0xff;
        int startG = (startColor >> 8) & 0xff;
        int startB = startColor & 0xff;
        int endA = (endColor >> 24) & 0xff;
        int endR = (endColor >> 16) & 0xff;
        int endG = (endColor >> 8) & 0xff;
        int endB = endColor & 0xff;
        // Each channel is start + (int)(fraction × difference), truncated toward zero. For
        // example, fraction 0.5 from 0xFF000000 to 0xFFFFFFFF gives alpha 255 and 127 for R, G and
        // B, which is 0xFF7F7F7F. Fraction should stay within 0..1, because a channel outside
        // 0..255 would carry into its neighbour's bits.
        return ((startA + (int) (fraction * (endA - startA))) << 24)
                | ((startR + (int) (fraction * (endR - startR))) << 16)
                | ((startG + (int) (fraction * (endG - startG))) << 8)
                | (startB + (int) (fraction * (endB - startB)));
    }
}
