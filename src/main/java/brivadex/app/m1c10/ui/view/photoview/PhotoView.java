package brivadex.app.m1c10.ui.view.photoview;

import android.content.Context;

/**
 * The app's name for the pinch-zoom image view of com.github.chrisbanes.photoview.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }
}
