/*
 * Runs the swipe-button tutorial step with the layout_tut3 overlay, and the service shutdown that
 * goes with it, as a no-argument Kotlin function over the HomeActivity it holds. On the TRUE path
 * it finishes the first and second sequences and builds a one-target sequence stored in
 * tutorialSequenceThree. It then starts that sequence and wires the gotit button before falling
 * through to the shared shutdown steps at the end. On the FALSE path it may first create a new
 * Facebook home interstitial and pass it to the view model. Each of the three TutorialThree
 * listeners receives this object so it can reach the activity.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.facebook.ads.InterstitialAd;
import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.Target;
import com.takusemba.spotlight.shape.RoundedRectangle;

import app.ads2.AdProvider;
import app.ads2.AppUtils;
import app.viewmodel.MainViewModel;
import galvetro.whistleapp.phonefinder.phonetracker.R;
import galvetro.whistleapp.phonefinder.phonetracker.sliderbutton.SwipeableButton;
import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Runs the third tutorial step. Both the TRUE and FALSE paths end by hiding hideme, clearing the
 * tutorial flag and stopping the find service. A null tutorialShowing returns without doing any of
 * it.
 */
public final class TutorialThreeAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Activity whose fields, views, view model and service methods invoke() uses; set once by the
     * constructor.
     */
    public final HomeActivity activity;

    @Override
    public Unit invoke() {
        // Sequences one and two are finished first; either may be null and is then skipped.
        if (Intrinsics.areEqual(this.activity.tutorialShowing, Boolean.TRUE)) {
            Spotlight firstSequence = this.activity.tutorialSequence;
            if (firstSequence != null) {
                firstSequence.finish();
            }
            Spotlight secondSequence = this.activity.tutorialSequenceTwo;
            if (secondSequence != null) {
                secondSequence.finish();
            }
            ArrayList<Target> targets = new ArrayList<>();
            // The overlay is inflated without a parent and used as the target's standalone view;
            // its gotit button is wired after the sequence starts.
            View tutorialView = this.activity.getLayoutInflater().inflate(R.layout.layout_tut3, (ViewGroup) null);
            Target.Builder targetBuilder = new Target.Builder();
            View anchorView = this.activity.findViewById(R.id.customSwipeButton);
            Intrinsics.checkNotNullExpressionValue(anchorView, "findViewById<View>(R.id.customSwipeButton)");
            targetBuilder.setAnchor(anchorView);
            HomeActivity homeActivity = this.activity;
            // Size is taken from the laid-out button at call time; a button that has not been laid
            // out reports 0 by 0.
            RelativeLayout relativeLayout = (SwipeableButton) homeActivity.findViewById(R.id.customSwipeButton);
            Intrinsics.checkNotNullExpressionValue(relativeLayout, "customSwipeButton");
            float height = (float) relativeLayout.getHeight();
            RelativeLayout relativeLayout2 = (SwipeableButton) this.activity.findViewById(R.id.customSwipeButton);
            Intrinsics.checkNotNullExpressionValue(relativeLayout2, "customSwipeButton");
            // Corner radius is 20, so a 600 by 150 button yields a 600 by 150 rounded highlight.
            RoundedRectangle shape = new RoundedRectangle(height, (float) relativeLayout2.getWidth(), 20.0f);
            targetBuilder.setShape(shape);
            Intrinsics.checkNotNullExpressionValue(tutorialView, "view1");
            targetBuilder.setOverlay(tutorialView);
            targetBuilder.setOnTargetListener(new TutorialThreeTargetListener(this));
            targets.add(targetBuilder.build());
            HomeActivity homeActivity2 = this.activity;
            HomeActivity homeActivity3 = this.activity;
            // Builds one target on tutorials_background, with a 1000 ms transition eased by a
            // decelerate factor of 2.
            Spotlight.Builder sequenceBuilder = new Spotlight.Builder(homeActivity3);
            sequenceBuilder.setTargets(targets);
            sequenceBuilder.setBackgroundColorRes(R.color.tutorials_background);
            sequenceBuilder.setDuration(1000L);
            sequenceBuilder.setAnimation(new DecelerateInterpolator(2.0f));
            sequenceBuilder.setOnSpotlightListener(new TutorialThreeSpotlightListener(this));
            // Stored on the activity so that TutorialThreeGotItListener and TutorialFourAction can reach
            // it.
            homeActivity2.tutorialSequenceThree = sequenceBuilder.build();
            Spotlight currentSequence = this.activity.tutorialSequenceThree;
            if (currentSequence != null) {
                currentSequence.start();
            }
            // The listener finishes tutorialSequenceThree and sets tutorialShowing to FALSE, so
            // the next call takes the FALSE path.
            TutorialThreeGotItListener gotItListener = new TutorialThreeGotItListener(this);
            tutorialView.findViewById(R.id.gotit).setOnClickListener(gotItListener);
        } else if (Intrinsics.areEqual(this.activity.tutorialShowing, Boolean.FALSE)) {
            // The ad step runs only when online and not purchased; whether it runs or not, the
            // steps below still hide the panel and stop the service.
            if (AppUtils.isNetworkAvailable(this.activity) && !HomeActivity.getViewModelOf(this.activity).isPurchased()) {
                HomeActivity homeActivity4 = this.activity;
                // A new interstitial is made only for FACEBOOK and only when the view model
                // reports the home interstitial as shown (TRUE); a null or FALSE report skips it.
                if (homeActivity4.interstitialAdProvider == AdProvider.FACEBOOK && AppUtils.isNetworkAvailable(homeActivity4) && Intrinsics.areEqual(HomeActivity.getViewModelOf(this.activity).isHomeInterstitialShown(), Boolean.TRUE)) {
                    HomeActivity homeActivity5 = this.activity;
                    String string = homeActivity5.getString(R.string.facebook_Home_interstitial);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.facebook_Home_interstitial)");
                    // The result is kept on the activity and then passed to setHomeInterstitial;
                    // checkNotNull throws if createInterstitialAd returned null.
                    homeActivity5.homeInterstitialAd = homeActivity5.createInterstitialAd(homeActivity5, homeActivity5, string);
                    MainViewModel viewModel = HomeActivity.getViewModelOf(this.activity);
                    InterstitialAd interstitialAd = this.activity.homeInterstitialAd;
                    Intrinsics.checkNotNull(interstitialAd);
                    viewModel.setHomeInterstitial(interstitialAd);
                }
            }
            // For FALSE, hides the panel, records the service as off and then stops it, in that
            // order.
            ConstraintLayout hintPanel = (ConstraintLayout) this.activity.findViewById(R.id.hideme);
            Intrinsics.checkNotNullExpressionValue(hintPanel, "hideme");
            hintPanel.setVisibility(View.GONE);
            HomeActivity.getViewModelOf(this.activity).setServiceOn(false);
            this.activity.stopFindService();
            return Unit.INSTANCE;
        } else {
            return Unit.INSTANCE;
        }
        // The TRUE branch reaches this point after starting the overlay, so the service is stopped
        // while the tutorial is still on screen.
        ConstraintLayout hintPanel = (ConstraintLayout) this.activity.findViewById(R.id.hideme);
        Intrinsics.checkNotNullExpressionValue(hintPanel, "hideme");
        hintPanel.setVisibility(View.GONE);
        HomeActivity.getViewModelOf(this.activity).setServiceOn(false);
        this.activity.stopFindService();
        return Unit.INSTANCE;
    }

    public TutorialThreeAction(HomeActivity homeActivity) {
        super(0);
        this.activity = homeActivity;
    }
}
