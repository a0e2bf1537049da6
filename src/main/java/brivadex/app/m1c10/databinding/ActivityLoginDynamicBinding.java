/*
 * Connects the dynamic login layout to a DynamicLoginActivity: the two delete images, the get-code
 * text and the login text send their clicks to the activity's onClick, while the two EditText
 * fields are only exposed for direct access. setActivity sets bit 0x1 and invalidateAll sets 0x2
 * in mDirtyFlags. executeBindings takes and clears those flags and reattaches the shared listener
 * when either is set. Instances come from the static inflate overloads or from bind on a view
 * tagged for this layout.
 */
package brivadex.app.m1c10.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;
import brivadex.app.m1c10.ui.activity.account.DynamicLoginActivity;

public class ActivityLoginDynamicBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.mobile_et, 5);
        // Only the mobile and code inputs are found by id, at slots 5 and 6; slots 0 to 4 are the
        // tagged views.
        sViewsWithIds.put(R.id.login_code_et, 6);
    }
    // views
    public final android.widget.ImageView deleteAccountImg;
    public final android.widget.ImageView deleteCheckCodeImg;
    public final android.widget.TextView getCodeTv;
    public final android.widget.EditText loginCodeEt;
    public final android.widget.TextView loginTv;
    /**
     * The root LinearLayout is held privately; the code only clears its tag and binds nothing to
     * it.
     */
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.EditText mobileEt;
    // variables
    private DynamicLoginActivity mActivity;
    /**
     * One listener instance, reused across rebinds and shared by all four clickable views.
     */
    private OnClickListenerImpl mAndroidViewViewOnCl;
    // dirty flags: 0x1 activity, 0x2 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityLoginDynamicBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots in all: 0 is the root, 1 to 4 the tagged clickable views, 5 and 6 the
        // id-only inputs.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.deleteAccountImg = (android.widget.ImageView) bindings[1];
        this.deleteAccountImg.setTag(null);
        this.deleteCheckCodeImg = (android.widget.ImageView) bindings[3];
        this.deleteCheckCodeImg.setTag(null);
        this.getCodeTv = (android.widget.TextView) bindings[2];
        this.getCodeTv.setTag(null);
        this.loginCodeEt = (android.widget.EditText) bindings[6];
        this.loginTv = (android.widget.TextView) bindings[4];
        this.loginTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mobileEt = (android.widget.EditText) bindings[5];
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind, so the four listeners are set on
        // the first pass, to null if no activity has been given yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any earlier bits with 0x2, which still satisfies the 0x3 check in
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a rebind has been requested but not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than BR.activity returns false; a value of the wrong type for BR.activity
        // throws ClassCastException at the cast.
        switch(variableId) {
        	case BR.activity :
        		setActivity((DynamicLoginActivity) variable);
            break;
        default:
            variableSet = false;
            break;
        }
        return variableSet;
    }

    public void setActivity(DynamicLoginActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags, and the rebind itself is only scheduled here.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    public DynamicLoginActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are snapshotted and zeroed together, so a setActivity that lands during this
            // pass schedules a fresh one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DynamicLoginActivity activity = mActivity;

        OnClickListenerImpl activityOnClickAndroidViewViewOnClickListener = null;
        // For example, flags 0x1 after setActivity pass the mask, while flags 0 skip the listener
        // work entirely.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null activity leaves the listener null, so the four setters below remove any
                // previous click handling.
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

            // The activity's onClick receives the clicked view and must branch on it, since all
            // four views share the one listener.
            this.deleteAccountImg.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.deleteCheckCodeImg.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.getCodeTv.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.loginTv.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private DynamicLoginActivity value;
        public OnClickListenerImpl setValue(DynamicLoginActivity value) {
            this.value = value;
            // Returns null for a null target, otherwise this; the caller here ignores the result.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to whichever activity was last stored by setValue.
            this.value.onClick(arg0); 
        }
    }

    public static ActivityLoginDynamicBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoginDynamicBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout into the given parent and build the binding
        // itself.
        return android.databinding.DataBindingUtil.<ActivityLoginDynamicBinding>inflate(inflater, brivadex.app.m1c10.R.layout.activity_login_dynamic, root, attachToRoot, bindingComponent);
    }
    public static ActivityLoginDynamicBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoginDynamicBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(brivadex.app.m1c10.R.layout.activity_login_dynamic, null, false), bindingComponent);
    }
    public static ActivityLoginDynamicBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoginDynamicBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root not tagged for this layout is rejected before any view casts run, with the found
        // tag in the message.
        if (!"layout/activity_login_dynamic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginDynamicBinding(bindingComponent, view);
    }
}
