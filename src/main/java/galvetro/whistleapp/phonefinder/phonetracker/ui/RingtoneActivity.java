/*
 * Lists three bundled ringtones in a RecyclerView, records the one the user picks and saves it
 * through the view model when the screen pauses. onCreate wires the toolbar, ad loading and the
 * import button, then builds the list. onResume rebuilds the list from the stored ringtone each
 * time, so on a fresh start it is built twice. The view model comes lazily from
 * ViewModelInitializer and reaches ButtonClickListener through viewModelOf. When the
 * RINTONEREWARDD ad is dismissed, swipeInterstitial is cleared and the import screen opens.
 */
package galvetro.whistleapp.phonefinder.phonetracker.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ThemedActivity;
import app.ads2.AppUtils;
import app.ads2.AdPlacement;
import app.ads2.AdProvider;
import app.ads2.FacebookAdsManager;
import app.common.picker.SoundAdapter;
import app.repository.AdWatchedLoader;
import app.repository.MainRepository;
import app.listener.AdEventListener;
import app.listener.SoundPathListener;
import app.viewmodel.MainViewModel;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.S2SRewardedVideoAdListener;

import galvetro.whistleapp.phonefinder.phonetracker.R;
import galvetro.whistleapp.phonefinder.phonetracker.model.Sounds;
import galvetro.whistleapp.phonefinder.phonetracker.remoteConfig.RemoteAdPlacing;
import galvetro.whistleapp.phonefinder.phonetracker.service.FindMyDeviceService;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Ref;

import org.koin.core.Koin;
import org.koin.core.KoinComponent;

/**
 * Ringtone picker. While visible it sets FindMyDeviceService.alertsSuppressed, and it persists the
 * chosen ringtone on pause.
 */
public final class RingtoneActivity extends ThemedActivity implements KoinComponent, SoundPathListener, AdEventListener, S2SRewardedVideoAdListener {
    /**
     * Created in onCreate. The placing observer checks it for null before loading the rewarded ad.
     */
    public FacebookAdsManager adsManager;
    public LinearLayoutManager linearLayoutManager;
    /**
     * Created in onCreate before the first setupSoundList call, which writes selectedPath and
     * sounds into it.
     */
    public SoundAdapter soundAdapter;
    /**
     * Last path reported by onSoundPicked. It stays null until the user picks a sound, and onPause
     * saves it only when it is set.
     */
    public String selectedRingtone;
    public HashMap viewCache;
    /**
     * LazyThreadSafetyMode.NONE does no locking, so the first read must not race. Every read shown
     * here happens in lifecycle or UI callbacks.
     */
    public final Lazy viewModelLazy = AppUtils.lazy(LazyThreadSafetyMode.NONE, new ViewModelInitializer(this, null, null));
    public String tag;

    public RingtoneActivity() {
        new ArrayList();
        new ArrayList();
        this.tag = "rinnt";
    }

    /**
     * Static accessor so ButtonClickListener and the anonymous observer can reach the private
     * getViewModel.
     */
    public static final MainViewModel viewModelOf(RingtoneActivity ringtoneActivity) {
        return ringtoneActivity.getViewModel();
    }

    /**
     * The first call runs ViewModelInitializer. Later calls return the same instance held by the
     * Lazy.
     */
    private final MainViewModel getViewModel() {
        return (MainViewModel) this.viewModelLazy.getValue();
    }

