/*
 * Binds the main screen's layout to an ObservableInt position and highlights one of four bottom
 * tabs. The constructor maps the inflated views into fields and calls invalidateAll to schedule
 * the first pass. setPosition registers the observable, so later changes arrive through
 * onFieldChange and set a dirty bit. executeBindings takes the dirty bits under the lock and reads
 * the position once. The matching tab gets its select drawable and colorPrimary text, and the
 * other three get their normal drawables and text_color1. Every inflate and bind factory ends in
 * the constructor.
 */
package brivadex.app.m1c10.databinding;

import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;
import brivadex.app.m1c10.ui.view.MyViewPager;

public class ActivityMainBinding extends android.databinding.ViewDataBinding {
    /**
     * Passed to mapBindings as null, so no included layouts are resolved.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to slots in the bindings array for views that are reached only by id; the
     * static block fills slots 9 to 13.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewpager, 9);
        sViewsWithIds.put(R.id.home_layout, 10);
        sViewsWithIds.put(R.id.store_layout, 11);
        sViewsWithIds.put(R.id.mine_layout, 12);
        sViewsWithIds.put(R.id.more_layout, 13);
    }

    public final ImageView homeImg;
    public final LinearLayout homeLayout;
    public final TextView homeTv;
    private final LinearLayout mboundView0;
    public final ImageView mineImg;
    public final LinearLayout mineLayout;
    public final TextView mineTv;
    public final ImageView moreImg;
    public final LinearLayout moreLayout;
    public final TextView moreTv;
    public final ImageView storeImg;
    public final LinearLayout storeLayout;
    public final TextView storeTv;
    public final MyViewPager viewpager;
    // variables
    private android.databinding.ObservableInt mPosition;

    /**
     * Passes 1 to super because the binding watches one observable, position, in local slot 0.
     * mapBindings returns 14 slots, and each cast below must match the view type in the layout, or
     * a ClassCastException is thrown.
     */
    public ActivityMainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includedLayouts, sViewsWithIds);
        this.homeImg = (ImageView) bindings[1];
        // Views located through their binding tag have the tag cleared here. Views found by id,
        // such as homeLayout in slot 10, keep their tags.
        this.homeImg.setTag(null);
        this.homeLayout = (LinearLayout) bindings[10];
        this.homeTv = (TextView) bindings[2];
        this.homeTv.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mineImg = (ImageView) bindings[5];
        this.mineImg.setTag(null);
        this.mineLayout = (LinearLayout) bindings[12];
        this.mineTv = (TextView) bindings[6];
        this.mineTv.setTag(null);
        this.moreImg = (ImageView) bindings[7];
        this.moreImg.setTag(null);
        this.moreLayout = (LinearLayout) bindings[13];
        this.moreTv = (TextView) bindings[8];
        this.moreTv.setTag(null);
        this.storeImg = (ImageView) bindings[3];
        this.storeImg.setTag(null);
        this.storeLayout = (LinearLayout) bindings[11];
        this.storeTv = (TextView) bindings[4];
        this.storeTv.setTag(null);
        this.viewpager = (MyViewPager) bindings[9];
        // invalidateAll comes last, after every field is assigned, because the rebind it schedules
        // reads those fields.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning 0x2 replaces any earlier bits. 0x2 alone is enough to pass the 0x3 checks in
        // executeBindings, so every tab is redrawn.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
          boolean variableSet = true;
            switch (variableId) {
                case BR.position :
                    setPosition((android.databinding.ObservableInt) variable);
                break;
                default:
                    variableSet = false;
            }
            return variableSet;
    }

    public void setPosition(android.databinding.ObservableInt position) {
        // Registers a listener on the new observable in slot 0 and replaces any earlier one, so
        // later set calls on it reach onFieldChange.
        updateRegistration(0, position);
        this.mPosition = position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the binding itself, then requests a rebind so executeBindings
        // reads the new value.
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    public android.databinding.ObservableInt getPosition() {
        return mPosition;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other slot returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangePosition((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangePosition(android.databinding.ObservableInt Position, int fieldId) {
        switch (fieldId) {
            // ObservableInt.set reports its change with BR._all, which sets bit 0x1 and returns
            // true to request a rebind.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Other field ids leave the flags alone and report no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a change made during binding sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int positionInt0 = 0;
        boolean storeSelect = false;
        int storeTvcolorPrimarycolorText_color1 = 0;
        boolean mineSelect = false;
        boolean homeSelect = false;
        android.graphics.drawable.Drawable storeImgAndroidDrawableStore_selectAndroidDrawableStore_normal = null;
        int mineTvcolorPrimarycolorText_color1 = 0;
        android.graphics.drawable.Drawable mineImgAndroidDrawableMine_selectAndroidDrawableMine_normal = null;
        int moreTvcolorPrimarycolorText_color1 = 0;
        int homeTvcolorPrimarycolorText_color1 = 0;
        // Reads the field once into a local, so a setPosition during this pass cannot mix two
        // values.
        android.databinding.ObservableInt position = mPosition;
        android.graphics.drawable.Drawable homeImgAndroidDrawableHome_selectAndroidDrawableHome_normal = null;
        boolean moreSelect = false;
        android.graphics.drawable.Drawable moreImgAndroidDrawableMore_selectAndroidDrawableMore_normal = null;

        // Bit 0x1 means the position changed and bit 0x2 means invalidateAll, so either one
        // recomputes all four tabs.
        if ((dirtyFlags & 0x3L) != 0) {

                    // A null position leaves positionInt0 at 0, so the home tab is shown as
                    // selected.
                    if (position != null) {
                        // read position.get()
                        positionInt0 = position.get();
                    }


                    // read position.get() == 1
                    storeSelect = (positionInt0) == (1);
                    // read position.get() == 2
                    mineSelect = (positionInt0) == (2);
                    // read position.get() == 0
                    homeSelect = (positionInt0) == (0);
                    // read position.get() == 3
                    moreSelect = (positionInt0) == (3);
            // Records which branch each tab took in higher bits of the local copy only; the
            // drawable and color choices below read the booleans directly.
            if((dirtyFlags & 0x3L) != 0) {
                if(storeSelect) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(mineSelect) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(homeSelect) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(moreSelect) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x4000L;
                }
            }

                // read storeSelect ? @drawable/store_select : @drawable/store_normal
                storeImgAndroidDrawableStore_selectAndroidDrawableStore_normal = storeSelect ? getDrawableFromResource(getRoot(), R.drawable.store_select) : getDrawableFromResource(getRoot(), R.drawable.store_normal);
                // read storeSelect ? @color/colorPrimary : @color/text_color1
                storeTvcolorPrimarycolorText_color1 = storeSelect ? DynamicUtil.getColorFromResource(getRoot(), R.color.colorPrimary) : DynamicUtil.getColorFromResource(getRoot(), R.color.text_color1);
                // read mineSelect ? @color/colorPrimary : @color/text_color1
                mineTvcolorPrimarycolorText_color1 = mineSelect ? DynamicUtil.getColorFromResource(getRoot(), R.color.colorPrimary) : DynamicUtil.getColorFromResource(getRoot(), R.color.text_color1);
                // read mineSelect ? @drawable/mine_select : @drawable/mine_normal
                mineImgAndroidDrawableMine_selectAndroidDrawableMine_normal = mineSelect ? getDrawableFromResource(getRoot(), R.drawable.mine_select) : getDrawableFromResource(getRoot(), R.drawable.mine_normal);
                // read homeSelect ? @color/colorPrimary : @color/text_color1
                homeTvcolorPrimarycolorText_color1 = homeSelect ? DynamicUtil.getColorFromResource(getRoot(), R.color.colorPrimary) : DynamicUtil.getColorFromResource(getRoot(), R.color.text_color1);
                // read homeSelect ? @drawable/home_select : @drawable/home_normal
                homeImgAndroidDrawableHome_selectAndroidDrawableHome_normal = homeSelect ? getDrawableFromResource(getRoot(), R.drawable.home_select) : getDrawableFromResource(getRoot(), R.drawable.home_normal);
                // read moreSelect ? @color/colorPrimary : @color/text_color1
                moreTvcolorPrimarycolorText_color1 = moreSelect ? DynamicUtil.getColorFromResource(getRoot(), R.color.colorPrimary) : DynamicUtil.getColorFromResource(getRoot(), R.color.text_color1);
                // read moreSelect ? @drawable/more_select : @drawable/more_normal
                moreImgAndroidDrawableMore_selectAndroidDrawableMore_normal = moreSelect ? getDrawableFromResource(getRoot(), R.drawable.more_select) : getDrawableFromResource(getRoot(), R.drawable.more_normal);
        }
        // Worked example: position 2 gives mineSelect true, so mineImg gets mine_select and mineTv
        // colorPrimary. Home, store and more get their normal drawables and text_color1. A value
        // outside 0 to 3, such as 5, leaves every tab normal.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.homeImg, homeImgAndroidDrawableHome_selectAndroidDrawableHome_normal);
            this.homeTv.setTextColor(homeTvcolorPrimarycolorText_color1);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mineImg, mineImgAndroidDrawableMine_selectAndroidDrawableMine_normal);
            this.mineTv.setTextColor(mineTvcolorPrimarycolorText_color1);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.moreImg, moreImgAndroidDrawableMore_selectAndroidDrawableMore_normal);
            this.moreTv.setTextColor(moreTvcolorPrimarycolorText_color1);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.storeImg, storeImgAndroidDrawableStore_selectAndroidDrawableStore_normal);
            this.storeTv.setTextColor(storeTvcolorPrimarycolorText_color1);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Uses the default DataBindingComponent from DataBindingUtil.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    @SuppressWarnings("unchecked")
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_main under root and returns a binding for it.
        return (ActivityMainBinding)android.databinding.DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent and without attaching, then checks and binds the root through
     * bind.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    @SuppressWarnings("unchecked")
    public static ActivityMainBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }
    /**
     * Binds an already inflated view using the default component.
     */
    public static ActivityMainBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    @SuppressWarnings("unchecked")
    public static ActivityMainBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal layout/activity_main_0. Any other tag, including null, throws
        // a RuntimeException before a binding is built.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}
