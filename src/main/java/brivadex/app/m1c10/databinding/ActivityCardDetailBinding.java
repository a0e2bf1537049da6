/*
 * Binds the card detail layout to a CardDetailActivity so that one shared click handler serves
 * seven of its views. The constructor maps the inflated view tree into a slot array, keeps each
 * slot as a field, and queues a first rebind. setActivity records the activity and marks it dirty.
 * executeBindings later reads and clears the dirty bits under the object's lock, then attaches the
 * reused OnClickListenerImpl, or detaches the listeners when no activity is set. The static
 * inflate and bind methods are how callers get an instance.
 */
package brivadex.app.m1c10.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityCardDetailBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 8 to 18. Views in slots 0 to 7 are not listed here, so they are
     * located by tag, which is why the constructor clears their tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.card_layout, 8);
        sViewsWithIds.put(R.id.card_store_name_tv, 9);
        sViewsWithIds.put(R.id.card_img, 10);
        sViewsWithIds.put(R.id.card_name_tv, 11);
        sViewsWithIds.put(R.id.discount_tv, 12);
        sViewsWithIds.put(R.id.use_record_layout, 13);
        sViewsWithIds.put(R.id.use_count_tv, 14);
        sViewsWithIds.put(R.id.store_name_tv, 15);
        sViewsWithIds.put(R.id.address_tv, 16);
        sViewsWithIds.put(R.id.distance_tv, 17);
        sViewsWithIds.put(R.id.all_stores_tv, 18);
    }
    // views
    public final android.widget.TextView addressTv;
    public final android.widget.TextView allStoresTv;
    public final android.widget.ImageView backImg;
    public final android.widget.LinearLayout cardDetailLayout;
    public final CircleImageView cardImg;
    public final android.widget.FrameLayout cardLayout;
    public final android.widget.TextView cardNameTv;
    public final android.widget.TextView cardStoreNameTv;
    public final android.widget.LinearLayout checkAllStoresLayout;
    public final android.widget.LinearLayout checkStoreLayout;
    public final android.widget.TextView discountTv;
    public final android.widget.TextView distanceTv;
    public final android.widget.TextView handleCardTv;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView payOrderTv;
    public final android.widget.TextView storeNameTv;
    public final android.widget.RelativeLayout telLayout;
    public final android.widget.TextView useCountTv;
    public final android.widget.LinearLayout useRecordLayout;
    // variables
    private brivadex.app.m1c10.ui.activity.CardDetailActivity mActivity;
    // listeners
    private OnClickListenerImpl mOnClickListener;

    public ActivityCardDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 19 slots cover indices 0 to 18, one per view field. Each cast below assumes the
        // layout puts that view type at that slot; a mismatch fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.addressTv = (android.widget.TextView) bindings[16];
        this.allStoresTv = (android.widget.TextView) bindings[18];
        this.backImg = (android.widget.ImageView) bindings[1];
        this.backImg.setTag(null);
        this.cardDetailLayout = (android.widget.LinearLayout) bindings[2];
        this.cardDetailLayout.setTag(null);
        this.cardImg = (CircleImageView) bindings[10];
        this.cardLayout = (android.widget.FrameLayout) bindings[8];
        this.cardNameTv = (android.widget.TextView) bindings[11];
        this.cardStoreNameTv = (android.widget.TextView) bindings[9];
        this.checkAllStoresLayout = (android.widget.LinearLayout) bindings[5];
        this.checkAllStoresLayout.setTag(null);
        this.checkStoreLayout = (android.widget.LinearLayout) bindings[3];
        this.checkStoreLayout.setTag(null);
        this.discountTv = (android.widget.TextView) bindings[12];
        this.distanceTv = (android.widget.TextView) bindings[17];
        this.handleCardTv = (android.widget.TextView) bindings[7];
        this.handleCardTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.payOrderTv = (android.widget.TextView) bindings[6];
        this.payOrderTv.setTag(null);
        this.storeNameTv = (android.widget.TextView) bindings[15];
        this.telLayout = (android.widget.RelativeLayout) bindings[4];
        this.telLayout.setTag(null);
        this.useCountTv = (android.widget.TextView) bindings[14];
        this.useRecordLayout = (android.widget.LinearLayout) bindings[13];
        setRootTag(root);
        // Leaves only the invalidate-all bit set, so the first executeBindings runs the listener
        // block even if no activity has been assigned yet; the listeners then end up null.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2 instead of OR-ing it in, which can drop a pending 0x1. That does
     * no harm, because executeBindings treats either bit the same.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from any setActivity or invalidateAll until the next executeBindings zeroes the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the activity id is accepted. Any other id returns false and changes nothing. A value of
     * the wrong type for that id throws ClassCastException from the cast.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // 1 is the id of the "activity" variable
            case BR.activity :
                setActivity((brivadex.app.m1c10.ui.activity.CardDetailActivity) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the activity before setting bit 0x1 under the lock, so executeBindings, which takes
     * the same lock, sees the new value. Null is allowed and later clears every click listener.
     */
    public void setActivity(brivadex.app.m1c10.ui.activity.CardDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        // Defers the view update to a later executeBindings instead of touching views here.
        super.requestRebind();
    }
    public brivadex.app.m1c10.ui.activity.CardDetailActivity getActivity() {
        return mActivity;
    }

    /**
     * No observable fields are tracked, matching the zero field count passed to the superclass, so
     * a field change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A bit set by a concurrent setActivity
        // either lands in this snapshot or stays for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        brivadex.app.m1c10.ui.activity.CardDetailActivity activity = mActivity;
        android.view.View.OnClickListener activityOnClickAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers both bits. For example, after construction and then setActivity the
        // flags are 0x1 OR 0x2 = 0x3, so both blocks run and the flags drop to 0.
        if ((dirtyFlags & 0x3L) != 0) {
                // One OnClickListenerImpl is created lazily and reused on each rebind; setValue
                // repoints it at the current activity. With a null activity this is skipped and
                // the listener stays null.
                if (activity != null) {
                    // read activity::onClick
                    activityOnClickAndroidViewViewOnClickListener = (((mOnClickListener == null) ? (mOnClickListener = new OnClickListenerImpl()) : mOnClickListener).setValue(activity));
                }
        }
        // All seven views get the same listener, so the activity's onClick must tell them apart by
        // the View it receives. A null listener detaches clicks from all of them.
        if ((dirtyFlags & 0x3L) != 0) {

            this.backImg.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.cardDetailLayout.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.checkAllStoresLayout.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.checkStoreLayout.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.handleCardTv.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.payOrderTv.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.telLayout.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
    }

    /**
     * Uses the default DataBindingComponent. The four-argument form inflates through
     * DataBindingUtil, which may attach the view to root.
     */
    public static ActivityCardDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCardDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityCardDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_card_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityCardDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then validates and wraps the result through
     * bind.
     */
    public static ActivityCardDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_card_detail, null, false), bindingComponent);
    }
    public static ActivityCardDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCardDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, including an untagged one, is
        // rejected with a RuntimeException that shows the tag it found.
        if (!"layout/activity_card_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCardDetailBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private brivadex.app.m1c10.ui.activity.CardDetailActivity value;
        /**
         * Returns null rather than itself for a null activity, so the caller gets no listener at
         * all.
         */
        public OnClickListenerImpl setValue(brivadex.app.m1c10.ui.activity.CardDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view unchanged to the activity's onClick.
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
