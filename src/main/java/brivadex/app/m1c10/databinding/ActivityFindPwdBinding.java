/*
 * Binds the find-password layout to a FindPwdActivity. Five views, namely three delete images, the
 * get-code text and the reset-password text, share one click listener that forwards to the
 * activity's onClick, while the three EditTexts are only exposed as fields. The constructor maps
 * nine view slots and queues a first rebind; setActivity records the activity and raises a dirty
 * bit. executeBindings later takes and clears the bits under the object's lock and reattaches or
 * clears the listener. inflate and bind are the static entry points.
 */
package brivadex.app.m1c10.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;

public class ActivityFindPwdBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The three EditTexts are found by id in slots 6 to 8. Slots 0 to 5 are found by tag, and
        // the constructor clears those tags.
        sViewsWithIds.put(R.id.mobile_et, 6);
        sViewsWithIds.put(R.id.check_code_et, 7);
        sViewsWithIds.put(R.id.password_et, 8);
    }
    // views
    public final android.widget.EditText checkCodeEt;
    public final android.widget.ImageView deleteAccountImg;
    public final android.widget.ImageView deleteCheckCodeImg;
    public final android.widget.ImageView deletePwdImg;
    public final android.widget.TextView getCodeTv;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.EditText mobileEt;
    public final android.widget.EditText passwordEt;
    public final android.widget.TextView resetPwdTv;
    // variables
    private brivadex.app.m1c10.ui.activity.account.FindPwdActivity mActivity;
    // listeners
    private OnClickListenerImpl mOnClickListener;

    public ActivityFindPwdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots, indices 0 to 8. Each cast assumes the layout puts that view type at that
        // slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.checkCodeEt = (android.widget.EditText) bindings[7];
        this.deleteAccountImg = (android.widget.ImageView) bindings[1];
        this.deleteAccountImg.setTag(null);
        this.deleteCheckCodeImg = (android.widget.ImageView) bindings[3];
        this.deleteCheckCodeImg.setTag(null);
        this.deletePwdImg = (android.widget.ImageView) bindings[4];
        this.deletePwdImg.setTag(null);
        this.getCodeTv = (android.widget.TextView) bindings[2];
        this.getCodeTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mobileEt = (android.widget.EditText) bindings[6];
        this.passwordEt = (android.widget.EditText) bindings[8];
        this.resetPwdTv = (android.widget.TextView) bindings[5];
        this.resetPwdTv.setTag(null);
        setRootTag(root);
        // Leaves just bit 0x2 set, so the first executeBindings runs with whatever activity is
        // present, possibly none, in which case the five views get null listeners.
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs the flags. Losing 0x1 changes nothing, since either bit triggers
     * the same work.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Any nonzero flag means executeBindings has not yet consumed a change.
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
     * Only the activity id is handled. Other ids return false untouched, and a value of another
     * class throws ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // 1 is the id of the "activity" variable
            case BR.activity :
                setActivity((brivadex.app.m1c10.ui.activity.account.FindPwdActivity) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the activity before marking 0x1 under the lock so a rebind reading the flags also
     * sees the activity. The views are updated only when the requested rebind runs.
     */
    public void setActivity(brivadex.app.m1c10.ui.activity.account.FindPwdActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    public brivadex.app.m1c10.ui.activity.account.FindPwdActivity getActivity() {
        return mActivity;
    }

    /**
     * Nothing observable is tracked, so field changes never mark the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under one lock keeps a flag set concurrently from being cleared
        // without being handled.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        brivadex.app.m1c10.ui.activity.account.FindPwdActivity activity = mActivity;
        android.view.View.OnClickListener activityOnClickAndroidViewViewOnClickListener = null;

        // 0x3 tests both bits. For example, flags of 0x2 from invalidateAll alone still enter this
        // branch and rebuild the listener from the current activity.
        if ((dirtyFlags & 0x3L) != 0) {
                // The listener object is created once and reused. setValue retargets it and
                // returns it, or returns null when the activity is null.
                if (activity != null) {
                    // read activity::onClick
                    activityOnClickAndroidViewViewOnClickListener = (((mOnClickListener == null) ? (mOnClickListener = new OnClickListenerImpl()) : mOnClickListener).setValue(activity));
                }
        }
        // The five views share one listener, so the activity's onClick must branch on the View it
        // receives. A null listener detaches all five at once.
        if ((dirtyFlags & 0x3L) != 0) {

            this.deleteAccountImg.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.deleteCheckCodeImg.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.deletePwdImg.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.getCodeTv.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.resetPwdTv.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
    }

    /**
     * Fills in the default DataBindingComponent. The next form inflates through DataBindingUtil,
     * which may attach the view to root.
     */
    public static ActivityFindPwdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFindPwdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityFindPwdBinding) DataBindingUtil.inflate(inflater, R.layout.activity_find_pwd, root, attachToRoot, bindingComponent);
    }
    public static ActivityFindPwdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and not attached, then relies on bind to check the tag and build the
     * binding.
     */
    public static ActivityFindPwdBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_find_pwd, null, false), bindingComponent);
    }
    public static ActivityFindPwdBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFindPwdBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root lacking this layout's tag is rejected with a RuntimeException that includes the
        // tag it found.
        if (!"layout/activity_find_pwd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFindPwdBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private brivadex.app.m1c10.ui.activity.account.FindPwdActivity value;
        /**
         * Null in, null out, so a view never receives a listener with no activity behind it.
         */
        public OnClickListenerImpl setValue(brivadex.app.m1c10.ui.activity.account.FindPwdActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Hands the clicked view straight to the activity's onClick.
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
