/*
 * Koin definition function that supplies FirebaseRemoteConfig. It takes the default instance, lets
 * ConfigInitializer.instance configure a fresh settings builder, applies the built settings and
 * returns the instance. The definition parameters are only null-checked.
 */
package app.ads;

import app.config.ConfigInitializer;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class RemoteConfigFactory extends Lambda implements Function2 {
  public static final RemoteConfigFactory INSTANCE = new RemoteConfigFactory();

  public RemoteConfigFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object parameters) {
    Scope scope = (Scope) receiver;
    DefinitionParameters definitionParameters = (DefinitionParameters) parameters;
    Intrinsics.checkNotNullParameter(scope, "$receiver");
    Intrinsics.checkNotNullParameter(definitionParameters, "it");
    FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    Intrinsics.checkNotNullExpressionValue(remoteConfig, "FirebaseRemoteConfig.getInstance()");
    ConfigInitializer configInitializer = ConfigInitializer.instance;
    Intrinsics.checkNotNullParameter(configInitializer, "init");
    FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
    // ConfigInitializer fills in the builder's options; any option it leaves unset keeps the
    // builder's default.
    configInitializer.invoke(settingsBuilder);
    FirebaseRemoteConfigSettings settings = settingsBuilder.build();
    Intrinsics.checkNotNullExpressionValue(settings, "builder.build()");
    // setConfigSettingsAsync returns a Task that is not awaited, so the instance can be returned
    // before the new settings take effect.
    remoteConfig.setConfigSettingsAsync(settings);
    return remoteConfig;
  }
}
