package app.ads;

import com.takusemba.spotlight.OnSpotlightListener;

public final class SheetCollapseCallback implements OnSpotlightListener {
  public final TutorialFourAction sheet;

  @Override
  public void onEnded() {
    this.sheet.activity.updateViewsForMode(4);
  }

  @Override
  public void onStarted() {
  }

  public SheetCollapseCallback(TutorialFourAction sheetController) {
    this.sheet = sheetController;
  }
}
