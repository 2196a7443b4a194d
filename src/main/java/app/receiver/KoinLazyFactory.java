/*
 * Resolves MainRepository from the component's Koin container each time it is invoked. The
 * qualifier and parameters are accepted but not kept, so only the default binding is used.
 */
package app.receiver;

import app.repository.MainRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.KoinComponent;
import org.koin.core.qualifier.Qualifier;

public final class KoinLazyFactory extends Lambda implements Function0 {
    public final KoinComponent component;

    public KoinLazyFactory(KoinComponent component, Qualifier qualifier, Function0 parameters) {
        // An arity of 0 matches Function0.
        super(0);
        this.component = component;
    }

    @Override
    public final Object invoke() {
        return this.component.getKoin().get(Reflection.getOrCreateKotlinClass(MainRepository.class), null, null);
    }
}
