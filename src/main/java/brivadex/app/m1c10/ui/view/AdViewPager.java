/*
 * Auto-scrolling image banner: a ViewPager with a row of page dots laid over its bottom edge. With
 * more than one image, setImageUrls puts a copy of the last image before the real pages and a copy
 * of the first after them. Swiping past either end lands on a copy, and the idle handler then
 * jumps without animation to the matching real page. A background thread, started on attach and
 * interrupted on detach, moves to the next page every 7 seconds on the main thread unless autorun
 * is off or a finger is down. Images other than the first and the two copies load when their page
 * is first selected.
 */
package brivadex.app.m1c10.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.util.DensityUtil;
import brivadex.app.m1c10.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AdViewPager extends FrameLayout implements Runnable {

    private ViewPager viewPager;
    /**
     * With N > 1 urls this holds N + 2 views; for urls a, b, c it is [c, a, b, c, a], where page i
     * shows url i - 1 and lights dot i - 1. The timer thread reads it, hence volatile.
     */
    private volatile List<ImageView> imageViews;
    private List<String> imageUrls;
    /**
     * Indexed by url index, not by page index; true once that url has been given to the image
     * loader.
     */
    private List<Boolean> hasLoad=new ArrayList<>();
    private List<ImageView> dots;
	/**
	 * Current pager index, padding pages included. Only the UI thread reads and writes it.
	 */
	private int position=0;
    private LinearLayout viewDots;
	/**
	 * False while a finger is down on the pager; the timer skips its tick while it is false.
	 */
	private volatile boolean isContinue=true;
    private int dotsMargin=0;
    private Context context;
	private Thread timer;
	/**
	 * A height of 0 or less gives the pager wrap_content height in initView. The dot strip is 20dp
	 * tall.
	 */
	public AdViewPager(Context context, AttributeSet attrs,
			int height, boolean autorun) {
		super(context, attrs);
        this.context=context;
		this.height = height;
        this.autorun=autorun;
        this.dotsViewHeight = DensityUtil.dip2px(context, 20);
        dotsFocusImage = getResources().getDrawable(R.mipmap.dot_focused);
        dotsBlurImage = getResources().getDrawable(R.mipmap.dot_normal);
        initView();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The timer thread runs while the banner is on a window; leaving it ends the loop.
		timer = new Thread(this);
		timer.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		// The interrupt wakes the timer from its sleep, and run then returns.
		timer.interrupt();
		super.onDetachedFromWindow();
	}

	public AdViewPager(Context context, AttributeSet attrs){
		// Height defaults to one third of the screen width and autorun to off, so setAutorun(true)
		// is needed for automatic paging.
		this(context,  attrs, DensityUtil.getScreenW(context) / 3,false);
	}

    public void setAutorun(boolean autorun){
		this.autorun=autorun;
	}
    private volatile boolean autorun;
    private Drawable dotsFocusImage;
    private Drawable dotsBlurImage;
	private float dotsViewHeight;
	private int height;
	/**
	 * The pager is child 0 and the dot row is child 1; onLayout fetches them by these indexes.
	 */
	private void initView() {
        viewPager = new ViewPager(getContext());
		viewDots = new LinearLayout(getContext());

        LayoutParams lp;
        if (height > 0) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        } else {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }

		LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
        addView(viewPager, lp);
		viewDots.setGravity(Gravity.CENTER);
		addView(viewDots, lp2);
    }

	/**
	 * 添加点视图
	 */
	private void addDots(int num) {
        // Old dots are removed first. Dot 0 starts focused because the pager opens on the first
        // real page.
        viewDots.removeAllViews();
		dots = new ArrayList<>();
        // 下面添加点
        for (int i = 0; i < num; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			if (i == 0) {
                dot.setImageDrawable(dotsFocusImage);
			} else {
                dot.setImageDrawable(dotsBlurImage);
			}
			dot.setLayoutParams(lp);
            dots.add(dot);
            dot.setPadding(8, 0, 8, 0);
            viewDots.addView(dot);
        }
    }

	/**
	 * 滚动点到焦点
	 */
	public void switchToDot(int position) {
		// Takes a dot index from 0 to N - 1. It blurs every dot and then focuses that one.
		for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageDrawable(dotsBlurImage);
        }
        dots.get(position).setImageDrawable(dotsFocusImage);
    }

	public List<ImageView> getImageViews() {
		return imageViews;
	}

	/**
	 * 安装点击事件
	 */
	public void setClickListerns(List<OnClickListener> clickListerns) {
        // When more than one listener is given, listener i goes to view i + 1, skipping the
        // leading copy; otherwise listener 0 goes to view 0. The copies get no listener.
        if (clickListerns.size() > 1) {
            for (int i = 0; i < imageViews.size() && i<clickListerns.size(); i++) {
                imageViews.get(i + 1).setOnClickListener(clickListerns.get(i));
            }
        } else {
            for (int i = 0; i < imageViews.size() && i<clickListerns.size(); i++) {
                imageViews.get(i).setOnClickListener(clickListerns.get(i));
            }
        }
    }

	/**
	 * 设置图片Url
	 */
	public void setImageUrls(List<String> imgUrls) {
        // A null or empty list is ignored and the banner keeps what it shows.
        if (imgUrls==null  || imgUrls.size() == 0) {
            return;
        }
        this.imageUrls = imgUrls;
        imageViews = new ArrayList<ImageView>();
        viewDots.removeAllViews();
        hasLoad.clear();
        for (int i = 0; i < imgUrls.size(); i++) {
            hasLoad.add(false);
            ImageView img = new ImageView(getContext());
			img.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Only the first image loads now; hasLoad records it so that selecting its page does
            // not load it again.
            if(i==0){
                hasLoad.set(0,true);
                ImageLoaderUtil.getInstance().displayImage(imageUrls.get(i), img, -1);
            }
            imageViews.add(img);
		}
        // A single image gets no dots and no copies, so the pager has one page, and the page
        // handler returns at index 0 before touching dots.
        if (imageUrls.size() > 1) {
            addDots(imageUrls.size());
            ImageView img = new ImageView(getContext());
            img.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtil.getInstance().displayImage(imageUrls.get(imageUrls.size() - 1), img, -1);
            imageViews.add(0, img);
            img = new ImageView(getContext());
            img.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtil.getInstance().displayImage(imageUrls.get(0), img, -1);
            imageViews.add(img);
		}

        ViewPagerAdapter adapter = new ViewPagerAdapter(imageViews);
        viewPager.setAdapter(adapter);
		viewPager
				.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int index) {
                        position = index;
                        // Copies change no dot; the idle handler below replaces them with real
                        // pages.
                        if (index == 0 || index == imageViews.size() - 1) {
                            return;
						}
                        if (imageViews.size() > 1)
                            switchToDot(index - 1);
                        // For example, selecting page 2 of [c, a, b, c, a] loads url b into that
                        // view once, then marks hasLoad[1].
                        if(index>0 && index<imageViews.size()-1 && !hasLoad.get(index-1)){
                            ImageLoaderUtil.getInstance().displayImage(imageUrls.get(index-1),imageViews.get(index),-1);
                            hasLoad.set(index-1,true);
                        }
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
                        // Once scrolling settles, the end copy jumps to page 1 and the start copy
                        // to page size - 2, without animation. With size 5, page 4 goes to 1 and
                        // page 0 goes to 3.
                        if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                            if (position == imageViews.size() - 1) {
                                viewPager.setCurrentItem(1, false);
                            } else if (position == 0) {
                                viewPager.setCurrentItem(imageViews.size() - 2, false);

							}
						}
					}
				});
        if (imageUrls.size() > 1)
            viewPager.setCurrentItem(1, false);
        viewPager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// DOWN and MOVE pause the timer, and UP or any other action (such as cancel)
				// resumes it. Returning false leaves the event to the pager so swiping still
				// works.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isContinue = false;
					break;
				case MotionEvent.ACTION_MOVE:
					isContinue = false;
					break;
				case MotionEvent.ACTION_UP:
					isContinue = true;
					break;
				default:
					isContinue = true;
					break;
				}
				return false;
			}
		});
	}

    @Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The pager fills the view, and the dot strip is placed at the bottom, its top raised by
		// dotsMargin. For a height of 300px, a 60px strip and a margin of 0, the strip starts at
		// 240.
		View viewPager = getChildAt(0);
		viewPager.layout(0, 0, getWidth(), getHeight());
		View viewDots = getChildAt(1);
		viewDots.measure(r - l, (int)dotsViewHeight);
		viewDots.layout(0, getHeight() - (int)dotsViewHeight - dotsMargin, getWidth(), getHeight());

	}

    // 在这里处理定时轮播的任务
	public void run() {
        while (true) {
            // Waits before each check too, so the thread does not spin while there are no images.
            try {
                Thread.sleep(7000);
            } catch (InterruptedException e) {
                return;
            }
			// Skips the tick when autorun is off, a finger is down, there are no images, or the
			// view is off a window.
			if (!autorun || !isContinue || imageViews==null || imageViews.size()<=0 || !ViewCompat.isAttachedToWindow(this)) {
				continue;
			}
            // The page change is posted to the main thread because the pager and position may only
            // be touched there.
            Observable.just(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            // From the last real page 3 of a size-5 list it moves to the copy at
                            // 4, and the idle handler then jumps to 1. With one image the size is
                            // 1 and the position stays 0.
                            position = (position + 1) % imageViews.size();
                            viewPager.setCurrentItem(position);
                        }
                    });
        }
	}

    private class ViewPagerAdapter extends PagerAdapter {
		private List<ImageView>imageViews;
        public ViewPagerAdapter(List<ImageView>imageViews){
			// The adapter keeps its own list, so a later change to the outer imageViews field does
			// not change its page count.
			this.imageViews=new ArrayList<>();
			this.imageViews.clear();
			this.imageViews.addAll(imageViews);
		}

        @Override
        public int getCount() {
			return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = imageViews.get(position);
            // A view can have only one parent, so a view still attached elsewhere has all of that
            // container's children removed before it is added here.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViewsInLayout();
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imageViews.get(position));
        }

    }

    public void setHeight(int height) {
        // Changes only the pager's layout params; the dot strip keeps its place at the bottom
        // edge.
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        lp.height=height;
        viewPager.setLayoutParams(lp);
    }
    public void setDotsMargin(int margin){
        // Takes effect at the next layout pass, in onLayout.
        this.dotsMargin=margin;
    }
    public ViewPager getViewPager(){
        return viewPager;
    }
}
