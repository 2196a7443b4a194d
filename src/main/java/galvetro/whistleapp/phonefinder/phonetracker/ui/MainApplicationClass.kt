package galvetro.whistleapp.phonefinder.phonetracker.ui

import android.content.Context

import com.facebook.ads.AudienceNetworkAds
import com.notifications.firebase.services.MessagingService

import app.ads2.PreferenceStore
import app.ads2.SettingsStore
import app.ads.RemoteConfigFactory
import app.core.phone.finder.repository.MainRepository
import app.viewmodel.AdViewModel

import j.b.a.b
import j.e.c.c
import j.e.c.x.f

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

class MainApplicationClass:b() {

    override fun onCreate() {
        super.onCreate()
        c.e(this)
        MessagingService.j(applicationContext)
        // Koin has to start before any activity asks for its view model or these singletons.
        startKoin{
            // The casts to MainApplicationClass below only hold because this application is
            // registered as the Koin context.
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

        @kotlin.jvm.JvmStatic
        fun getAppContext(): Context {
            // Throws NullPointerException if called before this object is constructed, because
            // instance is set only in init.
            return instance!!.applicationContext
        }

    }

    private val modules = module {


        single {
            PreferenceStore()
        }


        single {
            SettingsStore(androidContext())
        }


        single<f> {
            RemoteConfigFactory().create()
        }

        single {
            MainRepository(remoteConfig = get(),activity= androidContext() as MainApplicationClass,get()) }



        viewModel { AdViewModel(androidContext() as MainApplicationClass, get(), provideDBCallback = get(), getControl = get())}
    }



}
