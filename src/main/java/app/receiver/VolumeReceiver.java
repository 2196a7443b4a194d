/*
 * Broadcast receiver that, for any intent carrying an action, reads the volume from MainRepository
 * and writes it straight back through setVolume. The repository is resolved lazily from the global
 * Koin container the first time a broadcast needs it.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ads2.AppUtils;
import app.repository.MainRepository;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.Koin;
import org.koin.core.KoinComponent;

public final class VolumeReceiver extends BroadcastReceiver implements KoinComponent {
    /**
     * In NONE mode there is no locking, which fits broadcasts delivered on a single thread. The
     * repository is resolved on the first onReceive that passes the action check.
     */
    public final Lazy repository$delegate = AppUtils.lazy(LazyThreadSafetyMode.NONE, new app.receiver.KoinLazyFactory(this, null, null));

    public VolumeReceiver(Context context) {
        // The context is checked for null but not stored.
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public Koin getKoin() {
        return AppUtils.getGlobalKoin();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action are ignored. Any non-null action is handled the same way,
        // because the action value is never compared.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        MainRepository repository = (MainRepository) repository$delegate.getValue();
        if (repository != null) {
            // This sets the volume to the value getVolume already returns. Both getValue calls
            // return the same cached repository.
            repository.setVolume(((MainRepository) repository$delegate.getValue()).getVolume());
        }
    }
}
