/*
 * Binds the nickname editing layout to its activity, which handles clicks on the delete-nickname
 * image. The constructor maps three views and calls invalidateAll. setActivity sets dirty bit 0x1
 * and requests a rebind. executeBindings then wraps the activity in a reused OnClickListenerImpl
 * and installs it on deleteNicknameImg. No observable fields are watched, so only setActivity and
 * invalidateAll trigger a rebind.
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

public class ActivityModifyNicknameBinding extends android.databinding.ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Holds the id-to-slot mapping for nicknameEt, which is reached by id in slot 2.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nickname_et, 2);
    }

    public final ImageView deleteNicknameImg;
    private final LinearLayout mboundView0;
    public final EditText nicknameEt;
    // variables
    private brivadex.app.m1c10.ui.activity.account.ModifyNicknameActivity mActivity;
    // listeners
    private OnClickListenerImpl mActivityonClickAndroidViewViewOnClickListener;

    public ActivityModifyNicknameBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Passes 0 to super because no observable fields are registered. mapBindings returns 3
        // slots.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds);
        this.deleteNicknameImg = (ImageView) bindings[1];
        // deleteNicknameImg and the root layout were found by binding tag, so their tags are
        // cleared; nicknameEt in slot 2 keeps its tag.
        this.deleteNicknameImg.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nicknameEt = (EditText) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits with 0x2, which passes the 0x3 check and reinstalls
                // the listener.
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
          // Accepts only BR.activity; any other id returns false. An object of another type throws
          // a ClassCastException.
          boolean variableSet = true;
            switch (variableId) {
                case BR.activity :
                    setActivity((brivadex.app.m1c10.ui.activity.account.ModifyNicknameActivity) variable);
                break;
                default:
                    variableSet = false;
            }
            return variableSet;
    }

    public void setActivity(brivadex.app.m1c10.ui.activity.account.ModifyNicknameActivity activity) {
        // The activity is stored without registering a listener, so nothing about it is watched
        // after this call.
        this.mActivity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    public brivadex.app.m1c10.ui.activity.account.ModifyNicknameActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because this binding registers no observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a setActivity during this pass schedules
        // another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        brivadex.app.m1c10.ui.activity.account.ModifyNicknameActivity activity = mActivity;
        OnClickListenerImpl activityOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null activity the listener stays null, and deleteNicknameImg's click
                // listener is cleared below.
                if (activity != null) {
                    // read (activity::onClick)
                    activityOnClickAndroidViewViewOnClickListener = ((mActivityonClickAndroidViewViewOnClickListener == null) ? (mActivityonClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityonClickAndroidViewViewOnClickListener).setValue(activity);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.deleteNicknameImg.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private brivadex.app.m1c10.ui.activity.account.ModifyNicknameActivity value;
        public OnClickListenerImpl setValue(brivadex.app.m1c10.ui.activity.account.ModifyNicknameActivity value) {
            this.value = value;
            // Returns null for a null activity, which lets the caller install no listener rather
            // than one that would fail on click.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the activity's onClick; value must be non-null, which
            // setValue's null return ensures for listeners installed by executeBindings.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
    public static ActivityModifyNicknameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    @SuppressWarnings("unchecked")
    public static ActivityModifyNicknameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_modify_nickname under root and returns a binding for
        // it.
        return (ActivityModifyNicknameBinding)android.databinding.DataBindingUtil.<ActivityModifyNicknameBinding>inflate(inflater, R.layout.activity_modify_nickname, root, attachToRoot, bindingComponent);
    }
    public static ActivityModifyNicknameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    @SuppressWarnings("unchecked")
    public static ActivityModifyNicknameBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, then checks the root tag in bind.
        return bind(inflater.inflate(R.layout.activity_modify_nickname, null, false), bindingComponent);
    }
    public static ActivityModifyNicknameBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    @SuppressWarnings("unchecked")
    public static ActivityModifyNicknameBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal layout/activity_modify_nickname_0; any other tag, including
        // null, throws a RuntimeException.
        if (!"layout/activity_modify_nickname_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityModifyNicknameBinding(bindingComponent, view);
    }
}
