/*
 * Wraps the pay-center layout so callers can reach its views as fields. The constructor pulls the
 * root and eleven views found by ID out of a 12-slot array, and the static inflate and bind
 * methods build it after checking the root's tag. The layout declares no variables and no binding
 * expressions, so setVariable rejects every id and executeBindings only clears the dirty flag that
 * invalidateAll set.
 */
package brivadex.app.m1c10.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import brivadex.app.m1c10.R;

public class ActivityPayCenterBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Every non-root view is found by ID and placed in slots 1 through 11; slot 0 is the root,
     * which is found by its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.time_tv, 1);
        sViewsWithIds.put(R.id.order_name_tv, 2);
        sViewsWithIds.put(R.id.price_tv, 3);
        sViewsWithIds.put(R.id.yue_layout, 4);
        sViewsWithIds.put(R.id.yue_tv, 5);
        sViewsWithIds.put(R.id.yue_checkbox, 6);
        sViewsWithIds.put(R.id.alipay_layout, 7);
        sViewsWithIds.put(R.id.alipay_checkbox, 8);
        sViewsWithIds.put(R.id.wxpay_layout, 9);
        sViewsWithIds.put(R.id.wxpay_checkbox, 10);
        sViewsWithIds.put(R.id.pay_order_tv, 11);
    }
    // views
    public final android.widget.CheckBox alipayCheckbox;
    public final android.widget.LinearLayout alipayLayout;
    /**
     * Root at slot 0, kept private because getRoot() already exposes it.
     */
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView orderNameTv;
    public final android.widget.TextView payOrderTv;
    public final android.widget.TextView priceTv;
    public final android.widget.TextView timeTv;
    public final android.widget.CheckBox wxpayCheckbox;
    public final android.widget.LinearLayout wxpayLayout;
    public final android.widget.CheckBox yueCheckbox;
    public final android.widget.LinearLayout yueLayout;
    public final android.widget.TextView yueTv;
    /**
     * Only bit 0x1 is ever set; the starting value -1 is replaced with 0x1 by the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityPayCenterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 12 covers slots 0 through 11, one more than the highest index in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.alipayCheckbox = (android.widget.CheckBox) bindings[8];
        this.alipayLayout = (android.widget.LinearLayout) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root is the only view found through a binding tag, so it is the only one whose tag
        // is cleared.
        this.mboundView0.setTag(null);
        this.orderNameTv = (android.widget.TextView) bindings[2];
        this.payOrderTv = (android.widget.TextView) bindings[11];
        this.priceTv = (android.widget.TextView) bindings[3];
        this.timeTv = (android.widget.TextView) bindings[1];
        this.wxpayCheckbox = (android.widget.CheckBox) bindings[10];
        this.wxpayLayout = (android.widget.LinearLayout) bindings[9];
        this.yueCheckbox = (android.widget.CheckBox) bindings[6];
        this.yueLayout = (android.widget.LinearLayout) bindings[4];
        this.yueTv = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // Schedules one executeBindings pass; until that pass runs, hasPendingBindings returns
        // true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    /**
     * Returns false for every variable id, since this layout declares none.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Nothing to do.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock is the whole pass here; afterwards
        // hasPendingBindings returns false until invalidateAll sets 0x1 again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityPayCenterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPayCenterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityPayCenterBinding>inflate(inflater, brivadex.app.m1c10.R.layout.activity_pay_center, root, attachToRoot, bindingComponent);
    }

    public static ActivityPayCenterBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPayCenterBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the result is detached and no parent layout params are applied.
        return bind(inflater.inflate(brivadex.app.m1c10.R.layout.activity_pay_center, null, false), bindingComponent);
    }

    public static ActivityPayCenterBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPayCenterBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Refuses any root that is not tagged as this layout, before the constructor's casts could
        // fail on a different view tree.
        if (!"layout/activity_pay_center_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPayCenterBinding(bindingComponent, view);
    }
}
