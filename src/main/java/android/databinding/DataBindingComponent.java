package android.databinding;

/**
 * Passed through DataBindingUtil to the bindings. The app declares no binding adapters that need
 * an instance, so it has no methods.
 */
public interface DataBindingComponent {
}
