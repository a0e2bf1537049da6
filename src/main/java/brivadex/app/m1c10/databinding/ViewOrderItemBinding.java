/*
 * Binds one order row layout to an OrderBean.OrderItem. setItem stores the item and sets a dirty
 * bit under the object's lock. executeBindings then copies the order number, status, title, time
 * and price into five TextViews, adding a currency sign before the price. Static inflate and bind
 * methods create the binding, and bind checks that the root view carries this layout's tag before
 * wrapping it.
 */
package brivadex.app.m1c10.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.OrderBean;

public class ViewOrderItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final View dividerView;
    private OrderBean.OrderItem mItem;
    private final LinearLayout mboundView0;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    /**
     * Bit 1 marks a new item and bit 2 a full rebind. executeBindings writes the views when either
     * bit is set (mask 3).
     */
    private long mDirtyFlags;
    public final TextView orderSnTv;
    public final TextView statusTv;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the divider is found by id, in slot 6; it gets no value from the item.
        sViewsWithIds.put(R.id.divider_view, 6);
    }

    public ViewOrderItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // There are seven slots: 0 is the root, 1 is the order number, 2 the status, 3 the title,
        // 4 the time, 5 the price and 6 the divider.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.dividerView = (View) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.orderSnTv = (TextView) bindings[1];
        this.orderSnTv.setTag(null);
        this.statusTv = (TextView) bindings[2];
        // Each bound view's tag is cleared after lookup; the divider, mapped by id, keeps its tag.
        this.statusTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with bit 2, which alone passes the mask test and forces every
            // text to be set.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Returns true only for BR.item. A value under that id that is not an OrderItem throws a
     * ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.item:
                setItem((OrderBean.OrderItem) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Example: with the flags at 0 after a pass, this call makes them 1, and 1 & 3 is nonzero, so
     * the next pass rewrites all five texts.
     */
    public void setItem(OrderBean.OrderItem Item) {
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public OrderBean.OrderItem getItem() {
        return this.mItem;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        float itemPayPrice = 0.0f;
        String mboundView3JavaLangStringTitle = null;
        String itemTime = null;
        String itemPayPriceJavaLangObjectNull = null;
        String itemOrderSn = null;
        String itemStateInfo = null;
        // Reads and clears the flags in one locked step, so a setItem call during this pass is not
        // lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OrderBean.OrderItem item = this.mItem;
        if ((dirtyFlags & 3) != 0) {
            // With a null item the strings stay null and the price stays 0.0, so the texts are
            // still set.
            if (item != null) {
                itemPayPrice = item.pay_price;
                itemTime = item.time;
                itemStateInfo = item.state_info;
                itemOrderSn = item.order_sn;
                mboundView3JavaLangStringTitle = item.title;
            }
            // Float appending shows at least one decimal: a pay price of 25.5 gives the sign
            // followed by 25.5, and 30 gives 30.0.
            itemPayPriceJavaLangObjectNull = new StringBuilder().append("¥").append(itemPayPrice).toString();
        }
        if ((dirtyFlags & 3) != 0) {
            // Title, time, order number and status go in unchanged, so they are null when there is
            // no item.
            TextViewBindingAdapter.setText(this.mboundView3, mboundView3JavaLangStringTitle);
            TextViewBindingAdapter.setText(this.mboundView4, itemTime);
            TextViewBindingAdapter.setText(this.mboundView5, itemPayPriceJavaLangObjectNull);
            TextViewBindingAdapter.setText(this.orderSnTv, itemOrderSn);
            TextViewBindingAdapter.setText(this.statusTv, itemStateInfo);
        }
    }

    public static ViewOrderItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a parent, the layout is inflated and bound in one call. Without one, a detached view is
     * inflated and checked by bind.
     */
    public static ViewOrderItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewOrderItemBinding) DataBindingUtil.inflate(inflater, R.layout.view_order_item, root, attachToRoot, bindingComponent);
    }

    public static ViewOrderItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewOrderItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_order_item, null, false), bindingComponent);
    }

    public static ViewOrderItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewOrderItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Views that lack this layout's root tag are refused with a RuntimeException that shows
        // the tag found.
        if ("layout/view_order_item_0".equals(view.getTag())) {
            return new ViewOrderItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
