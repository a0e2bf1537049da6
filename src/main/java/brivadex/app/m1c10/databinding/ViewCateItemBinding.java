/*
 * Binds a CateBean.CateItem to the view_cate_item layout, writing only the item's name into one
 * TextView; the image view is mapped but no value is bound to it here. setCateItem records the
 * item and sets dirty bit 0x1, invalidateAll sets 0x2, and executeBindings takes and clears those
 * bits under synchronized(this) before updating the text. The static inflate and bind methods
 * create the binding, and bind throws unless the root carries this layout's tag.
 */
package brivadex.app.m1c10.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.CateBean;

public class ViewCateItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // cate_img is found by id into slot 2, after slots 0 and 1 for the tagged root and text
        // view, which is why mapBindings is asked for 3 slots.
        sViewsWithIds.put(R.id.cate_img, 2);
    }
    // views
    public final android.widget.ImageView cateImg;
    public final android.widget.TextView cateTv;
    private final android.widget.LinearLayout mboundView0;
    // variables
    private CateBean.CateItem mCateItem;

    public ViewCateItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cateImg = (android.widget.ImageView) bindings[2];
        this.cateTv = (android.widget.TextView) bindings[1];
        // The tag served only to locate the view during mapBindings and is cleared afterwards.
        this.cateTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // After this call mDirtyFlags is 0x2, so the first pass sets the text even if no item is
        // ever given.
        invalidateAll();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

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
            // True from construction, or after any setter, until executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Unknown ids return false; a value that is not a CateItem fails the cast.
            case BR.cateItem :
                setCateItem((CateBean.CateItem) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setCateItem(CateBean.CateItem CateItem) {
        this.mCateItem = CateItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified before the rebind is requested; the text only changes when
        // executeBindings runs later.
        notifyPropertyChanged(BR.cateItem);
        super.requestRebind();
    }
    public CateBean.CateItem getCateItem() {
        return mCateItem;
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
            // Clearing inside the lock lets a setter that runs during the update keep its bit for
            // the next pass.
            mDirtyFlags = 0;
        }
        brivadex.app.m1c10.bean.CateBean.CateItem cateItem = mCateItem;
        java.lang.String cateItemName = null;

        // Bit 0x1 (item set) or 0x2 (full refresh) both lead to the name being reread.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null item leaves the name null, and that null is passed on to the text view.
            if (cateItem != null) {
                // read cateItem.name
                cateItemName = cateItem.name;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.cateTv, cateItemName);
        }
    }

    public static ViewCateItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewCateItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewCateItemBinding>inflate(inflater, R.layout.view_cate_item, root, attachToRoot, bindingComponent);
    }

    public static ViewCateItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewCateItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the root tag in bind before building the binding.
        return bind(inflater.inflate(R.layout.view_cate_item, null, false), bindingComponent);
    }

    public static ViewCateItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewCateItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root from another layout or with no tag fails this check and throws instead of being
        // bound.
        if (!"layout/view_cate_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewCateItemBinding(bindingComponent, view);
    }
}
