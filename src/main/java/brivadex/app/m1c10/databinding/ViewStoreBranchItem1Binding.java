/*
 * Binds one store-branch row to a StoreItem and copies the item's name and address into two text
 * views. The constructor walks the inflated view tree once through mapBindings, keeps typed
 * references to the views, and marks the binding dirty. setItem records the item and sets a dirty
 * bit. executeBindings later takes the dirty bits and writes the text. Every inflate and bind
 * helper ends in bind or DataBindingUtil.inflate, and bind rejects a root view that lacks this
 * layout's tag.
 */
package brivadex.app.m1c10.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;

public class ViewStoreBranchItem1Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the IDs of views that have no expression to their slot in the bindings array. Slots 3
     * and 4 come after the root and the two text views in slots 0 to 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.store_img, 3);
        sViewsWithIds.put(R.id.bottom_divider, 4);
    }
    // views
    public final android.widget.TextView addressTvTv;
    public final android.view.View bottomDivider;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageView storeImg;
    public final android.widget.TextView storeTv;
    // variables
    private brivadex.app.m1c10.bean.StoreBean.StoreItem mItem;

    public ViewStoreBranchItem1Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 5 must cover every index read below (0 to 4). A smaller count would make the
        // read of bindings[4] go out of range.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.addressTvTv = (android.widget.TextView) bindings[2];
        // Clears the tag that let mapBindings find this view, so the tag is free again. The image
        // and divider are found by ID and keep their tags.
        this.addressTvTv.setTag(null);
        this.bottomDivider = (android.view.View) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.storeImg = (android.widget.ImageView) bindings[3];
        this.storeTv = (android.widget.TextView) bindings[1];
        this.storeTv.setTag(null);
        setRootTag(root);
        // Leaves bit 0x2 set, so the first executeBindings runs the text writes even if setItem is
        // never called, using a null item.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Because executeBindings tests the mask 0x3, this bit
                // alone forces both text views to be rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that executeBindings uses to clear the flags. The result
            // stays true from construction until the first pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.item is accepted, and any other id returns false with nothing changed. The cast
        // throws ClassCastException for a value that is not a StoreItem, while null passes and
        // clears the item.
        boolean variableSet = true;
        switch (variableId) {
            case BR.item :
                setItem((brivadex.app.m1c10.bean.StoreBean.StoreItem) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(brivadex.app.m1c10.bean.StoreBean.StoreItem Item) {
        // The field is written before the lock and the flag is set inside it. A concurrent
        // executeBindings therefore either reads the new item or leaves bit 0x1 set for the next
        // pass.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // Only schedules executeBindings, so the text changes on a later pass. Call
        // executePendingBindings to apply it at once.
        super.requestRebind();
    }
    public brivadex.app.m1c10.bean.StoreBean.StoreItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given 0 observed fields, so no field change can reach this
        // method.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and reset inside the lock. A setItem that arrives while the views
            // are being written sets a fresh bit and gets its own pass.
            mDirtyFlags = 0;
        }
        java.lang.String ItemAddress = null;
        brivadex.app.m1c10.bean.StoreBean.StoreItem item = mItem;
        java.lang.String ItemName = null;

        // The mask 0x3 matches both the item bit and the refresh bit. With a null item both
        // strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.address
                    ItemAddress = item.address;
                    // read item.name
                    ItemName = item.name;
                }
        }
        // This uses the same mask as above, so the text is written exactly when the strings were
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressTvTv, ItemAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.storeTv, ItemName);
        }
    }

    public static ViewStoreBranchItem1Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewStoreBranchItem1Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ViewStoreBranchItem1Binding) DataBindingUtil.inflate(inflater, R.layout.view_store_branch_item1, root,
                attachToRoot, bindingComponent);
    }

    public static ViewStoreBranchItem1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewStoreBranchItem1Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so bind gets a detached root to check.
        return bind(inflater.inflate(R.layout.view_store_branch_item1, null, false), bindingComponent);
    }

    public static ViewStoreBranchItem1Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewStoreBranchItem1Binding bind(View view, DataBindingComponent bindingComponent) {
        // A view from any other layout lacks this tag and fails here, before the constructor casts
        // any bindings.
        if (!"layout/view_store_branch_item1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewStoreBranchItem1Binding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
