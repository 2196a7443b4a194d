package app.ads;

import android.view.View;

public final class SheetCloseClickListener implements View.OnClickListener {
  public final SheetController sheet;

  @Override
  public final void onClick(View view) {
    j.a.a.d tutorialSequence = this.sheet.activity.tutorialSequenceTwo;
    if (tutorialSequence != null) {
      tutorialSequence.a();
    }
    this.sheet.activity.drawerOpened = Boolean.FALSE;
  }

  public SheetCloseClickListener(SheetController sheetController) {
    this.sheet = sheetController;
  }
}
