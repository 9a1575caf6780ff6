package androidx.databinding;

/**
 * The component the data binding compiler generates for the app's binding adapters; the app
 * declares none, so it has no members.
 */
public interface DataBindingComponent {
}
