// Stand-in for androidx.databinding:databinding-runtime (not served): the component interface that
// generated bindings receive. The app declares no instance binding adapters, so it has no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
