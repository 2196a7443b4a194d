package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.InterstitialAd;

import app.ads2.AdProvider;
import app.ads2.AppUtils;
import galvetro.whistleapp.phonefinder.phonetracker.R;
import galvetro.whistleapp.phonefinder.phonetracker.sliderbutton.SwipeableButton;
import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity;

import java.util.ArrayList;

/**
 * Runs the fourth tutorial step. drawerOpened is a Boolean: TRUE shows the layout_tut4 overlay,
 * FALSE goes straight to the find service, and null does nothing.
 */
public final class TutorialFourAction extends o.t.c.j_2 implements o.t.b.a {
    public final HomeActivity activity;

    @Override
    public Object invoke() {
        // Sequences that may still be on screen are handled before the next one is built, and each
        // only if it exists.
        if (o.t.c.i.a(this.activity.drawerOpened, Boolean.TRUE)) {
            j.a.a.d firstSequence = this.activity.tutorialSequence;
            if (firstSequence != null) {
                firstSequence.a();
            }
            j.a.a.d thirdSequence = this.activity.tutorialSequenceThree;
            if (thirdSequence != null) {
                thirdSequence.a();
            }
        }
        if (o.t.c.i.a(this.activity.drawerOpened, Boolean.TRUE)) {
            ArrayList<j.a.a.g_2> arrayList = new ArrayList<>();
            View tutorialView = this.activity.getLayoutInflater().inflate(R.layout.layout_tut4, (ViewGroup) null);
            j.a.a.g_2.a targetBuilder = new j.a.a.g_2.a();
            View anchorView = this.activity.findViewById(R.id.customSwipeButton);
            o.t.c.i.d(anchorView, "findViewById<View>(R.id.customSwipeButton)");
            targetBuilder.b(anchorView);
            HomeActivity homeActivity = this.activity;
            long defaultShapeDuration = j.a.a.i.b.f;
            // The cast compiles only because SwipeableButton extends RelativeLayout. The size is
            // read now, so a button that has not been laid out yet gives a 0 by 0 shape.
            RelativeLayout relativeLayout = (SwipeableButton) homeActivity.findCachedView(R.id.customSwipeButton);
            o.t.c.i.d(relativeLayout, "customSwipeButton");
            float height = (float) relativeLayout.getHeight();
            RelativeLayout relativeLayout2 = (SwipeableButton) this.activity.findCachedView(R.id.customSwipeButton);
            o.t.c.i.d(relativeLayout2, "customSwipeButton");
            j.a.a.i.b shape = new j.a.a.i.b(height, (float) relativeLayout2.getWidth(), 20.0f, 0L, null, 24);
            targetBuilder.e(shape);
            o.t.c.i.d(tutorialView, "view1four");
            targetBuilder.d(tutorialView);
            targetBuilder.c(new SheetExpandCallback(this));
            arrayList.add(targetBuilder.a());
            HomeActivity homeActivity2 = this.activity;
            long defaultSequenceDuration = j.a.a.d.a.g;
            HomeActivity homeActivity3 = this.activity;
            j.a.a.d.a sequenceBuilder = new j.a.a.d.a(homeActivity3);
            sequenceBuilder.e(arrayList);
            sequenceBuilder.c(R.color.tutorials_background);
            sequenceBuilder.b = 1000L;
            // A factor of 2.0 decelerates harder than the default factor of 1.0.
            sequenceBuilder.b(new DecelerateInterpolator(2.0f));
            sequenceBuilder.d(new SheetCollapseCallback(this));
            // Kept on the activity so that TutorialThreeAction can reach this sequence later.
            homeActivity2.tutorialSequenceTwo = sequenceBuilder.a();
            j.a.a.d currentSequence = this.activity.tutorialSequenceTwo;
            if (currentSequence != null) {
                currentSequence.c();
            }
            SheetCloseClickListener gotItListener = new SheetCloseClickListener(this);
            HomeActivity homeActivity4 = this.activity;
            // 0 is PackageManager.PERMISSION_GRANTED. Any other value requests RECORD_AUDIO
            // instead of starting the service.
            if (m.i.d.a.a(homeActivity4, "android.permission.RECORD_AUDIO") == 0) {
                ConstraintLayout constraintLayout = (ConstraintLayout) this.activity.findCachedView(R.id.hideme);
                o.t.c.i.d(constraintLayout, "hideme");
                // 0 is View.VISIBLE.
                constraintLayout.setVisibility(0);
                // true goes with startFindService here. TutorialThreeAction pairs false with
                // stopFindService.
                HomeActivity.getViewModel(this.activity).setTutorialShown(true);
                this.activity.startFindService();
            } else {
                HomeActivity.requestAudioPermission(this.activity);
            }
            // Attached after the permission step, so the button works whether or not permission
            // was granted.
            tutorialView.findViewById(R.id.gotit).setOnClickListener(gotItListener);
        } else if (o.t.c.i.a(this.activity.drawerOpened, Boolean.FALSE)) {
            HomeActivity homeActivity5 = this.activity;
            if (m.i.d.a.a(homeActivity5, "android.permission.RECORD_AUDIO") == 0) {
                if (AppUtils.isNetworkAvailable(this.activity) && !HomeActivity.getViewModel(this.activity).isPurchased()) {
                    HomeActivity homeActivity6 = this.activity;
                    // With any provider other than FACEBOOK, an online, unpurchased user returns
                    // here. hideme is left as it is and the service is not started.
                    if (homeActivity6.currentAdNetworkType != AdProvider.FACEBOOK) {
                        return o.o_2.a;
                    }
                    // A loaded home interstitial is shown instead of starting the service
                    if (HomeActivity.getViewModel(homeActivity6).homeInterstitial != null) {
                        InterstitialAd interstitialAd = HomeActivity.getViewModel(this.activity).homeInterstitial;
                        o.t.c.i.c(interstitialAd);
                        if (interstitialAd.isAdLoaded()) {
                            InterstitialAd interstitialAd2 = HomeActivity.getViewModel(this.activity).homeInterstitial;
                            if (interstitialAd2 != null) {
                                interstitialAd2.show();
                            }
                            return o.o_2.a;
                        }
                    }
                }
                // Reached when offline, when purchased, or when no FACEBOOK interstitial is
                // loaded.
                ConstraintLayout constraintLayout2 = (ConstraintLayout) this.activity.findCachedView(R.id.hideme);
                o.t.c.i.d(constraintLayout2, "hideme");
                constraintLayout2.setVisibility(0);
                HomeActivity.getViewModel(this.activity).setTutorialShown(true);
                this.activity.startFindService();
            } else {
                HomeActivity.requestAudioPermission(this.activity);
            }
        }
        return o.o_2.a;
    }

    public TutorialFourAction(HomeActivity homeActivity) {
        super(0);
        this.activity = homeActivity;
    }
}
