/*
 * Loads images into ImageView widgets through Glide, honouring a Wi-Fi-only preference, and keeps
 * the logged-in member's avatar both on screen and in a file. Network loads go through
 * displayImage or displayTransformImage, which switch to displayCacheImage when the preference
 * forbids mobile data. setAvatar takes the avatar URL from the shared login state and saves the
 * loaded image, and setLocalAvatar reads that saved file back. One instance is shared through
 * getInstance.
 */
package brivadex.app.m1c10.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import brivadex.app.m1c10.MApplication;
import brivadex.app.m1c10.R;
import brivadex.app.m1c10.db.AppPreference;
import brivadex.app.m1c10.network.JudgeNetwork;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片显示
 */
public class ImageLoaderUtil {

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialisation makes that creation happen once without explicit locking.
     */
    private static class SingletonHolder {
        private static final ImageLoaderUtil INSTANCE = new ImageLoaderUtil();
    }

    public static ImageLoaderUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ImageLoaderUtil() {
    }

    /**
     * Shows only what Glide already has cached, because the custom fetcher throws instead of
     * opening any stream. A cache miss therefore makes the load fail rather than reach the
     * network.
     */
    public void displayCacheImage(String uri, ImageView view, int defaultImage) {
        Glide.with(view.getContext())
                .using(new StreamModelLoader<String>() {
                    @Override
                    public DataFetcher<InputStream> getResourceFetcher(final String model, int width, int height) {
                        return new DataFetcher<InputStream>() {
                            @Override
                            public InputStream loadData(Priority priority) throws Exception {
                                throw new IOException();
                            }

                            @Override
                            public void cleanup() {
                                // nothing to clean up
                            }

                            @Override
                            public String getId() {
                                // The id is the uri itself, and Glide builds its cache key from
                                // it, so the lookup is keyed by the same uri a normal load would
                                // use.
                                return model;
                            }

                            @Override
                            public void cancel() {
                                // nothing to cancel
                            }
                        };
                    }
                })
                .load(uri)
                .placeholder(defaultImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }

    public void displayImage(String uri, ImageView view, int defaultImage) {
        // Example: with the only-Wi-Fi preference at 1 and the device on mobile data, only cached
        // images are shown. With any other preference value, or on Wi-Fi, the image is fetched
        // normally.
        if (AppPreference.getOnlyWifi() == 1 && !JudgeNetwork.getInstance(MApplication.applicationContext).isWifiConnected()) {
            displayCacheImage(uri, view, defaultImage);
        } else {
            Glide.with(view.getContext())
                    .load(uri)
                    .placeholder(defaultImage)
                    .into(view);
        }
    }

    public void displayTransformImage(String uri, ImageView view, int defaultImage, Transformation transformation) {
        if (AppPreference.getOnlyWifi() == 1 && !JudgeNetwork.getInstance(MApplication.applicationContext).isWifiConnected()) {
            displayCacheImage(uri, view, defaultImage);
        } else {
            Glide.with(view.getContext())
                    .load(uri)
                    .bitmapTransform(transformation)
                    .placeholder(defaultImage)
                    .into(view);
        }
    }

    public void setAvatar(final ImageView avatar) {
        // Requires a logged-in member, because the avatar URL is read straight from
        // LoginUtil.memberBean.data.
        LogUtil.i(LoginUtil.memberBean.data.member_avatar);
        Glide.with(avatar.getContext())
                .load(LoginUtil.memberBean.data.member_avatar)
                .placeholder(R.mipmap.default_image)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // On success the drawable is shown and also written to external storage
                        // under LoginUtil.AVATAR_NAME, the same name setLocalAvatar later reads.
                        if (resource != null) {
                            avatar.setImageDrawable(resource);
                            LogUtil.i(LoginUtil.AVATAR_NAME);
                            FileUtil.writeSDcardByInputStream(LoginUtil.AVATAR_NAME, FormatUtils.Drawable2InputStream(resource));
                        } else {
                            setLocalAvatar(avatar);
                        }
                    }
                });
    }

    public void setLocalAvatar(ImageView avatar) {
        // Falls back to the bundled default image when no saved avatar file exists at
        // FileUtil.filePath plus AVATAR_NAME.
        File file = new File(FileUtil.filePath + LoginUtil.AVATAR_NAME);
        if (file.exists()) {
            Bitmap tmpBmp = BitmapFactory.decodeFile(FileUtil.filePath + LoginUtil.AVATAR_NAME);
            avatar.setImageBitmap(tmpBmp);
        } else {
            avatar.setImageResource(R.mipmap.default_image);
        }
    }

}
