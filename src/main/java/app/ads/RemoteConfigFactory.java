package app.ads;

import app.config.ConfigInitializer;

public final class RemoteConfigFactory extends o.t.c.j_2 implements o.t.b.p_2 {
  public static final RemoteConfigFactory INSTANCE = new RemoteConfigFactory();

  public RemoteConfigFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object parameters) {
    r.a.c.p.a scope = (r.a.c.p.a) receiver;
    r.a.c.m.a definitionParameters = (r.a.c.m.a) parameters;
    o.t.c.i.e(scope, "$receiver");
    o.t.c.i.e(definitionParameters, "it");
    j.e.c.c firebaseApp = j.e.c.c.b();
    firebaseApp.a();
    j.e.c.x.f remoteConfig = firebaseApp.d_3.a(j.e.c.x.n_2.class).c();
    o.t.c.i.b(remoteConfig, "FirebaseRemoteConfig.getInstance()");
    ConfigInitializer configInitializer = ConfigInitializer.instance;
    o.t.c.i.f(configInitializer, "init");
    j.e.c.x.k_2.b settingsBuilder = new j.e.c.x.k_2.b();
    configInitializer.configure(settingsBuilder);
    j.e.c.x.k_2 settings = new j.e.c.x.k_2(settingsBuilder, null);
    o.t.c.i.b(settings, "builder.build()");
    m.p.a.e(remoteConfig.b, new j.e.c.x.e(remoteConfig, settings));
    return remoteConfig;
  }
}
