/*
 * Binds a YHBean.YHItem to the view_goods_item2 layout, filling five TextViews: store name, a
 * title built from city_name and subtitle, the current and original prices, and a count line built
 * from num. setYhItem stores the item and sets dirty bit 0x1, and invalidateAll sets 0x2.
 * executeBindings, run later by the base class, takes and clears those bits under
 * synchronized(this) and rewrites every text view whenever either bit is set. The image and
 * divider views are mapped by id only. The static inflate and bind methods create the binding, and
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

public class ViewGoodsItem2Binding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // goods_img and divider_view are found by id into slots 6 and 7; slots 0 to 5 hold the
        // root and the five tagged text views, so 8 slots are requested.
        sViewsWithIds.put(R.id.goods_img, 6);
        sViewsWithIds.put(R.id.divider_view, 7);
    }
    // views
    public final View dividerView;
    public final android.widget.TextView goodsBought;
    public final com.makeramen.roundedimageview.RoundedImageView goodsImg;
    public final android.widget.TextView goodsNPrice;
    public final android.widget.TextView goodsOPrice;
    public final android.widget.TextView goodsTitle;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView storeName;
    // variables
    private YHBean.YHItem mYhItem;

    public ViewGoodsItem2Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.dividerView = (View) bindings[7];
        this.goodsBought = (android.widget.TextView) bindings[5];
        // The tag exists only for mapBindings to find this view and is cleared once it is mapped.
        this.goodsBought.setTag(null);
        this.goodsImg = (com.makeramen.roundedimageview.RoundedImageView) bindings[6];
        this.goodsNPrice = (android.widget.TextView) bindings[3];
        this.goodsNPrice.setTag(null);
        this.goodsOPrice = (android.widget.TextView) bindings[4];
        this.goodsOPrice.setTag(null);
        this.goodsTitle = (android.widget.TextView) bindings[2];
        this.goodsTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.storeName = (android.widget.TextView) bindings[1];
        this.storeName.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x2, so the first executeBindings writes all five texts even
        // without an item.
        invalidateAll();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, because a full refresh covers any pending item bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Reports work pending from construction, or after any setter, until
                // executeBindings clears the bits.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Unknown ids return false so the caller knows the variable is not part of this
            // layout; a wrong type fails the cast.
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
        // Observers are notified first, and the views change only when executeBindings runs later.
        notifyPropertyChanged(BR.yhItem);
        super.requestRebind();
    }
    public YHBean.YHItem getYhItem() {
        return mYhItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (0 is passed to super), so this never dirties the
        // binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under one lock lets a setter that runs during the
            // update keep its bit for the next pass.
            mDirtyFlags = 0;
        }
        float yhItemPrice = 0f;
        float yhItemOriginPrice = 0f;
        int yhItemNum = 0;
        java.lang.String yhItemPriceJavaLangObjectNull = null;
        java.lang.String yhItemOriginPriceJavaLangObjectNull = null;
        java.lang.String yhItemSubtitleJavaLangStringYhItemCityName = null;
        java.lang.String yhItemSubtitle = null;
        java.lang.String yhItemSubtitleJavaLangStringYhItemCityNameJavaLangStringYhItemSubtitle = null;
        java.lang.String yhItemNumJavaLangObjectNull = null;
        java.lang.String yhItemCityName = null;
        java.lang.String yhItemSubtitleJavaLangStringYhItemCityNameJavaLangStringYhItemSubtitleJavaLangString = null;
        java.lang.String yhItemStoreName = null;
        brivadex.app.m1c10.bean.YHBean.YHItem yhItem = mYhItem;

        // Either bit triggers the same full recomputation of every derived string.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null item the numbers stay zero, so the prices show "￥0.0" and the count line
            // shows "下载：0", while the string fields stay null.
            if (yhItem != null) {
                // read yhItem.price
                yhItemPrice = yhItem.price;
                // read yhItem.origin_price
                yhItemOriginPrice = yhItem.origin_price;
                // read yhItem.store_name
                yhItemStoreName = yhItem.store_name;
                // read yhItem.num
                yhItemNum = yhItem.num;
                // read yhItem.city_name
                yhItemCityName = yhItem.city_name;
                // read yhItem.subtitle
                yhItemSubtitle = yhItem.subtitle;
            }
            // read ('￥') + (yhItem.price)
            yhItemPriceJavaLangObjectNull = ("￥") + (yhItemPrice);
            // read ('￥') + (yhItem.origin_price)
            yhItemOriginPriceJavaLangObjectNull = ("￥") + (yhItemOriginPrice);
            // read ('下载：') + (yhItem.num)
            yhItemNumJavaLangObjectNull = ("下载：") + (yhItemNum);
            // read ('[') + (yhItem.city_name)
            yhItemSubtitleJavaLangStringYhItemCityName = ("[") + (yhItemCityName);
            // read ('[') + (yhItem.city_name) + (']')
            yhItemSubtitleJavaLangStringYhItemCityNameJavaLangStringYhItemSubtitle = (yhItemSubtitleJavaLangStringYhItemCityName) + (']');
            // read ('[') + (yhItem.city_name) + (']') + (yhItem.subtitle)
            yhItemSubtitleJavaLangStringYhItemCityNameJavaLangStringYhItemSubtitleJavaLangString = (yhItemSubtitleJavaLangStringYhItemCityNameJavaLangStringYhItemSubtitle) + (yhItemSubtitle);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // num 12 gives "下载：12"; a price of 5.0f gives "￥5.0".
            android.databinding.adapters.TextViewBindingAdapter.setText(this.goodsBought, yhItemNumJavaLangObjectNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.goodsNPrice, yhItemPriceJavaLangObjectNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.goodsOPrice, yhItemOriginPriceJavaLangObjectNull);
            // The title is built in three steps, "[" plus city_name, then the char ']', then
            // subtitle, so city_name "A" and subtitle "B" give "[A]B".
            android.databinding.adapters.TextViewBindingAdapter.setText(this.goodsTitle, yhItemSubtitleJavaLangStringYhItemCityNameJavaLangStringYhItemSubtitleJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.storeName, yhItemStoreName);
        }
    }

    public static ViewGoodsItem2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewGoodsItem2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given parent and attach flag.
        return DataBindingUtil.<ViewGoodsItem2Binding>inflate(inflater, R.layout.view_goods_item2, root, attachToRoot, bindingComponent);
    }

    public static ViewGoodsItem2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewGoodsItem2Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout params are not applied, then checks the
        // tag in bind.
        return bind(inflater.inflate(R.layout.view_goods_item2, null, false), bindingComponent);
    }

    public static ViewGoodsItem2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewGoodsItem2Binding bind(View view, DataBindingComponent bindingComponent) {
        // Because equals is called on the literal, a root with no tag throws this exception rather
        // than a NullPointerException.
        if (!"layout/view_goods_item2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewGoodsItem2Binding(bindingComponent, view);
    }
}
