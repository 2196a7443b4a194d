package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ads2.AppUtils;
import app.repository.MainRepository;

import o.d;
import o.e;
import o.t.c.i;

import r.a.c.a;
import r.a.c.f;

/**
 * Receives broadcasts and resolves MainRepository lazily, on the first broadcast that carries an
 * action.
 */
public final class ActionReceiver extends BroadcastReceiver implements f {
    public final d service$delegate = AppUtils.lazy(e.NONE, new app.receiver.KoinLazyFactory(this, null, null));

    public ActionReceiver(Context context) {
        // The context is only checked here, never stored.
        i.e(context, "context");
    }

    @Override
    public a getKoin() {
        return AppUtils.getKoinMethodResult();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action are dropped before the repository is resolved.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        MainRepository service = (MainRepository) service$delegate.getValue();
        if (service != null) {
            service.setVolume(((MainRepository) service$delegate.getValue()).getVolume());
        }
    }
}
