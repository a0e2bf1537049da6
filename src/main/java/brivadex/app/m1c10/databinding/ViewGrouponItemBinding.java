/*
 * Binds one groupon row layout to a GrouponsBean.GrouponItem. setGrouponItem stores the item and
 * sets a dirty bit, and executeBindings turns the item's title, price, expiry time and code into
 * the text of four TextViews. The flags are read and cleared under the object's lock, so updates
 * made during a pass are kept for the next one. The static inflate and bind methods create the
 * binding from a LayoutInflater or from an inflated view tagged with this layout.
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
import brivadex.app.m1c10.bean.GrouponsBean;

import com.makeramen.roundedimageview.RoundedImageView;

public class ViewGrouponItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * The image goes to slot 5 and the send text to slot 6. Neither is filled from the item.
     */
    private static final SparseIntArray sViewsWithIds;
    public final RoundedImageView grouponImg;
    public final TextView grouponTitleTv;
    private GrouponsBean.GrouponItem mGrouponItem;
    private final LinearLayout mboundView0;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    /**
     * Bit 1 marks a new item and bit 2 a full rebind; mask 3 in executeBindings tests for both.
     */
    private long mDirtyFlags;
    public final TextView sendTv;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.groupon_img, 5);
        sViewsWithIds.put(R.id.send_tv, 6);
    }

    public ViewGrouponItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // There are seven slots: 0 is the root, 1 is the title, 2 to 4 are the price, expiry and
        // code texts, 5 is the image and 6 is the send text.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.grouponImg = (RoundedImageView) bindings[5];
        this.grouponTitleTv = (TextView) bindings[1];
        this.grouponTitleTv.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        // sendTv is found by id only, so its tag stays in place and executeBindings never writes
        // to it.
        this.sendTv = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This overwrites rather than ORs, leaving bit 2 alone, which is still enough for the
            // next pass to set every text.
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
     * Only BR.grouponItem is accepted; any other id returns false, and a value of the wrong type
     * fails the cast.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.grouponItem:
                setGrouponItem((GrouponsBean.GrouponItem) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Sets bit 1 under the lock, notifies listeners, then schedules a rebind. A second call before
     * the pass just replaces the item, and one pass handles both calls.
     */
    public void setGrouponItem(GrouponsBean.GrouponItem GrouponItem) {
        this.mGrouponItem = GrouponItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.grouponItem);
        super.requestRebind();
    }

    public GrouponsBean.GrouponItem getGrouponItem() {
        return this.mGrouponItem;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        String grouponItemYouhuiTitle = null;
        String grouponItemCode = null;
        String grouponItemTime = null;
        float grouponItemPrice = 0.0f;
        // Copies and zeroes the flags in one locked step, so a setter call racing with this pass
        // schedules another one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String stringBuilderToStringGrouponItemTimeGrouponItem = null;
        GrouponsBean.GrouponItem grouponItem = this.mGrouponItem;
        String grouponItemPriceJavaLangObjectNull = null;

        if ((dirtyFlags & 3) != 0) {
            // With a null item the title, code and time stay null and the price stays 0.0.
            if (grouponItem != null) {
                grouponItemYouhuiTitle = grouponItem.youhui_title;
                grouponItemCode = grouponItem.code;
                grouponItemTime = grouponItem.time;
                grouponItemPrice = grouponItem.price;
            }
            // String.valueOf turns a null time into the text null, so the expiry line then reads
            // the prefix followed by null. A non-null time passes through unchanged.
            stringBuilderToStringGrouponItemTimeGrouponItem = new StringBuilder(String.valueOf(grouponItemTime)).toString();
            // A float price of 9.9 becomes the currency sign followed by 9.9, and a price of 0
            // gives 0.0.
            grouponItemPriceJavaLangObjectNull = new StringBuilder().append("￥").append(grouponItemPrice).toString();
            stringBuilderToStringGrouponItemTimeGrouponItem = new StringBuilder().append("有效期至: ").append(stringBuilderToStringGrouponItemTimeGrouponItem).toString();
        }
        if ((dirtyFlags & 3) != 0) {
            // The title and code strings are set as they are, so they are null when there is no
            // item.
            TextViewBindingAdapter.setText(this.grouponTitleTv, grouponItemYouhuiTitle);
            TextViewBindingAdapter.setText(this.mboundView2, grouponItemPriceJavaLangObjectNull);
            TextViewBindingAdapter.setText(this.mboundView3, stringBuilderToStringGrouponItemTimeGrouponItem);
            TextViewBindingAdapter.setText(this.mboundView4, grouponItemCode);
        }
    }

    public static ViewGrouponItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a parent, the layout is inflated and bound in one call. Without one, the view is
     * inflated detached and handed to bind.
     */
    public static ViewGrouponItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewGrouponItemBinding) DataBindingUtil.inflate(inflater, R.layout.view_groupon_item, root, attachToRoot, bindingComponent);
    }

    public static ViewGrouponItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewGrouponItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_groupon_item, null, false), bindingComponent);
    }

    public static ViewGrouponItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewGrouponItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other view throws a RuntimeException
        // that names the tag it found.
        if ("layout/view_groupon_item_0".equals(view.getTag())) {
            return new ViewGrouponItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
