package brivadex.app.m1c10.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TelUtil {
    /**
     * 拨号: opens the dialer with the number filled in; the user places the call.
     */
    public static void call(Context context, String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        context.startActivity(intent);
    }
}
