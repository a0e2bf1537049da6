/*
 * Connects the fragment_more layout to a MoreFragment so that taps on six of its views all reach
 * the fragment's onClick(View). The constructor finds the views with mapBindings and clears the
 * lookup tags on those it will wire, then calls invalidateAll. setFragment stores the fragment,
 * sets a dirty bit and asks for a rebind. executeBindings later reads and clears the dirty flags
 * and puts one shared OnClickListenerImpl on all six views. Every static inflate and bind overload
 * ends in the constructor.
 */
package brivadex.app.m1c10.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;
import brivadex.app.m1c10.ui.fragment.MoreFragment;

public class FragmentMoreBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings returns; views listed here are found by
     * id, and the rest are found by their layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout aboutLayout;
    public final TextView clearCacheTv;
    public final LinearLayout kefuLayout;
    private MoreFragment mFragment;
    private OnClickListenerImpl mAndroidViewViewOnCl;
    /**
     * Bit 0x1 means the fragment changed and bit 0x2 means a full rebind. Starting at -1, with all
     * bits set, makes hasPendingBindings report true before the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final ScrollView rootScrollView;
    public final ImageView pushImg;
    public final LinearLayout pushLayout;
    public final LinearLayout updateLayout;
    public final TextView versionTv;
    public final ImageView wifiImg;
    public final LinearLayout wifiLayout;

    static {
        sViewsWithIds.put(R.id.push_img, 7);
        sViewsWithIds.put(R.id.wifi_img, 8);
        sViewsWithIds.put(R.id.version_tv, 9);
    }

    public FragmentMoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: 0 is the root scroll view, 1 to 6 are the tagged views that get click
        // listeners, and 7 to 9 are the id-located views registered in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.aboutLayout = (LinearLayout) bindings[3];
        // Clears the lookup tag once the view is captured; the views found by id (push_img,
        // wifi_img, version_tv) keep their tags.
        this.aboutLayout.setTag(null);
        this.clearCacheTv = (TextView) bindings[6];
        this.clearCacheTv.setTag(null);
        this.kefuLayout = (LinearLayout) bindings[4];
        this.kefuLayout.setTag(null);
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.pushImg = (ImageView) bindings[7];
        this.pushLayout = (LinearLayout) bindings[1];
        this.pushLayout.setTag(null);
        this.updateLayout = (LinearLayout) bindings[5];
        this.updateLayout.setTag(null);
        this.versionTv = (TextView) bindings[9];
        this.wifiImg = (ImageView) bindings[8];
        this.wifiLayout = (LinearLayout) bindings[2];
        this.wifiLayout.setTag(null);
        // Attaches this binding to the root view; invalidateAll then schedules the first
        // executeBindings pass.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is replaced by 0x2; either bit still
                // passes the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.fragment; passing a value that is not a MoreFragment
     * for that id fails the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
                case BR.fragment :
                    setFragment((MoreFragment) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
            return variableSet;
    }

    /**
     * The field is written before bit 0x1 is raised, so the rebind requested here reads the new
     * fragment. Passing null is accepted and removes the click listeners on the next pass.
     */
    public void setFragment(MoreFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    public MoreFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and resets the flags under the lock, so a setFragment call that arrives during
        // this pass sets a fresh bit and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MoreFragment fragment = mFragment;
        android.view.View.OnClickListener androidViewViewOnCl = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Only one listener object is ever created; later passes point it at the current
                // fragment instead of allocating a new one.
                if (fragment != null) {
                    // read fragment::onClick
                    androidViewViewOnCl = (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(fragment));
                }
        }
        // When fragment is null the listener stays null, and all six views lose their click
        // handlers.
        if ((dirtyFlags & 0x3L) != 0) {

            this.aboutLayout.setOnClickListener(androidViewViewOnCl);
            this.clearCacheTv.setOnClickListener(androidViewViewOnCl);
            this.kefuLayout.setOnClickListener(androidViewViewOnCl);
            this.pushLayout.setOnClickListener(androidViewViewOnCl);
            this.updateLayout.setOnClickListener(androidViewViewOnCl);
            this.wifiLayout.setOnClickListener(androidViewViewOnCl);
        }
    }
    public static FragmentMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentMoreBinding)DataBindingUtil.<FragmentMoreBinding>inflate(inflater, R.layout.fragment_more, root, attachToRoot, bindingComponent);
    }
    public static FragmentMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMoreBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_more, null, false), bindingComponent);
    }
    public static FragmentMoreBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMoreBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's marker, and puts the tag it found into the
        // message.
        if (!"layout/fragment_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMoreBinding(bindingComponent, view);
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private MoreFragment value;
        public OnClickListenerImpl setValue(MoreFragment value) {
            this.value = value;
            // Returning null for a null fragment lets the result go straight to setOnClickListener
            // and clear it.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Every wired view reaches the same fragment method, which receives the tapped view as
            // its argument.
            this.value.onClick(arg0); 
        }
    }
}
