package app.ads;

import app.data.MainRepository;
import app.viewmodel.AdViewModel;

public final class ConfigViewModelFactory extends o.t.c.j_2 implements o.t.b.p_2 {
  public static final ConfigViewModelFactory INSTANCE = new ConfigViewModelFactory();

  public ConfigViewModelFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object parameters) {
    r.a.c.p.a scope = (r.a.c.p.a) receiver;
    r.a.c.m.a definitionParameters = (r.a.c.m.a) parameters;
    o.t.c.i.e(scope, "$receiver");
    o.t.c.i.e(definitionParameters, "it");
    return new AdViewModel((MainRepository) scope.a(o.t.c.r_2.a(MainRepository.class), null, null));
  }
}
