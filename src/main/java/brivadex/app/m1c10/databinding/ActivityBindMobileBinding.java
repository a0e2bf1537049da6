/*
 * Binds the activity_bind_mobile layout to a BindMobileActivity: the constructor captures seven
 * views, and executeBindings gives the two delete images, getCodeTv and okTv the activity's
 * onClick. The two input fields get no binding logic and are exposed only as fields. setActivity
 * and invalidateAll raise bits in mDirtyFlags and ask for a rebind; the pass snapshots and clears
 * the bits under the object lock before it reassigns the listener. The static helpers inflate the
 * layout or wrap an existing view, checking its tag first.
 */
package brivadex.app.m1c10.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;

public class ActivityBindMobileBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mobile_et, 5);
        // Both EditTexts are located by id, at slots 5 and 6, because the layout gives them no
        // binding tag.
        sViewsWithIds.put(R.id.check_code_et, 6);
    }

    // views
    public final android.widget.EditText checkCodeEt;
    public final android.widget.ImageView deleteAccountImg;
    public final android.widget.ImageView deleteCodeImg;
    public final android.widget.TextView getCodeTv;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.EditText mobileEt;
    public final android.widget.TextView okTv;
    // variables
    private brivadex.app.m1c10.ui.activity.account.BindMobileActivity mActivity;
    /**
     * Built lazily on the first pass that has an activity, then reused and repointed on each
     * rebind.
     */
    private brivadex.app.m1c10.databinding.ActivityBindMobileBinding.OnClickListenerImpl mAndroidViewViewOnCl;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityBindMobileBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: 0 is the root, 1 to 4 the clickable views, 5 and 6 the two input fields.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.checkCodeEt = (android.widget.EditText) bindings[6];
        this.deleteAccountImg = (android.widget.ImageView) bindings[1];
        // The binding tag is cleared after capture; the id-mapped EditTexts keep theirs untouched.
        this.deleteAccountImg.setTag(null);
        this.deleteCodeImg = (android.widget.ImageView) bindings[3];
        this.deleteCodeImg.setTag(null);
        this.getCodeTv = (android.widget.TextView) bindings[2];
        this.getCodeTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mobileEt = (android.widget.EditText) bindings[5];
        this.okTv = (android.widget.TextView) bindings[4];
        this.okTv.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so click listeners are assigned on the first pass even with no
        // activity yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2; a pending 0x1 activity bit is not needed because
                // the same 0x3 mask in executeBindings catches either bit.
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
        // Unknown variable ids are ignored and reported as not set by returning false.
        switch (variableId) {
            case BR.activity :
                setActivity((brivadex.app.m1c10.ui.activity.account.BindMobileActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setActivity(brivadex.app.m1c10.ui.activity.account.BindMobileActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // ORed so an invalidate-all bit already waiting is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        // Requests the pass that applies the new activity to the four clickable views.
        super.requestRebind();
    }
    public brivadex.app.m1c10.ui.activity.account.BindMobileActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken and cleared inside the lock, so a change arriving during the pass
        // marks new bits and is applied by the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        brivadex.app.m1c10.ui.activity.account.BindMobileActivity activity = mActivity;
        android.view.View.OnClickListener activityOnClickAndroidViewViewOnClickListener = null;

        // With the activity just set the flags are 0x1, and 0x1 & 0x3 is 1, so the listeners are
        // reassigned; with no bits set the pass does nothing.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null activity leaves the listener null, which strips click handling from all
                // four views.
                if (activity != null) {
                    // read activity::onClick
                    activityOnClickAndroidViewViewOnClickListener = (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new brivadex.app.m1c10.databinding.ActivityBindMobileBinding.OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(activity));
                }

                this.deleteAccountImg.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
                this.deleteCodeImg.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
                this.getCodeTv.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
                this.okTv.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private brivadex.app.m1c10.ui.activity.account.BindMobileActivity value;
        public OnClickListenerImpl setValue(brivadex.app.m1c10.ui.activity.account.BindMobileActivity value) {
            this.value = value;
            // A null activity yields null, so a view never gets a listener that would fail on its
            // first click.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // One listener serves all four clickable views, so the activity's onClick
            // distinguishes them by the view argument.
            this.value.onClick(arg0); 
        }
    }
    public static ActivityBindMobileBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBindMobileBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityBindMobileBinding>inflate(inflater, brivadex.app.m1c10.R.layout.activity_bind_mobile, root, attachToRoot, bindingComponent);
    }
    public static ActivityBindMobileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBindMobileBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes through bind, so the tag check below still guards the
        // root.
        return bind(inflater.inflate(brivadex.app.m1c10.R.layout.activity_bind_mobile, null, false), bindingComponent);
    }
    public static ActivityBindMobileBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBindMobileBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag for this layout; a mismatch or a missing tag throws a
        // RuntimeException.
        if (!"layout/activity_bind_mobile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBindMobileBinding(bindingComponent, view);
    }
}
