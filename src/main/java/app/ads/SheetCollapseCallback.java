package app.ads;

public final class SheetCollapseCallback implements j.a.a.b {
  public final SheetController sheet;

  @Override
  public void a() {
    this.sheet.activity.updateViewsForMode(4);
  }

  @Override
  public void b() {
  }

  public SheetCollapseCallback(SheetController sheetController) {
    this.sheet = sheetController;
  }
}
