package app.ads;

import android.view.View;

import com.takusemba.spotlight.Spotlight;

public final class SheetCloseClickListener implements View.OnClickListener {
  public final TutorialFourAction sheet;

  @Override
  public final void onClick(View view) {
    Spotlight tutorialSequence = this.sheet.activity.tutorialSequenceTwo;
    if (tutorialSequence != null) {
      tutorialSequence.finish();
    }
    this.sheet.activity.drawerOpened = Boolean.FALSE;
  }

  public SheetCloseClickListener(TutorialFourAction sheetController) {
    this.sheet = sheetController;
  }
}
