/*
 * Binds one goods row layout to a YHBean.YHItem. The constructor collects the row's views,
 * setYhItem stores the item and marks it dirty, and executeBindings later formats the item's
 * fields into five TextViews. A long of dirty flags, read and cleared under the object's lock,
 * records what changed since the last pass. Static inflate and bind methods build the binding
 * either from a LayoutInflater or from a view that is already inflated.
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
import brivadex.app.m1c10.bean.YHBean;

import com.makeramen.roundedimageview.RoundedImageView;

public class ViewGoodsItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no bound value:
     * the divider goes to slot 6 and the image to slot 7.
     */
    private static final SparseIntArray sViewsWithIds;
    public final View dividerView;
    public final TextView goodsBought;
    public final RoundedImageView goodsImg;
    public final TextView goodsNPrice;
    public final TextView goodsOPrice;
    public final TextView goodsTitle;
    private final LinearLayout mboundView0;
    /**
     * Bit 1 means the item changed and bit 2 means a full rebind was asked for. executeBindings
     * only writes the views when either bit is set (mask 3).
     */
    private long mDirtyFlags;
    private YHBean.YHItem mYhItem;
    public final TextView storeName;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider_view, 6);
        sViewsWithIds.put(R.id.goods_img, 7);
    }

    public ViewGoodsItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every bit is set while the views are collected, and invalidateAll below replaces this
        // with the full-rebind bit 2.
        this.mDirtyFlags = -1;
        // There are eight slots: 0 is the root, 1 to 5 are the text views found by their binding
        // tags, and 6 and 7 come from the id map above.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.dividerView = (View) bindings[6];
        this.goodsBought = (TextView) bindings[5];
        // Clears the tag on each bound view once it is found. The id-mapped divider and image keep
        // their tags.
        this.goodsBought.setTag(null);
        this.goodsImg = (RoundedImageView) bindings[7];
        this.goodsNPrice = (TextView) bindings[3];
        this.goodsNPrice.setTag(null);
        this.goodsOPrice = (TextView) bindings[4];
        this.goodsOPrice.setTag(null);
        this.goodsTitle = (TextView) bindings[2];
        this.goodsTitle.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.storeName = (TextView) bindings[1];
        this.storeName.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the text views get values even before any item is set. With
        // no item, the texts are built from default values.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment, not an OR, so any pending item bit is dropped. Bit 2
            // alone still passes the mask-3 test in executeBindings.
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
     * Returns false for any id other than BR.yhItem. A value under that id that is not a YHItem
     * fails the cast with a ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.yhItem:
                setYhItem((YHBean.YHItem) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Only the flag update is synchronized; the field itself is written outside the lock. Example:
     * after a pass the flags are 0, this call makes them 1, and 1 & 3 is nonzero, so the next pass
     * rebuilds every text.
     */
    public void setYhItem(YHBean.YHItem YhItem) {
        this.mYhItem = YhItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.yhItem);
        super.requestRebind();
    }

    public YHBean.YHItem getYhItem() {
        return this.mYhItem;
    }

    /**
     * No observable fields are registered, so this always reports that nothing changed.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        String goodsBoughtJavaLangObjectNull = null;
        float yhItemPrice = 0.0f;
        String goodsNPriceJavaLangObjectNull = null;
        float yhItemOriginPrice = 0.0f;
        String goodsOPriceJavaLangObjectNull = null;
        String goodsTitleJavaLangObjectNull = null;
        String storeNameYhItemStoreName = null;
        int yhItemNum = 0;
        String yhItemCityName = null;
        String yhItemSubtitle = null;
        synchronized (this) {
            // Takes and clears the flags in one locked step, so a setter call during this pass
            // marks a new pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        YHBean.YHItem yhItem = this.mYhItem;
        if ((dirtyFlags & 3) != 0) {
            // A null item leaves the defaults (prices 0.0, count 0, null strings), so the texts
            // are still built and set.
            if (yhItem != null) {
                yhItemPrice = yhItem.price;
                yhItemOriginPrice = yhItem.origin_price;
                storeNameYhItemStoreName = yhItem.store_name;
                yhItemNum = yhItem.num;
                yhItemCityName = yhItem.city_name;
                yhItemSubtitle = yhItem.subtitle;
            }
            // Appending a float always gives at least one decimal: a price of 10 shows as the sign
            // followed by 10.0, and 12.5 shows as 12.5.
            goodsNPriceJavaLangObjectNull = new StringBuilder().append("￥").append(yhItemPrice).toString();
            goodsOPriceJavaLangObjectNull = new StringBuilder().append("￥").append(yhItemOriginPrice).toString();
            goodsBoughtJavaLangObjectNull = new StringBuilder().append("下载：").append(yhItemNum).toString();
            // StringBuilder appends a null String as the text null. So a city name X with subtitle
            // Y gives [X]Y, while a null item gives [null]null.
            String javaLangStringYhItemCityNameJavaLangString = new StringBuilder().append("[").append(yhItemCityName).append("]").toString();
            goodsTitleJavaLangObjectNull = new StringBuilder().append(javaLangStringYhItemCityNameJavaLangString).append(yhItemSubtitle).toString();
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.goodsBought, goodsBoughtJavaLangObjectNull);
            TextViewBindingAdapter.setText(this.goodsNPrice, goodsNPriceJavaLangObjectNull);
            TextViewBindingAdapter.setText(this.goodsOPrice, goodsOPriceJavaLangObjectNull);
            TextViewBindingAdapter.setText(this.goodsTitle, goodsTitleJavaLangObjectNull);
            // store_name goes in unchanged, so it is null when there is no item.
            TextViewBindingAdapter.setText(this.storeName, storeNameYhItemStoreName);
        }
    }

    public static ViewGoodsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a parent given, DataBindingUtil inflates and binds in one call. The overloads without a
     * parent inflate a detached view and go through bind, which checks the root tag.
     */
    public static ViewGoodsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewGoodsItemBinding) DataBindingUtil.inflate(inflater, R.layout.view_goods_item, root, attachToRoot, bindingComponent);
    }

    public static ViewGoodsItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewGoodsItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_goods_item, null, false), bindingComponent);
    }

    public static ViewGoodsItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewGoodsItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The layout's root carries this tag. Any other view is rejected with a RuntimeException
        // that shows the tag it found.
        if ("layout/view_goods_item_0".equals(view.getTag())) {
            return new ViewGoodsItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
