/*
 * Gives typed access to the root and the two views of activity_message that are found by id. The
 * layout has no variables or expressions, so the dirty flag only records whether a bind is
 * pending: invalidateAll sets it, and executeBindings clears it without touching any view.
 * Instances are built through inflate or bind, which checks the root's layout tag before mapping
 * slots.
 */
package brivadex.app.m1c10.databinding;

/**
 * Binding for activity_message. MessageActivity adds its tab indicator to indicatorContainer and its pages to
 * viewpager; nothing is bound by expression.
 */
public class ActivityMessageBinding extends android.databinding.ViewDataBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids get fixed slots 1 and 2; slot 0 is the root, so mapBindings is asked for
        // three slots.
        sViewsWithIds.put(brivadex.app.m1c10.R.id.indicator_container, 1);
        sViewsWithIds.put(brivadex.app.m1c10.R.id.viewpager, 2);
    }
    // views
    public final android.widget.LinearLayout indicatorContainer;
    /**
     * Kept only so that its layout tag can be cleared in the constructor.
     */
    private final android.widget.LinearLayout mboundView0;
    public final android.support.v4.view.ViewPager viewpager;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMessageBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.indicatorContainer = (android.widget.LinearLayout) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The indicator container and the pager are found by id and carry no layout tag, so only
        // the root's tag is cleared.
        this.mboundView0.setTag(null);
        this.viewpager = (android.support.v4.view.ViewPager) bindings[2];
        setRootTag(root);
        // Sets the single pending flag so that the first frame runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag bit exists, because the pending state is all there is to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until the first executeBindings, since the flags
            // start as all ones.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change is ever handled here.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole bind: it ends the pending state without updating any
            // view.
            mDirtyFlags = 0;
        }
    }
    public static brivadex.app.m1c10.databinding.ActivityMessageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The overloads without a component use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static brivadex.app.m1c10.databinding.ActivityMessageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (brivadex.app.m1c10.databinding.ActivityMessageBinding)android.databinding.DataBindingUtil.<ActivityMessageBinding>inflate(inflater, brivadex.app.m1c10.R.layout.activity_message, root, attachToRoot, bindingComponent);
    }
    public static brivadex.app.m1c10.databinding.ActivityMessageBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static brivadex.app.m1c10.databinding.ActivityMessageBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through the tag check in bind.
        return bind(inflater.inflate(brivadex.app.m1c10.R.layout.activity_message, null, false), bindingComponent);
    }
    public static brivadex.app.m1c10.databinding.ActivityMessageBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static brivadex.app.m1c10.databinding.ActivityMessageBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root inflated from another layout, or one whose tag has been cleared, is refused
        // before any slot is mapped.
        if (!"layout/activity_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new brivadex.app.m1c10.databinding.ActivityMessageBinding(bindingComponent, view);
    }
}
