/*
 * Wraps the pay-password layout and exposes as fields a GridView, six pay_tv text views and their
 * containers, all taken from a 10-slot array built by mapBindings. The static inflate methods and
 * bind create it, and bind checks the root's tag first. setVariable answers true for the activity
 * variable id but stores nothing, and no listeners or expressions are applied, so executeBindings
 * only clears the dirty flags that invalidateAll set.
 */
package brivadex.app.m1c10.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;

public class ActivityPayPwdBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 through 9 hold the views found by ID: pwd_layout, pay_tv0 to pay_tv5, input_layout
     * and gridview. Slot 0 is the root, which is found by its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pwd_layout, 1);
        sViewsWithIds.put(R.id.pay_tv0, 2);
        sViewsWithIds.put(R.id.pay_tv1, 3);
        sViewsWithIds.put(R.id.pay_tv2, 4);
        sViewsWithIds.put(R.id.pay_tv3, 5);
        sViewsWithIds.put(R.id.pay_tv4, 6);
        sViewsWithIds.put(R.id.pay_tv5, 7);
        sViewsWithIds.put(R.id.input_layout, 8);
        sViewsWithIds.put(R.id.gridview, 9);
    }
    // views
    public final android.widget.GridView gridview;
    public final android.widget.LinearLayout inputLayout;
    /**
     * Root at slot 0, kept private because getRoot() already exposes it.
     */
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView payTv0;
    public final android.widget.TextView payTv1;
    public final android.widget.TextView payTv2;
    public final android.widget.TextView payTv3;
    public final android.widget.TextView payTv4;
    public final android.widget.TextView payTv5;
    public final android.widget.LinearLayout pwdLayout;
    /**
     * Starts at -1 with all bits set; the constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityPayPwdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 10 covers slots 0 through 9, one more than the highest index in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.gridview = (android.widget.GridView) bindings[9];
        this.inputLayout = (android.widget.LinearLayout) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root is the only view found through a binding tag, so it is the only one whose tag
        // is cleared.
        this.mboundView0.setTag(null);
        this.payTv0 = (android.widget.TextView) bindings[2];
        this.payTv1 = (android.widget.TextView) bindings[3];
        this.payTv2 = (android.widget.TextView) bindings[4];
        this.payTv3 = (android.widget.TextView) bindings[5];
        this.payTv4 = (android.widget.TextView) bindings[6];
        this.payTv5 = (android.widget.TextView) bindings[7];
        this.pwdLayout = (android.widget.LinearLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 instead of OR-ing it in, so any other pending bit is replaced; any
                // non-zero value keeps hasPendingBindings true until executeBindings runs.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // BR.activity reports true, which tells a caller setting variables by id that this layout
        // declares it; any other id reports false.
        switch (variableId) {
            case BR.activity :
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(brivadex.app.m1c10.ui.activity.account.PayPwdActivity Activity) {
    }
    public brivadex.app.m1c10.ui.activity.account.PayPwdActivity getActivity() {
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock is the whole pass here; afterwards
        // hasPendingBindings returns false until invalidateAll runs again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityPayPwdBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPayPwdBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityPayPwdBinding>inflate(inflater, brivadex.app.m1c10.R.layout.activity_pay_pwd, root, attachToRoot, bindingComponent);
    }

    public static ActivityPayPwdBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPayPwdBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the result is detached and no parent layout params are applied.
        return bind(inflater.inflate(brivadex.app.m1c10.R.layout.activity_pay_pwd, null, false), bindingComponent);
    }

    public static ActivityPayPwdBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPayPwdBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Refuses any root that is not tagged as this layout, before the constructor's casts could
        // fail on a different view tree.
        if (!"layout/activity_pay_pwd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPayPwdBinding(bindingComponent, view);
    }

}
