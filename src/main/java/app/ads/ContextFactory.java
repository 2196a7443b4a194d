package app.ads;

import android.content.Context;

import app.ads2.PreferenceStore;

public final class ContextFactory extends o.t.c.j_2 implements o.t.b.p_2 {
  public static final ContextFactory INSTANCE = new ContextFactory();

  public ContextFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object parameters) {
    r.a.c.p.a scope = (r.a.c.p.a) receiver;
    r.a.c.m.a definitionParameters = (r.a.c.m.a) parameters;
    o.t.c.i.e(scope, "$receiver");
    o.t.c.i.e(definitionParameters, "it");
    return new PreferenceStore((Context) scope.a(o.t.c.r_2.a(Context.class), null, null));
  }
}
