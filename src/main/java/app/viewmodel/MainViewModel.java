/*
 * Holds state shared by the home screen and ExitBottomSheet: LiveData flags, cached Facebook
 * native and interstitial ads, plain Boolean toggles and a thin layer over MainRepository. Each
 * setter, and the melody, adaptive-mode and purchase reads, runs one repository coroutine through
 * runBlocking, so the caller waits until the store answers. The other reads call the repository
 * directly. Remote ad placement is parsed with Gson from the stored remote-config JSON.
 * stopRequested and volumeLevel are the repository's own LiveData, so its updates reach observers
 * here.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.google.gson.Gson;

import galvetro.whistleapp.phonefinder.phonetracker.R;
import galvetro.whistleapp.phonefinder.phonetracker.remoteConfig.RemoteAdDetails;
import galvetro.whistleapp.phonefinder.phonetracker.remoteConfig.RemoteAdPlacing;
import galvetro.whistleapp.phonefinder.phonetracker.ui.MainApplicationClass;

import app.ads2.AppUtils;
import app.repository.AdaptiveModeLoader;
import app.repository.AdaptiveModeSaver;
import app.repository.AlarmLengthSaver;
import app.repository.ClapFlashlightSaver;
import app.repository.ClapMelodyFlagLoader;
import app.repository.ClapMelodySaver;
import app.repository.MainRepository;
import app.repository.PurchasedLoader;
import app.repository.SetClapVibrationCoroutine;
import app.repository.SetCurrentModeCoroutine;
import app.repository.SetDarkThemeCoroutine;
import app.repository.SetPurchaseCoroutine;
import app.repository.SetRingtoneCoroutine;
import app.repository.SetWhistleFlashlightCoroutine;
import app.repository.SetWhistleMelodyCoroutine;
import app.repository.SetWhistleVibrationCoroutine;
import app.repository.WhistleMelodyFlagLoader;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * The Boolean fields below start false, and their getters return them as held. Repository-backed
 * settings are read through their own methods instead.
 */
public final class MainViewModel extends ViewModel {
    /**
     * These two start at false rather than empty, so a new observer receives false at once.
     */
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> loadedState = new MutableLiveData<>(Boolean.FALSE);
    /**
     * Not final. After construction it is the repository's LiveData, so assigning a new object
     * here would cut it off from the repository.
     */
    public MutableLiveData<Boolean> stopRequested;
    public MutableLiveData<String> inAppPrice;
    /**
     * loadRemoteConfig sets it directly only when the stored config already parses.
     */
    public MutableLiveData<RemoteAdPlacing> adPlacingLive;
    public NativeAd settingNativeAd;
    /**
     * When this is null, ExitBottomSheet returns before inflating the ad layout, so the sheet
     * shows only its buttons.
     */
    public NativeAd exitNativeAd;
    public NativeAd homeNativeAd;
    /**
     * Written by setHomeInterstitial, which rejects null.
     */
    public InterstitialAd homeInterstitial;
    public InterstitialAd rewardedAd;
    public InterstitialAd swipeInterstitial;
    public int rewardedAdLoadCount;
    /**
     * These are plain fields that never touch the store. For example, getDarkTheme returns this
     * field and not the theme that setDarkTheme writes to the repository.
     */
    public Boolean darkTheme = false;
    public Boolean soundOn = false;
    public Boolean vibrationOn = false;
    public Boolean flashOn = false;
    public Boolean ringtoneOn = false;
    public Boolean hapticOn = false;
    public Boolean keepScreenOn = false;
    public Boolean tutorialShown = false;
    // Home screen state with no stored counterpart.
    public Boolean flashRewarded = false;
    public Boolean vibrationRewarded = false;
    public Boolean flashUnlocked = false;
    public Boolean vibrationUnlocked = false;
    public Boolean flashAdShown = false;
    public Boolean vibrationAdShown = false;
    public Boolean flashOffAdShown = false;
    public Boolean flashAdRequested = false;
    public Boolean vibrationAdRequested = false;
    public Boolean admobVibrationOffFlag = false;
    public Boolean facebookVibrationOffFlag = false;
    public Object adLoader;
    /**
     * These two start with no value, unlike the two states above. ExitBottomSheet sets
     * finishActivity to true from its exit button.
     */
    public final MutableLiveData<Boolean> finishActivity = new MutableLiveData<>();
    public final MutableLiveData<Boolean> homeState = new MutableLiveData<>();

