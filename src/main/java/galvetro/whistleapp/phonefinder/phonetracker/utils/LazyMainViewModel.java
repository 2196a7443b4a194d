package galvetro.whistleapp.phonefinder.phonetracker.utils;

import app.viewmodel.AdViewModel;

import o.t.b.a;
import o.t.c.j_2;
import o.t.c.r_2;

import r.a.c.f;

/** Resolves the view model from Koin on first access. */
public final class LazyMainViewModel extends j_2 implements a {
    public final f koinComponent;

    @Override
    final public Object invoke() {
        // Looks up AdViewModel with no qualifier and no parameters; the constructor's qualifier
        // and parameters are ignored.
        return koinComponent.getKoin().a.c().a(r_2.a(AdViewModel.class), null, null);
    }

    public LazyMainViewModel(f koinComponent, r.a.c.n.a qualifier, a parameters) {
        super(0);
        this.koinComponent = koinComponent;
    }
}
