/*
 * Fills one card item view from a CardBean.CardItem: the store name goes to one text view, and the
 * sale value goes to another as a discount label. setCardItem stores the item, sets dirty bit 0x1
 * and requests a rebind, and invalidateAll sets 0x2. executeBindings reads both item fields when
 * either bit is set and writes them with TextViewBindingAdapter.setText. The goods image and
 * get-card text view are found by id and only exposed as public fields.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.CardBean;

import com.makeramen.roundedimageview.RoundedImageView;

public class ViewCardItem1Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView getCardTv;
    public final RoundedImageView goodsImg;
    private CardBean.CardItem mCardItem;
    private long mDirtyFlags = -1L;
    private final TextView storeNameTv;
    private final TextView saleTv;
    private final RelativeLayout rootLayout;

    static {
        // The two id-located views fill slots 3 and 4; slots 0 to 2 are the tagged root layout and
        // the two bound text views.
        sViewsWithIds.put(R.id.goods_img, 3);
        sViewsWithIds.put(R.id.get_card_tv, 4);
    }

    public ViewCardItem1Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots in all; the bound text views are private, so callers can change them only
        // through setCardItem.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.getCardTv = (TextView) bindings[4];
        this.goodsImg = (RoundedImageView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.storeNameTv = (TextView) bindings[1];
        this.storeNameTv.setTag(null);
        this.saleTv = (TextView) bindings[2];
        this.saleTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 discards any pending 0x1, which is harmless because the 0x3 mask
                // accepts either bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.cardItem is handled; any other id returns false, and a value of the wrong type
     * throws ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
                case BR.cardItem :
                    setCardItem((CardBean.CardItem) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
            return variableSet;
    }

    /**
     * Accepts null; the next pass then shows an empty store name and a zero discount.
     */
    public void setCardItem(CardBean.CardItem CardItem) {
        this.mCardItem = CardItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cardItem);
        super.requestRebind();
    }
    public CardBean.CardItem getCardItem() {
        return mCardItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so edits made inside the item after setCardItem are
        // not picked up until setCardItem or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clears the flags under the lock before reading, so a setCardItem racing with this
            // pass leaves its own bit for a later pass.
            mDirtyFlags = 0;
        }
        CardBean.CardItem cardItem = mCardItem;
        java.lang.String cardItemStringCardItemSt = null;
        java.lang.String cardItemStoreName = null;
        // Defaults used when cardItem is null: a null name and a sale of 0.0F.
        float cardItemSale = 0.0F;

        if ((dirtyFlags & 0x3L) != 0) {



                // The store name is passed on directly; the sale is copied first because the label
                // below needs it.
                if (cardItem != null) {
                    // read cardItem.store_name and cardItem.sale
                    cardItemStoreName = cardItem.store_name;
                    cardItemSale = cardItem.sale;
                }


                // ("专享") + (cardItem.sale) + ("折")
                cardItemStringCardItemSt = "专享"
                    + cardItemSale
                    + "折";
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both text views are rewritten on every pass that has a dirty bit set.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.storeNameTv, cardItemStoreName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.saleTv, cardItemStringCardItemSt);
        }
    }
    public static ViewCardItem1Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewCardItem1Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewCardItem1Binding)DataBindingUtil.<ViewCardItem1Binding>inflate(inflater, R.layout.view_card_item1, root, attachToRoot, bindingComponent);
    }
    public static ViewCardItem1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewCardItem1Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_card_item1, null, false), bindingComponent);
    }
    public static ViewCardItem1Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewCardItem1Binding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from view_card_item1 carries this marker tag; any other view throws
        // a RuntimeException.
        if (!"layout/view_card_item1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewCardItem1Binding(bindingComponent, view);
    }
}
