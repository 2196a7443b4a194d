package app.receiver;

import app.repository.MainRepository;

import o.t.c.j_2;
import o.t.c.r_2;

import r.a.c.f;

/**
 * Resolves MainRepository through the receiver's getKoin(). The qualifier and parameters are
 * accepted but never stored.
 */
public final class KoinLazyFactory extends j_2 implements o.t.b.a {
    public final f $this_inject;

    public KoinLazyFactory(f $receiver, r.a.c.n.a qualifier, o.t.b.a parameters) {
        super(0);
        this.$this_inject = $receiver;
    }

    @Override
    public final Object invoke() {
        // Passes null for both lookup arguments on every call.
        return this.$this_inject.getKoin().a.c().a(r_2.a(MainRepository.class), null, null);
    }
}
