package androidx.databinding;

/**
 * Written by the data binding compiler in a normal build, with one getter per binding adapter owner;
 * this app has none. databinding-runtime refers to it without shipping it.
 */
public interface DataBindingComponent {
}
