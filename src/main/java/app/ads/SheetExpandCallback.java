package app.ads;

import com.takusemba.spotlight.OnTargetListener;

public final class SheetExpandCallback implements OnTargetListener {
  public final TutorialFourAction host;

  @Override
  public void onEnded() {
  }

  @Override
  public void onStarted() {
    this.host.activity.updateViewsForMode(2);
  }

  public SheetExpandCallback(TutorialFourAction tutorialFourAction) {
    this.host = tutorialFourAction;
  }
}
