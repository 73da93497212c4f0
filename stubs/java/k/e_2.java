package k;

import kotlin.jvm.functions.Function2;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * Stand-in for Kotterknife's Lazy delegate (short name k.e_2, kept as the callers name it): a
 * ReadOnlyProperty that finds its value on the first read and keeps it. a(thisRef, property) is
 * getValue.
 */
public final class e_2<T, V> implements ReadOnlyProperty<T, V> {
    private static final Object EMPTY = new Object();

    private final Function2<T, KProperty<?>, V> initializer;
    private Object value = EMPTY;

    public e_2(Function2<T, KProperty<?>, V> initializer) {
        this.initializer = initializer;
    }

    @SuppressWarnings("unchecked")
    public V a(T thisRef, KProperty<?> property) {
        if (value == EMPTY) {
            value = initializer.invoke(thisRef, property);
        }
        return (V) value;
    }

    @Override
    public V getValue(T thisRef, KProperty<?> property) {
        return a(thisRef, property);
    }
}
