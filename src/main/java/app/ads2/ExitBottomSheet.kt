package app.ads2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.viewmodel.MainViewModel

import com.facebook.ads.NativeAdLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import galvetro.whistleapp.phonefinder.phonetracker.R
import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity

/**
 * The sheet the home screen shows on back press while an exit native ad is cached: the ad in
 * exit_ad_frame, a cancel button that closes the sheet and an exit button that ends the screen.
 */
class ExitBottomSheet : BottomSheetDialogFragment() {

    var adsManager: FacebookAdsManager? = null
    lateinit var viewModel: MainViewModel
    var nativeAdLayout: NativeAdLayout? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The sheet shares the home screen's view model (with the cached exit ad) and ads manager.
        val home = context as HomeActivity
        viewModel = HomeActivity.getViewModelOf(home)
        adsManager = home.adsManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.exit_bottom_sheet, container, false)
        view.findViewById<View>(R.id.exit_no).setOnClickListener { dismiss() }
        // HomeActivity observes finishActivity and finishes on true.
        view.findViewById<View>(R.id.exit_yes).setOnClickListener { viewModel.finishActivity.value = true }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val exitAd = viewModel.exitNativeAd ?: return
        nativeAdLayout = layoutInflater.inflate(R.layout.facebook_native_ad, null) as NativeAdLayout
        adsManager?.bindNativeAd(getString(R.string.facebook_Exit_Native), exitAd, context, nativeAdLayout!!, view.findViewById(R.id.exit_ad_frame))
    }
}
