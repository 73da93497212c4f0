package m.a;

/**
 * Four overloads share the name a; only the parameter type selects one.
 */
public interface b_2<T> {
    void a();
    void a(T value);
    void a(Throwable throwable);
    void a(org.reactivestreams.Subscription disposable);
}
