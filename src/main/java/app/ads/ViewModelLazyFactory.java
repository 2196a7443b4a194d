/*
 * Supplies MainViewModel on demand, for example to ThemedActivity's lazy viewModelLazy. Each
 * invoke asks AppUtils.getViewModel again, so any caching comes from the Lazy wrapper.
 */
package app.ads;

import app.ads2.AppUtils;
import app.viewmodel.MainViewModel;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

/**
 * Resolves MainViewModel for owner. The qualifier and parameters are accepted but dropped.
 */
public final class ViewModelLazyFactory extends Lambda implements Function0 {
    public final ViewModelStoreOwner owner;

    public ViewModelLazyFactory(ViewModelStoreOwner owner, Qualifier qualifier, Function0 parameters) {
        // An arity of 0 matches Function0, since the owner is captured at construction.
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Null is passed for the qualifier and the parameters, so the default MainViewModel
        // binding is used.
        return AppUtils.getViewModel(this.owner, Reflection.getOrCreateKotlinClass(MainViewModel.class), null, null);
    }
}
