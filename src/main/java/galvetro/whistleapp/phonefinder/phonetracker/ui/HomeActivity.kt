package galvetro.whistleapp.phonefinder.phonetracker.ui

import android.util.Log
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import app.ads.MelodyCallbacks
import app.ads2.AdProvider
import app.ads2.AppUtils
import app.repository.AppRepository
import app.viewmodel.AdViewModel
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import galvetro.whistleapp.phonefinder.phonetracker.R
import galvetro.whistleapp.phonefinder.phonetracker.sliderbutton.SwipeableButton
import j.a.a.d
import kotlinx.coroutines.CoroutineScope
import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

// Kind 1 advances the tutorial sequence; kind 2 also marks the drawer as closed.
class HomeClickListener(private val kind: Int, private val owner: HomeActivity) : View.OnClickListener {

    /**
     * Any kind other than 1 or 2 throws NullPointerException on click.
     */
    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                val tutorialManagerSequence: d? = owner.tutorialSequence
                // Advancing is skipped while no tutorial sequence is attached.
                if (tutorialManagerSequence != null) {
                    tutorialManagerSequence.b(tutorialManagerSequence.a_4 + 1)
                }
            }
            2 -> {
                val tutorialManagerSequence: d? = owner.tutorialSequence
                if (tutorialManagerSequence != null) {
                    tutorialManagerSequence.b(tutorialManagerSequence.a_4 + 1)
                }
                // Kind 2 clears the drawer flag only after the sequence has advanced.
                owner.drawerOpened = false
            }
            else -> throw NullPointerException()
        }
    }
}

// Kind 0 reacts to the service being stopped; kind 1 closes the drawer.
class HomeStateObserver2<T>(private val kind: Int, private val owner: HomeActivity) : Observer<T> {

    override fun onChanged(obj: T) {
        // Any kind other than 0 or 1 throws NullPointerException on the first change.
        if (kind != 0) {
            if (kind != 1) {
                throw NullPointerException()
            }
            // A null value counts as false, so only an explicit true closes the drawer.
            if ((obj as Boolean?) == true) {
                val drawerLayout = owner.findViewById<DrawerLayout>(R.id.drawer_layout)
                drawerLayout?.closeDrawer(8388611)
            }
        } else if ((obj as Boolean?) == true) {
            // Every branch hides the hideme panel and unchecks the swipe button. The branches
            // differ only in whether a home interstitial is created.
            if (AppUtils.isNetworkAvailable(owner)) {
                if (owner.viewModel.isKeepScreenEnabled()) {
                    val constraintLayout = owner.findViewById<ConstraintLayout>(R.id.hideme)
                    constraintLayout.visibility = 8
                    val swipeableButton = owner.findViewById<SwipeableButton>(R.id.customSwipeButton)
                    swipeableButton?.setChecked(false)
                } else {
                    // An interstitial is created only for the Facebook provider, with network
                    // available, and when isHomeInterstitialShown returns true.
                    if (owner.currentAdNetworkType == AdProvider.FACEBOOK && AppUtils.isNetworkAvailable(owner)) {
                        if (owner.viewModel.isHomeInterstitialShown() == true) {
                            val homeActivity = owner
                            homeActivity.exitInterstitialAd = homeActivity.createInterstitialAd(homeActivity, homeActivity, homeActivity.getString(R.string.facebook_Home_interstitial))
                            // The non-null assertion relies on the assignment just above.
                            owner.viewModel.setHomeInterstitial(owner.exitInterstitialAd!!)
                        }
                    }
                    val constraintLayout2 = owner.findViewById<ConstraintLayout>(R.id.hideme)
                    constraintLayout2.visibility = 8
                    val swipeableButton2 = owner.findViewById<SwipeableButton>(R.id.customSwipeButton)
                    swipeableButton2?.setChecked(false)
                }
            } else {
                val constraintLayout3 = owner.findViewById<ConstraintLayout>(R.id.hideme)
                constraintLayout3.visibility = 8
                val swipeableButton3 = owner.findViewById<SwipeableButton>(R.id.customSwipeButton)
                swipeableButton3?.setChecked(false)
            }
            // This runs on every true value, with or without network: stop the service, then
            // publish serviceOn as false.
            owner.stopFindService()
            owner.viewModel.repository.serviceOn.value = false
        }
    }
}

// Lazily resolves the repository from Koin's root scope.
class HomeKoinResolver(
    private val owner: KoinComponent,
    qualifier: Qualifier?,
    parameters: (() -> DefinitionParameters)?
) : () -> AppRepository {

    override fun invoke(): AppRepository {
        // The qualifier and parameters passed in are ignored, so this is always an unqualified
        // lookup.
        return owner.getKoin().get(AppRepository::class, null, null)
    }
}

// Lazily resolves the view model for the given owner.
class HomeViewModelResolver(
    private val owner: ViewModelStoreOwner,
    qualifier: Qualifier?,
    parameters: (() -> DefinitionParameters)?
) : () -> AdViewModel {

    override fun invoke(): AdViewModel {
        // The qualifier and parameters passed in are ignored here as well.
        return AppUtils.getViewModel(owner, AdViewModel::class, null, null)
    }
}

/**
 * With a null listener only logging happens. Load errors are logged but never reported to the
 * listener.
 */
class HomeInterstitialAdListener(private val listener: MelodyCallbacks?) : InterstitialAdListener {

    override fun onError(ad: Ad?, adError: AdError) {
        Log.d("App Ads Manager", "FACEBOOK-INTERSTITIAL:  Failed with error " + adError.errorMessage)
    }

    override fun onAdLoaded(ad: Ad?) {
        Log.d("App Ads Manager", "FACEBOOK-INTERSTITIAL:  Loaded Successfully")
        val melodyCallbacks = listener
        if (melodyCallbacks != null) {
            melodyCallbacks.onStopped()
        }
    }

    override fun onAdClicked(ad: Ad?) {
        Log.d("App Ads Manager", "FACEBOOK-INTERSTITIAL:  Clicked")
    }

    override fun onLoggingImpression(ad: Ad?) {
        Log.d("App Ads Manager", "FACEBOOK-INTERSTITIAL:  Logging Impression " + ad)
    }

    override fun onInterstitialDisplayed(ad: Ad?) {
    }

    override fun onInterstitialDismissed(ad: Ad?) {
        val melodyCallbacks = listener
        if (melodyCallbacks != null) {
            melodyCallbacks.onEnabledChanged(true)
        }
    }
}

/**
 * All three actions do the same thing and ignore the scope: they mark the tutorial as shown.
 */
class HomeAdClosedAction(private val activity: HomeActivity) {

    suspend operator fun invoke(scope: CoroutineScope) {
        activity.viewModel.setTutorialShown(true)
    }
}

class HomeAdClosedSecondAction(private val activity: HomeActivity) {

    suspend operator fun invoke(scope: CoroutineScope) {
        activity.viewModel.setTutorialShown(true)
    }
}

class HomeAdClosedThirdAction(private val activity: HomeActivity) {

    suspend operator fun invoke(scope: CoroutineScope) {
        activity.viewModel.setTutorialShown(true)
    }
}
