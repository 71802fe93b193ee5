package androidx.databinding;

/**
 * Component passed to the bindings; the app declares no binding adapters, so it has no methods.
 */
public interface DataBindingComponent {
}
