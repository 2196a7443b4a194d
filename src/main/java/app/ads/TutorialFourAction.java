/*
 * Runs the swipe-button step of the home screen tutorial and the start of the find service, as a
 * no-argument Kotlin function whose invoke() reads and writes state on the HomeActivity it holds.
 * When the tutorial is showing, it closes earlier Spotlight sequences and builds a one-target
 * sequence over customSwipeButton with the layout_tut4 overlay. It stores that sequence in
 * tutorialSequenceTwo, starts it, and then either starts the service or asks for microphone
 * permission. When the tutorial is not showing, a loaded Facebook home interstitial can be shown
 * instead of starting the service. Each of the three TutorialFour listeners receives this object
 * so it can reach the activity.
 */
package app.ads;

import android.content.pm.PackageManager;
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
import galvetro.whistleapp.phonefinder.phonetracker.R;
import galvetro.whistleapp.phonefinder.phonetracker.sliderbutton.SwipeableButton;
import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Runs the fourth tutorial step. tutorialShowing is a Boolean: TRUE shows the layout_tut4 overlay,
 * FALSE goes straight to the find service, and null does nothing.
 */
public final class TutorialFourAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Activity whose tutorial fields, view model, views and service methods invoke() works on; set
     * once by the constructor.
     */
    public final HomeActivity activity;

    @Override
    public Unit invoke() {
        // Sequences one and three are finished before this step builds its own; a null entry is
        // skipped.
        if (Intrinsics.areEqual(this.activity.tutorialShowing, Boolean.TRUE)) {
            Spotlight firstSequence = this.activity.tutorialSequence;
            if (firstSequence != null) {
                firstSequence.finish();
            }
            Spotlight thirdSequence = this.activity.tutorialSequenceThree;
            if (thirdSequence != null) {
                thirdSequence.finish();
            }
        }
        if (Intrinsics.areEqual(this.activity.tutorialShowing, Boolean.TRUE)) {
            ArrayList<Target> targets = new ArrayList<>();
            // The overlay is inflated with no parent and handed to the target as a standalone
            // view; its gotit button gets a listener only at the end of this branch.
            View tutorialView = this.activity.getLayoutInflater().inflate(R.layout.layout_tut4, (ViewGroup) null);
            Target.Builder targetBuilder = new Target.Builder();
            View anchorView = this.activity.findViewById(R.id.customSwipeButton);
            Intrinsics.checkNotNullExpressionValue(anchorView, "findViewById<View>(R.id.customSwipeButton)");
            targetBuilder.setAnchor(anchorView);
            HomeActivity homeActivity = this.activity;
            // Height and width are read at call time, so the button must already be laid out;
            // before layout both are 0 and the highlight has no size.
            RelativeLayout relativeLayout = (SwipeableButton) homeActivity.findViewById(R.id.customSwipeButton);
            Intrinsics.checkNotNullExpressionValue(relativeLayout, "customSwipeButton");
            float height = (float) relativeLayout.getHeight();
            RelativeLayout relativeLayout2 = (SwipeableButton) this.activity.findViewById(R.id.customSwipeButton);
            Intrinsics.checkNotNullExpressionValue(relativeLayout2, "customSwipeButton");
            // The highlight matches the button with a corner radius of 20, so a 600 by 150 button
            // gets a 600 by 150 rounded cut-out.
            RoundedRectangle shape = new RoundedRectangle(height, (float) relativeLayout2.getWidth(), 20.0f);
            targetBuilder.setShape(shape);
            Intrinsics.checkNotNullExpressionValue(tutorialView, "view1four");
            targetBuilder.setOverlay(tutorialView);
            targetBuilder.setOnTargetListener(new TutorialFourTargetListener(this));
            targets.add(targetBuilder.build());
            HomeActivity homeActivity2 = this.activity;
            HomeActivity homeActivity3 = this.activity;
            // Builds one target on the tutorials_background colour, with a 1000 ms transition
            // eased by a decelerate factor of 2.
            Spotlight.Builder sequenceBuilder = new Spotlight.Builder(homeActivity3);
            sequenceBuilder.setTargets(targets);
            sequenceBuilder.setBackgroundColorRes(R.color.tutorials_background);
            sequenceBuilder.setDuration(1000L);
            sequenceBuilder.setAnimation(new DecelerateInterpolator(2.0f));
            sequenceBuilder.setOnSpotlightListener(new TutorialFourSpotlightListener(this));
            // Kept in tutorialSequenceTwo, which is the field TutorialThreeAction finishes on its
            // own TRUE path, so running step three later closes this overlay.
            homeActivity2.tutorialSequenceTwo = sequenceBuilder.build();
            Spotlight currentSequence = this.activity.tutorialSequenceTwo;
            if (currentSequence != null) {
                currentSequence.start();
            }
            // Created here, but attached to the overlay's gotit button only after the permission
            // branch below has run.
            TutorialFourGotItListener gotItListener = new TutorialFourGotItListener(this);
            HomeActivity homeActivity4 = this.activity;
            // Any value other than PERMISSION_GRANTED requests RECORD_AUDIO
            // instead of starting the service.
            if (ContextCompat.checkSelfPermission(homeActivity4, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                // With permission, the service starts while the overlay is still up: hideme
                // becomes visible, the view model records the service as on, and the activity
                // starts it.
                ConstraintLayout hintPanel = (ConstraintLayout) this.activity.findViewById(R.id.hideme);
                Intrinsics.checkNotNullExpressionValue(hintPanel, "hideme");
                hintPanel.setVisibility(View.VISIBLE);
                HomeActivity.getViewModelOf(this.activity).setServiceOn(true);
                this.activity.startFindService();
            } else {
                // Without permission, only the dialog is shown and the service state is left as it
                // was.
                HomeActivity.showPermissionDialog(this.activity);
            }
            tutorialView.findViewById(R.id.gotit).setOnClickListener(gotItListener);
        } else if (Intrinsics.areEqual(this.activity.tutorialShowing, Boolean.FALSE)) {
            HomeActivity homeActivity5 = this.activity;
            if (ContextCompat.checkSelfPermission(homeActivity5, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                // Ads are considered only when the device is online and the app is not purchased;
                // otherwise control falls through to starting the service.
                if (AppUtils.isNetworkAvailable(this.activity) && !HomeActivity.getViewModelOf(this.activity).isPurchased()) {
                    HomeActivity homeActivity6 = this.activity;
                    // With any provider other than FACEBOOK, invoke() returns here, so neither the
                    // panel nor the service is touched on this run.
                    if (homeActivity6.interstitialAdProvider != AdProvider.FACEBOOK) {
                        return Unit.INSTANCE;
                    }
                    // A loaded home interstitial is shown instead of starting the service
                    if (HomeActivity.getViewModelOf(homeActivity6).homeInterstitial != null) {
                        InterstitialAd interstitialAd = HomeActivity.getViewModelOf(this.activity).homeInterstitial;
                        Intrinsics.checkNotNull(interstitialAd);
                        // An interstitial that exists but has not finished loading falls through
                        // to starting the service.
                        if (interstitialAd.isAdLoaded()) {
                            InterstitialAd interstitialAd2 = HomeActivity.getViewModelOf(this.activity).homeInterstitial;
                            if (interstitialAd2 != null) {
                                interstitialAd2.show();
                            }
                            // Returning after show() leaves the service off for this run.
                            return Unit.INSTANCE;
                        }
                    }
                }
                // Reached when offline, when purchased, or when there is no loaded interstitial.
                ConstraintLayout hintPanel = (ConstraintLayout) this.activity.findViewById(R.id.hideme);
                Intrinsics.checkNotNullExpressionValue(hintPanel, "hideme");
                hintPanel.setVisibility(View.VISIBLE);
                HomeActivity.getViewModelOf(this.activity).setServiceOn(true);
                this.activity.startFindService();
            } else {
                HomeActivity.showPermissionDialog(this.activity);
            }
        }
        return Unit.INSTANCE;
    }

    public TutorialFourAction(HomeActivity homeActivity) {
        super(0);
        this.activity = homeActivity;
    }
}
