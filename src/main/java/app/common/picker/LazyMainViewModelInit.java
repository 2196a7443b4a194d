package app.common.picker;

import app.viewmodel.AdViewModel;

import o.t.b.a;
import o.t.c.j_2;
import o.t.c.r_2;

import r.a.c.f;

/** Resolves the view model from Koin on first access. */
public final class LazyMainViewModelInit extends j_2 implements a {
    public final f koinComponent;

    @Override
    final public Object invoke() {
        // Looks up AdViewModel without a qualifier or parameters; the constructor's extra
        // arguments are unused.
        return koinComponent.getKoin().a.c().a(r_2.a(AdViewModel.class), null, null);
    }

    public LazyMainViewModelInit(f fVar, r.a.c.n.a qualifier, a parameters) {
        super(0);
        this.koinComponent = fVar;
    }
}
