/*
 * Connects the refund-detail layout's views to typed fields and sends clicks on cancelRefundTv to
 * the bound RefundDetailActivity. The constructor finds every view once through mapBindings. It
 * then calls invalidateAll, which marks the binding dirty and asks for a rebind; setActivity sets
 * a second dirty bit and asks again. executeBindings later takes and clears the flags under the
 * object lock. When either bit is set, it gives cancelRefundTv a listener that forwards to the
 * activity, or null when no activity is set.
 */
package brivadex.app.m1c10.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;

public class ActivityRefundDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id that has no binding expression to its slot in the array mapBindings
     * returns. Slots 0 and 1 hold the root and cancelRefundTv, which carry expressions, so the
     * entries here start at 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.order_name_tv, 2);
        sViewsWithIds.put(R.id.order_status_tv, 3);
        sViewsWithIds.put(R.id.order_detail_layout, 4);
        sViewsWithIds.put(R.id.order_sn_tv, 5);
        sViewsWithIds.put(R.id.buy_order_time_tv, 6);
        sViewsWithIds.put(R.id.pay_detail_tv, 7);
        sViewsWithIds.put(R.id.total_tv, 8);
        sViewsWithIds.put(R.id.cancel_divider, 9);
        sViewsWithIds.put(R.id.cancel_layout, 10);
        sViewsWithIds.put(R.id.refund_type_tv, 11);
        sViewsWithIds.put(R.id.log_layout, 12);
    }
    public final TextView buyOrderTimeTv;
    public final View cancelDivider;
    public final LinearLayout cancelLayout;
    public final TextView cancelRefundTv;
    public final LinearLayout logLayout;
    private final LinearLayout mboundView0;
    public final LinearLayout orderDetailLayout;
    public final TextView orderNameTv;
    public final TextView orderSnTv;
    public final TextView orderStatusTv;
    public final TextView payDetailTv;
    public final TextView refundTypeTv;
    public final TextView totalTv;
    // variables
    private brivadex.app.m1c10.ui.activity.order.RefundDetailActivity mActivity;
    private OnClickListenerImpl mAndroidViewViewOnCl;

    public ActivityRefundDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 13 is the array length, one slot for each index 0 through 12 read below. A slot number
        // here must match the one in sViewsWithIds, or the cast below fails or picks the wrong
        // view.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.buyOrderTimeTv = (android.widget.TextView) bindings[6];
        this.cancelDivider = (android.view.View) bindings[9];
        this.cancelLayout = (android.widget.LinearLayout) bindings[10];
        this.cancelRefundTv = (android.widget.TextView) bindings[1];
        // Only the views in slots 0 and 1 have their tags cleared, because they are the ones bound
        // to expressions rather than found by id alone.
        this.cancelRefundTv.setTag(null);
        this.logLayout = (android.widget.LinearLayout) bindings[12];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.orderDetailLayout = (android.widget.LinearLayout) bindings[4];
        this.orderNameTv = (android.widget.TextView) bindings[2];
        this.orderSnTv = (android.widget.TextView) bindings[5];
        this.orderStatusTv = (android.widget.TextView) bindings[3];
        this.payDetailTv = (android.widget.TextView) bindings[7];
        this.refundTypeTv = (android.widget.TextView) bindings[11];
        this.totalTv = (android.widget.TextView) bindings[8];
        setRootTag(root);
        // Leaves the flags at 0x2, so the first executeBindings sets the listener even before any
        // activity is supplied; the listener is then null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is dropped. 0x2 alone still passes
                // the 0x3 mask in executeBindings, so a full pass follows.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.activity belongs to this layout; other ids return false so the caller can tell
        // the variable was not applied. A value of the wrong type throws ClassCastException at the
        // cast.
        switch (variableId) {
            case BR.activity :
                setActivity((brivadex.app.m1c10.ui.activity.order.RefundDetailActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setActivity(brivadex.app.m1c10.ui.activity.order.RefundDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x1 records the activity change. For example, flags are 0x2 after construction,
            // and this call makes them 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        // The new target is not applied here; it takes effect only when the requested
        // executeBindings runs.
        super.requestRebind();
    }
    public brivadex.app.m1c10.ui.activity.order.RefundDetailActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, since the constructor passes 0 as the local field
        // count, so there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setActivity that runs during this
        // pass leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        brivadex.app.m1c10.ui.activity.order.RefundDetailActivity activity = mActivity;
        android.view.View.OnClickListener androidViewViewOnCli = null;

        // With a null activity this block is skipped and the listener stays null. The next block
        // then installs null, which removes any earlier listener.
        if (((dirtyFlags & 0x3L) != 0) && (activity != null)) {
            // read activity::onClick
            if (mAndroidViewViewOnCl == null) {
                // Created once and reused; each later pass only retargets it.
                mAndroidViewViewOnCl = new OnClickListenerImpl();
            }
            androidViewViewOnCli = mAndroidViewViewOnCl.setValue(activity);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.cancelRefundTv.setOnClickListener(androidViewViewOnCli);
        }
    }

    public static ActivityRefundDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRefundDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ActivityRefundDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_refund_detail, root,
                attachToRoot, bindingComponent);
    }

    public static ActivityRefundDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRefundDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_refund_detail, null, false), bindingComponent);
    }

    public static ActivityRefundDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRefundDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's own tag; a view inflated from another layout throws
        // here.
        if (!"layout/activity_refund_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRefundDetailBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private brivadex.app.m1c10.ui.activity.order.RefundDetailActivity value;
        /**
         * Returns null for a null value, so views get no listener rather than one that would call
         * onClick on null.
         */
        public OnClickListenerImpl setValue(brivadex.app.m1c10.ui.activity.order.RefundDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Every click lands in the single onClick of the target; arg0 is the clicked view,
            // which is the only way the handler can tell sources apart.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
