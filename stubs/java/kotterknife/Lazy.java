package kotterknife;

import kotlin.jvm.functions.Function2;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * Stand-in for Kotterknife's Lazy delegate: a ReadOnlyProperty that finds its value on the first
 * read and keeps it.
 */
final class Lazy<T, V> implements ReadOnlyProperty<T, V> {
    private static final Object EMPTY = new Object();

    private final Function2<T, KProperty<?>, V> initializer;
    private Object value = EMPTY;

    Lazy(Function2<T, KProperty<?>, V> initializer) {
        this.initializer = initializer;
    }

    @SuppressWarnings("unchecked")
    @Override
    public V getValue(T thisRef, KProperty<?> property) {
        if (value == EMPTY) {
            value = initializer.invoke(thisRef, property);
        }
        return (V) value;
    }
}
