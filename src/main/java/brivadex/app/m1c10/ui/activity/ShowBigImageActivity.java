/*
 * Shows a swipeable full-screen gallery for an ImagesBean, starting at its index, with an optional
 * "n/total" counter. setViews builds one PhotoView per image up front and shares them with the
 * pager adapter through views. An image is loaded only when its page is the start page or becomes
 * selected. Tapping an image closes the screen, and a long press opens a dialog whose click saves
 * the current page's drawable to a file.
 */
package brivadex.app.m1c10.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.ImagesBean;
import brivadex.app.m1c10.ui.view.MyViewPager;
import brivadex.app.m1c10.ui.view.photoview.PhotoView;
import brivadex.app.m1c10.ui.view.photoview.PhotoViewAttacher;
import brivadex.app.m1c10.util.DensityUtil;
import brivadex.app.m1c10.util.FileUtil;
import brivadex.app.m1c10.util.FormatUtils;
import brivadex.app.m1c10.util.ImageLoaderUtil;
import brivadex.app.m1c10.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ShowBigImageActivity extends BaseActivity {

    private TextView imageIndex;
    private MyViewPager viewPager;
    private ViewPagerAdapter adapter;
    private ImagesBean imagesBean;
    /**
     * One view per image, in image order; the adapter and setIndex both index into it by page
     * position.
     */
    private List<PhotoView> views = new ArrayList<>();
    private boolean showIndex;

    /**
     * showIndex controls the counter; if the extra is missing, onCreate falls back to true.
     */
    public static void startActivity(Context context, ImagesBean imagesBean, boolean showIndex) {
        Intent intent = new Intent(context, ShowBigImageActivity.class);
        intent.putExtra("imagesBean", imagesBean);
        intent.putExtra("showIndex", showIndex);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_showbigimage);
        imagesBean = (ImagesBean) getIntent().getSerializableExtra("imagesBean");
        showIndex = getIntent().getBooleanExtra("showIndex", true);
        hideStatusBar();
        findViews();
        initView();
    }

    private void findViews() {
        viewPager = (MyViewPager) findViewById(R.id.image_viewpager);
        imageIndex = (TextView) findViewById(R.id.image_index);
        if (showIndex){
            imageIndex.setVisibility(View.VISIBLE);
        }else{
            imageIndex.setVisibility(View.GONE);
        }
    }
    /**
     * setViews must run before the adapter is attached, because getCount reads views.size().
     */
    private void initView() {
        setViews();
        adapter = new ViewPagerAdapter();
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Evaluated left to right, so index + 1 is added as numbers before the string is joined.
        // Index 2 of 5 images gives "3/5".
        imageIndex.setText(imagesBean.getIndex() + 1 + "/" + imagesBean.getImages().size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The page listener is attached first, so a non-zero start index also fires setIndex and
        // loads that page a second time. At index 0 no selection event fires, and the load done in
        // setViews covers that page.
        viewPager.setCurrentItem(imagesBean.getIndex());
        dialog=new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogView=LayoutInflater.from(context).inflate(R.layout.view_textview_left,null);
        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Integer division runs first: a 1080 px screen gives 1080/5 = 216, times 4, so 864 px
        // wide.
        lp.width = DensityUtil.getScreenW(activity) / 5 * 4;
        dialogWindow.setAttributes(lp);
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Takes the drawable of the page now showing and saves it under a name built from
                // the current time in milliseconds. The returned flag picks the toast.
                Drawable drawable = views.get(viewPager.getCurrentItem()).getDrawable();
                boolean result = FileUtil.writeSDcarkByByte(System.currentTimeMillis() + ".jpg",
                        FormatUtils.Drawable2Bytes(drawable));
                if (result) {
                    ToastUtil.showShort(ShowBigImageActivity.this, "保存成功");
                } else {
                    ToastUtil.showShort(ShowBigImageActivity.this, "保存失败");
                }
            }
        });

    }

    /**
     * Only the start page's image is loaded here; the other PhotoViews stay empty until setIndex
     * runs for them.
     */
    private void setViews() {
        for (int i = 0; i < imagesBean.getImages().size(); i++) {
            PhotoView img = new PhotoView(activity);
            img.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            img.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // dialog is assigned later in initView, but before any page can be pressed.
                    // Returning false leaves the long press unconsumed.
                    dialog.show();
                    return false;
                }
            });
            img.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            if (i == imagesBean.getIndex()) {
                ImageLoaderUtil.getInstance().displayImage(imagesBean.getImages().get(i), img,
                        R.mipmap.default_image);
            }
            views.add(img);
        }
    }

    /**
     * Pages are the prebuilt views, and each page's key object is the view itself, which is what
     * isViewFromObject compares.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView view = views.get(position);
            // A view can have only one parent, so any parent it still has is emptied with
            // removeAllViewsInLayout before the view is added to the pager.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViewsInLayout();
            }
            viewPager.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Updates the counter and loads the selected page's image into its prebuilt view.
     */
    private void setIndex(int index) {
        imageIndex.setText(index + 1 + "/" + imagesBean.getImages().size());
        ImageLoaderUtil.getInstance().displayImage(imagesBean.getImages().get(index),
                views.get(index), R.mipmap.default_image);
    }
    private Dialog dialog;
    private View dialogView;
}
