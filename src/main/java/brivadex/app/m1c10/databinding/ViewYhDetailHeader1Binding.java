/*
 * Gives typed access to the views of a detail header layout: a root plus sixteen views located by
 * ID, such as price, original price, buy count, store and address texts, and several containers.
 * The binding declares no variables and no expressions. executeBindings only resets the dirty
 * flag, so all text, visibility and click handling must be set by the caller through the public
 * fields. The constructor maps the view tree once, and the static inflate and bind helpers check
 * the root tag first.
 */
package brivadex.app.m1c10.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import brivadex.app.m1c10.R;

public class ViewYhDetailHeader1Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every non-root view is located by ID, filling slots 1 to 16 in the order listed.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.buy_layout, 1);
        sViewsWithIds.put(R.id.price_tv, 2);
        sViewsWithIds.put(R.id.origin_price_tv, 3);
        sViewsWithIds.put(R.id.offline_tv, 4);
        sViewsWithIds.put(R.id.online_tv, 5);
        sViewsWithIds.put(R.id.buy_count_tv, 6);
        sViewsWithIds.put(R.id.store_name_tv, 7);
        sViewsWithIds.put(R.id.check_store_layout, 8);
        sViewsWithIds.put(R.id.address_tv, 9);
        sViewsWithIds.put(R.id.distance_tv, 10);
        sViewsWithIds.put(R.id.tel_layout, 11);
        sViewsWithIds.put(R.id.check_all_stores_layout, 12);
        sViewsWithIds.put(R.id.add_stores_tv, 13);
        sViewsWithIds.put(R.id.check_tuwen_layout, 14);
        sViewsWithIds.put(R.id.table_container, 15);
        sViewsWithIds.put(R.id.buy_info_container, 16);
    }
    // views
    public final android.widget.TextView addStoresTv;
    public final android.widget.TextView addressTv;
    public final android.widget.TextView buyCountTv;
    public final android.widget.LinearLayout buyInfoContainer;
    public final android.widget.LinearLayout buyLayout;
    public final android.widget.LinearLayout checkAllStoresLayout;
    public final android.widget.LinearLayout checkStoreLayout;
    public final android.widget.LinearLayout checkTuwenLayout;
    public final android.widget.TextView distanceTv;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView offlineTv;
    public final android.widget.TextView onlineTv;
    public final android.widget.TextView originPriceTv;
    public final android.widget.TextView priceTv;
    public final android.widget.TextView storeNameTv;
    public final android.widget.LinearLayout tableContainer;
    public final android.widget.RelativeLayout telLayout;

    public ViewYhDetailHeader1Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 17 covers the root in slot 0 plus the sixteen ID slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.addStoresTv = (android.widget.TextView) bindings[13];
        this.addressTv = (android.widget.TextView) bindings[9];
        this.buyCountTv = (android.widget.TextView) bindings[6];
        this.buyInfoContainer = (android.widget.LinearLayout) bindings[16];
        this.buyLayout = (android.widget.LinearLayout) bindings[1];
        this.checkAllStoresLayout = (android.widget.LinearLayout) bindings[12];
        this.checkStoreLayout = (android.widget.LinearLayout) bindings[8];
        this.checkTuwenLayout = (android.widget.LinearLayout) bindings[14];
        this.distanceTv = (android.widget.TextView) bindings[10];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root is the only view located by its tag, so it is the only one whose tag is
        // cleared.
        this.mboundView0.setTag(null);
        this.offlineTv = (android.widget.TextView) bindings[4];
        this.onlineTv = (android.widget.TextView) bindings[5];
        this.originPriceTv = (android.widget.TextView) bindings[3];
        this.priceTv = (android.widget.TextView) bindings[2];
        this.storeNameTv = (android.widget.TextView) bindings[7];
        this.tableContainer = (android.widget.LinearLayout) bindings[15];
        this.telLayout = (android.widget.RelativeLayout) bindings[11];
        setRootTag(root);
        // Only marks the single flag as pending. Because executeBindings writes nothing, no view
        // content changes from this call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only flag is 0x1, because there are no variables that would need their own
                // bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True after construction or invalidateAll until the next pass resets the flag, even
            // though that pass changes nothing on screen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // There are no variables to set, so every id is refused. For example,
            // setVariable(BR.item, x) returns false and ignores x.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (count 0 was passed to the super constructor), so there is never
        // a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting the flag is the whole pass. The views keep whatever values the caller gave
            // them through the public fields.
            mDirtyFlags = 0;
        }
    }

    public static ViewYhDetailHeader1Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewYhDetailHeader1Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // Inflating through DataBindingUtil lets it attach to the given parent when attachToRoot
        // is true before the binding is returned.
        return (ViewYhDetailHeader1Binding) DataBindingUtil.inflate(inflater, R.layout.view_yh_detail_header1, root,
                attachToRoot, bindingComponent);
    }

    public static ViewYhDetailHeader1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewYhDetailHeader1Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and hands the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.view_yh_detail_header1, null, false), bindingComponent);
    }

    public static ViewYhDetailHeader1Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewYhDetailHeader1Binding bind(View view, DataBindingComponent bindingComponent) {
        // Views from other layouts, or roots already bound whose tag was cleared, fail here before
        // any cast of the bindings array.
        if (!"layout/view_yh_detail_header1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewYhDetailHeader1Binding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
