package brivadex.app.m1c10.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 格式转换. Images are encoded as JPEG at full quality.
 */
public class FormatUtils {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static InputStream Bitmap2InputStream(Bitmap bitmap) {
        return new ByteArrayInputStream(bitmap2Bytes(bitmap));
    }

    public static InputStream Drawable2InputStream(Drawable drawable) {
        return new ByteArrayInputStream(Drawable2Bytes(drawable));
    }

    public static byte[] Drawable2Bytes(Drawable drawable) {
        return bitmap2Bytes(drawable2Bitmap(drawable));
    }

    private static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    private static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Milliseconds of a server time such as "2017-05-07 23:59:59" (local time); 0 when it can't
     * be read.
     */
    public static long getLongDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The local calendar day of a time as a day count since 1 January 1970, so two times on the
     * same day give the same number.
     */
    public static long getApartDaysFrom1970(long time) {
        return (time + TimeZone.getDefault().getOffset(time)) / DAY;
    }

    /**
     * 日期标题: "今天", "昨天", or the date as "2017-05-07".
     */
    public static String getDateName(long time) {
        long days = getApartDaysFrom1970(System.currentTimeMillis()) - getApartDaysFrom1970(time);
        if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "昨天";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(time);
    }
}
