package app.analytics;

/**
 * Every callback does nothing. Subclass it and override only the callbacks needed.
 */
public class EmptyAdListener implements e.e.b.a.a.h.c_2 {
    @Override
    public void E() {
    }

    @Override
    public void H() {

    }

    @Override
    public void b(int i) {
    }

    @Override
    public void i() {
    }

    @Override
    public void j() {

    }

    @Override
    public void z() {

    }
}
