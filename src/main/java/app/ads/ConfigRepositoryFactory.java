package app.ads;

import android.content.Context;

import app.data.MainRepository;
import app.ads2.PreferenceStore;
import app.ads2.SettingsStore;

public final class ConfigRepositoryFactory extends o.t.c.j_2 implements o.t.b.p_2 {
  public static final ConfigRepositoryFactory INSTANCE = new ConfigRepositoryFactory();

  public ConfigRepositoryFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object parameters) {
    r.a.c.p.a scope = (r.a.c.p.a) receiver;
    r.a.c.m.a definitionParameters = (r.a.c.m.a) parameters;
    o.t.c.i.e(scope, "$receiver");
    o.t.c.i.e(definitionParameters, "it");
    return new MainRepository((Context) scope.a(o.t.c.r_2.a(Context.class), null, null), (SettingsStore) scope.a(o.t.c.r_2.a(SettingsStore.class), null, null), (j.e.c.x.f) scope.a(o.t.c.r_2.a(j.e.c.x.f.class), null, null), (PreferenceStore) scope.a(o.t.c.r_2.a(PreferenceStore.class), null, null));
  }
}
