package galvetro.whistleapp.phonefinder.phonetracker.ui;

import android.content.Intent;
import android.view.View;

import com.facebook.ads.InterstitialAd;

import app.ads2.AppUtils;

// Action 0 navigates back, action 1 opens the ringtone import screen (showing an interstitial first when possible).
public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Either 0 or 1; target must be a RingtoneActivity, since both actions cast it.
     */
    public final int action;
    public final Object target;

    public ButtonClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            if (i != 1) {
                // Any other action value throws NullPointerException here.
                throw null;
            }
            // A loaded interstitial is shown instead of the import screen, online or offline; the
            // two checks differ only in isNetworkAvailable.
            if (AppUtils.isNetworkAvailable((RingtoneActivity) this.target) && RingtoneActivity.viewModelOf((RingtoneActivity) this.target).swipeInterstitial != null) {
                InterstitialAd interstitialAd = RingtoneActivity.viewModelOf((RingtoneActivity) this.target).swipeInterstitial;
                if (interstitialAd.isAdLoaded()) {
                    InterstitialAd interstitialAd2 = RingtoneActivity.viewModelOf((RingtoneActivity) this.target).swipeInterstitial;
                    interstitialAd2.show();
                    return;
                }
            }
            if (!AppUtils.isNetworkAvailable((RingtoneActivity) this.target) && RingtoneActivity.viewModelOf((RingtoneActivity) this.target).swipeInterstitial != null) {
                InterstitialAd interstitialAd3 = RingtoneActivity.viewModelOf((RingtoneActivity) this.target).swipeInterstitial;
                if (interstitialAd3.isAdLoaded()) {
                    InterstitialAd interstitialAd4 = RingtoneActivity.viewModelOf((RingtoneActivity) this.target).swipeInterstitial;
                    interstitialAd4.show();
                    return;
                }
            }
            // Reached when no loaded interstitial was shown, so the import screen opens: with no
            // interstitial, or with one that is not loaded.
            if (AppUtils.isNetworkAvailable((RingtoneActivity) this.target) || RingtoneActivity.viewModelOf((RingtoneActivity) this.target).swipeInterstitial == null) {
                if (AppUtils.isNetworkAvailable((RingtoneActivity) this.target) && RingtoneActivity.viewModelOf((RingtoneActivity) this.target).swipeInterstitial == null) {
                    ((RingtoneActivity) this.target).startActivity(new Intent((RingtoneActivity) this.target, Import_Rintone.class));
                } else {
                    ((RingtoneActivity) this.target).startActivity(new Intent((RingtoneActivity) this.target, Import_Rintone.class));
                }
                return;
            }
            // Reached only offline with an interstitial that is not loaded.
            ((RingtoneActivity) this.target).startActivity(new Intent((RingtoneActivity) this.target, Import_Rintone.class));
        } else {
            ((RingtoneActivity) this.target).onBackPressed();
        }
    }
}
