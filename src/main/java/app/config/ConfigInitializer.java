package app.config;

import j.e.c.x.k_2;

import o.o_2;
import o.t.b.l_2;
import o.t.c.i;
import o.t.c.j_2;

/**
 * Shared stateless instance. Its argument is cast to k_2.b, so any other type throws
 * ClassCastException.
 */
public final class ConfigInitializer extends j_2 implements l_2 {
    public static final ConfigInitializer instance = new ConfigInitializer();

    public ConfigInitializer() {
        super(1);
    }

    @Override
    public Object z(Object receiver) {
        k_2.b initialization = (k_2.b) receiver;
        i.e(initialization, "$receiver");
        // Always writes 1L to a.
        initialization.a = 1L;
        return o_2.a;
    }
}
