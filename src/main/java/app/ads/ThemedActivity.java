/*
 * Base activity that chooses the light or night app theme, and a matching status bar, when it is
 * created. The choice comes from a dark-theme flag read from MainRepository through a lazily
 * created MainViewModel. isNightMode waits on the calling thread for that read to finish, so
 * onCreate stalls until the flag is known.
 */
package app.ads;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.ads2.AppUtils;
import app.repository.DarkThemeLoader;
import app.repository.MainRepository;
import app.viewmodel.MainViewModel;

import galvetro.whistleapp.phonefinder.phonetracker.R;

import com.zeugmasolutions.localehelper.LocaleAwareCompatActivity;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Ref;

public class ThemedActivity extends LocaleAwareCompatActivity {

    /**
     * In NONE mode there is no locking. The view model is created on the first isNightMode call
     * and reused afterwards, so it must only be read from one thread.
     */
    public final Lazy viewModelLazy = AppUtils.lazy(LazyThreadSafetyMode.NONE, new ViewModelLazyFactory(this, null, null));

    public final boolean isNightMode() {
        MainRepository repository = ((MainViewModel) this.viewModelLazy.getValue()).repository;
        Ref.BooleanRef isNightMode = new Ref.BooleanRef();
        isNightMode.element = false;
        // getClass() throws NullPointerException when repository is null, so a missing repository
        // fails here before the loader runs.
        repository.getClass();
        // DarkThemeLoader receives the ref. The method returns whatever value is in element once
        // runBlocking returns, or false if the loader never wrote one.
        AppUtils.runBlocking(null, new DarkThemeLoader(repository, isNightMode, null), 1, null);
        return isNightMode.element;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isNightMode()) {
            setTheme(R.style.AppTheme_Base_Night);
            Window window = getWindow();
            if (window != null) {
                window.setStatusBarColor(Color.parseColor("#292929"));
            }
            window = getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    decorView.setSystemUiVisibility(Color.parseColor("#FFFFFF"));
                }
            }
            Window window2 = getWindow();
            if (window2 != null) {
                View decorView = window2.getDecorView();
                if (decorView != null) {
                    // This call runs after the earlier one, so the decor view ends with no flags
                    // set. That leaves the status bar icons light against the dark bar.
                    decorView.setSystemUiVisibility(0);
                }
            }
        } else {
            // The light branch pairs a white status bar with the light-status-bar flag. The night
            // branch clears all flags instead.
            setTheme(R.style.AppTheme_Base_Light);
            Window window = getWindow();
            if (window != null) {
                window.setStatusBarColor(Color.parseColor("#FFFFFF"));
            }
            window = getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR draws dark icons that
                    // stay readable on the white status bar.
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }
    }
}
