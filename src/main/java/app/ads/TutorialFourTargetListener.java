/*
 * The target listener of the fourth tutorial step. Only the target's start acts, switching the
 * home views to mode 2.
 */
package app.ads;

import com.takusemba.spotlight.OnTargetListener;

public final class TutorialFourTargetListener implements OnTargetListener {
  public final TutorialFourAction host;

  @Override
  public void onEnded() {
  }

  @Override
  public void onStarted() {
    this.host.activity.updateViewsForMode(2);
  }

  public TutorialFourTargetListener(TutorialFourAction tutorialFourAction) {
    this.host = tutorialFourAction;
  }
}
