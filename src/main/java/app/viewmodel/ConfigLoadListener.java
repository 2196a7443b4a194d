package app.viewmodel;

import galvetro.whistleapp.phonefinder.phonetracker.R;
import galvetro.whistleapp.phonefinder.phonetracker.remoteConfig.RemoteAdPlacing;
import galvetro.whistleapp.phonefinder.phonetracker.ui.MainApplicationClass;

import j.e.a.b.i.e;
import j.e.d.i;

/**
 * Registered by AdViewModel.loadRemoteConfig only when the stored config parsed to null.
 */
public final class ConfigLoadListener<TResult> implements e {
    public final AdViewModel viewModel;

    public ConfigLoadListener(AdViewModel adViewModel) {
        this.viewModel = adViewModel;
    }

    /**
     * The result argument is ignored. The config is read again by its key and parsed, so
     * adPlacingLive may still receive null.
     */
    @Override
    public void a(Object result) {
        this.viewModel.adPlacingLive.h(new i().b(this.viewModel.repository.remoteConfigUtils.b(MainApplicationClass.getAppContext().getString(R.string.remote_config_file)), RemoteAdPlacing.class));
    }
}
