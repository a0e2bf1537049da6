/*
 * Binds the check-code layout to a CheckCodeActivity so that the delete-code image sends its
 * clicks to the activity's onClick. The constructor maps three view slots and queues a first
 * rebind. setActivity stores the activity and raises a dirty bit. executeBindings takes and clears
 * the bits under the object's lock and attaches or clears the shared listener. Static inflate and
 * bind methods create instances after checking the root view's layout tag.
 */
package brivadex.app.m1c10.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;

public class ActivityCheckCodeBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the code EditText is found by id, in slot 2. Slots 0 and 1 are found by tag, so
        // their tags are cleared afterwards.
        sViewsWithIds.put(R.id.code_et, 2);
    }
    // views
    public final android.widget.EditText codeEt;
    public final android.widget.ImageView deleteCodeImg;
    private final android.widget.LinearLayout mboundView0;
    // variables
    private brivadex.app.m1c10.ui.activity.account.CheckCodeActivity mActivity;
    // listeners
    private OnClickListenerImpl mOnClickListener;

    public ActivityCheckCodeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots, indices 0 to 2. The casts assume each view type sits at its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.codeEt = (android.widget.EditText) bindings[2];
        this.deleteCodeImg = (android.widget.ImageView) bindings[1];
        this.deleteCodeImg.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets only bit 0x2, so the first executeBindings runs even before an activity exists and
        // leaves the image without a listener.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2, which executeBindings handles exactly like 0x1.
     */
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

    /**
     * Returns false, changing nothing, for any id other than the activity's. A wrongly typed value
     * throws ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // 1 is the id of the "activity" variable
            case BR.activity :
                setActivity((brivadex.app.m1c10.ui.activity.account.CheckCodeActivity) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * Records the activity, then ORs in 0x1 under the lock; the view update waits for the
     * requested rebind. A null activity later removes the click listener.
     */
    public void setActivity(brivadex.app.m1c10.ui.activity.account.CheckCodeActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    public brivadex.app.m1c10.ui.activity.account.CheckCodeActivity getActivity() {
        return mActivity;
    }

    /**
     * No observed fields exist, so this always declines to rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing in one locked step means a concurrent setActivity is either handled
        // now or on the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        brivadex.app.m1c10.ui.activity.account.CheckCodeActivity activity = mActivity;
        android.view.View.OnClickListener activityOnClickAndroidViewViewOnClickListener = null;

        // 0x3 matches either bit. For example, flags of 0x1 after setActivity enter this branch,
        // build or reuse the single listener, and point it at the activity.
        if ((dirtyFlags & 0x3L) != 0) {
                if (activity != null) {
                    // read activity::onClick
                    activityOnClickAndroidViewViewOnClickListener = (((mOnClickListener == null) ? (mOnClickListener = new OnClickListenerImpl()) : mOnClickListener).setValue(activity));
                }
        }
        // With a null activity the listener is null here, which detaches the image's click
        // handling.
        if ((dirtyFlags & 0x3L) != 0) {

            this.deleteCodeImg.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
    }

    public static ActivityCheckCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCheckCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityCheckCodeBinding) DataBindingUtil.inflate(inflater, R.layout.activity_check_code, root, attachToRoot, bindingComponent);
    }
    public static ActivityCheckCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached from any parent and routes the view through bind for the tag check.
     */
    public static ActivityCheckCodeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_check_code, null, false), bindingComponent);
    }
    public static ActivityCheckCodeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCheckCodeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root not tagged as this layout with a RuntimeException that quotes the tag
        // it found.
        if (!"layout/activity_check_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCheckCodeBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private brivadex.app.m1c10.ui.activity.account.CheckCodeActivity value;
        /**
         * Returning null for a null activity keeps a listener that has no target off the view.
         */
        public OnClickListenerImpl setValue(brivadex.app.m1c10.ui.activity.account.CheckCodeActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Delegates to the activity's onClick with the clicked view.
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
