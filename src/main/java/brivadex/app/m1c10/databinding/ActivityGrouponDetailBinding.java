/*
 * Binds the groupon detail layout to a GrouponDetailActivity so that five of its views send their
 * clicks to that activity's onClick. The constructor maps the inflated view tree into the public
 * view fields and marks everything dirty. setActivity records the activity and sets bit 0x1 in
 * mDirtyFlags. executeBindings later takes and clears those flags under the instance lock and,
 * when either bit is set, attaches one shared listener to the clickable views. The static inflate
 * and bind methods create instances, and bind only accepts a root whose tag names this layout.
 */
package brivadex.app.m1c10.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;
import brivadex.app.m1c10.ui.activity.GrouponDetailActivity;

public class ActivityGrouponDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expression to their slots in the array
     * mapBindings returns. Slots 0 to 5 hold the tagged views this class wires; slots 6 to 15 are
     * reached by id only.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.groupon_up, 6);
        sViewsWithIds.put(R.id.store_name_tv, 7);
        sViewsWithIds.put(R.id.store_title_tv, 8);
        sViewsWithIds.put(R.id.code_tv, 9);
        sViewsWithIds.put(R.id.limit_date_tv, 10);
        sViewsWithIds.put(R.id.price_tv, 11);
        sViewsWithIds.put(R.id.oprice_tv, 12);
        sViewsWithIds.put(R.id.qr_code_img, 13);
        sViewsWithIds.put(R.id.branch_tv, 14);
        sViewsWithIds.put(R.id.verify_img, 15);
    }
    // views
    public final android.widget.ImageView backImg;
    public final android.widget.LinearLayout branchLayout;
    public final android.widget.TextView branchTv;
    public final android.widget.LinearLayout checkGrouponTv;
    public final android.widget.TextView codeTv;
    public final android.widget.LinearLayout container;
    public final android.widget.LinearLayout grouponUp;
    public final android.widget.TextView grouponsTv;
    public final android.widget.TextView limitDateTv;
    public final android.widget.TextView opriceTv;
    public final android.widget.TextView priceTv;
    public final android.widget.ImageView qrCodeImg;
    public final de.hdodenhof.circleimageview.CircleImageView storeImg;
    public final android.widget.TextView storeNameTv;
    public final android.widget.TextView storeTitleTv;
    public final android.widget.ImageView verifyImg;
    // variables
    private GrouponDetailActivity mActivity;
    /**
     * Kept across rebinds so that each pass swaps the target activity inside one listener object
     * instead of allocating a new one.
     */
    private OnClickListenerImpl mAndroidViewViewOnCl;
    // dirty flags: 0x1 activity, 0x2 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityGrouponDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the tree under root and fills a 16-slot array, placing tagged views at
        // their tag index and id-only views at the index from sViewsWithIds; each field below
        // casts its fixed slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.backImg = (android.widget.ImageView) bindings[1];
        this.backImg.setTag(null);
        this.branchLayout = (android.widget.LinearLayout) bindings[4];
        this.branchLayout.setTag(null);
        this.branchTv = (android.widget.TextView) bindings[14];
        this.checkGrouponTv = (android.widget.LinearLayout) bindings[3];
        this.checkGrouponTv.setTag(null);
        this.codeTv = (android.widget.TextView) bindings[9];
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.grouponUp = (android.widget.LinearLayout) bindings[6];
        this.grouponsTv = (android.widget.TextView) bindings[2];
        this.grouponsTv.setTag(null);
        this.limitDateTv = (android.widget.TextView) bindings[10];
        this.opriceTv = (android.widget.TextView) bindings[12];
        this.priceTv = (android.widget.TextView) bindings[11];
        this.qrCodeImg = (android.widget.ImageView) bindings[13];
        this.storeImg = (de.hdodenhof.circleimageview.CircleImageView) bindings[5];
        this.storeImg.setTag(null);
        this.storeNameTv = (android.widget.TextView) bindings[7];
        this.storeTitleTv = (android.widget.TextView) bindings[8];
        this.verifyImg = (android.widget.ImageView) bindings[15];
        setRootTag(root);
        // Sets the invalidate-all bit and schedules a rebind, so the first executeBindings
        // attaches listeners even if setActivity is never called; in that case they are set to
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so earlier bits, including the all-ones starting value, are
            // dropped, but 0x2 alone still passes the 0x3 mask in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the starting all-ones value, means a rebind is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.activity is known here; any other id returns false so the caller can tell the
        // variable is not part of this layout, and a value of the wrong type for BR.activity fails
        // the cast with ClassCastException.
        switch(variableId) {
        	case BR.activity :
        		setActivity((GrouponDetailActivity) variable);
            break;
        default:
            variableSet = false;
            break;
        }
        return variableSet;
    }

    public void setActivity(GrouponDetailActivity Activity) {
        this.mActivity = Activity;
        // Bit 0x1 marks the listener wiring as stale; notifyPropertyChanged informs observers of
        // this binding, and requestRebind schedules executeBindings rather than running it here.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    public GrouponDetailActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound in this layout, so a field change never calls for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setActivity that arrives during
        // this pass leaves its bit for the next pass instead of having it erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GrouponDetailActivity activity = mActivity;

        OnClickListenerImpl activityOnClickAndroidViewViewOnClickListener = null;
        // Mask 0x3 covers both the activity bit and invalidate-all: flags 0x2 from the constructor
        // or 0x1 from setActivity both enter, while flags 0 skip all work.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null activity the listener variable stays null, so the setters below
                // clear the click listeners instead of leaving an earlier activity attached.
                if (activity != null) {
                    // read activity::onClick
                    if (mAndroidViewViewOnCl == null) {
                        mAndroidViewViewOnCl = new OnClickListenerImpl();
                    }
                    mAndroidViewViewOnCl.setValue(activity);
                    activityOnClickAndroidViewViewOnClickListener = mAndroidViewViewOnCl;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // All five clickable views share the one listener, so the activity's onClick must tell
            // them apart by the View it receives.
            this.backImg.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.branchLayout.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.checkGrouponTv.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.grouponsTv.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.storeImg.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private GrouponDetailActivity value;
        public OnClickListenerImpl setValue(GrouponDetailActivity value) {
            this.value = value;
            // Returns null for a null target and this otherwise; executeBindings does not use the
            // return value and only calls this with a non-null activity.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view unchanged to the bound activity's onClick.
            this.value.onClick(arg0); 
        }
    }

    public static ActivityGrouponDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Overloads without a DataBindingComponent delegate to the ones that take one, supplying
        // DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGrouponDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityGrouponDetailBinding>inflate(inflater, brivadex.app.m1c10.R.layout.activity_groupon_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityGrouponDetailBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGrouponDetailBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the layout tag
        // is checked before the binding is built.
        return bind(inflater.inflate(brivadex.app.m1c10.R.layout.activity_groupon_detail, null, false), bindingComponent);
    }
    public static ActivityGrouponDetailBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGrouponDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag check runs before the constructor maps views, so a view from another layout
        // fails at once with a RuntimeException that shows the tag found.
        if (!"layout/activity_groupon_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGrouponDetailBinding(bindingComponent, view);
    }
}
