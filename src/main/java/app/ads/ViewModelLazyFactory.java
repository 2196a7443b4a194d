package app.ads;

import app.ads2.AppUtils;
import app.viewmodel.AdViewModel;

import m.s.m0;

import o.t.c.j_2;
import o.t.c.r_2;

/**
 * Resolves AdViewModel for $owner. The qualifier and parameters are accepted but dropped.
 */
public final class ViewModelLazyFactory extends j_2 implements o.t.b.a {
    public final m0 $owner;

    public ViewModelLazyFactory(m0 $receiver, r.a.c.n.a qualifier, o.t.b.a parameters) {
        super(0);
        this.$owner = $receiver;
    }

    @Override
    public final Object invoke() {
        // Called once per lazy holder, on its first getValue().
        return AppUtils.getViewModel(this.$owner, r_2.a(AdViewModel.class), null, null);
    }
}