    public final MainRepository repository;
    public MutableLiveData<Integer> volumeLevel;

    /**
     * stopRequested and volumeLevel refer to the repository's own stopRequested and volumeLevel objects,
     * not copies. inAppPrice and adPlacingLive start empty.
     */
    public MainViewModel(MainRepository mainRepository) {
        // A null repository throws here, before any field refers to it.
        Intrinsics.checkNotNullParameter(mainRepository, "mainRepository");
        repository = mainRepository;
        stopRequested = repository.stopRequested;
        inAppPrice = new MutableLiveData<>();
        adPlacingLive = new MutableLiveData<>();
        volumeLevel = repository.volumeLevel;
    }


    /**
     * Each setter hands its value to one repository coroutine and waits for it with runBlocking,
     * so the write is done when the call returns. The 1 and the trailing null are default-argument
     * bookkeeping that AppUtils ignores. Called on the main thread, the setter blocks the UI for
     * the length of the write.
     */
    public final void setClapFlashlight(boolean on) {
        AppUtils.runBlocking(null, new ClapFlashlightSaver(repository, on, null), 1, null);
    }

    public final void setClapVibration(boolean on) {
        AppUtils.runBlocking(null, new SetClapVibrationCoroutine(repository, on, null), 1, null);
    }

    /**
     * The mode is passed on unchecked; no range is enforced here.
     */
    public final void setMode(int mode) {
        AppUtils.runBlocking(null, new SetCurrentModeCoroutine(repository, mode, null), 1, null);
    }

    /**
     * isPurchased reads back what this writes, and isAdFree, isPremium and isKeepScreenEnabled
     * follow it.
     */
    public final void setPurchased(boolean myBoolean) {
        AppUtils.runBlocking(null, new SetPurchaseCoroutine(repository, myBoolean, null), 1, null);
    }

    public final void setClapMelody(boolean on) {
        AppUtils.runBlocking(null, new ClapMelodySaver(repository, on, null), 1, null);
    }

    public final void setWhistleVibration(boolean on) {
        AppUtils.runBlocking(null, new SetWhistleVibrationCoroutine(repository, on, null), 1, null);
    }

    // The loaders write into the ref while blocking; its starting value is the default
    public final boolean isClapMelodyOn() {
        Ref.BooleanRef result = new Ref.BooleanRef();
        result.element = true;
        // runBlocking returns only after the loader has finished, so result.element is settled
        // when it is read below.
        AppUtils.runBlocking(null, new ClapMelodyFlagLoader(repository, result, null), 1, null);
        return result.element;
    }

    public final boolean isWhistleMelodyOn() {
        Ref.BooleanRef result = new Ref.BooleanRef();
        result.element = true;
        AppUtils.runBlocking(null, new WhistleMelodyFlagLoader(repository, result, null), 1, null);
        return result.element;
    }

    /**
     * Defaults to false, unlike the two melody flags, which default to true.
     */
    public final boolean isAdaptiveModeOn() {
        Ref.BooleanRef result = new Ref.BooleanRef();
        result.element = false;
        AppUtils.runBlocking(null, new AdaptiveModeLoader(repository, result, null), 1, null);
        return result.element;
    }

    /**
     * The length is passed on unchecked. getAlarmLength reads it back straight from the
     * repository, not through a coroutine.
     */
    public final void setAlarmLength(int length) {
        AppUtils.runBlocking(null, new AlarmLengthSaver(repository, length, null), 1, null);
    }

    public final void setWhistleFlashlight(boolean toggle) {
        AppUtils.runBlocking(null, new SetWhistleFlashlightCoroutine(repository, toggle, null), 1, null);
    }

    public final void setWhistleMelody(boolean toggle) {
        AppUtils.runBlocking(null, new SetWhistleMelodyCoroutine(repository, toggle, null), 1, null);
    }

    public final void setAdaptiveMode(boolean mode) {
        AppUtils.runBlocking(null, new AdaptiveModeSaver(repository, mode, null), 1, null);
    }

    /**
     * A null ringtone throws before the coroutine is built, so nothing is written.
     */
    public final void setRingtone(String ringtone) {
        Intrinsics.checkNotNullParameter(ringtone, "ringtone");
        AppUtils.runBlocking(null, new SetRingtoneCoroutine(repository, ringtone, null), 1, null);
    }

