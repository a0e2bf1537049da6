/*
 * Launches the app's start screen the way the system would and saves it as a PNG. The launcher
 * class comes from the package manager's launch intent, not from a fixed name. home() finds the
 * home tab fragment, and field() reads its private views by reflection for the load check. The
 * test then polls the main looper until the images arrive, lays out and draws the window at the
 * display size twice, and writes the bitmap.
 */
package brivadex.app.m1c10;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

import brivadex.app.m1c10.databinding.ViewHomeHeaderBinding;
import brivadex.app.m1c10.support.AppTest;
import brivadex.app.m1c10.ui.fragment.HomeFragment;
import brivadex.app.m1c10.ui.view.AdViewPager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): launches the manifest's launcher activity through MApplication, waits
 * until the home tab has loaded its banners, category grid, cards and deals from the backend
 * stand-in (and the banner and category images), and saves the screen as target/start.png.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // The test depends on MApplication being the application class Robolectric built.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Loading the class named by the launch intent follows whatever the manifest marks as
        // launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        final HomeFragment home = home(activity);
        // The check reads the fragment's private fields by name, so renaming any of them breaks it
        // at run time.
        waitUntil("the home tab's banners, grid, cards and deals", () -> {
            ViewHomeHeaderBinding header = field(home, "headerBinding");
            List<ImageView> banners = ((AdViewPager) field(home, "adViewPager")).getImageViews();
            return banners != null && !((List<?>) field(home, "cateGridViews")).isEmpty()
                    && header.cardList.getAdapter().getItemCount() > 0 && header.newList.getAdapter().getItemCount() > 0
                    && ((List<?>) field(home, "datas")).size() > 0;
        });
        // Glide delivers the images on the main looper (a placeholder fades into its image); the
        // screen is drawn with what has come after ~10 s of the looper's clock.
        List<ImageView> banners = ((AdViewPager) field(home, "adViewPager")).getImageViews();
        GridView grid = ((List<GridView>) field(home, "cateGridViews")).get(0);
        // At most 100 rounds of 100 ms give the looper's clock about 10 s for the images to
        // arrive.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Index 1 is used when more than one banner exists, 0 otherwise; the grid check passes
            // once the first category image no longer holds a plain BitmapDrawable.
            if (banners.get(banners.size() > 1 ? 1 : 0).getDrawable() instanceof GlideBitmapDrawable && grid.getChildCount() > 0
                    && !(((ImageView) grid.getChildAt(0).findViewById(R.id.cate_img)).getDrawable() instanceof BitmapDrawable)) {
                break;
            }
            // The real-time pause gives Glide's background threads time to load between rounds of
            // looper time.
            Thread.sleep(50);
        }
        View decor = activity.getWindow().getDecorView();
        // xxhdpi is 3 px per dp, so the 360×640 dp qualifier gives 1080×1920 px.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Explicit measure and layout size the decor to the whole display before it is drawn into
        // a bitmap of the same size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The first draw starts the fades (images, scroll bars); the second shows them ended.
        decor.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        decor.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("StartApp: saved target/start.png (" + width + "x" + height + ")");
    }

    static HomeFragment home(Activity activity) {
        // Throws ClassCastException if the launcher is not an AppCompatActivity.
        for (Fragment fragment : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        throw new AssertionError("no home tab");
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only in the runtime class itself, not in its superclasses, so the
        // field must be declared there.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        // The cast is unchecked; a wrong T fails with ClassCastException at the caller's use, not
        // here.
        return (T) field.get(owner);
    }
}
