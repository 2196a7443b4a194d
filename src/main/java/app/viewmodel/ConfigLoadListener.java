/*
 * Success callback that ignores the task result, reads the remote config string keyed by
 * remote_config_file through the repository, and parses it with Gson into RemoteAdPlacing. It
 * posts the result to adPlacingLive with setValue, a main-thread call, which fits because Task
 * success listeners added without an executor run on the main thread.
 */
package app.viewmodel;

import galvetro.whistleapp.phonefinder.phonetracker.R;
import galvetro.whistleapp.phonefinder.phonetracker.remoteConfig.RemoteAdPlacing;
import galvetro.whistleapp.phonefinder.phonetracker.ui.MainApplicationClass;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;

/**
 * Registered by MainViewModel.loadRemoteConfig only when the stored config parsed to null.
 */
public final class ConfigLoadListener<TResult> implements OnSuccessListener<TResult> {
    public final MainViewModel viewModel;

    public ConfigLoadListener(MainViewModel mainViewModel) {
        this.viewModel = mainViewModel;
    }

    @Override
    public void onSuccess(TResult result) {
        this.viewModel.adPlacingLive.setValue(new Gson().fromJson(this.viewModel.repository.remoteConfigUtils.getString(MainApplicationClass.getAppContext().getString(R.string.remote_config_file)), RemoteAdPlacing.class));
    }
}
