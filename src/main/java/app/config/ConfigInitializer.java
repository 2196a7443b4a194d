package app.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Shared stateless instance. Its argument is cast to FirebaseRemoteConfigSettings.Builder, so any
 * other type throws ClassCastException.
 */
public final class ConfigInitializer extends Lambda implements Function1 {
    public static final ConfigInitializer instance = new ConfigInitializer();

    public ConfigInitializer() {
        super(1);
    }

    @Override
    public Object invoke(Object receiver) {
        FirebaseRemoteConfigSettings.Builder settingsBuilder = (FirebaseRemoteConfigSettings.Builder) receiver;
        Intrinsics.checkNotNullParameter(settingsBuilder, "$receiver");
        // Always sets the minimum fetch interval to 1 second.
        settingsBuilder.setMinimumFetchIntervalInSeconds(1L);
        return Unit.INSTANCE;
    }
}
