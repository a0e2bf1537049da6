/*
 * Wires the store-detail header's clickable views to a StoreDetailActivity. After setActivity, the
 * next executeBindings installs one shared click listener on seven views: four images (phone,
 * location, parking, wifi) and three layouts. Each click passes the clicked view to the activity's
 * onClick. The remaining views are exposed as fields for the activity to fill. Bit 0x1 marks a new
 * activity and bit 0x2 a full refresh, and executeBindings takes both under a lock. The inflate
 * and bind helpers check the layout's root tag before building.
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
import brivadex.app.m1c10.ui.activity.StoreDetailActivity;

public class ViewStoreDetailHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The eleven ID-located views take slots 8 to 18. Slots 1 to 7 are the seven click targets,
     * which are found by their tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.store_name_tv, 8);
        sViewsWithIds.put(R.id.city_class_tv, 9);
        sViewsWithIds.put(R.id.address_tv, 10);
        sViewsWithIds.put(R.id.add_stores_tv, 11);
        sViewsWithIds.put(R.id.card_tv, 12);
        sViewsWithIds.put(R.id.card_container, 13);
        sViewsWithIds.put(R.id.card_layout, 14);
        sViewsWithIds.put(R.id.discount_tv, 15);
        sViewsWithIds.put(R.id.yhs_divider0, 16);
        sViewsWithIds.put(R.id.yhs_divider1, 17);
        sViewsWithIds.put(R.id.yhs_indicator, 18);
    }
    // views
    public final android.widget.TextView addStoresTv;
    public final android.widget.TextView addressTv;
    public final android.widget.LinearLayout cardContainer;
    public final android.widget.LinearLayout cardLayout;
    public final android.widget.TextView cardTv;
    public final android.widget.LinearLayout checkAllStoresLayout;
    public final android.widget.TextView cityClassTv;
    public final android.widget.LinearLayout discountLayout;
    public final android.widget.TextView discountTv;
    public final android.widget.ImageView locationImg;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageView parkImg;
    public final android.widget.ImageView phoneImg;
    public final android.widget.TextView storeNameTv;
    public final android.widget.ImageView wifiImg;
    public final android.view.View yhsDivider0;
    public final android.view.View yhsDivider1;
    public final android.widget.ImageView yhsIndicator;
    public final android.widget.LinearLayout yhsLayout;
    // variables
    private StoreDetailActivity mActivity;
    // listeners
    private OnClickListenerImpl mAndroidViewViewOnCl;

    public ViewStoreDetailHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 19 must be one more than the highest index read below (18).
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.addStoresTv = (android.widget.TextView) bindings[11];
        this.addressTv = (android.widget.TextView) bindings[10];
        this.cardContainer = (android.widget.LinearLayout) bindings[13];
        this.cardLayout = (android.widget.LinearLayout) bindings[14];
        this.cardTv = (android.widget.TextView) bindings[12];
        this.checkAllStoresLayout = (android.widget.LinearLayout) bindings[5];
        // Tags are cleared only on the root and the seven click targets, the views that
        // mapBindings found through their tags.
        this.checkAllStoresLayout.setTag(null);
        this.cityClassTv = (android.widget.TextView) bindings[9];
        this.discountLayout = (android.widget.LinearLayout) bindings[6];
        this.discountLayout.setTag(null);
        this.discountTv = (android.widget.TextView) bindings[15];
        this.locationImg = (android.widget.ImageView) bindings[2];
        this.locationImg.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.parkImg = (android.widget.ImageView) bindings[3];
        this.parkImg.setTag(null);
        this.phoneImg = (android.widget.ImageView) bindings[1];
        this.phoneImg.setTag(null);
        this.storeNameTv = (android.widget.TextView) bindings[8];
        this.wifiImg = (android.widget.ImageView) bindings[4];
        this.wifiImg.setTag(null);
        this.yhsDivider0 = (android.view.View) bindings[16];
        this.yhsDivider1 = (android.view.View) bindings[17];
        this.yhsIndicator = (android.widget.ImageView) bindings[18];
        this.yhsLayout = (android.widget.LinearLayout) bindings[7];
        this.yhsLayout.setTag(null);
        setRootTag(root);
        // Sets refresh bit 0x2, so the first pass runs the listener code even before an activity
        // is set. With no activity, that pass installs null listeners.
        invalidateAll();
    }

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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.activity :
                // A non-StoreDetailActivity value throws ClassCastException here. Null passes and
                // leads the next pass to remove the listeners.
                setActivity((StoreDetailActivity) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setActivity(StoreDetailActivity Activity) {
        // The field is written before bit 0x1 is set under the lock, so a pass that resets that
        // bit afterwards reads this activity.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        // Only schedules a rebind, so listeners attach on a later pass unless
        // executePendingBindings is called.
        super.requestRebind();
    }
    public StoreDetailActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (count 0), so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are snapshotted and reset together under the lock, so a setActivity during the
            // listener writes below triggers another pass.
            mDirtyFlags = 0;
        }
        StoreDetailActivity activity = mActivity;
        // Stays null when the activity is null, so each setOnClickListener call below removes the
        // current listener.
        OnClickListenerImpl androidViewViewOnCli = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // One listener instance is created on the first non-null activity and then
                // retargeted with setValue on each later pass, which returns that same instance.
                if (activity != null) {
                    // read (activity)::onClick
                    androidViewViewOnCli = (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(activity));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All seven views share one listener instance. The activity tells them apart by the
            // view it receives, so a tap on phoneImg calls activity.onClick(phoneImg).
            this.checkAllStoresLayout.setOnClickListener(androidViewViewOnCli);
            this.discountLayout.setOnClickListener(androidViewViewOnCli);
            this.locationImg.setOnClickListener(androidViewViewOnCli);
            this.parkImg.setOnClickListener(androidViewViewOnCli);
            this.phoneImg.setOnClickListener(androidViewViewOnCli);
            this.wifiImg.setOnClickListener(androidViewViewOnCli);
            this.yhsLayout.setOnClickListener(androidViewViewOnCli);
        }
    }

    public static ViewStoreDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewStoreDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ViewStoreDetailHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.view_store_detail_header, root,
                attachToRoot, bindingComponent);
    }

    public static ViewStoreDetailHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewStoreDetailHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attachment, then bind checks the root tag.
        return bind(inflater.inflate(R.layout.view_store_detail_header, null, false), bindingComponent);
    }

    public static ViewStoreDetailHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewStoreDetailHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check runs before the constructor casts the bindings, so a view of another
        // layout fails with this message instead of a ClassCastException.
        if (!"layout/view_store_detail_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewStoreDetailHeaderBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the activity that clicks are forwarded to. It is replaced on each setValue.
         */
        private StoreDetailActivity value;
        public OnClickListenerImpl setValue(StoreDetailActivity value) {
            this.value = value;
            // Returns null for a null activity, so a caller that installs the result removes the
            // click handling. The value is stored either way.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged, leaving the choice of action to the activity's
            // onClick.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
