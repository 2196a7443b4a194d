/*
 * Koin definition function that builds a MainRepository. From the receiving scope it resolves a
 * Context, a SettingsStore, a FirebaseRemoteConfig and a PreferenceStore, and passes them to the
 * constructor in that order. The definition parameters are only null-checked, and the object holds
 * no state, so INSTANCE can be shared.
 */
package app.ads;

import android.content.Context;

import app.repository.MainRepository;
import app.ads2.PreferenceStore;
import app.ads2.SettingsStore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ConfigRepositoryFactory extends Lambda implements Function2 {
  public static final ConfigRepositoryFactory INSTANCE = new ConfigRepositoryFactory();

  public ConfigRepositoryFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object parameters) {
    Scope scope = (Scope) receiver;
    DefinitionParameters definitionParameters = (DefinitionParameters) parameters;
    Intrinsics.checkNotNullParameter(scope, "$receiver");
    Intrinsics.checkNotNullParameter(definitionParameters, "it");
    // Each scope.get looks the dependency up by class, with no qualifier and no extra parameters,
    // so all four types must already be defined in the Koin graph.
    return new MainRepository((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (SettingsStore) scope.get(Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null), (FirebaseRemoteConfig) scope.get(Reflection.getOrCreateKotlinClass(FirebaseRemoteConfig.class), null, null), (PreferenceStore) scope.get(Reflection.getOrCreateKotlinClass(PreferenceStore.class), null, null));
  }
}
