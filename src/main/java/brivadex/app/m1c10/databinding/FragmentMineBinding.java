/*
 * Ties the "mine" screen's ScrollView layout to typed fields and sends clicks from nine
 * LinearLayout entries to the bound MineFragment. The constructor maps the views and calls
 * invalidateAll, which sets bit 0x2 and schedules a rebind. setFragment adds bit 0x1 and schedules
 * again. When executeBindings finds either bit, it points one reused listener at the fragment and
 * installs it, or null when no fragment is set, on all nine layouts at once. avatarImg and
 * memberNameTv are only found by id and receive no listener.
 */
package brivadex.app.m1c10.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentMineBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only avatarImg and memberNameTv are located by id, in slots 10 and 11. Slots 0 to 9 hold the
     * ScrollView root and the nine clickable layouts.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.avatar_img, 10);
        sViewsWithIds.put(R.id.member_name_tv, 11);
    }
    /**
     * The uppercase name is kept as it stands; the setters below refer to it.
     */
    public final LinearLayout VIPLayout;
    public final CircleImageView avatarImg;
    public final LinearLayout balanceLayout;
    public final LinearLayout favoLayout;
    public final LinearLayout groupLayout;
    public final LinearLayout loginLayout;
    private final ScrollView mboundView0;
    public final TextView memberNameTv;
    public final LinearLayout orderLayout;
    public final LinearLayout recentLayout;
    public final LinearLayout recommendLayout;
    public final LinearLayout sellerLayout;
    // variables
    private brivadex.app.m1c10.ui.fragment.MineFragment mFragment;
    private OnClickListenerImpl mAndroidViewViewOnCl;

    public FragmentMineBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 12 array slots, indices 0 to 11. Each cast below depends on the view in that slot having
        // the matching type, for example slot 10 being a CircleImageView.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.VIPLayout = (android.widget.LinearLayout) bindings[3];
        // Clears the tag on each expression view, which here means the root and the nine clickable
        // layouts, but not avatarImg or memberNameTv.
        this.VIPLayout.setTag(null);
        this.avatarImg = (de.hdodenhof.circleimageview.CircleImageView) bindings[10];
        this.balanceLayout = (android.widget.LinearLayout) bindings[4];
        this.balanceLayout.setTag(null);
        this.favoLayout = (android.widget.LinearLayout) bindings[6];
        this.favoLayout.setTag(null);
        this.groupLayout = (android.widget.LinearLayout) bindings[2];
        this.groupLayout.setTag(null);
        this.loginLayout = (android.widget.LinearLayout) bindings[1];
        this.loginLayout.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.memberNameTv = (android.widget.TextView) bindings[11];
        this.orderLayout = (android.widget.LinearLayout) bindings[5];
        this.orderLayout.setTag(null);
        this.recentLayout = (android.widget.LinearLayout) bindings[7];
        this.recentLayout.setTag(null);
        this.recommendLayout = (android.widget.LinearLayout) bindings[8];
        this.recommendLayout.setTag(null);
        this.sellerLayout = (android.widget.LinearLayout) bindings[9];
        this.sellerLayout.setTag(null);
        setRootTag(root);
        // Flags become 0x2 and a rebind is queued, so the first pass installs the listener, which
        // is null until a fragment is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2 instead of adding to them. That is still enough,
                // since the 0x3 mask in executeBindings accepts either bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag word means a change has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.fragment applies to this layout; any other id returns false. A wrong value type
        // fails at the cast.
        switch (variableId) {
            case BR.fragment :
                setFragment((brivadex.app.m1c10.ui.fragment.MineFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setFragment(brivadex.app.m1c10.ui.fragment.MineFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x1 marks the fragment as changed. For example, 0x2 after construction becomes
            // 0x3, and one pass clears both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        // The change reaches the views only when the queued executeBindings runs, not during this
        // call.
        super.requestRebind();
    }
    public brivadex.app.m1c10.ui.fragment.MineFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered; the constructor passes 0 as
        // the field count.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and zeroing them in one locked block keeps a concurrent setFragment
            // from being lost: its bit either joins this pass or stays for the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        brivadex.app.m1c10.ui.fragment.MineFragment fragment = mFragment;
        android.view.View.OnClickListener androidViewViewOnCli = null;

        // Without a fragment this block is skipped, and the nine layouts below get a null
        // listener, which clears any earlier one.
        if (((dirtyFlags & 0x3L) != 0) && (fragment != null)) {
            // read fragment::onClick
            if (mAndroidViewViewOnCl == null) {
                // Created on the first pass with a fragment and kept afterwards; later passes only
                // change its target.
                mAndroidViewViewOnCl = new OnClickListenerImpl();
            }
            androidViewViewOnCli = mAndroidViewViewOnCl.setValue(fragment);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All nine layouts receive the same listener or null together, so they are always
            // wired to the same fragment.
            this.VIPLayout.setOnClickListener(androidViewViewOnCli);
            this.balanceLayout.setOnClickListener(androidViewViewOnCli);
            this.favoLayout.setOnClickListener(androidViewViewOnCli);
            this.groupLayout.setOnClickListener(androidViewViewOnCli);
            this.loginLayout.setOnClickListener(androidViewViewOnCli);
            this.orderLayout.setOnClickListener(androidViewViewOnCli);
            this.recentLayout.setOnClickListener(androidViewViewOnCli);
            this.recommendLayout.setOnClickListener(androidViewViewOnCli);
            this.sellerLayout.setOnClickListener(androidViewViewOnCli);
        }
    }

    /**
     * Uses the default binding component and lets DataBindingUtil inflate the layout into the
     * given parent.
     */
    public static FragmentMineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (FragmentMineBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_mine, root, attachToRoot,
                bindingComponent);
    }

    public static FragmentMineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMineBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then passes the root to bind, which checks
        // its tag.
        return bind(inflater.inflate(R.layout.fragment_mine, null, false), bindingComponent);
    }

    public static FragmentMineBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMineBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root's tag must be this layout's own marker, or a RuntimeException names the tag
        // that was found.
        if (!"layout/fragment_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMineBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private brivadex.app.m1c10.ui.fragment.MineFragment value;
        public OnClickListenerImpl setValue(brivadex.app.m1c10.ui.fragment.MineFragment value) {
            this.value = value;
            // Returning null for a null fragment makes the views drop their listener, so no click
            // can reach a null target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Clicks from all nine layouts land in the fragment's single onClick, with arg0 as the
            // view that was clicked.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
