package app.ads;

import com.takusemba.spotlight.OnTargetListener;

public final class SheetExpandCallback implements OnTargetListener {
  public final TutorialFourAction sheet;

  @Override
  public void onEnded() {
  }

  @Override
  public void onStarted() {
    this.sheet.activity.updateViewsForMode(2);
  }

  public SheetExpandCallback(TutorialFourAction sheetController) {
    this.sheet = sheetController;
  }
}
