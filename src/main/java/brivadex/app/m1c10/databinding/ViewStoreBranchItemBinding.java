/*
 * Binds a store-branch list row to a StoreItem and shows its name and address in two text views.
 * The five views with IDs (store-check layout, distance, near text, phone layout and divider) are
 * only exposed as fields for callers to fill or wire. The constructor maps the tree once and marks
 * the binding dirty, setItem sets bit 0x1, and executeBindings takes the bits under a lock and
 * writes both texts. Each static helper reaches bind or DataBindingUtil.inflate, and bind insists
 * on this layout's root tag.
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

public class ViewStoreBranchItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * IDs fill slots 3 to 7. Slot 0 is the root, slot 1 the name view and slot 2 the address view,
     * which are located by their tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.check_store_layout, 3);
        sViewsWithIds.put(R.id.distance_tv, 4);
        sViewsWithIds.put(R.id.near_tv, 5);
        sViewsWithIds.put(R.id.tel_layout, 6);
        sViewsWithIds.put(R.id.bottom_divider, 7);
    }
    // views
    public final android.widget.TextView addressTv;
    public final android.view.View bottomDivider;
    public final android.widget.LinearLayout checkStoreLayout;
    public final android.widget.TextView distanceTv;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView nearTv;
    public final android.widget.TextView storeNameTv;
    public final android.widget.RelativeLayout telLayout;
    // variables
    private brivadex.app.m1c10.bean.StoreBean.StoreItem mItem;

    public ViewStoreBranchItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 8 must match the highest index read below (7) plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.addressTv = (android.widget.TextView) bindings[2];
        // Only the three views found by tag have their tags cleared. The five ID-located views
        // keep theirs.
        this.addressTv.setTag(null);
        this.bottomDivider = (android.view.View) bindings[7];
        this.checkStoreLayout = (android.widget.LinearLayout) bindings[3];
        this.distanceTv = (android.widget.TextView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nearTv = (android.widget.TextView) bindings[5];
        this.storeNameTv = (android.widget.TextView) bindings[1];
        this.storeNameTv.setTag(null);
        this.telLayout = (android.widget.RelativeLayout) bindings[6];
        setRootTag(root);
        // Marks refresh bit 0x2, so the first pass writes both texts even if no item has been set
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough here: any nonzero flag inside mask 0x3 triggers the
                // full write in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings resets the flags. Between the constructor and that
            // first pass, this is always true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // BR.item is the only id this layout accepts. For any other id the method returns false
        // and the binding is unchanged.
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
        // The item is stored before bit 0x1 is set under the lock, so a pass that resets the flags
        // afterwards is sure to see the new item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property-change callbacks that the item changed. The views themselves
        // change only when the scheduled pass runs.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public brivadex.app.m1c10.bean.StoreBean.StoreItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was told there are 0 observed fields, so nothing ever arrives
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy-and-reset under the lock means a setItem during the writes below sets a new bit
            // instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String ItemAddress = null;
        brivadex.app.m1c10.bean.StoreBean.StoreItem item = mItem;
        java.lang.String ItemName = null;

        // Mask 0x3 covers item bit 0x1 and refresh bit 0x2. For example, after invalidateAll alone
        // (0x2), with an item set, both fields are still read and written.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item both strings stay null and are passed on as null text.
                if (item != null) {
                    // read item.address
                    ItemAddress = item.address;
                    // read item.name
                    ItemName = item.name;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // These two are the only views this binding writes. Distance and near text must be set
            // by the caller through the public fields.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressTv, ItemAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.storeNameTv, ItemName);
        }
    }

    public static ViewStoreBranchItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewStoreBranchItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ViewStoreBranchItemBinding) DataBindingUtil.inflate(inflater, R.layout.view_store_branch_item, root,
                attachToRoot, bindingComponent);
    }

    public static ViewStoreBranchItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewStoreBranchItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached with a null parent, then bind validates the root tag before
        // constructing.
        return bind(inflater.inflate(R.layout.view_store_branch_item, null, false), bindingComponent);
    }

    public static ViewStoreBranchItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewStoreBranchItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects views whose tag does not match this layout, including views already bound, whose
        // tag was cleared by the constructor.
        if (!"layout/view_store_branch_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewStoreBranchItemBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
