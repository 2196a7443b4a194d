/*
 * The sequence listener of TutorialFourAction. When the whole spotlight ends, the home views
 * switch to mode 4; its start does nothing.
 */
package app.ads;

import com.takusemba.spotlight.OnSpotlightListener;

public final class TutorialFourSpotlightListener implements OnSpotlightListener {
  public final TutorialFourAction host;

  @Override
  public void onEnded() {
    this.host.activity.updateViewsForMode(4);
  }

  @Override
  public void onStarted() {
  }

  public TutorialFourSpotlightListener(TutorialFourAction tutorialFourAction) {
    this.host = tutorialFourAction;
  }
}
