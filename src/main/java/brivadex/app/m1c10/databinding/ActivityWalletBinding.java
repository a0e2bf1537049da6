/*
 * Binds the wallet screen layout and puts one click listener, built around a WalletActivity
 * variable, on the back image and the recharge and pay password rows. Setting the activity through
 * setVariable or setActivity stores it, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2 instead. executeBindings takes and clears the flags. When either bit
 * is set, it wraps the activity in the reused OnClickListenerImpl and installs that on all three
 * views, or installs null when no activity is set. balanceTv is only exposed to callers, and no
 * binding writes to it.
 */
package brivadex.app.m1c10.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;

/**
 * Binding for activity_wallet. It sets one shared click listener, forwarding to
 * WalletActivity.onClick, on the back image and the recharge and pay password rows.
 */
public class ActivityWalletBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only balance_tv needs an id entry; the three click targets fill slots 1 to 3 through
        // their binding tags.
        sViewsWithIds.put(R.id.balance_tv, 4);
    }

    // views
    public final android.widget.ImageView backImg;
    public final android.widget.TextView balanceTv;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout payPwdLayout;
    public final android.widget.LinearLayout rechargeLayout;
    // variables
    private brivadex.app.m1c10.ui.activity.WalletActivity mActivity;
    /**
     * Created on the first rebind that has an activity, then reused, so later rebinds change its
     * target instead of allocating a new one.
     */
    private brivadex.app.m1c10.databinding.ActivityWalletBinding.OnClickListenerImpl mAndroidViewViewOnCl;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityWalletBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0, the click targets at 1 to 3, and balance_tv at 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.backImg = (android.widget.ImageView) bindings[1];
        // These tags only marked the views for mapBindings and are cleared once the views are
        // found.
        this.backImg.setTag(null);
        this.balanceTv = (android.widget.TextView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.payPwdLayout = (android.widget.LinearLayout) bindings[3];
        this.payPwdLayout.setTag(null);
        this.rechargeLayout = (android.widget.LinearLayout) bindings[2];
        this.rechargeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, replacing any pending 0x1; executeBindings treats both alike
                // because it masks with 0x3.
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
            case BR.activity :
                // A variable of any other type throws ClassCastException here.
                setActivity((brivadex.app.m1c10.ui.activity.WalletActivity) variable);
                break;
            default:
                // Any other id leaves the binding unchanged and reports false.
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setActivity(brivadex.app.m1c10.ui.activity.WalletActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // ORed in so a pending 0x2 is kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners registered for BR.activity before the rebind is requested.
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    public brivadex.app.m1c10.ui.activity.WalletActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        brivadex.app.m1c10.ui.activity.WalletActivity activity = mActivity;
        android.view.View.OnClickListener activityOnClickAndroidViewViewOnClickListener = null;

        // For example, after setActivity(null) the flags are 0x1, the mask matches, the activity
        // is null, and all three views get a null listener, which drops any earlier one.
        if ((dirtyFlags & 0x3L) != 0) {

                if (activity != null) {
                    // read activity::onClick
                    activityOnClickAndroidViewViewOnClickListener = (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new brivadex.app.m1c10.databinding.ActivityWalletBinding.OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(activity));
                }

                // The same listener object goes on all three views, so WalletActivity.onClick
                // receives the clicked view to tell them apart.
                this.backImg.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
                this.payPwdLayout.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
                this.rechargeLayout.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The activity that clicks are forwarded to; setValue replaces it in place.
         */
        private brivadex.app.m1c10.ui.activity.WalletActivity value;
        public OnClickListenerImpl setValue(brivadex.app.m1c10.ui.activity.WalletActivity value) {
            this.value = value;
            // Returning null for a null activity makes the caller install no listener rather than
            // one whose onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Only reached when the value was non-null at install time, because a null value
            // yields a null listener.
            this.value.onClick(arg0); 
        }
    }
    public static ActivityWalletBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWalletBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // No cast is needed because the type argument fixes the return type.
        return android.databinding.DataBindingUtil.<ActivityWalletBinding>inflate(inflater, brivadex.app.m1c10.R.layout.activity_wallet, root, attachToRoot, bindingComponent);
    }
    public static ActivityWalletBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWalletBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then validates the root tag through bind.
        return bind(inflater.inflate(brivadex.app.m1c10.R.layout.activity_wallet, null, false), bindingComponent);
    }
    public static ActivityWalletBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWalletBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws for a root tagged for another layout and for an untagged view.
        if (!"layout/activity_wallet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWalletBinding(bindingComponent, view);
    }
}
