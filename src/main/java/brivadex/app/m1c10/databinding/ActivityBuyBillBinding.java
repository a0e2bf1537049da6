/*
 * Binds the activity_buy_bill layout to a BuyBillActivity: the constructor takes six views from
 * the inflated tree, and executeBindings sets the activity's onClick on payOrderTv alone. The two
 * inputs, the container and the price text are captured by id and receive no binding logic.
 * setActivity and invalidateAll mark bits in mDirtyFlags and request a rebind, which reads and
 * clears them under the object lock.
 */
package brivadex.app.m1c10.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;

public class ActivityBuyBillBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.total_et, 2);
        sViewsWithIds.put(R.id.no_discount_et, 3);
        sViewsWithIds.put(R.id.container, 4);
        // Four views are found by id, at slots 2 to 5; only the root and payOrderTv are located
        // through binding tags.
        sViewsWithIds.put(R.id.actual_price_tv, 5);
    }

    // views
    public final android.widget.TextView actualPriceTv;
    public final android.widget.LinearLayout container;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.EditText noDiscountEt;
    public final android.widget.TextView payOrderTv;
    public final android.widget.EditText totalEt;
    // variables
    private brivadex.app.m1c10.ui.activity.order.BuyBillActivity mActivity;
    /**
     * Allocated on the first pass with an activity and reused afterwards; it is the only listener
     * this binding installs.
     */
    private brivadex.app.m1c10.databinding.ActivityBuyBillBinding.OnClickListenerImpl mAndroidViewViewOnCl;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityBuyBillBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 is the root LinearLayout, 1 is payOrderTv, 2 to 5 are the id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.actualPriceTv = (android.widget.TextView) bindings[5];
        this.container = (android.widget.LinearLayout) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noDiscountEt = (android.widget.EditText) bindings[3];
        this.payOrderTv = (android.widget.TextView) bindings[1];
        // Only the tag-located views have their binding tag cleared; the id-mapped ones are left
        // as they are.
        this.payOrderTv.setTag(null);
        this.totalEt = (android.widget.EditText) bindings[2];
        setRootTag(root);
        // Marks all bindings dirty so the first pass sets payOrderTv's listener even before an
        // activity arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; assigning it drops a pending 0x1, which is harmless
                // since both fall under the 0x3 mask.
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
        // Any id other than the activity variable is rejected with false and nothing changes.
        switch (variableId) {
            case BR.activity :
                setActivity((brivadex.app.m1c10.ui.activity.order.BuyBillActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setActivity(brivadex.app.m1c10.ui.activity.order.BuyBillActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // ORed to keep an invalidate-all bit that is still pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    public brivadex.app.m1c10.ui.activity.order.BuyBillActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the lock ensures a concurrent setActivity sets a new
        // bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        brivadex.app.m1c10.ui.activity.order.BuyBillActivity activity = mActivity;
        android.view.View.OnClickListener activityOnClickAndroidViewViewOnClickListener = null;

        // Mask 0x3 fires for either bit; for example flags 0x2 give 0x2 & 0x3 = 2, so payOrderTv's
        // listener is reassigned.
        if ((dirtyFlags & 0x3L) != 0) {

                // With no activity the listener stays null, clearing any click handler already on
                // payOrderTv.
                if (activity != null) {
                    // read activity::onClick
                    activityOnClickAndroidViewViewOnClickListener = (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new brivadex.app.m1c10.databinding.ActivityBuyBillBinding.OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(activity));
                }

                this.payOrderTv.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private brivadex.app.m1c10.ui.activity.order.BuyBillActivity value;
        public OnClickListenerImpl setValue(brivadex.app.m1c10.ui.activity.order.BuyBillActivity value) {
            this.value = value;
            // Null in gives null out, so payOrderTv never gets a listener whose target would be
            // null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the activity, which handles the pay action in its own
            // onClick.
            this.value.onClick(arg0); 
        }
    }
    public static ActivityBuyBillBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBuyBillBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityBuyBillBinding>inflate(inflater, brivadex.app.m1c10.R.layout.activity_buy_bill, root, attachToRoot, bindingComponent);
    }
    public static ActivityBuyBillBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBuyBillBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and goes through bind, so the root tag is still checked.
        return bind(inflater.inflate(brivadex.app.m1c10.R.layout.activity_buy_bill, null, false), bindingComponent);
    }
    public static ActivityBuyBillBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBuyBillBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; otherwise, even when the tag is absent, a
        // RuntimeException is thrown.
        if (!"layout/activity_buy_bill_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBuyBillBinding(bindingComponent, view);
    }
}
