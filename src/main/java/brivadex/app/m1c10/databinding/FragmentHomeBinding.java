/*
 * Wraps the home fragment layout: a root LinearLayout holding a Toolbar, two TextViews and an
 * XListView, each found by id and exposed as a public final field. mapBindings fills a five-slot
 * array guided by the static id table, and the constructor casts each slot to its field type. The
 * static inflate and bind methods are the only ways to build one. No variables or observables
 * exist, so rebinding only resets the dirty flag and leaves the views as they are.
 */
package brivadex.app.m1c10.databinding;

/**
 * Binding for fragment_home. HomeFragment fills the toolbar menu, the city name and the list, and
 * sets its own click listeners on cityTv and searchView.
 */
public class FragmentHomeBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because the layout includes no binding layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 4 follow these entries, and slot 0 stays for the root, which has no id entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(brivadex.app.m1c10.R.id.tool_bar, 1);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.city_tv, 2);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.search_view, 3);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.xlistview, 4);
    }
    // views
    public final android.widget.TextView cityTv;
    /**
     * The root view at slot 0, kept private.
     */
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView searchView;
    public final android.support.v7.widget.Toolbar toolBar;
    public final brivadex.app.m1c10.ui.view.XListView.XListView xlistview;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentHomeBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Size 5 equals the highest slot plus one, so an id put at slot 5 would need this raised.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cityTv = (android.widget.TextView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag, and setRootTag below then attaches this binding to the
        // root.
        this.mboundView0.setTag(null);
        this.searchView = (android.widget.TextView) bindings[3];
        this.toolBar = (android.support.v7.widget.Toolbar) bindings[1];
        // Cast to the project's own XListView class, so a layout using another view class under
        // this id throws ClassCastException here.
        this.xlistview = (brivadex.app.m1c10.ui.view.XListView.XListView) bindings[4];
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 marks the layout stale, and hasPendingBindings reports true until
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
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
        boolean variableSet = false;
        // No variables are declared, so every id returns false.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                // Nothing is observed, so no change ever asks for a rebind.
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole rebind, and afterwards hasPendingBindings returns
            // false.
            mDirtyFlags = 0;
        }
    }
    public static brivadex.app.m1c10.databinding.FragmentHomeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null when none was set.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static brivadex.app.m1c10.databinding.FragmentHomeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses this class from the layout id and attaches the root to the
        // parent only when attachToRoot is true.
        return (brivadex.app.m1c10.databinding.FragmentHomeBinding)android.databinding.DataBindingUtil.<FragmentHomeBinding>inflate(inflater, brivadex.app.m1c10.R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }
    public static brivadex.app.m1c10.databinding.FragmentHomeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static brivadex.app.m1c10.databinding.FragmentHomeBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no parent-based layout params, and then hands
        // the view to bind.
        return bind(inflater.inflate(brivadex.app.m1c10.R.layout.fragment_home, null, false), bindingComponent);
    }
    public static brivadex.app.m1c10.databinding.FragmentHomeBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static brivadex.app.m1c10.databinding.FragmentHomeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws for any root not tagged for this layout, including a view whose tag is null.
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new brivadex.app.m1c10.databinding.FragmentHomeBinding(bindingComponent, view);
    }
}
