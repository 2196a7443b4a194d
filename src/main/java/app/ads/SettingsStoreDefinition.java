/*
 * Koin definition lambda that builds a new SettingsStore around the Context resolved from the
 * calling scope. instance is a shared copy that holds no state.
 */
package app.ads;

import android.content.Context;

import app.ads2.SettingsStore;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class SettingsStoreDefinition extends Lambda implements Function2 {

    public static final SettingsStoreDefinition instance = new SettingsStoreDefinition();

    public SettingsStoreDefinition() {
        // An arity of 2 matches the two arguments Koin passes: the scope receiver and the
        // definition parameters.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        DefinitionParameters definitionParameters = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        // The parameters are checked for null but otherwise unused.
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        // Context is resolved with no qualifier and no parameters, so whichever Context the scope
        // binds by default is used.
        return new SettingsStore((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }
}
