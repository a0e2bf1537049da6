/*
 * Holds typed references to the views of the personal info layout and sends clicks on ten of them
 * to a PersonalInfoActivity. The constructor collects the inflated views into an indexed array,
 * copies each slot into a field and marks the whole binding dirty. setActivity stores the activity
 * and sets a dirty bit, and executeBindings later reads and clears the bits and attaches or
 * removes one shared click listener. The static inflate and bind methods create instances, and
 * bind refuses a root whose tag is not this layout's. All reads and writes of the dirty bits
 * happen while holding the instance lock.
 */
package brivadex.app.m1c10.databinding;

public class ActivityPersonalInfoBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the resource ids of four views to slots 11 to 14 of the array that mapBindings fills,
     * so the constructor can read those views by index; slots 0 to 10 are located some other way.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(brivadex.app.m1c10.R.id.nickname_tv, 11);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.birthday_tv, 12);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.gender_tv, 13);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.mobile_tv, 14);
    }
    // views
    public final de.hdodenhof.circleimageview.CircleImageView avatarImg;
    public final android.widget.LinearLayout avatarLayout;
    public final android.widget.LinearLayout birthdayLayout;
    public final android.widget.TextView birthdayTv;
    public final android.widget.LinearLayout deliveryLayout;
    public final android.widget.LinearLayout genderLayout;
    public final android.widget.TextView genderTv;
    public final android.widget.TextView logoutTv;
    private final android.widget.ScrollView mboundView0;
    public final android.widget.LinearLayout mobileLayout;
    public final android.widget.TextView mobileTv;
    public final android.widget.LinearLayout nicknameLayout;
    public final android.widget.TextView nicknameTv;
    public final android.widget.LinearLayout payPwdLayout;
    public final android.widget.LinearLayout pwdLayout;
    // variables
    private brivadex.app.m1c10.ui.activity.account.PersonalInfoActivity mActivity;
    private OnClickListenerImpl mAndroidViewViewOnCl;
    /**
     * Starts at -1L, with every bit set, so hasPendingBindings is true from construction on. Bit
     * 0x1 records a new activity and bit 0x2 is set by invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityPersonalInfoBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 15 is the slot count, covering indices 0 to 14 as read below; a view id outside this
        // range would not fit.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.avatarImg = (de.hdodenhof.circleimageview.CircleImageView) bindings[2];
        // Views from slots 0 to 10 have their tag cleared after lookup, while the id-mapped views
        // in slots 11 to 14 (birthdayTv, genderTv, mobileTv, nicknameTv) keep theirs.
        this.avatarImg.setTag(null);
        this.avatarLayout = (android.widget.LinearLayout) bindings[1];
        this.avatarLayout.setTag(null);
        this.birthdayLayout = (android.widget.LinearLayout) bindings[5];
        this.birthdayLayout.setTag(null);
        this.birthdayTv = (android.widget.TextView) bindings[12];
        this.deliveryLayout = (android.widget.LinearLayout) bindings[4];
        this.deliveryLayout.setTag(null);
        this.genderLayout = (android.widget.LinearLayout) bindings[6];
        this.genderLayout.setTag(null);
        this.genderTv = (android.widget.TextView) bindings[13];
        this.logoutTv = (android.widget.TextView) bindings[10];
        this.logoutTv.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mobileLayout = (android.widget.LinearLayout) bindings[7];
        this.mobileLayout.setTag(null);
        this.mobileTv = (android.widget.TextView) bindings[14];
        this.nicknameLayout = (android.widget.LinearLayout) bindings[3];
        this.nicknameLayout.setTag(null);
        this.nicknameTv = (android.widget.TextView) bindings[11];
        this.payPwdLayout = (android.widget.LinearLayout) bindings[9];
        this.payPwdLayout.setTag(null);
        this.pwdLayout = (android.widget.LinearLayout) bindings[8];
        this.pwdLayout.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from the view later.
        setRootTag(root);
        // Schedules the first executeBindings with bit 0x2 set, so the click pass runs even if
        // setActivity is never called; in that case the listeners are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops a pending 0x1. Nothing is lost, because 0x2
                // alone still passes the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.activity is accepted; any other id returns false with no state changed. A value
        // of the wrong type for activity throws ClassCastException at the cast.
        boolean variableSet = true;
        switch (variableId) {
            case brivadex.app.m1c10.BR.activity :
                setActivity((brivadex.app.m1c10.ui.activity.account.PersonalInfoActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setActivity(brivadex.app.m1c10.ui.activity.account.PersonalInfoActivity Activity) {
        // The field is written before the lock is taken; the dirty bit set next is what makes
        // executeBindings pick up the new value.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers first, then schedules executeBindings, which installs or
        // removes the listener.
        notifyPropertyChanged(brivadex.app.m1c10.BR.activity);
        super.requestRebind();
    }
    public brivadex.app.m1c10.ui.activity.account.PersonalInfoActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change notification returns false and
        // causes no rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits under the lock, so a setActivity arriving after this
            // point sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener androidViewViewOnCli = null;
        brivadex.app.m1c10.ui.activity.account.PersonalInfoActivity activity = mActivity;

        // The mask 0x3 covers both bits. Right after construction the flags are 0x2, and 0x2 & 0x3
        // = 2 is nonzero, so the pass runs.
        if ((dirtyFlags & 0x3L) != 0) {


                if (activity != null) {
                    // one reused listener forwards clicks to activity.onClick
                    if (mAndroidViewViewOnCl == null) {
                        mAndroidViewViewOnCl = new OnClickListenerImpl();
                    }
                    // setValue returns the same instance, so later activities reuse one listener
                    // object that has been retargeted.
                    androidViewViewOnCli = mAndroidViewViewOnCl.setValue(activity);
                }
        }
        // If activity is null, androidViewViewOnCli stays null and each call below removes that
        // view's click listener.
        if ((dirtyFlags & 0x3L) != 0) {

            this.avatarImg.setOnClickListener(androidViewViewOnCli);
            this.avatarLayout.setOnClickListener(androidViewViewOnCli);
            this.birthdayLayout.setOnClickListener(androidViewViewOnCli);
            this.deliveryLayout.setOnClickListener(androidViewViewOnCli);
            this.genderLayout.setOnClickListener(androidViewViewOnCli);
            this.logoutTv.setOnClickListener(androidViewViewOnCli);
            this.mobileLayout.setOnClickListener(androidViewViewOnCli);
            this.nicknameLayout.setOnClickListener(androidViewViewOnCli);
            this.payPwdLayout.setOnClickListener(androidViewViewOnCli);
            this.pwdLayout.setOnClickListener(androidViewViewOnCli);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private brivadex.app.m1c10.ui.activity.account.PersonalInfoActivity value;
        public OnClickListenerImpl setValue(brivadex.app.m1c10.ui.activity.account.PersonalInfoActivity value) {
            this.value = value;
            // Returns null for a null activity, so callers clear listeners instead of installing
            // one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through unchanged to the activity's onClick.
            this.value.onClick(arg0); 
        }
    }
    public static brivadex.app.m1c10.databinding.ActivityPersonalInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static brivadex.app.m1c10.databinding.ActivityPersonalInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which attaches to root only when attachToRoot is true.
        return (brivadex.app.m1c10.databinding.ActivityPersonalInfoBinding)android.databinding.DataBindingUtil.<ActivityPersonalInfoBinding>inflate(inflater, brivadex.app.m1c10.R.layout.activity_personal_info, root, attachToRoot, bindingComponent);
    }
    public static brivadex.app.m1c10.databinding.ActivityPersonalInfoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static brivadex.app.m1c10.databinding.ActivityPersonalInfoBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind for the tag check.
        return bind(inflater.inflate(brivadex.app.m1c10.R.layout.activity_personal_info, null, false), bindingComponent);
    }
    public static brivadex.app.m1c10.databinding.ActivityPersonalInfoBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static brivadex.app.m1c10.databinding.ActivityPersonalInfoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view's tag must equal this layout's tag string; otherwise a RuntimeException
        // reports the actual tag.
        if (!"layout/activity_personal_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new brivadex.app.m1c10.databinding.ActivityPersonalInfoBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
        flag mapping end*/
}
