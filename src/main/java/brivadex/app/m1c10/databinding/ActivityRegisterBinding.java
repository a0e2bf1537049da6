/*
 * Binds the registration layout's views to typed fields and routes clicks from six of them to one
 * RegisterActivity handler. The constructor maps the views and calls invalidateAll, which sets
 * dirty bit 0x2 and schedules a rebind. setActivity adds bit 0x1 and schedules again.
 * executeBindings reads and clears the flags under the object lock, then attaches one shared
 * listener, which forwards to the activity or is null without one, to agreementTv, the three
 * delete images, getCodeTv and registerTv. The EditText fields and the checkbox are exposed by id
 * only and get no listener.
 */
package brivadex.app.m1c10.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;

public class ActivityRegisterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View ids without expressions mapped to array slots 7 to 10. Slots 0 to 6 go to the root and
     * the six clickable views, which are found through their binding expressions.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.mobile_et, 7);
        sViewsWithIds.put(R.id.check_code_et, 8);
        sViewsWithIds.put(R.id.password_et, 9);
        sViewsWithIds.put(R.id.checkbox, 10);
    }
    public final TextView agreementTv;
    public final EditText checkCodeEt;
    public final CheckBox checkbox;
    public final ImageView deleteAccountImg;
    public final ImageView deleteCheckCodeImg;
    public final ImageView deletePwdImg;
    public final TextView getCodeTv;
    private final LinearLayout mboundView0;
    public final EditText mobileEt;
    public final EditText passwordEt;
    public final TextView registerTv;
    // variables
    private brivadex.app.m1c10.ui.activity.account.RegisterActivity mActivity;
    private OnClickListenerImpl mAndroidViewViewOnCl;

    public ActivityRegisterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 11 slots cover indices 0 to 10. Adding a view means growing this count and keeping every
        // slot number consistent with sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.agreementTv = (android.widget.TextView) bindings[6];
        // Tags are cleared only on the expression views: the root and the six clickable views.
        // mobileEt, checkCodeEt, passwordEt and checkbox keep theirs.
        this.agreementTv.setTag(null);
        this.checkCodeEt = (android.widget.EditText) bindings[8];
        this.checkbox = (android.widget.CheckBox) bindings[10];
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
        this.mobileEt = (android.widget.EditText) bindings[7];
        this.passwordEt = (android.widget.EditText) bindings[9];
        this.registerTv = (android.widget.TextView) bindings[5];
        this.registerTv.setTag(null);
        setRootTag(root);
        // Ends construction with flags at 0x2 and a rebind requested, so the first pass runs even
        // if setActivity is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2. Because executeBindings tests 0x3, this is enough
                // to force the listener to be re-applied.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.activity is accepted. Any other id returns false and leaves the binding
        // untouched.
        switch (variableId) {
            case BR.activity :
                setActivity((brivadex.app.m1c10.ui.activity.account.RegisterActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setActivity(brivadex.app.m1c10.ui.activity.account.RegisterActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Adds bit 0x1 without clearing 0x2. For example, after construction flags go from 0x2
            // to 0x3, and one pass handles both bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        // Views keep their old listener until the requested executeBindings runs.
        super.requestRebind();
    }
    public brivadex.app.m1c10.ui.activity.account.RegisterActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This layout observes no fields, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and zeroed together under the lock, so a concurrent setActivity
            // either lands before the copy or stays set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        brivadex.app.m1c10.ui.activity.account.RegisterActivity activity = mActivity;
        android.view.View.OnClickListener androidViewViewOnCli = null;

        // When activity is null the listener stays null, and all six views below have their
        // listeners cleared.
        if (((dirtyFlags & 0x3L) != 0) && (activity != null)) {
            // read activity::onClick
            if (mAndroidViewViewOnCl == null) {
                // One listener instance serves all six views and every pass; only its target
                // changes.
                mAndroidViewViewOnCl = new OnClickListenerImpl();
            }
            androidViewViewOnCli = mAndroidViewViewOnCl.setValue(activity);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The six calls share the same listener or null. A listener cannot be present on some
            // of these views and missing on others.
            this.agreementTv.setOnClickListener(androidViewViewOnCli);
            this.deleteAccountImg.setOnClickListener(androidViewViewOnCli);
            this.deleteCheckCodeImg.setOnClickListener(androidViewViewOnCli);
            this.deletePwdImg.setOnClickListener(androidViewViewOnCli);
            this.getCodeTv.setOnClickListener(androidViewViewOnCli);
            this.registerTv.setOnClickListener(androidViewViewOnCli);
        }
    }

    public static ActivityRegisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRegisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ActivityRegisterBinding) DataBindingUtil.inflate(inflater, R.layout.activity_register, root,
                attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent and without attaching, then checks the root tag in bind.
     */
    public static ActivityRegisterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRegisterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_register, null, false), bindingComponent);
    }

    public static ActivityRegisterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRegisterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose root tag is not this layout's own, with the tag shown in the
        // message.
        if (!"layout/activity_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegisterBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private brivadex.app.m1c10.ui.activity.account.RegisterActivity value;
        public OnClickListenerImpl setValue(brivadex.app.m1c10.ui.activity.account.RegisterActivity value) {
            this.value = value;
            // A null activity gives back null, so views are cleared rather than given a listener
            // that would fail on the first click.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // All six views arrive here. arg0 is the clicked view, so the activity's onClick must
            // tell them apart itself.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
