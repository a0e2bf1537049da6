/*
 * Gives typed access to the refund layout's views and sends clicks on refundTv to a
 * RefundActivity. The views include order details, six TextView and CheckBox pairs, an explanation
 * EditText and a bottom layout. The constructor fills the fields from an indexed view array and
 * marks all flags dirty, and setActivity stores the activity and flags it. executeBindings then
 * snapshots the flags and installs or removes a single forwarding listener on refundTv. Flag
 * access is synchronized on the instance, and the static bind methods check the root's tag before
 * constructing.
 */
package brivadex.app.m1c10.databinding;

public class ActivityRefundBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps 22 view ids to slots 2 to 23. Slots 0 (the root) and 1 (refundTv) are located without
     * an id here, and only those two have their tags cleared.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(brivadex.app.m1c10.R.id.order_name_tv, 2);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.order_status_tv, 3);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.order_detail_layout, 4);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.order_sn_tv, 5);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.buy_order_time_tv, 6);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.pay_detail_tv, 7);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.total_tv, 8);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.refund_type_tv, 9);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.text0, 10);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.checkbox0, 11);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.text1, 12);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.checkbox1, 13);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.text2, 14);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.checkbox2, 15);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.text3, 16);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.checkbox3, 17);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.text4, 18);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.checkbox4, 19);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.text5, 20);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.checkbox5, 21);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.explain_et, 22);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.bottom_layout, 23);
    }
    // views
    public final android.widget.LinearLayout bottomLayout;
    public final android.widget.TextView buyOrderTimeTv;
    public final android.widget.CheckBox checkbox0;
    public final android.widget.CheckBox checkbox1;
    public final android.widget.CheckBox checkbox2;
    public final android.widget.CheckBox checkbox3;
    public final android.widget.CheckBox checkbox4;
    public final android.widget.CheckBox checkbox5;
    public final android.widget.EditText explainEt;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout orderDetailLayout;
    public final android.widget.TextView orderNameTv;
    public final android.widget.TextView orderSnTv;
    public final android.widget.TextView orderStatusTv;
    public final android.widget.TextView payDetailTv;
    /**
     * The only view given a click listener by this binding; the other views are left for the
     * activity to handle directly.
     */
    public final android.widget.TextView refundTv;
    public final android.widget.TextView refundTypeTv;
    public final android.widget.TextView text0;
    public final android.widget.TextView text1;
    public final android.widget.TextView text2;
    public final android.widget.TextView text3;
    public final android.widget.TextView text4;
    public final android.widget.TextView text5;
    public final android.widget.TextView totalTv;
    // variables
    private brivadex.app.m1c10.ui.activity.order.RefundActivity mActivity;
    private OnClickListenerImpl mAndroidViewViewOnCl;
    /**
     * All bits start set. Bit 0x1 marks a new activity and bit 0x2 comes from invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityRefundBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 24 slots hold indices 0 to 23, matching the highest id mapping (bottom_layout at 23).
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.bottomLayout = (android.widget.LinearLayout) bindings[23];
        this.buyOrderTimeTv = (android.widget.TextView) bindings[6];
        this.checkbox0 = (android.widget.CheckBox) bindings[11];
        this.checkbox1 = (android.widget.CheckBox) bindings[13];
        this.checkbox2 = (android.widget.CheckBox) bindings[15];
        this.checkbox3 = (android.widget.CheckBox) bindings[17];
        this.checkbox4 = (android.widget.CheckBox) bindings[19];
        this.checkbox5 = (android.widget.CheckBox) bindings[21];
        this.explainEt = (android.widget.EditText) bindings[22];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.orderDetailLayout = (android.widget.LinearLayout) bindings[4];
        this.orderNameTv = (android.widget.TextView) bindings[2];
        this.orderSnTv = (android.widget.TextView) bindings[5];
        this.orderStatusTv = (android.widget.TextView) bindings[3];
        this.payDetailTv = (android.widget.TextView) bindings[7];
        this.refundTv = (android.widget.TextView) bindings[1];
        // refundTv's tag is cleared like the root's because it was not found through
        // sViewsWithIds.
        this.refundTv.setTag(null);
        this.refundTypeTv = (android.widget.TextView) bindings[9];
        this.text0 = (android.widget.TextView) bindings[10];
        this.text1 = (android.widget.TextView) bindings[12];
        this.text2 = (android.widget.TextView) bindings[14];
        this.text3 = (android.widget.TextView) bindings[16];
        this.text4 = (android.widget.TextView) bindings[18];
        this.text5 = (android.widget.TextView) bindings[20];
        this.totalTv = (android.widget.TextView) bindings[8];
        setRootTag(root);
        // Requests the first pass with 0x2 set, so refundTv's listener state is applied even
        // before any activity is supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2; the 0x3 mask in executeBindings still matches, so
                // a dropped 0x1 does not skip the listener update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags, including the starting -1, mean a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only BR.activity and returns false for any other id; passing a
        // non-RefundActivity for that id fails at the cast.
        boolean variableSet = true;
        switch (variableId) {
            case brivadex.app.m1c10.BR.activity :
                setActivity((brivadex.app.m1c10.ui.activity.order.RefundActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setActivity(brivadex.app.m1c10.ui.activity.order.RefundActivity Activity) {
        // The reference is stored first, then bit 0x1 is set under the lock so the next pass reads
        // this activity.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(brivadex.app.m1c10.BR.activity);
        // Schedules executeBindings after observers have been notified of the change.
        super.requestRebind();
    }
    public brivadex.app.m1c10.ui.activity.order.RefundActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never request a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change made during the pass
            // sets new bits and triggers a further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener androidViewViewOnCli = null;
        brivadex.app.m1c10.ui.activity.order.RefundActivity activity = mActivity;

        // Runs when either bit is set. For example, setActivity on a fresh binding gives flags
        // 0x3, and 0x3 & 0x3 = 3, so the listener is rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {


                if (activity != null) {
                    // one reused listener forwards clicks to activity.onClick
                    if (mAndroidViewViewOnCl == null) {
                        mAndroidViewViewOnCl = new OnClickListenerImpl();
                    }
                    // Creates the listener lazily on the first non-null activity and retargets the
                    // same instance afterward.
                    androidViewViewOnCli = mAndroidViewViewOnCl.setValue(activity);
                }
        }
        // With a null activity the listener stays null, so this call removes any earlier listener
        // from refundTv.
        if ((dirtyFlags & 0x3L) != 0) {

            this.refundTv.setOnClickListener(androidViewViewOnCli);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The activity that receives clicks; it is replaced on every pass that has a non-null
         * activity.
         */
        private brivadex.app.m1c10.ui.activity.order.RefundActivity value;
        public OnClickListenerImpl setValue(brivadex.app.m1c10.ui.activity.order.RefundActivity value) {
            this.value = value;
            // Returning null for a null activity makes the caller clear the listener rather than
            // install an empty one.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view as-is to the activity's onClick.
            this.value.onClick(arg0); 
        }
    }
    public static brivadex.app.m1c10.databinding.ActivityRefundBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static brivadex.app.m1c10.databinding.ActivityRefundBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given component, adding to root only when
        // attachToRoot is true.
        return (brivadex.app.m1c10.databinding.ActivityRefundBinding)android.databinding.DataBindingUtil.<ActivityRefundBinding>inflate(inflater, brivadex.app.m1c10.R.layout.activity_refund, root, attachToRoot, bindingComponent);
    }
    public static brivadex.app.m1c10.databinding.ActivityRefundBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static brivadex.app.m1c10.databinding.ActivityRefundBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so layout params from a container are not applied, then
        // checks the tag through bind.
        return bind(inflater.inflate(brivadex.app.m1c10.R.layout.activity_refund, null, false), bindingComponent);
    }
    public static brivadex.app.m1c10.databinding.ActivityRefundBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static brivadex.app.m1c10.databinding.ActivityRefundBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with the refund layout's tag string is accepted; any other tag,
        // including null, throws a RuntimeException that shows it.
        if (!"layout/activity_refund_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new brivadex.app.m1c10.databinding.ActivityRefundBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
        flag mapping end*/
}
