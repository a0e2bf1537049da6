package brivadex.app.m1c10.ui.view.photoview;

/**
 * Holds the app's names for the listeners of com.github.chrisbanes.photoview's PhotoViewAttacher.
 */
public class PhotoViewAttacher {
    public interface OnPhotoTapListener extends uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
    }
}
