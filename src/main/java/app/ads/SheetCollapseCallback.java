package app.ads;

import com.takusemba.spotlight.OnSpotlightListener;

public final class SheetCollapseCallback implements OnSpotlightListener {
  public final TutorialFourAction host;

  @Override
  public void onEnded() {
    this.host.activity.updateViewsForMode(4);
  }

  @Override
  public void onStarted() {
  }

  public SheetCollapseCallback(TutorialFourAction tutorialFourAction) {
    this.host = tutorialFourAction;
  }
}
