/*
 * Connects the views of activity_login to a LoginActivity so that six clickable views call its
 * onClick. The constructor maps the inflated tree into slots, keeps typed references and schedules
 * a first bind. setActivity marks the activity dirty and requests a rebind; executeBindings later
 * reads and clears the dirty flags and attaches or removes the shared click listener. The static
 * inflate and bind methods are the entry points, and bind rejects any root whose tag is not this
 * layout's.
 */
package brivadex.app.m1c10.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;
import brivadex.app.m1c10.ui.activity.account.LoginActivity;

public class ActivityLoginBinding extends ViewDataBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 7 and 8 are the two text fields. They are found by id and left without listeners.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.mobile_et, 7);
        sViewsWithIds.put(R.id.password_et, 8);
    }
    // views
    public final android.widget.ImageView deleteAccountImg;
    public final android.widget.ImageView deletePwdImg;
    public final android.widget.TextView dynamicLoginTv;
    public final android.widget.TextView findPwdTv;
    public final android.widget.TextView loginTv;
    /**
     * The root LinearLayout is kept only so that its layout tag can be cleared.
     */
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.EditText mobileEt;
    public final android.widget.EditText passwordEt;
    public final android.widget.TextView registerTv;
    // variables
    private LoginActivity mActivity;
    /**
     * Created on the first bind and reused afterwards; a rebind only swaps the activity it
     * forwards to.
     */
    private OnClickListenerImpl mAndroidViewViewOnCl;
    // dirty flags: 0x1 activity, 0x2 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityLoginBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 passed to super is the number of observable local fields this binding tracks.
        super(bindingComponent, root, 0);
        // 9 is the slot count: slots 0–6 are found by tag and slots 7–8 by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.deleteAccountImg = (android.widget.ImageView) bindings[1];
        // Each layout tag used to find a slot is cleared once its view is captured; mobileEt and
        // passwordEt were found by id and have no such tag.
        this.deleteAccountImg.setTag(null);
        this.deletePwdImg = (android.widget.ImageView) bindings[2];
        this.deletePwdImg.setTag(null);
        this.dynamicLoginTv = (android.widget.TextView) bindings[5];
        this.dynamicLoginTv.setTag(null);
        this.findPwdTv = (android.widget.TextView) bindings[6];
        this.findPwdTv.setTag(null);
        this.loginTv = (android.widget.TextView) bindings[3];
        this.loginTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mobileEt = (android.widget.EditText) bindings[7];
        this.passwordEt = (android.widget.EditText) bindings[8];
        this.registerTv = (android.widget.TextView) bindings[4];
        this.registerTv.setTag(null);
        // Links the root view back to this binding.
        setRootTag(root);
        // Schedules the first executeBindings, which sets listeners for whatever activity has been
        // set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs: 0x2 alone makes the next executeBindings redo every
            // binding, because the 0x3 mask covers it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the flags start with.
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
        	case BR.activity :
        		setActivity((LoginActivity) variable);
            break;
        // Any other variable id is refused, and the false result tells the caller it was not
        // applied.
        default:
            variableSet = false;
            break;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x1 under the lock and then requests a rebind, so several calls before the next
     * bind are handled by one executeBindings that uses the last activity.
     */
    public void setActivity(LoginActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    public LoginActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a setActivity that arrives during
            // the bind sets a fresh bit and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginActivity activity = mActivity;

        OnClickListenerImpl activityOnClickAndroidViewViewOnClickListener = null;
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null activity the listener stays null, so the calls below clear the
                // listeners instead of leaving the old activity's in place.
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

            // All six views share one listener, so LoginActivity.onClick branches on the view.
            this.deleteAccountImg.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.deletePwdImg.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.dynamicLoginTv.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.findPwdTv.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.loginTv.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.registerTv.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private LoginActivity value;
        public OnClickListenerImpl setValue(LoginActivity value) {
            this.value = value;
            // Returns null for a null activity so that the result can be used directly as no
            // listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the activity given in the last setValue call.
            this.value.onClick(arg0); 
        }
    }

    public static ActivityLoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The overloads without a component use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityLoginBinding>inflate(inflater, brivadex.app.m1c10.R.layout.activity_login, root, attachToRoot, bindingComponent);
    }
    public static ActivityLoginBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoginBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds, so no parent's layout params are applied to the
        // root.
        return bind(inflater.inflate(brivadex.app.m1c10.R.layout.activity_login, null, false), bindingComponent);
    }
    public static ActivityLoginBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoginBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag names the layout and its variant; any other tag means the view did not
        // come from activity_login, and mapping it would fill the wrong slots.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
}
