// Stand-in for the ButterKnife 7 runtime (butterknife.ButterKnife): bind() finds the generated
// <TargetClass>$$ViewBinder class by reflection and lets it do the binding.
package butterknife;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public final class ButterKnife {

    /** What the generated $$ViewBinder classes implement. */
    public interface ViewBinder<T> {
        void bind(Finder finder, T target, Object source);

        void unbind(T target);
    }

    /** How a binder looks views up in its source: a View (VIEW) or an Activity (ACTIVITY). */
    public enum Finder {
        VIEW {
            @Override
            View root(Object source) {
                return (View) source;
            }
        },
        ACTIVITY {
            @Override
            View root(Object source) {
                return ((Activity) source).getWindow().getDecorView();
            }
        };

        /** The view the lookups start from. */
        abstract View root(Object source);

        /** who: what the view is bound to, e.g. "field 'allTv'", for the error message. */
        public View findRequiredView(Object source, int id, String who) {
            View root = root(source);
            View view = root.findViewById(id);
            if (view == null) {
                String name;
                try {
                    name = root.getResources().getResourceEntryName(id);
                } catch (Resources.NotFoundException e) {
                    name = String.valueOf(id);
                }
                throw new IllegalStateException("Required view '" + name + "' with ID " + id + " for " + who
                        + " was not found.");
            }
            return view;
        }

        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            return (T) view;
        }
    }

    private static final Map<Class<?>, ViewBinder<Object>> BINDERS = new HashMap<>();

    private ButterKnife() {
    }

    public static void bind(Activity target) {
        findViewBinder(target).bind(Finder.ACTIVITY, target, target);
    }

    public static void bind(Object target, View source) {
        findViewBinder(target).bind(Finder.VIEW, target, source);
    }

    public static void unbind(Object target) {
        findViewBinder(target).unbind(target);
    }

    @SuppressWarnings("unchecked")
    private static synchronized ViewBinder<Object> findViewBinder(Object target) {
        Class<?> cls = target.getClass();
        ViewBinder<Object> binder = BINDERS.get(cls);
        if (binder == null) {
            String name = cls.getName() + "$$ViewBinder";
            try {
                binder = (ViewBinder<Object>) Class.forName(name, true, cls.getClassLoader()).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create view binder " + name, e);
            }
            BINDERS.put(cls, binder);
        }
        return binder;
    }
}
