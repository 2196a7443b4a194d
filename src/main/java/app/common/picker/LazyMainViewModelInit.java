package app.common.picker;

import app.viewmodel.MainViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.KoinComponent;
import org.koin.core.qualifier.Qualifier;

/** Resolves the view model from Koin on first access. */
public final class LazyMainViewModelInit extends Lambda implements Function0 {
    public final KoinComponent koinComponent;

    @Override
    final public Object invoke() {
        // Looks up MainViewModel without a qualifier or parameters; the constructor's extra
        // arguments are unused.
        return koinComponent.getKoin().get(Reflection.getOrCreateKotlinClass(MainViewModel.class), null, null);
    }

    public LazyMainViewModelInit(KoinComponent koinComponent, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinComponent = koinComponent;
    }
}
