/*
 * Gives typed access to the recharge layout's views: the order name, an amount EditText, two
 * payment options with their checkboxes, and a pay button. It binds no variables and registers no
 * listeners. The constructor locates the views and marks the binding dirty, and executeBindings
 * only resets the flags. Callers read the public fields and attach any behavior themselves.
 * Instances come from the static inflate and bind methods.
 */
package brivadex.app.m1c10.databinding;

public class ActivityRechargeBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps seven view ids to slots 1 to 7; only slot 0, the root LinearLayout, is located without
     * an id here, and it is the only view whose tag gets cleared.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(brivadex.app.m1c10.R.id.order_name_tv, 1);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.total_et, 2);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.alipay_layout, 3);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.alipay_checkbox, 4);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.wxpay_layout, 5);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.wxpay_checkbox, 6);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.pay_order_tv, 7);
    }
    // views
    public final android.widget.CheckBox alipayCheckbox;
    public final android.widget.LinearLayout alipayLayout;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView orderNameTv;
    public final android.widget.TextView payOrderTv;
    public final android.widget.EditText totalEt;
    public final android.widget.CheckBox wxpayCheckbox;
    public final android.widget.LinearLayout wxpayLayout;
    /**
     * Starts with all bits set, so a pass is pending from construction. Only bit 0x1 is ever set
     * afterward, by invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityRechargeBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 8 slots cover indices 0 to 7: the root plus the seven id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.alipayCheckbox = (android.widget.CheckBox) bindings[4];
        this.alipayLayout = (android.widget.LinearLayout) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after lookup; the seven id-mapped views keep theirs.
        this.mboundView0.setTag(null);
        this.orderNameTv = (android.widget.TextView) bindings[1];
        this.payOrderTv = (android.widget.TextView) bindings[7];
        this.totalEt = (android.widget.EditText) bindings[2];
        this.wxpayCheckbox = (android.widget.CheckBox) bindings[6];
        this.wxpayLayout = (android.widget.LinearLayout) bindings[5];
        // Attaches this binding to the root view so it can be looked up from that view.
        setRootTag(root);
        // Marks the binding dirty and requests a pass, which for this layout only clears the
        // flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x1, the only bit this binding defines.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work until executeBindings has run at least once after the last
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is rejected with false and nothing is
        // stored.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so any change notification is ignored.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock; no view is updated, so the only effect is
        // that hasPendingBindings turns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static brivadex.app.m1c10.databinding.ActivityRechargeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static brivadex.app.m1c10.databinding.ActivityRechargeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, attaching to root only if attachToRoot is true.
        return (brivadex.app.m1c10.databinding.ActivityRechargeBinding)android.databinding.DataBindingUtil.<ActivityRechargeBinding>inflate(inflater, brivadex.app.m1c10.R.layout.activity_recharge, root, attachToRoot, bindingComponent);
    }
    public static brivadex.app.m1c10.databinding.ActivityRechargeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static brivadex.app.m1c10.databinding.ActivityRechargeBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the result to bind for the tag check.
        return bind(inflater.inflate(brivadex.app.m1c10.R.layout.activity_recharge, null, false), bindingComponent);
    }
    public static brivadex.app.m1c10.databinding.ActivityRechargeBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static brivadex.app.m1c10.databinding.ActivityRechargeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's tag string; any other root, such as one
        // inflated from a different layout, throws a RuntimeException naming the actual tag.
        if (!"layout/activity_recharge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new brivadex.app.m1c10.databinding.ActivityRechargeBinding(bindingComponent, view);
    }
}
