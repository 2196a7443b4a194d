package app.ads;

import android.content.Context;

import app.ads2.SettingsStore;

import o.t.b.p_2;
import o.t.c.i;
import o.t.c.j_2;
import o.t.c.r_2;

/**
 * Shared stateless instance that builds a new SettingsStore on every call.
 */
public final class ContextDefinition extends j_2 implements p_2 {

    public static final ContextDefinition instance = new ContextDefinition();

    public ContextDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        r.a.c.p.a scope = (r.a.c.p.a) receiver;
        r.a.c.m.a it = (r.a.c.m.a) parameters;
        i.e(scope, "$receiver");
        i.e(it, "it");
        // The Context comes from the given scope, so it must be resolvable there or construction
        // cannot proceed.
        return new SettingsStore((Context) scope.a(r_2.a(Context.class), null, null), null, 2);
    }
}
