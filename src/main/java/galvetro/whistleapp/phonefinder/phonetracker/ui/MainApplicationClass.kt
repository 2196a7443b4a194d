/*
 * Sets up process-wide services when the application starts: Firebase, the messaging service call,
 * Koin dependency injection, then the Audience Network ads SDK, in that order inside onCreate. The
 * init block records the instance so static callers can reach the application context. The module
 * declared below supplies the stores, remote config, repository and view model that activities ask
 * Koin for.
 */
package galvetro.whistleapp.phonefinder.phonetracker.ui

import android.content.Context

import com.facebook.ads.AudienceNetworkAds
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.notifications.firebase.services.MessagingService

import app.ads2.PreferenceStore
import app.ads2.SettingsStore
import app.ads.RemoteConfigFactory
import app.repository.MainRepository
import app.viewmodel.MainViewModel

import com.zeugmasolutions.localehelper.LocaleAwareApplication

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

class MainApplicationClass:LocaleAwareApplication() {

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        MessagingService.j(applicationContext)
        // Koin has to start before any activity asks for its view model or these singletons. A
        // Koin left by an earlier instance of the application (a test's) is stopped first.
        stopKoin()
        startKoin{
            androidContext(this@MainApplicationClass)
            modules(modules)
        }
        AudienceNetworkAds.initialize(this)
    }

    init {
        instance=this
    }
    companion object {
        var instance: MainApplicationClass? = null
            private set

        /**
         * The instance is set in init, during construction, so it exists before onCreate runs.
         * Calling this before the application object is constructed throws at the not-null
         * assertion.
         */
        @kotlin.jvm.JvmStatic
        fun getAppContext(): Context {
            return instance!!.applicationContext
        }

    }

    /**
     * This property is initialized when the object is constructed, so it is ready by the time
     * onCreate passes it to Koin. Each single is created once and then shared, while viewModel
     * gives each owner its own MainViewModel.
     */
    private val modules = module {


        single {
            PreferenceStore(androidContext())
        }


        single {
            SettingsStore(androidContext())
        }


        single<FirebaseRemoteConfig> {
            RemoteConfigFactory.INSTANCE.invoke(this, it) as FirebaseRemoteConfig
        }

        single {
            MainRepository(androidContext(), get(), get(), get()) }



        viewModel { MainViewModel(get())}
    }



}
