/*
 * Binds the password-change layout to its activity, which receives clicks from three delete
 * images, one beside each password field. The constructor maps seven views and calls
 * invalidateAll. setActivity stores the activity, sets bit 0x1 and requests a rebind.
 * executeBindings wraps the activity in one reused OnClickListenerImpl and installs that same
 * listener on all three images, so the activity tells them apart by the view passed to onClick. No
 * observable fields are watched.
 */
package brivadex.app.m1c10.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;

public class ActivityModifyPwdBinding extends android.databinding.ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the ids of the three EditTexts, which have no binding expressions, to slots 4, 5 and 6.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.origin_pwd_et, 4);
        sViewsWithIds.put(R.id.password_et, 5);
        sViewsWithIds.put(R.id.repassword_et, 6);
    }

    public final ImageView deleteOriginPwdImg;
    public final ImageView deletePwdImg;
    public final ImageView deleteRepwdImg;
    private final LinearLayout mboundView0;
    public final EditText originPwdEt;
    public final EditText passwordEt;
    public final EditText repasswordEt;
    // variables
    private brivadex.app.m1c10.ui.activity.account.ModifyPwdActivity mActivity;
    // listeners
    private OnClickListenerImpl mActivityonClickAndroidViewViewOnClickListener;

    public ActivityModifyPwdBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Passes 0 to super because nothing is observed. mapBindings fills 7 slots: the root in 0,
        // the delete images in 1 to 3 and the EditTexts in 4 to 6.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, sViewsWithIds);
        this.deleteOriginPwdImg = (ImageView) bindings[1];
        // The images were located by binding tag, so their tags are cleared. The EditTexts below
        // were found by id and keep theirs.
        this.deleteOriginPwdImg.setTag(null);
        this.deletePwdImg = (ImageView) bindings[2];
        this.deletePwdImg.setTag(null);
        this.deleteRepwdImg = (ImageView) bindings[3];
        this.deleteRepwdImg.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.originPwdEt = (EditText) bindings[4];
        this.passwordEt = (EditText) bindings[5];
        this.repasswordEt = (EditText) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits with 0x2, enough to pass the 0x3 check and reinstall
                // all three listeners.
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
          // Only BR.activity is accepted, and any other id returns false. A value of another type
          // throws a ClassCastException.
          boolean variableSet = true;
            switch (variableId) {
                case BR.activity :
                    setActivity((brivadex.app.m1c10.ui.activity.account.ModifyPwdActivity) variable);
                break;
                default:
                    variableSet = false;
            }
            return variableSet;
    }

    public void setActivity(brivadex.app.m1c10.ui.activity.account.ModifyPwdActivity activity) {
        // No listener is registered on the activity, so only this call or invalidateAll triggers a
        // rebind.
        this.mActivity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    public brivadex.app.m1c10.ui.activity.account.ModifyPwdActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags atomically, so a setActivity made mid-pass is picked up by
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        brivadex.app.m1c10.ui.activity.account.ModifyPwdActivity activity = mActivity;
        OnClickListenerImpl activityOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null activity leaves the listener null, which clears the click listener on all
                // three images.
                if (activity != null) {
                    // read (activity::onClick)
                    activityOnClickAndroidViewViewOnClickListener = ((mActivityonClickAndroidViewViewOnClickListener == null) ? (mActivityonClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityonClickAndroidViewViewOnClickListener).setValue(activity);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All three images share the one instance, so retargeting it affects every image at
            // once.
            this.deleteOriginPwdImg.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.deletePwdImg.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.deleteRepwdImg.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private brivadex.app.m1c10.ui.activity.account.ModifyPwdActivity value;
        public OnClickListenerImpl setValue(brivadex.app.m1c10.ui.activity.account.ModifyPwdActivity value) {
            this.value = value;
            // A null value returns null, so no listener that would fail on click is installed.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked image to the activity's onClick; setValue keeps value non-null
            // for any listener installed by executeBindings.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
    public static ActivityModifyPwdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    @SuppressWarnings("unchecked")
    public static ActivityModifyPwdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_modify_pwd under root and returns a binding for it.
        return (ActivityModifyPwdBinding)android.databinding.DataBindingUtil.<ActivityModifyPwdBinding>inflate(inflater, R.layout.activity_modify_pwd, root, attachToRoot, bindingComponent);
    }
    public static ActivityModifyPwdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    @SuppressWarnings("unchecked")
    public static ActivityModifyPwdBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, and bind checks the root tag.
        return bind(inflater.inflate(R.layout.activity_modify_pwd, null, false), bindingComponent);
    }
    public static ActivityModifyPwdBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    @SuppressWarnings("unchecked")
    public static ActivityModifyPwdBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal layout/activity_modify_pwd_0; any other tag, including null,
        // throws a RuntimeException.
        if (!"layout/activity_modify_pwd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityModifyPwdBinding(bindingComponent, view);
    }
}
