/*
 * Holds the views of the home screen header: an ad container, a category frame with a ViewPager
 * and its dots row, and two RecyclerViews, each with a "more" row above it. No view gets a value
 * from a bound variable, so executeBindings only clears the dirty flags. Code that uses this
 * binding reaches the public view fields directly after creating it through inflate or bind.
 */
package brivadex.app.m1c10.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;
import brivadex.app.m1c10.ui.fragment.HomeFragment;

public class ViewHomeHeaderBinding extends ViewDataBinding {
    public final RelativeLayout adContainer;
    public final RecyclerView cardList;
    public final FrameLayout cateLayout;
    public final LinearLayout dotsLayout;
    private final LinearLayout mboundView0;
    public final LinearLayout moreCardLayout;
    public final LinearLayout moreNewLayout;
    public final RecyclerView newList;
    public final ViewPager viewpager;
    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids for the eight named containers, mapped to slots 1 to 8 in the order they are put.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.ad_container, 1);
        sViewsWithIds.put(R.id.cate_layout, 2);
        sViewsWithIds.put(R.id.viewpager, 3);
        sViewsWithIds.put(R.id.dots_layout, 4);
        sViewsWithIds.put(R.id.more_card_layout, 5);
        sViewsWithIds.put(R.id.card_list, 6);
        sViewsWithIds.put(R.id.more_new_layout, 7);
        sViewsWithIds.put(R.id.new_list, 8);
    }

    public ViewHomeHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // There are nine slots: slot 0 is the root LinearLayout and the rest come from the id map
        // above.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.adContainer = (RelativeLayout) bindings[1];
        this.cardList = (RecyclerView) bindings[6];
        this.cateLayout = (FrameLayout) bindings[2];
        this.dotsLayout = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root has its binding tag cleared, because every other view is found by id.
        this.mboundView0.setTag(null);
        this.moreCardLayout = (LinearLayout) bindings[5];
        this.moreNewLayout = (LinearLayout) bindings[7];
        this.newList = (RecyclerView) bindings[8];
        this.viewpager = (ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the full-rebind bit, which makes hasPendingBindings true until the next pass
            // clears it.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, and again after each invalidateAll.
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * BR.fragment is reported as handled without the value being kept; any other id returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.fragment:
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setFragment(HomeFragment Fragment) {
    }

    public HomeFragment getFragment() {
        return null;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Zeroing the flags is the whole pass, because no view here gets a value from a variable.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ViewHomeHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a parent the layout is inflated and bound together. The parentless overloads inflate a
     * detached view and pass it through bind.
     */
    public static ViewHomeHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewHomeHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.view_home_header, root, attachToRoot, bindingComponent);
    }

    public static ViewHomeHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewHomeHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_home_header, null, false), bindingComponent);
    }

    public static ViewHomeHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewHomeHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, or a RuntimeException names the tag that was
        // found.
        if ("layout/view_home_header_0".equals(view.getTag())) {
            return new ViewHomeHeaderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
