package androidx.databinding;

/**
 * The component type the binding classes take. The chat declares no instance binding adapters, so
 * it has no getters. Written by hand: the data-binding compiler, which generates it, does not run.
 */
public interface DataBindingComponent {
}
