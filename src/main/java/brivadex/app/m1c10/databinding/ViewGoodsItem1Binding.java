/*
 * Binds a YHBean.YHItem to the view_goods_item1 layout, showing the store name and two prices,
 * each prefixed with "￥". setYhItem stores the item and sets dirty bit 0x1, invalidateAll sets
 * 0x2, and executeBindings, scheduled through requestRebind, takes and clears those bits under
 * synchronized(this) and rewrites all three text views. The rounded image view is mapped by id,
 * but no value is bound to it here. The static inflate and bind methods create the binding, and
 * bind throws unless the root carries this layout's tag.
 */
package brivadex.app.m1c10.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.YHBean;

public class ViewGoodsItem1Binding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // goods_img is found by id into slot 4; slots 0 to 3 hold the root and the three tagged
        // text views, giving the 5 slots passed to mapBindings.
        sViewsWithIds.put(R.id.goods_img, 4);
    }
    // views
    public final com.makeramen.roundedimageview.RoundedImageView goodsImg;
    public final android.widget.TextView goodsNPrice;
    public final android.widget.TextView goodsOPrice;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView storeName;
    // variables
    private YHBean.YHItem mYhItem;

    public ViewGoodsItem1Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.goodsImg = (com.makeramen.roundedimageview.RoundedImageView) bindings[4];
        this.goodsNPrice = (android.widget.TextView) bindings[2];
        // Each tagged view has its tag cleared once mapBindings has placed it; the id-found image
        // keeps its tag.
        this.goodsNPrice.setTag(null);
        this.goodsOPrice = (android.widget.TextView) bindings[3];
        this.goodsOPrice.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.storeName = (android.widget.TextView) bindings[1];
        this.storeName.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2, so the first pass fills every text even
        // with no item set.
        invalidateAll();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full refresh makes any pending item bit redundant, so the value is assigned
                // outright.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Stays true until executeBindings has cleared the bits.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Any other id returns false; a value that is not a YHItem fails the cast.
            case BR.yhItem :
                setYhItem((YHBean.YHItem) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setYhItem(YHBean.YHItem YhItem) {
        this.mYhItem = YhItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told first, and the views change only when executeBindings runs
        // afterwards.
        notifyPropertyChanged(BR.yhItem);
        super.requestRebind();
    }
    public YHBean.YHItem getYhItem() {
        return mYhItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields, so there is nothing to react to here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear in one lock, so a bit set during the update starts a fresh pass
            // rather than being lost.
            mDirtyFlags = 0;
        }
        float yhItemPrice = 0f;
        java.lang.String yhItemPriceJavaLangObjectNull = null;
        java.lang.String yhItemOriginPriceJavaLangObjectNull = null;
        float yhItemOriginPrice = 0f;
        java.lang.String yhItemStoreName = null;
        brivadex.app.m1c10.bean.YHBean.YHItem yhItem = mYhItem;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null item both prices stay 0f and show "￥0.0", while the store name is null.
            if (yhItem != null) {
                // read yhItem.price
                yhItemPrice = yhItem.price;
                // read yhItem.origin_price
                yhItemOriginPrice = yhItem.origin_price;
                // read yhItem.store_name
                yhItemStoreName = yhItem.store_name;
            }
            // read ('￥') + (yhItem.price)
            yhItemPriceJavaLangObjectNull = ("￥") + (yhItemPrice);
            // read ('￥') + (yhItem.origin_price)
            yhItemOriginPriceJavaLangObjectNull = ("￥") + (yhItemOriginPrice);
        }
        // For example, a price of 9.9f and an origin_price of 19.9f give "￥9.9" and "￥19.9".
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.goodsNPrice, yhItemPriceJavaLangObjectNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.goodsOPrice, yhItemOriginPriceJavaLangObjectNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.storeName, yhItemStoreName);
        }
    }

    public static ViewGoodsItem1Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewGoodsItem1Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil.inflate with the parent and attach flag passed through.
        return DataBindingUtil.<ViewGoodsItem1Binding>inflate(inflater, R.layout.view_goods_item1, root, attachToRoot, bindingComponent);
    }

    public static ViewGoodsItem1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewGoodsItem1Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds through bind, which checks the root tag first.
        return bind(inflater.inflate(R.layout.view_goods_item1, null, false), bindingComponent);
    }

    public static ViewGoodsItem1Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewGoodsItem1Binding bind(View view, DataBindingComponent bindingComponent) {
        // Roots from any other layout, or with no tag at all, are refused here by the exception.
        if (!"layout/view_goods_item1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewGoodsItem1Binding(bindingComponent, view);
    }
}
