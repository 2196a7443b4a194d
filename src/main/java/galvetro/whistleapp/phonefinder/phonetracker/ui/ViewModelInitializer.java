/*
 * Supplies RingtoneActivity's lazy view model: invoke asks AppUtils.getViewModel for a
 * MainViewModel bound to the stored owner. The qualifier and parameters given to the constructor
 * are not kept.
 */
package galvetro.whistleapp.phonefinder.phonetracker.ui;

import app.ads2.AppUtils;
import app.viewmodel.MainViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import androidx.lifecycle.ViewModelStoreOwner;

import org.koin.core.qualifier.Qualifier;

public final class ViewModelInitializer extends Lambda implements Function0 {
    public final ViewModelStoreOwner owner;

    public ViewModelInitializer(ViewModelStoreOwner viewModelStoreOwner, Qualifier qualifier, Function0 parameters) {
        // super(0) declares an arity of zero, matching Function0.
        super(0);
        this.owner = viewModelStoreOwner;
    }

    @Override
    public Object invoke() {
        return AppUtils.getViewModel(this.owner, Reflection.getOrCreateKotlinClass(MainViewModel.class), null, null);
    }
}
