/*
 * Connects the fragment_store layout to a StoreFragment: eight tagged views, including the
 * category, city, order and filter selectors, the back image and the mask view, all forward taps
 * to the fragment's onClick(View). The toolbar, name and arrow views, view pager and two list
 * views are only located and exposed as public fields for the caller to drive. As with the other
 * screens, setFragment sets dirty bit 0x1 and requests a rebind. invalidateAll sets bit 0x2, and
 * executeBindings consumes either bit by installing one shared OnClickListenerImpl on all eight
 * views.
 */
package brivadex.app.m1c10.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;
import brivadex.app.m1c10.ui.fragment.StoreFragment;
import brivadex.app.m1c10.ui.view.MyViewPager;

public class FragmentStoreBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView allTv;
    public final ImageView backImg;
    public final ImageView cateArrowImg;
    public final LinearLayout cateLayout;
    public final TextView cateNameTv;
    public final LinearLayout catelistLayout;
    public final ImageView cityArrowImg;
    public final LinearLayout cityLayout;
    public final TextView cityNameTv;
    public final ImageView filterArrowImg;
    public final LinearLayout filterLayout;
    public final TextView filterNameTv;
    public final ListView listview0;
    public final ListView listview1;
    public final View maskView;
    public final ImageView orderArrowImg;
    public final LinearLayout orderLayout;
    public final TextView orderNameTv;
    public final Toolbar toolBar;
    public final MyViewPager viewpager;
    public final TextView vipTv;
    private OnClickListenerImpl mAndroidViewViewOnCl;
    private StoreFragment mFragment;
    /**
     * Bit 0x1 tracks a fragment change and bit 0x2 a full invalidation; the initial -1 keeps
     * hasPendingBindings true until the first pass clears it.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    static {
        // Thirteen views are found by id into slots 9 to 21; none of them gets a listener here.
        sViewsWithIds.put(R.id.tool_bar, 9);
        sViewsWithIds.put(R.id.cate_name_tv, 10);
        sViewsWithIds.put(R.id.cate_arrow_img, 11);
        sViewsWithIds.put(R.id.city_name_tv, 12);
        sViewsWithIds.put(R.id.city_arrow_img, 13);
        sViewsWithIds.put(R.id.order_name_tv, 14);
        sViewsWithIds.put(R.id.order_arrow_img, 15);
        sViewsWithIds.put(R.id.filter_name_tv, 16);
        sViewsWithIds.put(R.id.filter_arrow_img, 17);
        sViewsWithIds.put(R.id.viewpager, 18);
        sViewsWithIds.put(R.id.catelist_layout, 19);
        sViewsWithIds.put(R.id.listview0, 20);
        sViewsWithIds.put(R.id.listview1, 21);
    }

    public FragmentStoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 22 slots: 0 is the root layout, 1 to 8 are the clickable tagged views, and 9 to 21 come
        // from the id table above.
        Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.allTv = (TextView) bindings[2];
        this.allTv.setTag(null);
        this.backImg = (ImageView) bindings[1];
        this.backImg.setTag(null);
        this.cateArrowImg = (ImageView) bindings[11];
        this.cateLayout = (LinearLayout) bindings[4];
        this.cateLayout.setTag(null);
        this.cateNameTv = (TextView) bindings[10];
        this.catelistLayout = (LinearLayout) bindings[19];
        this.cityArrowImg = (ImageView) bindings[13];
        this.cityLayout = (LinearLayout) bindings[5];
        this.cityLayout.setTag(null);
        this.cityNameTv = (TextView) bindings[12];
        this.filterArrowImg = (ImageView) bindings[17];
        this.filterLayout = (LinearLayout) bindings[7];
        this.filterLayout.setTag(null);
        this.filterNameTv = (TextView) bindings[16];
        this.listview0 = (ListView) bindings[20];
        this.listview1 = (ListView) bindings[21];
        // The plain View in slot 8 is wired like the others, so taps on it also reach the
        // fragment.
        this.maskView = (View) bindings[8];
        this.maskView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.orderArrowImg = (ImageView) bindings[15];
        this.orderLayout = (LinearLayout) bindings[6];
        this.orderLayout.setTag(null);
        this.orderNameTv = (TextView) bindings[14];
        this.toolBar = (Toolbar) bindings[9];
        // The view at that id must be a MyViewPager, or this cast throws ClassCastException during
        // construction.
        this.viewpager = (MyViewPager) bindings[18];
        this.vipTv = (TextView) bindings[3];
        this.vipTv.setTag(null);
        // Registers this binding on the root view before the first rebind is scheduled.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2; executeBindings treats 0x1 and 0x2 alike
                // through its 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including leftovers from the initial -1, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.fragment is accepted; other ids return false, and a wrong value type for it throws
     * ClassCastException in the cast.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
                case BR.fragment :
                    setFragment((StoreFragment) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
            return variableSet;
    }

    /**
     * Storing the fragment before flagging bit 0x1 ensures the requested rebind sees it. A null
     * fragment leads to all eight listeners being removed.
     */
    public void setFragment(StoreFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    public StoreFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing here is observed, so no field change schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and zeroes the flags under the lock, so a change made while views are being
        // updated sets a new bit for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StoreFragment fragment = mFragment;
        android.view.View.OnClickListener androidViewViewOnCl = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Reuses the one cached listener and points it at the current fragment; this
                // branch is skipped for null, so the listener stays null.
                if (fragment != null) {
                    // read fragment::onClick
                    androidViewViewOnCl = (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(fragment));
                }
        }
        // The same 0x3 test guards the writes, so a full invalidation reapplies the listener even
        // when the fragment has not changed.
        if ((dirtyFlags & 0x3L) != 0) {

            this.allTv.setOnClickListener(androidViewViewOnCl);
            this.backImg.setOnClickListener(androidViewViewOnCl);
            this.cateLayout.setOnClickListener(androidViewViewOnCl);
            this.cityLayout.setOnClickListener(androidViewViewOnCl);
            this.filterLayout.setOnClickListener(androidViewViewOnCl);
            this.maskView.setOnClickListener(androidViewViewOnCl);
            this.orderLayout.setOnClickListener(androidViewViewOnCl);
            this.vipTv.setOnClickListener(androidViewViewOnCl);
        }
    }
    /**
     * Uses the default binding component and lets DataBindingUtil inflate fragment_store;
     * attachToRoot decides whether the result is added to root.
     */
    public static FragmentStoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentStoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentStoreBinding)DataBindingUtil.<FragmentStoreBinding>inflate(inflater, R.layout.fragment_store, root, attachToRoot, bindingComponent);
    }
    public static FragmentStoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then passes the view through the tag check in
     * bind.
     */
    public static FragmentStoreBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_store, null, false), bindingComponent);
    }
    public static FragmentStoreBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentStoreBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from fragment_store lacks this marker tag and is rejected with a
        // RuntimeException.
        if (!"layout/fragment_store_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentStoreBinding(bindingComponent, view);
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private StoreFragment value;
        public OnClickListenerImpl setValue(StoreFragment value) {
            this.value = value;
            // Returns null for a null fragment, so callers can hand the result directly to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // All eight views share this one dispatch; the fragment receives the tapped view.
            this.value.onClick(arg0); 
        }
    }
}
