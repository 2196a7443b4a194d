/*
 * Koin definition function that builds a MainViewModel from the MainRepository it resolves in the
 * receiving scope, by class and with no qualifier or parameters. The definition parameters are
 * only null-checked, and the object holds no state, so INSTANCE can be shared.
 */
package app.ads;

import app.repository.MainRepository;
import app.viewmodel.MainViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ConfigViewModelFactory extends Lambda implements Function2 {
  public static final ConfigViewModelFactory INSTANCE = new ConfigViewModelFactory();

  public ConfigViewModelFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object parameters) {
    Scope scope = (Scope) receiver;
    DefinitionParameters definitionParameters = (DefinitionParameters) parameters;
    Intrinsics.checkNotNullParameter(scope, "$receiver");
    Intrinsics.checkNotNullParameter(definitionParameters, "it");
    return new MainViewModel((MainRepository) scope.get(Reflection.getOrCreateKotlinClass(MainRepository.class), null, null));
  }
}