    public final void setDarkTheme(boolean on) {
        AppUtils.runBlocking(null, new SetDarkThemeCoroutine(repository, on, null), 1, null);
    }

    /**
     * Written through repository.setServiceOn. The tutorial actions pass true together with
     * startFindService and false together with stopFindService.
     */
    public final void setServiceOn(boolean on) {
        repository.setServiceOn(on);
    }

    /**
     * These reads call the repository synchronously, without runBlocking.
     */
    public final int getAlarmLength() {
        return repository.getAlarmLength();
    }

    public final boolean isClapFlashlightOn() {
        return repository.getClapFlashlight();
    }

    public final boolean isClapVibrationOn() {
        return repository.getClapVibration();
    }

    public final String getRingtone() {
        return repository.getCurrentRingtone();
    }

    /**
     * Parses the stored config on every call. Returns null if the config parses to null or has no
     * Home_Interstitial entry; otherwise returns whatever getShow() holds.
     */
    public final Boolean isHomeInterstitialShown() {
        // The config key is a string resource read through the application context. Gson throws on
        // malformed JSON, so a broken config ends in an exception here rather than in the null
        // return below.
        RemoteAdPlacing adPlacing = new Gson().fromJson(repository.remoteConfigUtils.getString(MainApplicationClass.getAppContext().getString(R.string.remote_config_file)), RemoteAdPlacing.class);
        if (adPlacing != null) {
            RemoteAdDetails homeInterstitialDetails = adPlacing.getHome_Interstitial();
            if (homeInterstitialDetails != null) {
                return homeInterstitialDetails.getShow();
            }
        }
        return null;
    }


    public final void loadRemoteConfig() {
        // A null parse means nothing usable is stored yet, so ConfigLoadListener is registered to
        // parse again later. Otherwise the value goes to adPlacingLive at once.
        RemoteAdPlacing remoteAd = new Gson().fromJson(repository.remoteConfigUtils.getString(MainApplicationClass.getAppContext().getString(R.string.remote_config_file)), RemoteAdPlacing.class);
        if (remoteAd == null) {
            // Each call that finds nothing usable starts its own fetchAndActivate and registers
            // its own listener on it.
            repository.remoteConfigUtils.fetchAndActivate().addOnSuccessListener(new ConfigLoadListener<>(this));
        } else {
            // LiveData.setValue must run on the main thread, so this method must be called there.
            adPlacingLive.setValue(remoteAd);
        }
    }

    public final int getVolume() {
        return repository.getVolume();
    }

    public final boolean isPurchased() {
        // Starts false, so if the loader writes nothing the user counts as not purchased and the
        // tutorial actions go on to their ad checks.
        Ref.BooleanRef result = new Ref.BooleanRef();
        result.element = false;
        AppUtils.runBlocking(null, new PurchasedLoader(repository, result, null), 1, null);
        return result.element;
    }

    public final Boolean getDarkTheme() {
        return darkTheme;
    }

    public final Boolean getRingtoneOn() {
        return ringtoneOn;
    }

    public final Boolean getSoundOn() {
        return soundOn;
    }

    public final Boolean getHapticOn() {
        return hapticOn;
    }

    /**
     * TutorialFourAction shows this ad only after isAdLoaded() is true.
     */
    public final void setHomeInterstitial(InterstitialAd interstitialAd) {
        // A null ad throws here and the previous ad stays in place.
        Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
        homeInterstitial = interstitialAd;
    }

    /**
     * These three read the purchase flag through isPurchased. Each call runs a blocking store
     * read, and none of them keeps a cached value.
     */
    public final boolean isAdFree() { return isPurchased(); }

    public final boolean isPremium() { return isPurchased(); }

    public final boolean isKeepScreenEnabled() { return isPurchased(); }

    public final boolean isServiceOn() { return repository.isServiceOn(); }

    // The splash screen hands its interstitial to the home screen through the repository.
    public final InterstitialAd getInterstitialAd() { return repository.getInterstitialAd(); }

    /**
     * The ad is kept in the repository rather than in a field, so any view model built on the same
     * repository reads the same ad.
     */
    public final void setInterstitialAd(InterstitialAd ad) { repository.setInterstitialAd(ad); }

}