    /**
     * Looks each id up once with findViewById and reuses the result. A null result is stored too,
     * but get then returns null, so that lookup repeats next time. The cache is never cleared, so
     * it relies on the content view being set once, as onCreate does.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    // Resolves a theme attribute to its drawable, or null when it cannot be found.
    public final Drawable getDrawableFromAttr(int attr) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();
        if (theme != null) {
            theme.resolveAttribute(attr, typedValue, true);
        }
        // If the theme is null or the attribute does not resolve, resourceId stays 0. getDrawable
        // then throws NotFoundException, and the method returns null.
        int resourceId = typedValue.resourceId;
        try {
            Resources resources = getResources();
            if (resources != null) {
                return resources.getDrawable(resourceId);
            }
            return null;
        } catch (Resources.NotFoundException unused) {
            return null;
        }
    }

    public final ArrayList<Sounds> buildSoundList() {
        ArrayList<Sounds> arrayList = new ArrayList<>();
        Sounds sounds = new Sounds();
        String path = Uri.parse("android.resource://" + getPackageName() + "/raw/ringtone_one").toString();
        sounds.setPath(path);
        String string = getString(R.string.police);
        sounds.setTitle(string);
        sounds.setChecked(false);

        Sounds sounds2 = new Sounds();
        String path2 = Uri.parse("android.resource://" + getPackageName() + "/raw/ringtone_two").toString();
        sounds2.setPath(path2);
        String string2 = getString(R.string.cal);
        sounds2.setTitle(string2);
        sounds2.setChecked(false);

        Sounds sounds3 = new Sounds();
        String path3 = Uri.parse("android.resource://" + getPackageName() + "/raw/ringtone_three").toString();
        sounds3.setPath(path3);
        String string3 = getString(R.string.siren);
        sounds3.setTitle(string3);
        sounds3.setChecked(false);

        // Insertion order fixes the row order: police, then cal, then siren.
        arrayList.add(sounds);
        arrayList.add(sounds2);
        arrayList.add(sounds3);
        return arrayList;
    }

    // Binds the bundled ringtones to the list and marks the given one as selected.
    public final void setupSoundList(String ringtone) {
        // The row background and the divider both come from the theme attribute R.attr.fille. A
        // null result clears the background.
        Drawable background = getDrawableFromAttr(R.attr.fille);
        LinearLayout linearLayout = (LinearLayout) findCachedViewById(R.id.musiclayout);
        if (linearLayout != null) {
            linearLayout.setBackground(background);
        }
        SoundAdapter soundAdapter = this.soundAdapter;
        // Needs soundAdapter already assigned; called earlier, this throws NullPointerException,
        // which both callers catch.
        soundAdapter.selectedPath = ringtone;
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(findCachedViewById(R.id.recyclarview).getContext(), DividerItemDecoration.VERTICAL);
        Drawable divider = getDrawableFromAttr(R.attr.fille);
        if (divider != null) {
            dividerItemDecoration.setDrawable(divider);
        }
        // Called from onCreate and every onResume: the divider is added once only.
        if (((RecyclerView) findCachedViewById(R.id.recyclarview)).getItemDecorationCount() == 0) {
            ((RecyclerView) findCachedViewById(R.id.recyclarview)).addItemDecoration(dividerItemDecoration);
        }
        SoundAdapter soundAdapter2 = this.soundAdapter;
        // Logs each title from a separate list; the adapter gets another fresh list just below.
        for (Sounds sounds : buildSoundList()) {
            Log.e("title", String.valueOf(sounds.getTitle()));
        }
        ArrayList<Sounds> list = buildSoundList();
        // No notify call is made here. The rows are bound by the setAdapter call at the end.
        soundAdapter2.sounds = list;
        // false keeps the normal item order.
        this.linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recyclarview);
        recyclerView.setLayoutManager(this.linearLayoutManager);
        RecyclerView recyclerView2 = (RecyclerView) findCachedViewById(R.id.recyclarview);
        recyclerView2.setItemAnimator(new DefaultItemAnimator());
        RecyclerView recyclerView3 = (RecyclerView) findCachedViewById(R.id.recyclarview);
        recyclerView3.setAdapter(this.soundAdapter);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Clearing FLAG_FULLSCREEN keeps the status bar visible on this screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ringtone);
        // The load starts before the adPlacingLive observer is attached below. LiveData still
        // delivers its latest value to a newly active observer.
        getViewModel().loadRemoteConfig();
        // Paired with onPause, which resets it to false, and with onResume, which sets it again.
        FindMyDeviceService.setAlertsSuppressed(true);
        Log.e("abc", "isservice:" + FindMyDeviceService.getAlertsSuppressed());
        // Must exist before the observer fires, because onChanged reads adsManager. A
        // lifecycle-bound observer is only dispatched once the activity is started.
        this.adsManager = new FacebookAdsManager(this);
        // Must come first, because the getSupportActionBar calls below return this toolbar's bar
        // only after it is set.
        setSupportActionBar((Toolbar) findCachedViewById(R.id.toolbarringtone));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setDisplayShowHomeEnabled(true);
        }
        ((Toolbar) findCachedViewById(R.id.toolbarringtone)).setNavigationOnClickListener(new ButtonClickListener(0, this));

        // The rewarded ad is considered only while isKeepScreenEnabled returns false.
        if (!getViewModel().isKeepScreenEnabled()) {
            MainViewModel mainViewModel = getViewModel();
            (mainViewModel != null ? mainViewModel.adPlacingLive : null).observe(this, new Observer() {
                @Override
                public void onChanged(Object value) {
                    RemoteAdPlacing placing = (RemoteAdPlacing) value;
                    // All four conditions must hold. For example, show true with priority 2 loads
                    // nothing, and priority 1 while offline loads nothing. A held
                    // swipeInterstitial also blocks the load.
                    if (placing.getRewarded_ads_rintone().getShow()
                            && placing.getRewarded_ads_rintone().getPriority() == 1 && AppUtils.isNetworkAvailable(RingtoneActivity.this)
                            && RingtoneActivity.viewModelOf(RingtoneActivity.this).swipeInterstitial == null) {
                        RingtoneActivity activity = RingtoneActivity.this;
                        FacebookAdsManager manager = activity.adsManager;
                        if (manager != null) {
                            MainViewModel viewModel = RingtoneActivity.viewModelOf(activity);
                            String string = RingtoneActivity.this.getResources()
                                    .getString(R.string.facebook_rewarded_ad_Rintone);
                            // RINTONEREWARDD with FACEBOOK is the same placement and provider pair
                            // that onAdDismissed matches.
                            manager.loadRewardedInterstitial(activity, viewModel, AdPlacement.RINTONEREWARDD, AdProvider.FACEBOOK, string);
                        }
                    }
                }
            });
        }
        // With isKeepScreenEnabled true, the rewarded-ad icon is hidden and both ad branches
        // around this one are skipped.
        if (getViewModel().isKeepScreenEnabled()) {
            ImageView imageView = (ImageView) findCachedViewById(R.id.rewardedadicon);
            imageView.setVisibility(View.GONE);
        }
        if (!getViewModel().isKeepScreenEnabled() && !getViewModel().isKeepScreenEnabled()) {
            MainRepository repository = getViewModel().repository;
            // The flag starts false and is handed to AdWatchedLoader together with the repository.
            Ref.BooleanRef ref = new Ref.BooleanRef();
            ref.element = false;
            AppUtils.runBlocking(null, new AdWatchedLoader(repository, ref, null), 1, null);
        }
        // this is a SoundPathListener, the interface that declares onSoundPicked, where picks are
        // recorded.
        this.soundAdapter = new SoundAdapter(this);
        try {
            // A null ringtone throws here and is caught like any other failure, leaving the list
            // unbound.
            setupSoundList(getViewModel().getRingtone().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((ConstraintLayout) findCachedViewById(R.id.importRintone)).setOnClickListener(new ButtonClickListener(1, this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the framework the up navigation was handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("state", "onPause");
        // Cleared before saving, so the flag drops even if setRingtone throws.
        FindMyDeviceService.setAlertsSuppressed(false);
        String path = this.selectedRingtone;
        // Persists only a choice reported through onSoundPicked; with none, the stored ringtone
        // stays as it was.
        if (path != null && path != null) {
            getViewModel().setRingtone(path);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("state", "onResume");
        FindMyDeviceService.setAlertsSuppressed(true);
        try {
            // Rebuilds the list with whatever getRingtone returns now, so the highlighted row
            // follows the stored value each time the screen returns.
            setupSoundList(getViewModel().getRingtone().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // app.listener.AdEventListener
    public void onAdLoaded(AdPlacement adPlacement, AdProvider adProvider) {
        AdPlacement adPlacement2 = AdPlacement.REWARDEDADS;
    }

    @Override // app.listener.AdEventListener
    public void onAdDismissed(AdPlacement adPlacement, AdProvider adProvider, boolean z) {
        if (adPlacement == AdPlacement.RINTONEREWARDD && adProvider == AdProvider.FACEBOOK) {
            // With it null, ButtonClickListener opens Import_Rintone directly on the next tap, and
            // the placing observer's null check can pass again.
            getViewModel().swipeInterstitial = null;
            // Only this placement and provider pair opens the import screen. Every other dismissal
            // is ignored.
            startActivity(new Intent(this, Import_Rintone.class));
        }
    }

    @Override // app.listener.AdEventListener
    public void onAdFailed(AdPlacement adPlacement, boolean enabled) {
    }

    @Override // app.listener.AdEventListener
    public void onAdDisplayed(AdPlacement adPlacement) {
    }

    @Override // org.koin.core.KoinComponent
    public Koin getKoin() {
        // Koin lookups for this component resolve against the global instance.
        return AppUtils.getGlobalKoin();
    }

    @Override // app.listener.SoundPathListener
    public void onSoundPicked(String path) {
        // Only records the path. Nothing is saved until onPause.
        this.selectedRingtone = path;
    }

    /**
     * The rewarded-video callbacks from here on only log under tag and change no state.
     */
    @Override
    public void onAdClicked(Ad ad) {
        Log.e(this.tag, "onAdClicked");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e(this.tag, "onAdLoaded");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(this.tag, "onError");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.e(this.tag, "onLoggingImpression");
    }

    @Override
    public void onRewardedVideoClosed() {
        Log.e(this.tag, "onRewardedVideoClosed");
    }

    @Override
    public void onRewardServerSuccess() {
        Log.e(this.tag, "onRewardServerSuccess");
    }

    @Override
    public void onRewardServerFailed() {
        Log.e(this.tag, "onRewardServerFailed");
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.e(this.tag, "onRewardedVideoCompleted");
    }
}
