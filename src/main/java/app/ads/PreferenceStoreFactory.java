/*
 * A Koin definition function that builds a new PreferenceStore on each call and hands it the
 * Context resolved from the calling scope. The shared INSTANCE holds no state, so one object
 * serves every resolution.
 */
package app.ads;

import android.content.Context;

import app.ads2.PreferenceStore;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class PreferenceStoreFactory extends Lambda implements Function2 {
  public static final PreferenceStoreFactory INSTANCE = new PreferenceStoreFactory();

  public PreferenceStoreFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object parameters) {
    Scope scope = (Scope) receiver;
    DefinitionParameters definitionParameters = (DefinitionParameters) parameters;
    Intrinsics.checkNotNullParameter(scope, "$receiver");
    Intrinsics.checkNotNullParameter(definitionParameters, "it");
    // The lookup uses no qualifier and no parameters; if the scope has no Context bound, it throws
    // before any store is made.
    return new PreferenceStore((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
  }
}
