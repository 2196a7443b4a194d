package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.InterstitialAd;

import app.ads2.AdProvider;
import app.ads2.AppUtils;
import app.viewmodel.AdViewModel;
import galvetro.whistleapp.phonefinder.phonetracker.R;
import galvetro.whistleapp.phonefinder.phonetracker.sliderbutton.SwipeableButton;
import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity;

import java.util.ArrayList;

/**
 * Runs the third tutorial step. Both the TRUE and FALSE paths end by hiding hideme, clearing the
 * tutorial flag and stopping the find service. A null drawerOpened returns without doing any of
 * it.
 */
public final class TutorialThreeAction extends o.t.c.j_2 implements o.t.b.a {
    public final HomeActivity activity;

    @Override
    public Object invoke() {
        if (o.t.c.i.a(this.activity.drawerOpened, Boolean.TRUE)) {
            // The first and second sequences are handled before the third is built.
            j.a.a.d firstSequence = this.activity.tutorialSequence;
            if (firstSequence != null) {
                firstSequence.a();
            }
            j.a.a.d secondSequence = this.activity.tutorialSequenceTwo;
            if (secondSequence != null) {
                secondSequence.a();
            }
            ArrayList<j.a.a.g_2> arrayList = new ArrayList<>();
            View tutorialView = this.activity.getLayoutInflater().inflate(R.layout.layout_tut3, (ViewGroup) null);
            j.a.a.g_2.a targetBuilder = new j.a.a.g_2.a();
            View anchorView = this.activity.findViewById(R.id.customSwipeButton);
            o.t.c.i.d(anchorView, "findViewById<View>(R.id.customSwipeButton)");
            targetBuilder.b(anchorView);
            HomeActivity homeActivity = this.activity;
            long defaultShapeDuration = j.a.a.i.b.f;
            // The size is read at call time. Before layout, both values are 0.
            RelativeLayout relativeLayout = (SwipeableButton) homeActivity.findCachedView(R.id.customSwipeButton);
            o.t.c.i.d(relativeLayout, "customSwipeButton");
            float height = (float) relativeLayout.getHeight();
            RelativeLayout relativeLayout2 = (SwipeableButton) this.activity.findCachedView(R.id.customSwipeButton);
            o.t.c.i.d(relativeLayout2, "customSwipeButton");
            j.a.a.i.b shape = new j.a.a.i.b(height, (float) relativeLayout2.getWidth(), 20.0f, 0L, null, 24);
            targetBuilder.e(shape);
            o.t.c.i.d(tutorialView, "view1");
            targetBuilder.d(tutorialView);
            targetBuilder.c(new TutorialThreeListener(this));
            arrayList.add(targetBuilder.a());
            HomeActivity homeActivity2 = this.activity;
            long defaultSequenceDuration = j.a.a.d.a.g;
            HomeActivity homeActivity3 = this.activity;
            j.a.a.d.a sequenceBuilder = new j.a.a.d.a(homeActivity3);
            sequenceBuilder.e(arrayList);
            sequenceBuilder.c(R.color.tutorials_background);
            sequenceBuilder.b = 1000L;
            sequenceBuilder.b(new DecelerateInterpolator(2.0f));
            sequenceBuilder.d(new TutorialFourListener(this));
            // Stored on the activity so that GotItClickListener and TutorialFourAction can reach
            // it.
            homeActivity2.tutorialSequenceThree = sequenceBuilder.a();
            j.a.a.d currentSequence = this.activity.tutorialSequenceThree;
            if (currentSequence != null) {
                currentSequence.c();
            }
            GotItClickListener gotItListener = new GotItClickListener(this);
            tutorialView.findViewById(R.id.gotit).setOnClickListener(gotItListener);
        } else if (o.t.c.i.a(this.activity.drawerOpened, Boolean.FALSE)) {
            if (AppUtils.isNetworkAvailable(this.activity) && !HomeActivity.getViewModel(this.activity).isPurchased()) {
                HomeActivity homeActivity4 = this.activity;
                // isHomeInterstitialShown is null when the config, or its Home_Interstitial entry,
                // is missing.
                if (homeActivity4.currentAdNetworkType == AdProvider.FACEBOOK && AppUtils.isNetworkAvailable(homeActivity4) && o.t.c.i.a(HomeActivity.getViewModel(this.activity).isHomeInterstitialShown(), Boolean.TRUE)) {
                    HomeActivity homeActivity5 = this.activity;
                    String string = homeActivity5.getString(R.string.facebook_Home_interstitial);
                    o.t.c.i.d(string, "getString(R.string.facebook_Home_interstitial)");
                    // The new ad is also handed to the view model. TutorialFourAction shows it
                    // there only once isAdLoaded() is true.
                    homeActivity5.exitInterstitialAd = homeActivity5.createInterstitialAd(homeActivity5, homeActivity5, string);
                    AdViewModel viewModel = HomeActivity.getViewModel(this.activity);
                    InterstitialAd interstitialAd = this.activity.exitInterstitialAd;
                    o.t.c.i.c(interstitialAd);
                    viewModel.setHomeInterstitial(interstitialAd);
                }
            }
            ConstraintLayout constraintLayout = (ConstraintLayout) this.activity.findCachedView(R.id.hideme);
            o.t.c.i.d(constraintLayout, "hideme");
            // 8 is View.GONE.
            constraintLayout.setVisibility(8);
            HomeActivity.getViewModel(this.activity).setTutorialShown(false);
            this.activity.stopFindService();
            return o.o_2.a;
        } else {
            return o.o_2.a;
        }
        // Only the TRUE branch gets here, after the third sequence has started.
        ConstraintLayout constraintLayout2 = (ConstraintLayout) this.activity.findCachedView(R.id.hideme);
        o.t.c.i.d(constraintLayout2, "hideme");
        constraintLayout2.setVisibility(8);
        HomeActivity.getViewModel(this.activity).setTutorialShown(false);
        this.activity.stopFindService();
        return o.o_2.a;
    }

    public TutorialThreeAction(HomeActivity homeActivity) {
        super(0);
        this.activity = homeActivity;
    }
}
