/*
 * Binds a CardBean.CardItem to the view_card_item layout. The constructor maps the inflated views
 * into fields, setCardItem stores the item and marks it dirty, and executeBindings, run later by
 * the base class, writes the item's name, store name and sale text into three TextViews. A long of
 * dirty bits, guarded by synchronized(this), carries state from the setters to executeBindings:
 * bit 0x1 means the item changed and 0x2 means everything must be refreshed. The static inflate
 * and bind methods create the binding, and bind throws unless the root carries this layout's tag.
 */
package brivadex.app.m1c10.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.CardBean;

public class ViewCardItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views listed here are found by id and stored at the given slot of the bindings array. Slots
     * 0 to 3 hold the root and the three tagged text views, so the array needs 8 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.divider_view, 4);
        sViewsWithIds.put(R.id.card_layout, 5);
        sViewsWithIds.put(R.id.store_img, 6);
        sViewsWithIds.put(R.id.distance_tv, 7);
    }
    // views
    public final android.widget.LinearLayout cardLayout;
    public final android.widget.TextView cardNameTv;
    public final android.widget.TextView distanceTv;
    public final View dividerView;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView3;
    public final de.hdodenhof.circleimageview.CircleImageView storeImg;
    public final android.widget.TextView storeName;
    // variables
    private CardBean.CardItem mCardItem;

    public ViewCardItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.cardLayout = (android.widget.LinearLayout) bindings[5];
        this.cardNameTv = (android.widget.TextView) bindings[1];
        // The tag was only needed so mapBindings could find this view, so it is cleared once the
        // view is mapped; views found by id keep their tags.
        this.cardNameTv.setTag(null);
        this.distanceTv = (android.widget.TextView) bindings[7];
        this.dividerView = (View) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.storeImg = (de.hdodenhof.circleimageview.CircleImageView) bindings[6];
        this.storeName = (android.widget.TextView) bindings[2];
        this.storeName.setTag(null);
        setRootTag(root);
        // Only bit 0x2 is set, so the first executeBindings fills every text view even before any
        // item is given.
        invalidateAll();
    }

    /**
     * The constructor's invalidateAll overwrites this value, so a finished binding starts with
     * just 0x2 set.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, since a full refresh already covers what the item
                // bit would cause.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Any other id returns false, so the caller learns this layout has no such variable; a
            // value of the wrong type fails the cast with ClassCastException.
            case BR.cardItem :
                setCardItem((CardBean.CardItem) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setCardItem(CardBean.CardItem CardItem) {
        this.mCardItem = CardItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the change first; the views themselves are only updated when
        // executeBindings runs later.
        notifyPropertyChanged(BR.cardItem);
        super.requestRebind();
    }
    public CardBean.CardItem getCardItem() {
        return mCardItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the constructor passes 0 to super), so no field change
        // ever dirties this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits in one locked step means a setter running during the
            // update sets its bit afresh and causes another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String cardItemStoreName = null;
        java.lang.String cardItemName = null;
        brivadex.app.m1c10.bean.CardBean.CardItem cardItem = mCardItem;
        float cardItemSale = 0f;
        java.lang.String cardItemSaleJavaLangObjectNull = null;

        // Either bit leads to the same work: all three texts are recomputed and rewritten.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null item both strings stay null and the sale stays 0f, so the sale view
            // shows "0.0折"; a sale of 8.5f gives "8.5折".
            if (cardItem != null) {
                // read cardItem.store_name
                cardItemStoreName = cardItem.store_name;
                // read cardItem.name
                cardItemName = cardItem.name;
                // read cardItem.sale
                cardItemSale = cardItem.sale;
            }
            // read (cardItem.sale) + ('折')
            cardItemSaleJavaLangObjectNull = (cardItemSale) + ("折");
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.cardNameTv, cardItemName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, cardItemSaleJavaLangObjectNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.storeName, cardItemStoreName);
        }
    }

    public static ViewCardItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewCardItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewCardItemBinding>inflate(inflater, R.layout.view_card_item, root, attachToRoot, bindingComponent);
    }

    public static ViewCardItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewCardItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params are not applied, then checks the
        // tag and binds through bind.
        return bind(inflater.inflate(R.layout.view_card_item, null, false), bindingComponent);
    }

    public static ViewCardItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewCardItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Calling equals on the literal means a view with no tag also throws here instead of
        // failing with a NullPointerException.
        if (!"layout/view_card_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewCardItemBinding(bindingComponent, view);
    }
}
