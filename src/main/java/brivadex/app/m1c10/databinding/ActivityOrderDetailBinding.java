/*
 * Binds the order-detail layout. The constructor maps the inflated view tree into a 28-slot array
 * and keeps each view as a field, and the static inflate and bind methods are the ways to build
 * it. One variable, the OrderDetailActivity, is held. setActivity marks dirty bit 0x1 and requests
 * a rebind, and executeBindings later attaches one shared click listener, which forwards to that
 * activity's onClick, to six views. Dirty bits in mDirtyFlags are set and cleared under the
 * instance lock, so hasPendingBindings shows whether any change is still waiting to be applied.
 */
package brivadex.app.m1c10.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;

public class ActivityOrderDetailBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to slots 7 through 27 of the bindings array for views reached only by ID;
     * slots 0 through 6 hold the root and the six views that get click listeners, which
     * mapBindings finds through their binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.time_tv, 7);
        sViewsWithIds.put(R.id.overdue_layout, 8);
        sViewsWithIds.put(R.id.overdue_tv, 9);
        sViewsWithIds.put(R.id.refund_layout, 10);
        sViewsWithIds.put(R.id.refund_status_tv, 11);
        sViewsWithIds.put(R.id.complete_layout, 12);
        sViewsWithIds.put(R.id.pay_money_tv, 13);
        sViewsWithIds.put(R.id.order_status_tv, 14);
        sViewsWithIds.put(R.id.order_layout, 15);
        sViewsWithIds.put(R.id.order_name_tv, 16);
        sViewsWithIds.put(R.id.price_tv, 17);
        sViewsWithIds.put(R.id.store_name_tv, 18);
        sViewsWithIds.put(R.id.address_tv, 19);
        sViewsWithIds.put(R.id.distance_tv, 20);
        sViewsWithIds.put(R.id.order_detail_layout, 21);
        sViewsWithIds.put(R.id.pay_type_tv, 22);
        sViewsWithIds.put(R.id.pay_detail_tv, 23);
        sViewsWithIds.put(R.id.total_tv, 24);
        sViewsWithIds.put(R.id.buy_order_time_tv, 25);
        sViewsWithIds.put(R.id.mobile_tv, 26);
        sViewsWithIds.put(R.id.bottom_layout, 27);
    }
    // views
    public final android.widget.TextView addressTv;
    public final android.widget.LinearLayout bottomLayout;
    public final android.widget.TextView buyOrderTimeTv;
    public final android.widget.LinearLayout checkStoreLayout;
    public final android.widget.LinearLayout completeLayout;
    public final android.widget.TextView distanceTv;
    /**
     * Root LinearLayout at slot 0, kept private because getRoot() already exposes it.
     */
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView mobileTv;
    public final android.widget.LinearLayout orderDetailLayout;
    public final android.widget.LinearLayout orderLayout;
    public final android.widget.TextView orderNameTv;
    public final android.widget.TextView orderSnTv;
    public final android.widget.TextView orderStatusTv;
    public final android.widget.LinearLayout overdueLayout;
    public final android.widget.TextView overdueTv;
    public final android.widget.TextView payDetailTv;
    public final android.widget.TextView payMoneyTv;
    public final android.widget.TextView payOrderTv;
    public final android.widget.TextView payTypeTv;
    public final android.widget.TextView priceTv;
    public final android.widget.TextView refundDetailTv;
    public final android.widget.LinearLayout refundLayout;
    public final android.widget.TextView refundStatusTv;
    public final android.widget.TextView refundTv;
    public final android.widget.TextView storeNameTv;
    public final android.widget.RelativeLayout telLayout;
    public final android.widget.TextView timeTv;
    public final android.widget.TextView totalTv;
    // variables
    private brivadex.app.m1c10.ui.activity.order.OrderDetailActivity mActivity;
    /**
     * Cached listener reused across rebinds, so a new activity only swaps its target instead of
     * allocating a new listener on each pass.
     */
    private OnClickListenerImpl mAndroidViewViewOnCl;
    /**
     * Bit 0x1 means the activity changed and bit 0x2 means a full invalidate; starting at -1 marks
     * every bit dirty until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityOrderDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 28 is the slot count, one more than the highest index 27 used in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.addressTv = (android.widget.TextView) bindings[19];
        this.bottomLayout = (android.widget.LinearLayout) bindings[27];
        this.buyOrderTimeTv = (android.widget.TextView) bindings[25];
        this.checkStoreLayout = (android.widget.LinearLayout) bindings[3];
        // Clears the binding tag that located this view, so the tag is free for app use once
        // mapping is done.
        this.checkStoreLayout.setTag(null);
        this.completeLayout = (android.widget.LinearLayout) bindings[12];
        this.distanceTv = (android.widget.TextView) bindings[20];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mobileTv = (android.widget.TextView) bindings[26];
        this.orderDetailLayout = (android.widget.LinearLayout) bindings[21];
        this.orderLayout = (android.widget.LinearLayout) bindings[15];
        this.orderNameTv = (android.widget.TextView) bindings[16];
        this.orderSnTv = (android.widget.TextView) bindings[5];
        this.orderSnTv.setTag(null);
        this.orderStatusTv = (android.widget.TextView) bindings[14];
        this.overdueLayout = (android.widget.LinearLayout) bindings[8];
        this.overdueTv = (android.widget.TextView) bindings[9];
        this.payDetailTv = (android.widget.TextView) bindings[23];
        this.payMoneyTv = (android.widget.TextView) bindings[13];
        this.payOrderTv = (android.widget.TextView) bindings[6];
        this.payOrderTv.setTag(null);
        this.payTypeTv = (android.widget.TextView) bindings[22];
        this.priceTv = (android.widget.TextView) bindings[17];
        this.refundDetailTv = (android.widget.TextView) bindings[1];
        this.refundDetailTv.setTag(null);
        this.refundLayout = (android.widget.LinearLayout) bindings[10];
        this.refundStatusTv = (android.widget.TextView) bindings[11];
        this.refundTv = (android.widget.TextView) bindings[2];
        this.refundTv.setTag(null);
        this.storeNameTv = (android.widget.TextView) bindings[18];
        this.telLayout = (android.widget.RelativeLayout) bindings[4];
        this.telLayout.setTag(null);
        this.timeTv = (android.widget.TextView) bindings[7];
        this.totalTv = (android.widget.TextView) bindings[24];
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, so the six listeners get
        // applied even if setActivity is never called (they are then set to null).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays non-zero until executeBindings consumes the flags; for example, this is true
            // right after construction because invalidateAll left 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than BR.activity, so a caller setting variables by id can
        // tell this layout does not declare them.
        switch (variableId) {
            case BR.activity :
                // A non-null value of any other type throws ClassCastException at this cast.
                setActivity((brivadex.app.m1c10.ui.activity.order.OrderDetailActivity) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(brivadex.app.m1c10.ui.activity.order.OrderDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // OR-ing keeps any pending 0x2 bit: after construction 0x2 | 0x1 gives 0x3, and a
            // single executeBindings pass then handles both.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the activity property changed before the rebind
        // is scheduled.
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    public brivadex.app.m1c10.ui.activity.order.OrderDetailActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setActivity that races with this
        // pass sets its bit again afterwards and triggers another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        brivadex.app.m1c10.ui.activity.order.OrderDetailActivity Activity = mActivity;
        android.view.View.OnClickListener androidViewViewOnCli = null;

        // 0x3 covers both the activity bit and the invalidate bit; a null activity skips this
        // block and leaves the listener null.
        if ((dirtyFlags & 0x3L) != 0 && Activity != null) {
            // reuse the cached listener, pointed at the current activity
            if (mAndroidViewViewOnCl == null) {
                mAndroidViewViewOnCl = new OnClickListenerImpl();
            }
            // setValue returns the listener itself for a non-null activity, so all six views share
            // one instance.
            androidViewViewOnCli = mAndroidViewViewOnCl.setValue(Activity);
        }
        // Runs even when the activity is null, so the six views get a null listener and drop any
        // listener left from an earlier activity.
        if ((dirtyFlags & 0x3L) != 0) {
            this.checkStoreLayout.setOnClickListener(androidViewViewOnCli);
            this.orderSnTv.setOnClickListener(androidViewViewOnCli);
            this.payOrderTv.setOnClickListener(androidViewViewOnCli);
            this.refundDetailTv.setOnClickListener(androidViewViewOnCli);
            this.refundTv.setOnClickListener(androidViewViewOnCli);
            this.telLayout.setOnClickListener(androidViewViewOnCli);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private brivadex.app.m1c10.ui.activity.order.OrderDetailActivity value;
        public OnClickListenerImpl setValue(brivadex.app.m1c10.ui.activity.order.OrderDetailActivity value) {
            this.value = value;
            // Returning null for a null activity means callers install no listener instead of one
            // that would fail when clicked.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onClick(arg0); 
        }
    }
    public static ActivityOrderDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOrderDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which inflates the layout and builds this binding class
        // for the new tree.
        return android.databinding.DataBindingUtil.<ActivityOrderDetailBinding>inflate(inflater, brivadex.app.m1c10.R.layout.activity_order_detail, root, attachToRoot, bindingComponent);
    }

    public static ActivityOrderDetailBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOrderDetailBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so no parent layout params are applied,
        // then checks the root's tag through bind.
        return bind(inflater.inflate(brivadex.app.m1c10.R.layout.activity_order_detail, null, false), bindingComponent);
    }

    public static ActivityOrderDetailBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOrderDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag names the layout that was inflated; a view from any other layout, or one
        // with no tag, is refused with a RuntimeException before the constructor's casts could
        // fail.
        if (!"layout/activity_order_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrderDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/

}
