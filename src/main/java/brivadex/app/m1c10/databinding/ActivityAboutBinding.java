/*
 * Binds the activity_about layout to an AboutActivity: the constructor pulls six views from the
 * inflated tree, and executeBindings hands the activity's onClick to the four image views.
 * setActivity and invalidateAll raise bits in mDirtyFlags and request a rebind; the pass then
 * snapshots and clears those bits under the object lock before assigning the listener. The static
 * inflate and bind helpers reach the constructor through DataBindingUtil or through bind's tag
 * check.
 */
package brivadex.app.m1c10.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;

public class ActivityAboutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views found by id rather than by binding
     * tag; only version_tv is entered, at slot 5.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.version_tv, 5);
    }

    // views
    public final android.widget.ImageView dianzan;
    public final android.widget.ImageView kefu;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageView tucao;
    public final android.widget.TextView versionTv;
    public final android.widget.ImageView xieyi;
    // variables
    private brivadex.app.m1c10.ui.activity.AboutActivity mActivity;
    /**
     * Created on the first pass that has an activity and reused afterwards, so later rebinds
     * allocate no new listener.
     */
    private brivadex.app.m1c10.databinding.ActivityAboutBinding.OnClickListenerImpl mAndroidViewViewOnCl;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityAboutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: index 0 is the root LinearLayout, 1 to 4 the image views, 5 the id-mapped
        // text view.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.dianzan = (android.widget.ImageView) bindings[1];
        // The binding tag is cleared once the view is captured; versionTv is left as is because it
        // was located by id.
        this.dianzan.setTag(null);
        this.kefu = (android.widget.ImageView) bindings[3];
        this.kefu.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tucao = (android.widget.ImageView) bindings[2];
        this.tucao.setTag(null);
        this.versionTv = (android.widget.TextView) bindings[5];
        this.xieyi = (android.widget.ImageView) bindings[4];
        this.xieyi.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass runs even before an activity is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 is the invalidate-all bit, and a pending activity
                // bit 0x1 needs no keeping since executeBindings tests both with one mask.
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
        // Only the activity variable id is accepted; any other id changes nothing and returns
        // false.
        switch (variableId) {
            case BR.activity :
                setActivity((brivadex.app.m1c10.ui.activity.AboutActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setActivity(brivadex.app.m1c10.ui.activity.AboutActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // ORed so a pending invalidate-all bit survives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    public brivadex.app.m1c10.ui.activity.AboutActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setActivity racing with this pass sets a
        // fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        brivadex.app.m1c10.ui.activity.AboutActivity activity = mActivity;
        android.view.View.OnClickListener activityOnClickAndroidViewViewOnClickListener = null;

        // 0x3 covers the activity bit and the invalidate-all bit; after the constructor the flags
        // are 0x2, and 0x2 & 0x3 is 2, so the listeners get assigned.
        if ((dirtyFlags & 0x3L) != 0) {

                // With no activity the listener stays null, which removes any click handler
                // already set on the four views.
                if (activity != null) {
                    // read activity::onClick
                    activityOnClickAndroidViewViewOnClickListener = (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new brivadex.app.m1c10.databinding.ActivityAboutBinding.OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(activity));
                }

                this.dianzan.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
                this.kefu.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
                this.tucao.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
                this.xieyi.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private brivadex.app.m1c10.ui.activity.AboutActivity value;
        public OnClickListenerImpl setValue(brivadex.app.m1c10.ui.activity.AboutActivity value) {
            this.value = value;
            // Returning null for a null activity lets the caller clear the views' listeners
            // instead of installing one that would call through null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // All four image views share this one listener, so the activity's onClick must tell
            // them apart by the view passed in.
            this.value.onClick(arg0); 
        }
    }
    public static ActivityAboutBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAboutBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityAboutBinding>inflate(inflater, brivadex.app.m1c10.R.layout.activity_about, root, attachToRoot, bindingComponent);
    }
    public static ActivityAboutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAboutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(brivadex.app.m1c10.R.layout.activity_about, null, false), bindingComponent);
    }
    public static ActivityAboutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAboutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, including one with no tag, raises
        // a RuntimeException.
        if (!"layout/activity_about_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAboutBinding(bindingComponent, view);
    }
}
