package android.databinding;

import android.os.Build;
import android.view.View;

/**
 * Resource lookups for the generated bindings that ViewDataBinding (library 1.3.1) does not offer
 * as a static helper.
 */
public class DynamicUtil {
    @SuppressWarnings("deprecation")
    public static int getColorFromResource(View view, int resourceId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return view.getContext().getColor(resourceId);
        } else {
            return view.getResources().getColor(resourceId);
        }
    }
}
