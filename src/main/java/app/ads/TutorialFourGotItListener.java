/*
 * The got-it button of the fourth tutorial step: it ends the activity's second spotlight sequence
 * when one exists and marks the tutorial as no longer showing.
 */
package app.ads;

import android.view.View;

import com.takusemba.spotlight.Spotlight;

public final class TutorialFourGotItListener implements View.OnClickListener {
  public final TutorialFourAction host;

  @Override
  public final void onClick(View view) {
    Spotlight tutorialSequence = this.host.activity.tutorialSequenceTwo;
    if (tutorialSequence != null) {
      tutorialSequence.finish();
    }
    this.host.activity.tutorialShowing = Boolean.FALSE;
  }

  public TutorialFourGotItListener(TutorialFourAction tutorialFourAction) {
    this.host = tutorialFourAction;
  }
}
