package androidx.databinding;

/**
 * The component handed to generated bindings. No binding adapter here needs an instance, so it
 * declares no members.
 */
public interface DataBindingComponent {
}
